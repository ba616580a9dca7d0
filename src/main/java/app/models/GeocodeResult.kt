/*
 * Maps the Gson-parsed address_components of a geocode response onto an AddressInfo. Zip, city and
 * state are set directly, while street number and route are collected and joined into the street
 * line.
 */
package app.models

import app.places.AddressInfo
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class GeocodeResult {

    @SerializedName("address_components")
    private var addressComponents: List<AddressComponent2>? = null

    internal class AddressComponent2 {
        @SerializedName("long_name")
        val longName: String? = null
        @SerializedName("short_name")
        private val shortName: String? = null
        @SerializedName("types")
        val types: List<String>? = null
    }


    fun toAddress(text: String?, latitude: Double, longitude: Double): AddressInfo{
        val address = AddressInfo()
        address.setFullText(text!!)
        var routeText= ""
        var streetNumber = ""
        // Both addressComponents and each types list are asserted non-null, so a response without
        // them throws; if a type repeats, a later component overwrites an earlier one.
        for (i in addressComponents!!){
            for (t in i.types!!) {
                when(t) {
                    "postal_code" -> address.setZip(i.longName!!)
                    "locality" -> address.setCity(i.longName!!)
                    "administrative_area_level_1" -> address.setState(i.longName!!)
                    "route" -> routeText = i.longName.toString()
                    "street_number" -> streetNumber = i.longName.toString()
                }
            }
        }
        // A street number of "12" and a route of "Main St" give "12 Main St"; if both are missing,
        // the result is empty and the full text is used instead.
        address.setAddress("$streetNumber $routeText".trim { it <= ' ' })
        if(address.getAddress().isEmpty()) {
            address.setAddress(text)
        }
        address.setLatLng(LatLng(latitude, longitude))
        return address

    }

}
