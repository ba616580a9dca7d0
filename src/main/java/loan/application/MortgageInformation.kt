/*
 * Holds mortgage details for Gson JSON and Android parcels: an admin fee waiver, an insurance flag
 * and source, and a count of mortgaged properties. Its only constructor takes a Parcel, so outside
 * a parcel round trip the fields are set by reflection, as Gson does. writeToParcel and that
 * constructor share one slot order, and CREATOR rebuilds instances through
 * MortgageInformationCreator.
 */
package loan.application

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MortgageInformation : Parcelable {

    @SerializedName("adminFeeWaiver")
    private var adminFeeWaiver: Boolean? = null

    @SerializedName("mortgageInsuranceIndicator")
    private var mortgageInsuranceIndicator: Boolean? = null

    @SerializedName("totalMortgagedProperties")
    private var totalMortgagedProperties: Int? = null

    @SerializedName("mortgageInsuranceSourceType")
    private var mortgageInsuranceSourceType: MortgageInsuranceSourceType? = null

    /**
     * Reads two booleans and an int, each possibly null, then an enum ordinal where -1 means
     * null. An ordinal outside MortgageInsuranceSourceType's range throws.
     */
    protected constructor(parcel: Parcel) {
        // Reads in the order writeToParcel writes: three typed values, then the int. Moving a line
        // on either side misaligns every later read.
        adminFeeWaiver = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        mortgageInsuranceIndicator = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        totalMortgagedProperties = parcel.readValue(Int::class.java.classLoader) as Int?
        val mortgageInsuranceSourceTypeOrdinal: Int = parcel.readInt()
        // For example, a written 3 gives NOT_INSURED and -1 gives null.
        mortgageInsuranceSourceType = if (mortgageInsuranceSourceTypeOrdinal == -1) null else MortgageInsuranceSourceType.values()[mortgageInsuranceSourceTypeOrdinal]
    }

    override fun toString(): String {
        return "MortgageInformation{" +
                "adminFeeWaiver='" + adminFeeWaiver + '\'' +
                ", mortgageInsuranceIndicator=" + mortgageInsuranceIndicator + '\'' +
                ", totalMortgagedProperties=" + totalMortgagedProperties + '\'' +
                ", mortgageInsuranceSourceType='" + mortgageInsuranceSourceType +
                '}'
    }

    /**
     * The nullable fields are always written, as typed values that keep null. The enum always
     * writes one int, with -1 for null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(adminFeeWaiver)
        dest.writeValue(mortgageInsuranceIndicator)
        dest.writeValue(totalMortgagedProperties)
        // Ordinals follow the enum's declaration order, so adding or moving constants changes what
        // earlier ints decode to.
        dest.writeInt(mortgageInsuranceSourceType?.ordinal ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Ordinals 0 to 5 are the parcel encoding. NONE, at 5, is a real constant and is distinct from
     * the -1 written for a null field.
     */
    enum class MortgageInsuranceSourceType(val value: String) {
        @SerializedName("borrower_paid")
        BORROWER_PAID("borrower_paid"),
        @SerializedName("lender_paid_monthly_premium")
        LENDER_PAID_MONTHLY_PREMIUM("lender_paid_monthly_premium"),
        @SerializedName("lender_paid_single_premium")
        LENDER_PAID_SINGLE_PREMIUM("lender_paid_single_premium"),
        @SerializedName("not_insured")
        NOT_INSURED("not_insured"),
        @SerializedName("third_party")
        THIRD_PARTY("third_party"),
        @SerializedName("")
        NONE("");
        companion object
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor. newArray returns a
     * null-filled array of the requested size.
     */
    class MortgageInformationCreator : Parcelable.Creator<MortgageInformation> {
        override fun createFromParcel(parcel: Parcel): MortgageInformation {
            return MortgageInformation(parcel)
        }

        override fun newArray(size: Int): Array<MortgageInformation?> {
            return arrayOfNulls<MortgageInformation>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MortgageInformation> = MortgageInformationCreator()
    }
}
