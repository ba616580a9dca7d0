/*
 * Holds a postal address with an id and optional coordinates, and converts it between Android
 * parcels, a hand-built JSON string, a map of part values and single-part edits. Text parts
 * default to empty strings and coordinates to 0.0. When both coordinates are 0.0, getLatLng and
 * toJson treat the position as missing. CurrencyFormatter and ValueConverter do the emptiness
 * tests, formatting, encoding and value conversion. The parcel constructor and writeToParcel share
 * one field order, so a change to one must be mirrored in the other.
 */
package app.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import logging.Logger
import app.places.AddressInfo
import app.util.CurrencyFormatter
import app.util.ValueConverter
import com.google.android.gms.maps.model.LatLng
import io.pridevia.lionecapital.R
import java.util.UUID

class Address2 : Parcelable {

    /**
     * Null when no id is assigned; the parcel carries it as its string form, or null.
     */
    var id: UUID? = null
    var address: String? = ""
    var unit: String? = ""
    var city: String? = ""
    var state: String? = ""
    var zip: String? = ""
    var country: String? = ""
    /**
     * Both at 0.0 stands for no position; setPart, fromMap and fillFromPart can also leave a
     * coordinate null.
     */
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0

    constructor()

    constructor(id: UUID?) {
        this.id = id
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a null coordinate written as
     * 0.0 comes back as 0.0, not null.
     */
    constructor(`in`: Parcel) {
        // A null id is written as null and read back as null.
        id = `in`.readString()?.let { UUID.fromString(it) }
        address = `in`.readString()
        unit = `in`.readString()
        city = `in`.readString()
        state = `in`.readString()
        zip = `in`.readString()
        country = `in`.readString()
        latitude = `in`.readDouble()
        longitude = `in`.readDouble()
    }

    /**
     * True when all six text parts are empty by CurrencyFormatter.isEmptyText; id and coordinates
     * are not checked, so an address that has only a position still counts as empty.
     */
    fun isEmpty(): Boolean {
        return CurrencyFormatter.isEmptyText(address)
            && CurrencyFormatter.isEmptyText(unit)
            && CurrencyFormatter.isEmptyText(state)
            && CurrencyFormatter.isEmptyText(city)
            && CurrencyFormatter.isEmptyText(zip)
            && CurrencyFormatter.isEmptyText(country)
    }

    /**
     * Joins street, city, state and zip through CurrencyFormatter.formatAddress, leaving out unit
     * and country; a null in any of the four parts throws.
     */
    val fullAddress: String
        get() = CurrencyFormatter.formatAddress(address!!, city!!, state!!, zip!!)

    /**
     * Each getEncoded* method returns one text part run through CurrencyFormatter.encode.
     */
    fun getEncodedAddress() = CurrencyFormatter.encode(address)

    fun getEncodedUnit() = CurrencyFormatter.encode(unit)

    fun getEncodedCity() = CurrencyFormatter.encode(city)

    fun getEncodedState() = CurrencyFormatter.encode(state)

    fun getEncodedZip() = CurrencyFormatter.encode(zip)

    fun getEncodedCountry() = CurrencyFormatter.encode(country)

    /** The parts as one JSON object, as a survey answer sends an address. */
    val encodedJson: String
        get() = org.json.JSONObject().put("address", address).put("unit", unit).put("city", city)
            .put("state", state).put("zip", zip).put("country", country).toString()

    /**
     * Null when either coordinate is null or both are 0.0; a single zero still yields a point,
     * e.g. latitude 0.0 with longitude 10.0 gives LatLng(0.0, 10.0). The null checks in the
     * condition are what make the !! below hold.
     */
    fun getLatLng(): LatLng? {
        return if (latitude == null || longitude == null
            || isEmptyCoordinate(latitude) && isEmptyCoordinate(longitude)) {
            null
        } else {
            LatLng(latitude!!, longitude!!)
        }
    }

    /**
     * Resets all six text parts to empty strings and both coordinates to 0.0; id is kept.
     */
    fun clear() {
        address = ""
        address = ""
        unit = ""
        city = ""
        state = ""
        zip = ""
        country = ""
        latitude = 0.0
        longitude = 0.0
    }

    /**
     * Overwrites this object's id, address, city, state, zip, country and coordinates with the
     * values from source.
     */
    fun copyFrom(source: Address2) {
        id = source.id
        address = source.address
        city = source.city
        state = source.state
        zip = source.zip
        country = source.country
        latitude = source.latitude
        longitude = source.longitude
    }

    /**
     * A parcel cannot hold a null double, so a null coordinate is written as 0.0.
     */
    private fun doubleOrZero(value: Double?): Double = value ?: 0.0

    private fun isEmptyCoordinate(coordinate: Double?): Boolean = (coordinate == null || coordinate == 0.0)

    /**
     * Writes a coordinate unquoted. A value that ValueConverter counts as zero becomes 0.0; any
     * other value must be non-null for the !! to hold.
     */
    private fun toJsonDoubleField(fieldName: String, value: Double?): String {
        val actualValue = if (ValueConverter.isZeroDouble(value)) 0.0 else value!!
        return toJsonField(fieldName, actualValue.toString(), false)
    }

    /**
     * Builds one "name":value pair followed by a comma, which toJson strips from the last pair.
     * Non-textual values go through CurrencyFormatter.format and are written without quotes.
     */
    private fun toJsonField(fieldName: String, value: String?, textual: Boolean): String {
        val formattedValue = CurrencyFormatter.format(value)
        // Textual values are quoted, so quotes and backslashes inside them are escaped.
        val fieldValue = (if (textual) "\"${value?.replace("\\", "\\\\")?.replace("\"", "\\\"")}\"" else formattedValue) + ","
        return "\"$fieldName\":$fieldValue"
    }

    /**
     * Builds the JSON by hand: first the six quoted text fields, then both coordinates if either
     * is nonzero, then the final comma is dropped. An address whose text parts are all empty is
     * cleared first. That changes this object and zeroes its coordinates, so the output is
     * {"address":"","unit":"","city":"","state":"","zip":"","country":""}.
     */
    fun toJson(): String {
        if (isEmpty()) clear()
        val result = StringBuilder()
        result.append(toJsonField("address", address, true))
        result.append(toJsonField("unit", unit, true))
        result.append(toJsonField("city", city, true))
        result.append(toJsonField("state", state, true))
        result.append(toJsonField("zip", zip, true))
        result.append(toJsonField("country", country, true))
        // Latitude 40.5 with longitude 0.0 still writes both fields, because only one coordinate
        // needs to be nonzero.
        if (!isEmptyCoordinate(latitude) || !isEmptyCoordinate(longitude)) {
            result.append(toJsonDoubleField("latitude", latitude))
            result.append(toJsonDoubleField("longitude", longitude))
        }
        // Trimming removes any surrounding whitespace, and dropLast(1) then removes the comma left
        // by the last pair appended.
        return "{" + result.toString().trim { it <= ' ' }.dropLast(1) + "}"
    }

    /**
     * Gives the same JSON, URL-encoded by CurrencyFormatter.encodeUrl.
     */
    fun toEncodedJson(): String = CurrencyFormatter.encodeUrl(toJson())

    /**
     * Text parts are written after CurrencyFormatter.format, so a part read back from the parcel
     * is that formatted value rather than the raw field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id?.toString())
        dest.writeString(CurrencyFormatter.format(address))
        dest.writeString(CurrencyFormatter.format(unit))
        dest.writeString(CurrencyFormatter.format(city))
        dest.writeString(CurrencyFormatter.format(state))
        dest.writeString(CurrencyFormatter.format(zip))
        dest.writeString(CurrencyFormatter.format(country))
        dest.writeDouble(doubleOrZero(latitude))
        dest.writeDouble(doubleOrZero(longitude))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private val tag = Address2::class.java.simpleName

        @JvmField
        val CREATOR: Parcelable.Creator<Address2?> = object : Parcelable.Creator<Address2?> {
            override fun createFromParcel(`in`: Parcel): Address2 {
                return Address2(`in`)
            }

            override fun newArray(size: Int): Array<Address2?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies street, city, state, zip and position from addressInfo; unit and country keep
         * their empty defaults.
         */
        fun fromAddressInfo(addressInfo: AddressInfo, id: UUID?): Address2 {
            val address = Address2()
            address.id = id
            address.address = addressInfo.getAddress()
            address.city = addressInfo.getCity()
            address.state = addressInfo.getState()
            address.zip = addressInfo.getZip()
            address.latitude = addressInfo.getLatLng().latitude
            address.longitude = addressInfo.getLatLng().longitude
            return address
        }

        /**
         * Builds an address with a fresh random id from map entries keyed by part name. Text parts
         * use toString, and zip uses ValueConverter.toText. The coordinates are cast, so each must
         * be a Double or absent; an Int or String value throws ClassCastException.
         */
        @JvmStatic
        fun fromMap(map: Map<String?, *>): Address2 {
            val address = Address2()
            address.id = UUID.randomUUID()
            address.address = map["address"].toString()
            address.unit = map["unit"].toString()
            address.city = map["city"].toString()
            address.state = map["state"].toString()
            address.zip = ValueConverter.toText(map["zip"])
            address.country = map["country"].toString()
            address.latitude = map["latitude"] as Double?
            address.longitude = map["longitude"] as Double?
            return address
        }

        /**
         * Maps each text part to its string resource label. LATITUDE, LONGITUDE and null have no
         * label, so they are logged and return an empty string.
         */
        fun getFieldLabelByPart(context: Context, part: AddressPart?): String {
            return when (part) {
                AddressPart.ADDRESS -> context.getString(R.string.address_part_address_label)
                AddressPart.UNIT -> context.getString(R.string.address_part_unit_label)
                AddressPart.CITY -> context.getString(R.string.address_part_city_label)
                AddressPart.STATE -> context.getString(R.string.address_part_state_label)
                AddressPart.ZIP -> context.getString(R.string.address_part_zip_label)
                AddressPart.COUNTRY -> context.getString(R.string.address_part_country_label)
                else -> {
                    Logger.forTag(tag).log("getFieldLabelByPart: unknown address part")
                    ""
                }
            }
        }
    }

    /**
     * Names each settable part; only the six text parts have field labels.
     */
    enum class AddressPart {
        ADDRESS, UNIT, CITY, STATE, ZIP, COUNTRY, LATITUDE, LONGITUDE
    }

    /**
     * Sets one part of the address from its text; a coordinate that is not a number becomes null.
     */
    fun setPart(part: AddressPart?, value: String?) {
        // Example: LATITUDE with "12.5" stores 12.5, while a null part leaves every field
        // unchanged.
        when (part) {
            AddressPart.ADDRESS -> address = value
            AddressPart.UNIT -> unit = value
            AddressPart.CITY -> city = value
            AddressPart.STATE -> state = value
            AddressPart.ZIP -> zip = value
            AddressPart.COUNTRY -> country = value
            AddressPart.LATITUDE -> latitude = value?.toDoubleOrNull()
            AddressPart.LONGITUDE -> longitude = value?.toDoubleOrNull()
            null -> {}
        }
    }

    fun fillFromPart(part: AddressPart?, value: Any?) {
        when (part) {
            AddressPart.ADDRESS -> address = value as String?
            AddressPart.UNIT -> unit = value as String?
            AddressPart.CITY -> city = value as String?
            AddressPart.STATE -> state = value as String?
            AddressPart.ZIP -> zip = ValueConverter.toText(value)
            AddressPart.COUNTRY -> country = value as String?
            AddressPart.LATITUDE -> latitude = ValueConverter.toDoubleSafe(value)
            AddressPart.LONGITUDE -> longitude = ValueConverter.toDoubleSafe(value)
            else -> Logger.forTag(tag).log("fillFromPart: unknown address part")
        }
    }

}
