/*
 * Holds address, price, term and type details of a property plus a nested Properties object,
 * filled by Gson from the JSON keys or by the public constructor, and parceled field by field.
 * writeToParcel and the Parcel constructor must walk the same eleven slots in the same order.
 * Nullable numbers and flags go as tagged values, strings go directly, propertyType goes as an
 * ordinal with -1 for null, and properties goes as a nested Parcelable. PropertyType pairs each
 * constant with a JSON key and a display label, and has two lookups from a string back to a
 * constant.
 */
package loan.application

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PropertyInformation : Parcelable {

    @SerializedName("seasonalProperty")
    private var seasonalProperty: Boolean? = null

    @SerializedName("housingRatio")
    private var housingRatio: Float? = null

    @SerializedName("city")
    private var city: String? = null

    @SerializedName("state")
    private var state: String? = null

    @SerializedName("propertyAddress")
    private var propertyAddress: String? = null

    @SerializedName("zipCode")
    private var zipCode: String? = null

    @SerializedName("propertyType")
    private var propertyType: PropertyType? = null

    @SerializedName("salesPrice")
    private var salesPrice: Float? = null

    @SerializedName("amortizationTerm")
    private var amortizationTerm: Int? = null

    @SerializedName("purchasePrice")
    private var purchasePrice: Int? = null

    @SerializedName("properties")
    private var properties: Properties? = null

    /**
     * Reads follow the fixed field order of writeToParcel, and each read consumes the next slot in
     * the parcel. The nullable numbers and flags are read as typed values, so null comes back as
     * null.
     */
    protected constructor(`in`: Parcel) {
        this.seasonalProperty = `in`.readValue(Boolean::class.java.classLoader) as Boolean?
        this.housingRatio = `in`.readValue(Float::class.java.classLoader) as Float?
        this.city = `in`.readString()
        this.state = `in`.readString()
        this.propertyAddress = `in`.readString()
        this.zipCode = `in`.readString()
        // -1 marks null, and any other int indexes values(); for example 1 yields CONDO, and an
        // out-of-range number throws.
        val tmpPropertyType = `in`.readInt()
        this.propertyType = if (tmpPropertyType == -1) null else PropertyType.values()[tmpPropertyType]

        // The three numbers are read as tagged values, then properties comes back through
        // readParcelable, which needs a class loader that can find Properties; a null written
        // there reads back as null.
        this.salesPrice = `in`.readValue(Float::class.java.classLoader) as Float?
        this.amortizationTerm = `in`.readValue(Int::class.java.classLoader) as Int?
        this.purchasePrice = `in`.readValue(Int::class.java.classLoader) as Int?
        this.properties = `in`.readParcelable<Properties>(Properties::class.java.classLoader)
    }

    override fun toString(): String {
        return ("PropertyInformation{" +
                "seasonalProperty='" + seasonalProperty + '\''.toString() +
                ", housingRatio=" + housingRatio + '\''.toString() +
                ", county=" + city + '\''.toString() +
                ", state='" + state + '\''.toString() +
                ", zipCode=" + zipCode + '\''.toString() +
                ", propertyAddress=" + propertyAddress + '\''.toString() +
                ", propertyType='" + propertyType + '\''.toString() +
                ", salesPrice=" + salesPrice + '\''.toString() +
                ", amortizationTerm='" + amortizationTerm + '\''.toString() +
                ", purchasePrice=" + purchasePrice + '\''.toString() +
                ", properties='" + properties +
                '}'.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the contract with the Parcel constructor, with seasonalProperty first and
     * properties last. writeValue tags each boxed number so that a null Float or Int survives;
     * writeFloat or writeInt could not carry null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeValue(this.seasonalProperty)
        dest.writeValue(this.housingRatio)
        dest.writeString(this.city)
        dest.writeString(this.state)
        dest.writeString(this.propertyAddress)
        dest.writeString(this.zipCode)
        // Example: CONDO writes 1, and null writes -1.
        dest.writeInt(if (this.propertyType == null) -1 else this.propertyType!!.ordinal)
        dest.writeValue(this.salesPrice)
        dest.writeValue(this.amortizationTerm)
        dest.writeValue(this.purchasePrice)
        // Writes the class name ahead of the nested fields so the reader can rebuild Properties,
        // and flags are passed through unchanged.
        dest.writeParcelable(this.properties, flags)
    }

    /**
     * Parameter order differs from field order. propertyAddress is the last parameter here, while
     * the parcel places it between state and zipCode, so positional callers must follow this
     * signature.
     */
    constructor(seasonalProperty: Boolean?, housingRatio: Float?,
                city: String?, state: String?, zipCode: String?,
                propertyType: PropertyType?, salesPrice: Float?,
                amortizationTerm: Int?, purchasePrice: Int?, properties: Properties?, propertyAddress: String?) {
        this.seasonalProperty = seasonalProperty
        this.housingRatio = housingRatio
        this.city = city
        this.state = state
        this.zipCode = zipCode
        this.propertyAddress = propertyAddress
        this.propertyType = propertyType
        this.salesPrice = salesPrice
        this.amortizationTerm = amortizationTerm
        this.purchasePrice = purchasePrice
        this.properties = properties
    }

    /**
     * The annotated key is the wire form, for example "manufactured_single_wide", while value is
     * the label, here "Manufactured".
     */
    enum class PropertyType {
        @SerializedName("single_family_home")
        SINGLE_FAMILY_HOME("Single Family Home"),
        @SerializedName("condo")
        CONDO("Condo"),
        @SerializedName("modular")
        MODULAR("Modular"),
        @SerializedName("pud")
        PUD("PUD"),
        @SerializedName("manufactured_single_wide")
        MANUFACTURED_SINGLE_WIDE("Manufactured"),
        @SerializedName("manufactured_double_wide")
        MANUFACTURED_DOUBLE_WIDE("Manufactured Double Wide"),
        @SerializedName("cooperative")
        COOP("Cooperative"),
        @SerializedName("detached")
        DETACHED("Detached"),
        @SerializedName("none")
        NONE("None"), ;

        val value: String

        constructor(value: String) {
            this.value = value
        }

        /**
         * These vals are declared in the enum body, so each constant holds its own copy;
         * getFromString and propertyString compare against these strings, not against value.
         */
        private val SINGLE_FAMILY_HOME_STRING_PARAMETER = "Single Family Home"
        private val CONDO_STRING_PARAMETER = "Condo"
        private val MODULAR_STRING_PARAMETER = "Modular"
        private val PUD_PERMANENT_STRING_PARAMETER = "Pud"
        private val MANUFACTURED_SINGLE_WIDE_STRING_PARAMETER = "Manufactured"
        private val MANUFACTURED_DOUBLE_STRING_PARAMETER = "Manufactured Double Wide"
        private val COOP_STRING_PARAMETER = "Cooperative"
        private val DETACHED_REFINANCE_STRING_PARAMETER = "Detached"
        private val NONE_STRING_PARAMETER = ""

        companion object {

            /**
             * Uses an exact, case-sensitive match on value, with NONE as the fallback; for example
             * "Detached" gives DETACHED and "detached" gives NONE.
             */
            fun fromValue(value: String): PropertyType {
                for (type in PropertyType.values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                return NONE
            }
        }

        /**
         * This is an instance method, so it needs some constant as receiver, although the result
         * depends only on paramString. The strings are tried in declaration order, and null or
         * unmatched input gives NONE; for example "Cooperative" returns COOP.
         */
        fun getFromString(paramString: String?): PropertyType {
            if (paramString == SINGLE_FAMILY_HOME_STRING_PARAMETER) {
                return SINGLE_FAMILY_HOME
            }
            if (paramString == CONDO_STRING_PARAMETER) {
                return CONDO
            }
            if (paramString == MODULAR_STRING_PARAMETER) {
                return MODULAR
            }
            if (paramString == PUD_PERMANENT_STRING_PARAMETER) {
                return PUD
            }
            if (paramString == MANUFACTURED_SINGLE_WIDE_STRING_PARAMETER) {
                return MANUFACTURED_SINGLE_WIDE
            }
            if (paramString == MANUFACTURED_DOUBLE_STRING_PARAMETER) {
                return MANUFACTURED_DOUBLE_WIDE
            }
            if (paramString == COOP_STRING_PARAMETER) {
                return COOP
            }
            return if (paramString == DETACHED_REFINANCE_STRING_PARAMETER) {
                DETACHED
            } else NONE

        }

        /**
         * Maps each constant to its label from the strings above. NONE falls to the else branch
         * and gets the empty string.
         */
        val propertyString: String
        get() {
            val temp: String
            when (this) {
                SINGLE_FAMILY_HOME -> temp = SINGLE_FAMILY_HOME_STRING_PARAMETER
                CONDO -> temp = CONDO_STRING_PARAMETER
                MODULAR -> temp = MODULAR_STRING_PARAMETER
                PUD -> temp = PUD_PERMANENT_STRING_PARAMETER
                MANUFACTURED_SINGLE_WIDE -> temp = MANUFACTURED_SINGLE_WIDE_STRING_PARAMETER
                MANUFACTURED_DOUBLE_WIDE -> temp = MANUFACTURED_DOUBLE_STRING_PARAMETER
                COOP -> temp = COOP_STRING_PARAMETER
                DETACHED -> temp = DETACHED_REFINANCE_STRING_PARAMETER
                else -> temp = NONE_STRING_PARAMETER
            }
            return temp
        }
    }

    companion object {

        /**
         * The Android framework finds this static creator and rebuilds through the Parcel
         * constructor; newArray returns an array of nulls of the requested size.
         */
        @JvmField val CREATOR: Parcelable.Creator<PropertyInformation> = object : Parcelable.Creator<PropertyInformation> {
            override fun createFromParcel(source: Parcel): PropertyInformation {
                return PropertyInformation(source)
            }

            override fun newArray(size: Int): Array<PropertyInformation?> {
                return arrayOfNulls(size)
            }
        }

    }

}
