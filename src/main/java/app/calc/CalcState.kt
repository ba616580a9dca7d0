package app.calc

import android.os.Parcel
import android.os.Parcelable
import app.loan2.FeatureFlags
import app.util.LoanMath
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * State model for the mortgage calculator.
 * Holds all user-configurable and calculated values.
 */
class CalcState : Parcelable {
    var mode: Int = 0
    var price: Double = 0.0
    var total: Double = 0.0
    var downPayment: Double = 0.0
    var taxRate: Double = 0.0
    var insuranceRate: Double = 0.0
    var feeRate: Double = 0.0
    var termMonths: Int = 0
    var interestRate: Double = 0.0
    var monthlyPayment: Double = 0.0
    var loanAmount: Double = 0.0

    // All rate percentages (downPayment, interestRate, taxRate, insuranceRate, feeRate)
    // are stored as whole-number percentages (e.g. 20.0 for 20%).
    // Convert to a decimal fraction before passing to LoanMath.
    val downPaymentFraction: Double get() = downPayment / 100
    val interestFraction: Double get() = interestRate / 100
    val insuranceFraction: Double get() = insuranceRate / 100
    val feeFraction: Double     get() = feeRate / 100
    val taxFraction: Double     get() = taxRate / 100
    /**
     * Integer division drops partial years, for example 366 months gives 30 years.
     */
    val termYears: Int           get() = termMonths / 12

    constructor() {
        resetDefaults()
    }

    /**
     * Leaves monthlyPayment and loanAmount at 0.0 and skips resetDefaults, so unset rates stay
     * zero until recalculate.
     */
    constructor(mode: Int, price: Double, total: Double, downPayment: Double, taxRate: Double, insuranceRate: Double, feeRate: Double, termMonths: Int, interestRate: Double) {
        this.mode = mode
        this.price = price
        this.total = total
        this.downPayment = downPayment
        this.taxRate = taxRate
        this.insuranceRate = insuranceRate
        this.feeRate = feeRate
        this.termMonths = termMonths
        this.interestRate = interestRate
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other corrupts the restored state.
     */
    protected constructor(parcel: Parcel) {
        mode = parcel.readInt()
        price = parcel.readDouble()
        total = parcel.readDouble()
        downPayment = parcel.readDouble()
        taxRate = parcel.readDouble()
        insuranceRate = parcel.readDouble()
        feeRate = parcel.readDouble()
        termMonths = parcel.readInt()
        interestRate = parcel.readDouble()
        monthlyPayment = parcel.readDouble()
        loanAmount = parcel.readDouble()
    }

    // Set default values for the calculator state.
    fun resetDefaults() {
        // Defaults are whole percentages: 20% down, 4.5% interest, 360 months, which is 30 years.
        downPayment = 20.0
        interestRate = 4.5
        termMonths = 360
        insuranceRate = 0.25
        taxRate = 1.0
        feeRate = 0.5
    }

    // Recalculate all derived fields based on the current mode.
    fun recalculate() {
        // Mode 1 derives total from price; every other mode, including 0, derives price from
        // total.
        when (mode) {
            1 -> computeTotal()
            2 -> computeRate()
            else -> computeRate()
        }
    }

    // Compute total (gross payment) from house price.
    // The fee is only applied when the down payment does not meet the minimum.
    private fun computeTotal() {
        // The fee fraction is used only when meetsMinimum rejects the down payment, otherwise it
        // counts as zero.
        val fee = if (LoanMath.meetsMinimum(downPayment)) 0.0 else feeFraction
        loanAmount = LoanMath.discountedValue(price, downPaymentFraction)
        monthlyPayment = LoanMath.monthlyPayment(loanAmount, interestFraction, termYears)
        total = LoanMath.grossValueWithFees(
            monthlyPayment,
            taxFraction, insuranceFraction, fee,
            loanAmount, downPaymentFraction
        )
    }

    // Compute house price (and loan amount) from the desired monthly payment.
    // The fee is only applied when the down payment does not meet the minimum.
    private fun computeRate() {
        val fee = if (LoanMath.meetsMinimum(downPayment)) 0.0 else feeFraction
        loanAmount = LoanMath.loanAmountForPayment(
            total, interestFraction, termYears,
            taxFraction, insuranceFraction, fee,
            downPaymentFraction
        )
        // Price is scaled back from the loan, for example loan 240000 at 20% down gives 100 *
        // 240000 / 80 = 300000; a 100% down payment divides by zero.
        price = 100.0 * loanAmount / (100 - downPayment)
        monthlyPayment = LoanMath.netValueAfterFees(
            total, taxFraction, insuranceFraction, fee,
            loanAmount, downPaymentFraction
        )
    }

    // Build a shareable URL with the current calculator state.
    // Format: baseUrl/calculator?t=&mp=&hp=&dp=&pt=&hoi=&mi=&tr=&ir=
    fun buildShareUrl(): String {
        // The t parameter records which value the user entered: hp for mode 1, mp otherwise.
        val type = if (mode == 1) "hp" else "mp"
        val usLocale = Locale.US
        val df = NumberFormat.getInstance(usLocale) as DecimalFormat
        // Percentages are written with up to five decimals and amounts with seven, in US format so
        // the separator is always a dot.
        df.applyPattern("0.#####")
        val rateFmt = NumberFormat.getInstance(usLocale) as DecimalFormat
        rateFmt.applyPattern("0.#######")
        return String.format(
            usLocale,
            FeatureFlags.baseUrl() + "/calculator?t=%s&mp=%s&hp=%s&dp=%s&pt=%s&hoi=%s&mi=%s&tr=%d&ir=%s",
            type,
            rateFmt.format(total),
            rateFmt.format(price),
            df.format(downPayment),
            df.format(taxRate),
            df.format(insuranceRate),
            df.format(feeRate),
            termMonths,
            df.format(interestRate)
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the parcel constructor's read order field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mode)
        dest.writeDouble(price)
        dest.writeDouble(total)
        dest.writeDouble(downPayment)
        dest.writeDouble(taxRate)
        dest.writeDouble(insuranceRate)
        dest.writeDouble(feeRate)
        dest.writeInt(termMonths)
        dest.writeDouble(interestRate)
        dest.writeDouble(monthlyPayment)
        dest.writeDouble(loanAmount)
    }

    companion object CompanionDefaults {

        /**
         * Android locates the Parcelable creator through this static CREATOR field, so its name
         * must stay.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CalcState> = object : Parcelable.Creator<CalcState> {
            override fun createFromParcel(source: Parcel): CalcState {
                return CalcState(source)
            }

            override fun newArray(size: Int): Array<CalcState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
