/*
 * Carries the loan request's terms between Gson JSON and Android parcels: purpose, amount, term
 * list, amortization, lien, debt ratio, appraisal, compensation, underwriting and channel. The
 * public constructor fills every field at once. The protected Parcel constructor rebuilds an
 * instance from what writeToParcel wrote, field by field in the same order, and
 * LoanInformationCreator exposes it as CREATOR. The nested enums give Gson their JSON spellings
 * through SerializedName and mostly repeat them in value. LoanPurpose adds two lookups between
 * strings and constants.
 */
package loan.application

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Parcelable model of the loan request. Enum fields go through the parcel as ordinals, and
 * nullable numbers are written as typed values that keep null.
 */
class LoanInformation : Parcelable {

    @SerializedName("loanPurpose")
    private var loanPurpose: LoanPurpose? = null

    @SerializedName("baseLoanAmount")
    private var baseLoanAmount: Int? = null

    @SerializedName("loanTerms")
    private var loanTerms: ArrayList<String>? = null

    @SerializedName("amortizationType")
    private var amortizationType: AmortizationType? = null

    @SerializedName("interestOnly")
    private var interestOnly: Boolean? = null

    @SerializedName("units")
    private var units: Int? = null

    @SerializedName("lienType")
    private var lienType: LienType? = null

    @SerializedName("amortizationTerm")
    private var amortizationTerm: Int? = null

    @SerializedName("debtRatio")
    private var debtRatio: Float? = null

    @SerializedName("appraisedValue")
    private var appraisedValue: Float? = null

    @SerializedName("compensationType")
    private var compensationType: CompensationType? = null

    @SerializedName("underwritingSystem")
    private var underwritingSystem: UnderwritingSystem? = null

    @SerializedName("originationChannel")
    private var originationChannel: OriginationChannel? = null

    /**
     * Takes every field in declaration order, and any of them may be null. The caller's list
     * reference is stored as is, so later changes to that list show through this object.
     */
    public constructor(loanPurpose: LoanPurpose?, baseLoanAmount: Int?, loanTerms: ArrayList<String>?,
                           amortizationType: AmortizationType?, interestOnly: Boolean?, units: Int?,
                           lienType: LienType?, amortizationTerm: Int?, debtRatio: Float?, appraisedValue: Float?,
                           compensationType: CompensationType?, underwritingSystem: UnderwritingSystem?,
                           originationChannel: OriginationChannel?) {
        this.loanPurpose = loanPurpose
        this.baseLoanAmount = baseLoanAmount
        this.loanTerms = loanTerms
        this.amortizationType = amortizationType
        this.interestOnly = interestOnly
        this.units = units
        this.lienType = lienType
        this.amortizationTerm = amortizationTerm
        this.debtRatio = debtRatio
        this.appraisedValue = appraisedValue
        this.compensationType = compensationType
        this.underwritingSystem = underwritingSystem
        this.originationChannel = originationChannel
    }

    /**
     * Must read the same thirteen slots in the same order as writeToParcel: enums as ints, boxed
     * numbers and flags as typed values, and the terms as a string list. A slip in one slot shifts
     * every read after it.
     */
    protected constructor(parcel: Parcel) {
        val ordinalLoanPurpose: Int = parcel.readInt()
        // -1 restores null. Any other int indexes values(), so 1 gives REFINANCE. An int past the
        // last constant throws ArrayIndexOutOfBoundsException.
        loanPurpose = if (ordinalLoanPurpose == -1) null else LoanPurpose.values()[ordinalLoanPurpose]
        // readValue reads the type tag that writeValue stored, so a null amount comes back as null
        // rather than 0.
        baseLoanAmount = parcel.readValue(Int::class.java.classLoader) as Int?
        loanTerms = parcel.createStringArrayList()
        val ordinalAmortizationType: Int = parcel.readInt() // amortizationType.ordinal
        amortizationType = if (ordinalAmortizationType == -1) null else AmortizationType.values()[ordinalAmortizationType]
        interestOnly = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        units = parcel.readValue(Int::class.java.classLoader) as Int?
        val ordinalLienType: Int = parcel.readInt()
        lienType = if (ordinalLienType == -1) null else LienType.values()[ordinalLienType]
        amortizationTerm = parcel.readValue(Int::class.java.classLoader) as Int?
        debtRatio = parcel.readValue(Float::class.java.classLoader) as Float?
        appraisedValue = parcel.readValue(Float::class.java.classLoader) as Float?
        val ordinalCompensationType: Int = parcel.readInt()
        compensationType = if (ordinalCompensationType == -1) null else CompensationType.values()[ordinalCompensationType]
        val ordinalUnderwritingSystem: Int = parcel.readInt()
        // UnderwritingSystem declares NONE first, so an ordinal of 0 here gives NONE, while -1
        // still means the field was null.
        underwritingSystem = if (ordinalUnderwritingSystem == -1) null else UnderwritingSystem.values()[ordinalUnderwritingSystem]
        val ordinalOriginationChannel: Int = parcel.readInt()
        originationChannel = if (ordinalOriginationChannel == -1) null else OriginationChannel.values()[ordinalOriginationChannel]
    }

