/*
 * Declares one Retrofit GET that sends the access_key query to check and parses the reply into
 * GeoLocation.
 */
package app.api

import app.network.model.GeoLocation
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface LicenseApi {

    @GET("check")
    fun checkAccessKey(
        @Query("access_key") key: String
    ): Flowable<GeoLocation>
}
