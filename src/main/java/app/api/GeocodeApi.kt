/*
 * Declares one Retrofit GET that sends latlng, sensor and language as queries and parses the reply
 * into SearchResults.
 */
package app.api

import app.network.model.SearchResults
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface GeocodeApi {

    @GET("geocode/json")
    fun geocodeAddress(
        @Query("latlng") latlng: String,
        @Query("sensor") sensor: String,
        @Query("language") language: String
    ): Flowable<SearchResults>
}
