/*
 * AddressInfo holds one parsed address: street, city, state, zip, country, the full address text
 * and coordinates. The setters store values as given. Each text getter returns the stored value
 * passed through CurrencyFormatter.formatText, so formatting happens on every read rather than on
 * write. getDisplayText builds on those getters.
 */
package app.places

import app.util.CurrencyFormatter
import com.google.android.gms.maps.model.LatLng

class AddressInfo {

    private var fullText: String = ""
    private var address: String = ""
    private var city: String = ""
    private var state: String = ""
    private var zip: String = ""
    private var country: String = ""
    /**
     * Stays at (0.0, 0.0) until setLatLng is called, so an unset position cannot be told apart
     * from a real one at that point.
     */
    private var latLng: LatLng = LatLng(0.0, 0.0)

    fun getAddress(): String {
        return CurrencyFormatter.formatText(this.address)
    }

    fun getCity(): String {
        return CurrencyFormatter.formatText(this.city)
    }

    fun getCountry(): String {
        return CurrencyFormatter.formatText(this.country)
    }

    /**
     * Passes only street, city, state and zip to formatAddress, each already run through
     * formatText by its getter. Country and the full text are left out.
     */
    fun getDisplayText(): String {
        return CurrencyFormatter.formatAddress(
            getAddress(), getCity(), getState(),
            getZip()
        )
    }

    fun getFullText(): String {
        return CurrencyFormatter.formatText(this.fullText)
    }

    fun getLatLng(): LatLng {
        return this.latLng
    }

    fun getState(): String {
        return CurrencyFormatter.formatText(this.state)
    }

    fun getZip(): String {
        return CurrencyFormatter.formatText(this.zip)
    }


    fun setAddress(address: String) {
        this.address = address
    }

    fun setCity(city: String) {
        this.city = city
    }

    fun setCountry(country: String) {
        this.country = country
    }

    fun setFullText(fullText: String) {
        this.fullText = fullText
    }

    fun setLatLng(latLng: LatLng) {
        this.latLng = latLng
    }

    fun setState(state: String) {
        this.state = state
    }

    fun setZip(zip: String) {
        this.zip = zip
    }
}