    override fun toString(): String {
        return "LoanInformation{" +
                "loanPurpose='" + loanPurpose + '\'' +
                ", loanTerms=" + loanTerms + '\'' +
                ", baseLoanAmount=" + baseLoanAmount + '\'' +
                ", amortizationType='" + amortizationType + '\'' +
                ", interestOnly=" + interestOnly + '\'' +
                ", units='" + units + '\'' +
                ", lienType=" + lienType + '\'' +
                ", amortizationTerm='" + amortizationTerm + '\'' +
                ", debtRatio=" + debtRatio + '\'' +
                ", appraisedValue='" + appraisedValue + '\'' +
                ", baseLoanAmount=" + baseLoanAmount + '\'' +
                ", compensationType='" + compensationType + '\'' +
                ", underwritingSystem=" + underwritingSystem + '\'' +
                ", originationChannel='" + originationChannel +
                '}'
    }

    /**
     * Writes thirteen slots in the order the Parcel constructor reads them. A field added here
     * must also be read at the same position there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Ordinals depend on declaration order. Adding or reordering constants in an enum changes
        // which constant a written int decodes to.
        dest.writeInt(loanPurpose?.ordinal ?: -1)
        dest.writeValue(baseLoanAmount)
        // writeStringList records a null list so that createStringArrayList returns null on the
        // reading side.
        dest.writeStringList(loanTerms)
        dest.writeInt(amortizationType?.ordinal ?: -1)

        dest.writeValue(interestOnly)
        dest.writeValue(units)
        dest.writeInt(lienType?.ordinal ?: -1)
        dest.writeValue(amortizationTerm)
        dest.writeValue(debtRatio)
        dest.writeValue(appraisedValue)
        dest.writeInt(compensationType?.ordinal?: -1)

        dest.writeInt(underwritingSystem?.ordinal ?: -1)
        dest.writeInt(originationChannel?.ordinal ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gson reads and writes the SerializedName strings, and value holds the same text for other
     * code. NONE is the empty JSON string, which differs from a missing field: a missing field
     * leaves amortizationType null and is written to the parcel as -1.
     */
    enum class AmortizationType(val value: String) {
        @SerializedName("fixed")
        FIXED("fixed"),
        @SerializedName("arm")
        ARM("arm"),
        @SerializedName("")
        NONE("");
        companion object
    }

    /**
     * Unlike the other enums here, LoanPurpose's NONE uses the literal text "NONE" for both its
     * Gson name and its value.
     */
    enum class LoanPurpose(val value: String) {
        @SerializedName("Purchase")
        PURCHASE("Purchase"),
        @SerializedName("Refinance")
        REFINANCE("Refinance"),
        @SerializedName("Refinance Cashout")
        REFINANCE_CASHOUT("Refinance Cashout"),
        @SerializedName("Construct")
        CONSTRUCT("Construct"),
        @SerializedName("Construct Permanent")
        CONSTRUCT_PERMANENT("Construct Permanent"),
        @SerializedName("Other")
        OTHER("Other"),
        @SerializedName("FHA Streamlined Refinance")
        FHA_STREAMLINED_REFINANCE("FHA Streamlined Refinance"),
        @SerializedName("VA IRRRL")
        VA_IRRRL("VA IRRRL"),
        @SerializedName("Home Equity")
        HOME_EQUITY("Home Equity"),
        @SerializedName("NONE")
        NONE("NONE");

        /**
         * These are instance properties, so every constant carries its own copy. This is also why
         * getFromString needs a constant as its receiver.
         */
        private val PURCHASE_STRING_PARAMETER: String = "Purchase"
        private val REFINANCE_STRING_PARAMETER: String = "Refinance"
        private val REFINANCE_CASHOUT_STRING_PARAMETER: String = "Refinance Cashout"
        private val CONSTRUCT_STRING_PARAMETER: String = "Construct"
        private val CONSTRUCT_PERMANENT_STRING_PARAMETER: String = "Construct Permanent"
        private val OTHER_STRING_PARAMETER: String = "Other"
        private val FHA_STREAMLINED_REFINANCE_STRING_PARAMETER: String = "FHA Streamlined Refinance"
        private val VA_IRRRL_STRING_PARAMETER: String = "VA IRRRL"
        private val HOME_EQUITY_STRING_PARAMETER: String = "Home Equity"
        private val NONE_STRING_PARAMETER: String = ""

        companion object {
            /**
             * Runs a linear, case-sensitive search on value. For example, "VA IRRRL" gives
             * VA_IRRRL, while "va irrrl" or any unknown text falls back to NONE; "NONE" matches
             * NONE directly.
             */
            fun fromValue(value: String): LoanPurpose = values().find { it.value == value } ?: NONE
        }

