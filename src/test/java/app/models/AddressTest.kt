/*
 * Checks Address2 built three ways, from a geocoder result parsed by Gson, from a Parcel and from
 * a map, as well as its JSON form. The geocoder test sorts the components by their types into
 * street, city, state and zip and joins them into fullAddress. The parcel test shows a null id
 * survives writing and reading. The map test shows text is JSON-escaped, a numeric zip is written
 * as a string, and coordinates are left out until one is set.
 */
package app.models

import android.app.Application
import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressTest {
    @Test
    fun geocoderAnswerBecomesAddressParts() {
        val result = Gson().fromJson(
            """{"address_components":[
                {"long_name":"1600","types":["street_number"]},
                {"long_name":"Amphitheatre Pkwy","types":["route"]},
                {"long_name":"Mountain View","types":["locality","political"]},
                {"long_name":"CA","types":["administrative_area_level_1"]},
                {"long_name":"94043","types":["postal_code"]}]}""",
            GeocodeResult::class.java
        )
        // fullAddress joins the typed street, city, state and zip with commas, and the latitude
        // passed to toAddress comes through unchanged.
        val address = Address2.fromAddressInfo(result.toAddress("1600 Amphitheatre Pkwy, Mountain View", 37.42, -122.08), null)
        assertEquals("1600 Amphitheatre Pkwy, Mountain View, CA, 94043", address.fullAddress)
        assertEquals(37.42, address.latitude!!, 1e-9)
    }

    @Test
    fun anAddressWithoutIdComesBackFromAParcel() {
        val parcel = Parcel.obtain()
        Address2().apply { city = "Austin" }.writeToParcel(parcel, 0)
        // Rewound so the Address2(Parcel) constructor reads from the start of what was written.
        parcel.setDataPosition(0)
        val copy = Address2(parcel)
        parcel.recycle()
        assertEquals(null, copy.id)
        assertEquals("Austin", copy.city)
    }

    @Test
    fun addressJsonEscapesTextAndSendsCoordinatesOnlyWhenSet() {
        // zip is given as the Int 78701 and unit as an empty string; both are kept and written as
        // strings.
        val address = Address2.fromMap(mapOf("address" to "1 \"Main\" St", "unit" to "", "city" to "Austin", "state" to "TX", "zip" to 78701, "country" to "US"))
        assertEquals(
            """{"address":"1 \"Main\" St","unit":"","city":"Austin","state":"TX","zip":"78701","country":"US"}""",
            address.toJson()
        )
        address.latitude = 30.27
        // Setting only the latitude adds both coordinates, with the longitude written as 0.0.
        assertTrue(address.toJson().endsWith(""","latitude":30.27,"longitude":0.0}"""))
    }
}
