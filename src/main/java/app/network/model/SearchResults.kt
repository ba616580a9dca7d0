/*
 * Gson model holding a list of geocode results; null when the key is absent.
 */
package app.network.model

import app.models.GeocodeResult
import com.google.gson.annotations.SerializedName

class SearchResults {
    @SerializedName("results")
    var results: List<GeocodeResult>? = null
        private set

}