        /**
         * The receiver constant is not used. A null or unmatched string gives NONE. For every
         * non-null input the result equals fromValue's, since "NONE" reaches the else branch and
         * still yields NONE.
         */
        fun getFromString(loanPurposeString: String?): LoanPurpose {
            return when(loanPurposeString) {
                PURCHASE_STRING_PARAMETER -> {
                    PURCHASE
                }
                REFINANCE_STRING_PARAMETER -> {
                    REFINANCE
                }
                REFINANCE_CASHOUT_STRING_PARAMETER -> {
                    REFINANCE_CASHOUT
                }
                CONSTRUCT_STRING_PARAMETER -> {
                    CONSTRUCT
                }
                CONSTRUCT_PERMANENT_STRING_PARAMETER -> {
                    CONSTRUCT_PERMANENT
                }
                OTHER_STRING_PARAMETER -> {
                    OTHER
                }
                FHA_STREAMLINED_REFINANCE_STRING_PARAMETER -> {
                    FHA_STREAMLINED_REFINANCE
                }
                VA_IRRRL_STRING_PARAMETER -> {
                    VA_IRRRL
                }
                HOME_EQUITY_STRING_PARAMETER -> {
                    HOME_EQUITY
                }
                else -> {
                    NONE
                }
            }
        }

        /**
         * Returns the same text as value for every constant except NONE. NONE takes the else
         * branch and returns NONE_STRING_PARAMETER, not "NONE".
         */
        fun getLoanPurposeString(): String {
            return when(this) {
                PURCHASE -> {
                    PURCHASE_STRING_PARAMETER
                }
                REFINANCE -> {
                    REFINANCE_STRING_PARAMETER
                }
                REFINANCE_CASHOUT -> {
                    REFINANCE_CASHOUT_STRING_PARAMETER
                }
                CONSTRUCT -> {
                    CONSTRUCT_STRING_PARAMETER
                }
                CONSTRUCT_PERMANENT -> {
                    CONSTRUCT_PERMANENT_STRING_PARAMETER
                }
                OTHER -> {
                    OTHER_STRING_PARAMETER
                }
                FHA_STREAMLINED_REFINANCE -> {
                    FHA_STREAMLINED_REFINANCE_STRING_PARAMETER
                }
                VA_IRRRL -> {
                    VA_IRRRL_STRING_PARAMETER
                }
                HOME_EQUITY -> {
                    HOME_EQUITY_STRING_PARAMETER
                }
                else -> {
                    NONE_STRING_PARAMETER
                }
            }
        }
    }

    enum class LienType(val value: String) {
        @SerializedName("primary_loan")
        PRIMARY_LOAN("primary_loan"),
        @SerializedName("secondary_loan")
        SECONDARY_LOAN("secondary_loan"),
        @SerializedName("")
        NONE("");
        companion object
    }

    enum class CompensationType(val value: String) {
        @SerializedName("borrower_paid_compensation")
        BORROWER_PAID_COMPENSATION("borrower_paid_compensation"),
        @SerializedName("lender_paid_compensation")
        LENDER_PAID_COMPENSATION("lender_paid_compensation"),
        @SerializedName("")
        NONE("");
        companion object
    }

    enum class UnderwritingSystem(val value: String) {
        @SerializedName("none")
        NONE("none"),
        @SerializedName("fannie_mae")
        FANNIE_MAE("fannie_mae"),
        @SerializedName("freddie_mac")
        FREDDIE_MAC("freddie_mac"),
        @SerializedName("manual_underwrite")
        MANUAL_UNDERWRITE("manual_underwrite"),
        @SerializedName("other")
        OTHER("other"),
        @SerializedName("usdagus")
        USDAGUS("usdagus");
        companion object
    }

    /**
     * For NONE, Gson's name is "none" but value holds different text. This is the only constant
     * here whose JSON string and value differ.
     */
    enum class OriginationChannel(val value: String) {
        @SerializedName("wholesale")
        WHOLESALE("wholesale"),
        @SerializedName("retail")
        RETAIL("retail"),
        @SerializedName("brokered")
        BROKERED("brokered"),
        @SerializedName("correspondent_delegated")
        CORRESPONDENT_DELEGATED("correspondent_delegated"),
        @SerializedName("correspondent_non_delegated")
        CORRESPONDENT_NON_DELEGATED("correspondent_non_delegated"),
        @SerializedName("none")
        NONE("");
        companion object
    }

    /**
     * Reached through CREATOR. createFromParcel delegates to the protected Parcel constructor, and
     * newArray returns a null-filled array of the requested size.
     */
    class LoanInformationCreator : Parcelable.Creator<LoanInformation> {
        override fun createFromParcel(parcel: Parcel): LoanInformation {
            return LoanInformation(parcel)
        }

        override fun newArray(size: Int): Array<LoanInformation?> {
            return arrayOfNulls<LoanInformation>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanInformation> = LoanInformationCreator()
    }
}
