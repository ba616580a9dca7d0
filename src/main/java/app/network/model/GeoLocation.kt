/*
 * Gson model of an IP geolocation record with a nested time-zone object. Apart from timeZone,
 * which is a public property, every field is private and reachable only through its setter.
 * Outside code can therefore fill an instance but cannot read those values back.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

class GeoLocation {
    @SerializedName("ip")
    private var ip: String? = null

    @SerializedName("country_code")
    private var countryCode: String? = null

    @SerializedName("country_name")
    private var countryName: String? = null

    @SerializedName("region_code")
    private var regionCode: String? = null

    @SerializedName("region_name")
    private var regionName: String? = null

    @SerializedName("city")
    private var city: String? = null

    @SerializedName("zip")
    private var zip: String? = null

    /**
     * The only field readable from outside; null when time_zone is absent from the JSON.
     */
    @SerializedName("time_zone")
    var timeZone: TimeZoneInfo? = null

    /**
     * Stays 0.0 when the JSON omits it, so a missing coordinate looks the same as a real zero; the
     * same holds for longitude.
     */
    @SerializedName("latitude")
    private var latitude: Float = 0.0f

    @SerializedName("longitude")
    private var longitude: Float = 0.0f

    @SerializedName("metro_code")
    private var metroCode: String? = null

    fun setIp(ip: String?) {
        this.ip = ip
    }

    fun setCountryCode(countryCode: String?) {
        this.countryCode = countryCode
    }

    fun setCountryName(countryName: String?) {
        this.countryName = countryName
    }

    fun setRegionCode(regionCode: String?) {
        this.regionCode = regionCode
    }

    fun setRegionName(regionName: String?) {
        this.regionName = regionName
    }

    fun setCity(city: String?) {
        this.city = city
    }

    fun setZip(zip: String?) {
        this.zip = zip
    }

    fun setLatitude(latitude: Float) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: Float) {
        this.longitude = longitude
    }

    fun setMetroCode(metroCode: String?) {
        this.metroCode = metroCode
    }

    /**
     * Nested model for the time_zone object; its id is private and can only be set.
     */
    class TimeZoneInfo {
        @SerializedName("id")
        private var timeZoneId: String? = null

        fun setTimeZoneId(timeZoneId: String?) {
            this.timeZoneId = timeZoneId
        }
    }
}
