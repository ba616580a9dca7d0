/*
 * Carries five optional loan attributes, each typed by one of the nested enums and mapped from
 * JSON by Gson through the SerializedName keys on the fields and on each enum constant. For
 * parceling, each enum is flattened to its ordinal, with -1 for null, written in a fixed order
 * that the Parcel constructor reads back in the same order. Because the ordinal crosses the parcel
 * and the name does not, writer and reader must share the same constant order. Every enum also
 * carries a value string, and only Occupancy has a lookup from that string.
 */
package loan.application

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Properties : Parcelable {

    @SerializedName("occupancy")
    private var occupancy: Occupancy? = null

    @SerializedName("housingRatio")
    private var housingRatio: DocumentType? = null

    /**
     * Gson reads and writes this field under the annotated key, not the property name, so renaming
     * the property leaves the JSON unchanged while changing the key does not.
     */
    @SerializedName("county")
    private var underwritingRecommendation: UnderwritingRecommendation? = null

    @SerializedName("state")
    private var escrowType: EscrowType? = null

    @SerializedName("zipCode")
    private var deliveryMethod: DeliveryMethod? = null

    /**
     * Slots are read in the order writeToParcel writes them. -1 marks null, and any other int
     * indexes values(), so a number outside the enum's range throws instead of yielding null.
     * Example: a parcel holding 1 for occupancy gives SECOND_HOME.
     */
    protected constructor(`in`: Parcel) {
        val tmpOccupancy = `in`.readInt()
        this.occupancy = if (tmpOccupancy == -1) null else Occupancy.values()[tmpOccupancy]
        val tmpDocumentType = `in`.readInt()
        this.housingRatio = if (tmpDocumentType == -1) null else DocumentType.values()[tmpDocumentType]
        val tmpUnderwritingRecommendation = `in`.readInt()
        this.underwritingRecommendation = if (tmpUnderwritingRecommendation == -1) null else UnderwritingRecommendation.values()[tmpUnderwritingRecommendation]
        val tmpEscrowType = `in`.readInt()
        this.escrowType = if (tmpEscrowType == -1) null else EscrowType.values()[tmpEscrowType]
        val tmpDeliveryMethod = `in`.readInt()
        this.deliveryMethod = if (tmpDeliveryMethod == -1) null else DeliveryMethod.values()[tmpDeliveryMethod]
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes five ints, one per field, in the order the Parcel constructor reads them; for example
     * a null escrowType becomes -1 and WAIVE_HAZARD_ONLY becomes 2. Adding a field means adding a
     * write here and a read at the same position there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (this.occupancy == null) -1 else this.occupancy!!.ordinal)
        dest.writeInt(if (this.housingRatio == null) -1 else this.housingRatio!!.ordinal)
        dest.writeInt(if (this.underwritingRecommendation == null) -1 else this.underwritingRecommendation!!.ordinal)
        dest.writeInt(if (this.escrowType == null) -1 else this.escrowType!!.ordinal)
        dest.writeInt(if (this.deliveryMethod == null) -1 else this.deliveryMethod!!.ordinal)
    }

    /**
     * Any argument may be null, and each null survives parceling as the -1 marker.
     */
    constructor(occupancy: Occupancy?, housingRatio: DocumentType?,
                underwritingRecommendation: UnderwritingRecommendation?, escrowType: EscrowType?, deliveryMethod: DeliveryMethod?) {
        this.occupancy = occupancy
        this.housingRatio = housingRatio
        this.underwritingRecommendation = underwritingRecommendation
        this.escrowType = escrowType
        this.deliveryMethod = deliveryMethod
    }

    /**
     * Builds a debug string from each field's enum constant name; unset fields print as null.
     */
    override fun toString(): String {
        return ("Properties{" +
                "occupancy='" + occupancy + '\''.toString() +
                ", documentType=" + housingRatio + '\''.toString() +
                ", underwritingRecommendation=" + underwritingRecommendation + '\''.toString() +
                ", escrowType='" + escrowType + '\''.toString() +
                ", deliveryMethod='" + deliveryMethod +
                '}'.toString())
    }

    /**
     * Gson uses each constant's annotated key, such as "second_home", on the wire, while value
     * holds a display label, which is what fromValue matches against.
     */
    enum class Occupancy {
        @SerializedName("primary_residence")
        PRIMARY_RESIDENCE("Primary Residence"),
        @SerializedName("second_home")
        SECOND_HOME("Second Home"),
        @SerializedName("investment_property")
        INVESTMENT_PROPERTY("Investment Property"),
        @SerializedName("none")
        NONE("None");

        val value: String

        constructor(value: String) {
            this.value = value
        }

        companion object {

            /**
             * Compares against the display label, not the JSON key, and returns NONE when nothing
             * matches. So fromValue("Second Home") gives SECOND_HOME, but fromValue("second_home")
             * gives NONE. The match is exact and case-sensitive.
             */
            fun fromValue(value: String): Occupancy {
                for (type in Occupancy.values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                return NONE
            }
        }

    }

    /**
     * Each constant's value repeats its JSON key. NONE is bound to the empty key, so an empty JSON
     * string maps to NONE, while a missing field stays null.
     */
    enum class DocumentType {
        @SerializedName("full")
        FULL("full"),
        @SerializedName("alternative")
        ALTERNATIVE("alternative"),
        @SerializedName("streamline")
        STREAMLINE("streamline"),
        @SerializedName("no_income_verification")
        NO_INCOME_VERIFICATION("no_income_verification"),
        @SerializedName("reduced")
        REDUCED("reduced"),
        @SerializedName("no_documentation")
        NO_DOCUMENTATION("no_documentation"),
        @SerializedName("stated_income_verify_assets")
        STARTED_INCOME_VERIFY_ASSETS("stated_income_verify_assets"),
        @SerializedName("stated_income_stated_assets")
        STARTED_INCOME_STATED_ASSETS("stated_income_stated_assets"),
        @SerializedName("no_ratio")
        NO_RATIO("no_ratio"),
        @SerializedName("no_income_no_assets")
        NO_INCOME_NO_ASSETS("no_income_no_assets"),
        @SerializedName("no_documentation_with_assets")
        NO_DOCUMENTATIO_WITH_ASSETS("no_documentation_with_assets"),
        @SerializedName("full_alt")
        FULL_ALT("full_alt"),
        @SerializedName("lite")
        LITE("lite"),
        @SerializedName("")
        NONE("");

        val value: String

        constructor(value: String) {
            this.value = value
        }

        companion object

    }

    /**
     * The parcel stores these constants by position. Inserting one before REFER_WITH_CAUTION, for
     * instance, shifts every later ordinal, so a parcel written with the old order would read back
     * a different constant.
     */
    enum class UnderwritingRecommendation {
        @SerializedName("fnma_approve_eligible")
        FNMA_APPROVE_ELIGIBLE("fnma_approve_eligible"),
        @SerializedName("fnma_approve_ineligible")
        FNMA_APPROVE_INELIGIBLE("fnma_approve_ineligible"),
        @SerializedName("fnma_expanded_approval_level_i")
        FNMA_EXPANDED_APPROVAL_LEVEL_I("fnma_expanded_approval_level_i"),
        @SerializedName("fnma_expanded_approval_level_ii")
        FNMA_EXPANDED_APPROVAL_LEVEL_II("fnma_expanded_approval_level_ii"),
        @SerializedName("fnma_expanded_approval_level_iii")
        FNMA_EXPANDED_APPROVAL_LEVEL_III("fnma_expanded_approval_level_iiI"),
        @SerializedName("fnma_refer_eligible")
        FNMA_REFER_ELIGIBLE("fnma_refer_eligible"),
        @SerializedName("fnma_out_of_scope")
        FNMA_OUT_OF_SCOPE("fnma_out_of_scope"),
        @SerializedName("fnma_refer_with_caution_iv")
        FNMA_REFER_WITH_CAUTION_IV("fnma_refer_with_caution_iv"),
        @SerializedName("fnma_refer_ineligible")
        FNMA_REFER_INELIGIBLE("fnma_refer_ineligible"),
        @SerializedName("fhlmc_accept")
        FHLMC_ACCEPT("fhlmc_accept"),
        @SerializedName("fhlmc_accept_streamline")
        FHLMC_ACCEPT_STREAMLINE("fhlmc_accept_streamline"),
        @SerializedName("fhlmc_caution")
        FHLMC_CAUTION("fhlmc_caution"),
        @SerializedName("fhlmc_eligible_a_minus_level_1")
        FHLMC_ELIGIBLE_A_MINUS_LEVEL_1("fhlmc_eligible_a_minus_level_1"),
        @SerializedName("fhlmc_eligible_a_minus_level_2")
        FHLMC_ELIGIBLE_A_MINUS_LEVEL_2("fhlmc_eligible_a_minus_level_2"),
        @SerializedName("fhlmc_eligible_a_minus_level_3")
        FHLMC_ELIGIBLE_A_MINUS_LEVEL_3("fhlmc_eligible_a_minus_level_3"),
        @SerializedName("fhlmc_eligible_a_minus_level_4")
        FHLMC_ELIGIBLE_A_MINUS_LEVEL_4("fhlmc_eligible_a_minus_level_4"),
        @SerializedName("fhlmc_eligible_a_minus_level_5")
        FHLMC_ELIGIBLE_A_MINUS_LEVEL_5("fhlmc_eligible_a_minus_level_5"),
        @SerializedName("fhlmc_refer")
        FHLMC_REFER("fhlmc_refer"),
        @SerializedName("accept_eligible")
        ACCEPT_ELIGIBLE("accept_eligible"),
        @SerializedName("accept_ineligible")
        ACCEPT_INELIGIBLE("accept_ineligible"),
        @SerializedName("refer")
        REFER("refer"),
        @SerializedName("refer_with_caution")
        REFER_WITH_CAUTION("refer_with_caution"),
        @SerializedName("")
        NONE("");

        val value: String

        constructor(value: String) {
            this.value = value
        }

        companion object

    }

    /**
     * Parceled by ordinal, from WAIVE_HAZARD_AND_TAXES at 0 to NONE at 3. NONE, bound to the empty
     * key, is distinct from a null field, which parcels as -1.
     */
    enum class EscrowType {
        @SerializedName("waive_hazard_and_taxes")
        WAIVE_HAZARD_AND_TAXES("waive_hazard_and_taxes"),
        @SerializedName("no_escrows_waived")
        NO_ESCROWS_WAIVED("no_escrows_waived"),
        @SerializedName("waive_hazard_only")
        WAIVE_HAZARD_ONLY("waive_hazard_only"),
        @SerializedName("")
        NONE("");

        val value: String

        constructor(value: String) {
            this.value = value
        }

        companion object
    }

    /**
     * NONE is a real constant with ordinal 3 and round-trips through the parcel as 3, while an
     * absent value stays null and travels as -1.
     */
    enum class DeliveryMethod {
        @SerializedName("best_effort")
        BEST_EFFORT("best_effort"),
        @SerializedName("mandatory")
        MANDATORY("mandatory"),
        @SerializedName("bulk")
        BULK("bulk"),
        @SerializedName("")
        NONE("");

        val value: String

        constructor(value: String) {
            this.value = value
        }

        companion object
    }

    companion object {

        /**
         * JvmField exposes this as a static field, which is where the Android framework looks for
         * a Parcelable's creator; createFromParcel delegates to the Parcel constructor above.
         */
        @JvmField val CREATOR: Parcelable.Creator<Properties> = object : Parcelable.Creator<Properties> {
            override fun createFromParcel(source: Parcel): Properties {
                return Properties(source)
            }

            override fun newArray(size: Int): Array<Properties?> {
                return arrayOfNulls(size)
            }
        }
    }
}
