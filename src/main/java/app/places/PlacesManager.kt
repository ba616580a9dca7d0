/*
 * PlacesManager wraps a Places API client for two jobs: autocomplete searches that report
 * predictions, and turning one chosen prediction into an AddressInfo. Searches call
 * findAutocompletePredictions. Address searches also fetch each predicted place and keep only
 * those that resolve to a zip code before calling predictionsListener. requestAddress fetches one
 * place, then tries the device Geocoder on a worker thread and falls back to the maps geocoding
 * service. Either path ends in addressListener on the main thread. The result handlers live in the
 * companion and receive the manager explicitly.
 */
package app.places

import android.content.Context
import android.location.Geocoder
import android.text.TextUtils
import android.util.Log
import app.repository.NetworkManager
import app.network.model.SearchResults
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import java.io.IOException
import java.util.Arrays
import java.util.Locale

class PlacesManager private constructor(baseActivity: BaseActivity) {
    /**
     * Places.initialize must run before createClient. Both use the activity passed to the first
     * getInstance call, and initialize is given that activity's application context.
     */
    private val client = with(baseActivity) {
        Places.initialize(
            applicationContext,
            "YOUR_PLACES_API_KEY", Locale.US
        )

        Places.createClient(this)
    }

    /**
     * Both listeners are dereferenced with !! inside the async callbacks. They must be set before
     * a search or requestAddress, and only requestAddress checks this up front.
     */
    private var predictionsListener: PredictionsListener? = null
    private var addressListener: AddressListener? = null

    interface AddressListener {
        fun onAddress(address: AddressInfo?)
    }

    interface PredictionsListener {
        fun onPredictions(predictions: List<AutocompletePrediction?>?)
    }

    companion object PlacesManagerFactory {
        /**
         * Held for the life of the process once created.
         */
        private var instance: PlacesManager? = null

        /** The companion itself, for callers that write PlacesManager.factory.getInstance(...). */
        val factory: PlacesManagerFactory get() = this

        /**
         * Only the first call builds the manager. Later calls return that same instance and ignore
         * the activity they pass.
         */
        fun getInstance(baseActivity: BaseActivity): PlacesManager? {
            if (instance == null) {
                instance = PlacesManager(baseActivity)
            }
            return instance
        }

        private fun geocodeLatLng(
            manager: PlacesManager,
            primaryText: String,
            latitude: Double,
            longitude: Double
        ) {
            // Sends the coordinates as one "lat,lng" string; %f with Locale.US gives six decimals
            // and a dot, e.g. 40.7128, -74.006 becomes "40.712800,-74.006000". Both the result and
            // the error are observed on the main thread.
            NetworkManager.getMapsService().geocodeAddress(
                String.format(Locale.US, "%f,%f", latitude, longitude),
                "false",
                "US"
            )!!
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> this.onGeocodeResult(
                        manager,
                        primaryText,
                        latitude,
                        longitude,
                        response
                    )
                    },
                    { throwable -> this.onGeocodeError(manager, throwable) })
        }

        private fun onGeocodeResult(
            manager: PlacesManager,
            primaryText: String,
            latitude: Double,
            longitude: Double,
            response: SearchResults?
        ) {
            // Only the first result is turned into an AddressInfo, using the prediction's primary
            // text and the place's coordinates. A null response, a null results list or an empty
            // one all report null.
            if (response != null && response.results != null && response.results!!.isNotEmpty()) {
                val addressInfo = response.results!![0].toAddress(
                    primaryText,
                    latitude,
                    longitude
                )
                manager.addressListener!!.onAddress(addressInfo)
            } else {
                manager.addressListener!!.onAddress(null)
            }
        }

        private fun onGeocodeError(manager: PlacesManager, throwable: Throwable?) {
            // Any error from the geocoding call reports a null address, so the listener still gets
            // exactly one callback on this path.
            manager.addressListener!!.onAddress(null)
        }

        /**
         * Each component is checked against every type it carries, so a later component with the
         * same type overwrites the earlier value. A "locality" component goes to the city field
         * and a "country" one to the country field.
         */
        private fun parseAddress(displayText: String, place: Place): AddressInfo {
            val result = AddressInfo()
            for (component in place.addressComponents!!.asList()) {
                for (type in component.types) {
                    when (type) {
                        "route" -> {
                            result.setAddress(component.name)
                        }
                        "locality" -> {
                            result.setCity(component.name)
                        }
                        "country" -> {
                            result.setCountry(component.name)
                        }
                        "administrative_area_level_1" -> {
                            // State takes the component's short name, while every other field
                            // takes the full name.
                            result.setState(component.shortName.toString())
                        }
                        "postal_code" -> {
                            result.setZip(component.name)
                        }
                    }
                }
            }

            // The !! on latLng and addressComponents relies on LAT_LNG and ADDRESS_COMPONENTS
            // being in the requested fields. Both fetch requests in this class include them.
            result.setLatLng(place.latLng!!)
            result.setFullText(place.address.toString())
            return result
        }

        /**
         * Maps components exactly as parseAddress does. fetchPlacesForPredictions calls it only to
         * learn whether a place has a postal_code component.
         */
        private fun parseAddressInfo(displayText: String, place: Place): AddressInfo {
            val result = AddressInfo()
            for (component in place.addressComponents!!.asList()) {
                for (type in component.types) {
                    when (type) {
                        "route" -> {
                            result.setAddress(component.name)
                        }
                        "locality" -> {
                            result.setCity(component.name)
                        }
                        "country" -> {
                            result.setCountry(component.name)
                        }
                        "administrative_area_level_1" -> {
                            result.setState(component.shortName.toString())
                        }
                        "postal_code" -> {
                            result.setZip(component.name)
                        }
                    }
                }
            }

            result.setLatLng(place.latLng!!)
            result.setFullText(place.address.toString())
            return result

        }

        private fun onPredictionsFound(manager: PlacesManager, response: FindAutocompletePredictionsResponse) {

            // Region predictions go to the listener as returned, with no per-place fetch or
            // filtering.
            manager.predictionsListener!!.onPredictions(response.getAutocompletePredictions())
        }

        private fun onPredictionsError(exception: Exception) {

            // Only ApiException is logged, and other exceptions are dropped. On failure the
            // listener is never called.
            if (exception is ApiException) {
                Logger.tag("GoogleApiManager").warn("Place not found: " + exception.statusCode)
            }
        }

        private fun onAddressPredictionsFound(manager: PlacesManager, response: FindAutocompletePredictionsResponse) {
            // Address predictions are not reported directly. They go through
            // fetchPlacesForPredictions, which decides which ones reach the listener.
            manager.fetchPlacesForPredictions(response)

        }

        private fun onAddressPredictionsError(exception: Exception) {
            if (exception is ApiException) {
                Logger.tag("GoogleApiManager").warn("Place not found: " + (exception).statusCode)
            }
        }

        private fun onRegionPredictionsFound(

            manager: PlacesManager,
            response: FindAutocompletePredictionsResponse

        ) {
            manager.predictionsListener!!.onPredictions(response.getAutocompletePredictions())
        }

        private fun onRegionPredictionsError(exception: Exception) {
            if (exception is ApiException) {
                Logger.tag("GoogleApiManager").warn("Place not found: " + (exception).statusCode)
            }
        }

        private fun onPlaceFetchedForAddress(

            manager: PlacesManager,
            context: Context,
            prediction: AutocompletePrediction,
            response: FetchPlaceResponse
        ) {

            val place = response.getPlace()
            // The device geocoder is tried first, off the main thread as it blocks; if it reports
            // an address, the listener is called.
            Thread {
                val geocodingRequested = manager.requestGeocodedAddress(context, prediction, place)
                // Falls back to the geocoding service when the device geocoder gave no result
                if (!geocodingRequested) {
                    // The subscription starts on this worker thread, and observeOn in
                    // geocodeLatLng moves the listener call back to the main thread.
                    geocodeLatLng(
                        manager,
                        prediction.getPrimaryText(null).toString(), place.getLatLng()!!.latitude,
                        place.getLatLng()!!.longitude
                    )
                }
            }.start()

        }

        private fun onFetchPlaceErrorForAddress(exception: Exception) {
            // A failed fetch is only logged. addressListener is not called, so the caller gets no
            // result for this request.
            if (exception is ApiException) {
                val statusCode = (exception).statusCode
                Logger.tag("GoogleApiManager")
                    .warn("Place not found: " + (exception).message + " status code " + statusCode)
            }
        }
    }

    fun searchRegions(filter: String) {
        // An empty or null filter does nothing, and no callback follows.
        if (!TextUtils.isEmpty(filter)) {
            findPredictions(filter)
        }
    }

    fun searchAddresses(text: String, isZipCode: Boolean) {
        // isZipCode chooses the path. True runs a REGIONS search reported as is; false runs an
        // ADDRESS search filtered by zip through fetchPlacesForPredictions.
        if (!TextUtils.isEmpty(text)) {
            findAddressPredictions(text, isZipCode)
        }
    }

    fun setAddressListener(listener: AddressListener?) {
        this.addressListener = listener
    }

    fun setPredictionsListener(listener: PredictionsListener?) {
        this.predictionsListener = listener
    }

    /**
     * One fetch is started per prediction, and the listener is called once every fetch has
     * succeeded or failed, or at once when there are no predictions.
     */
    fun fetchPlacesForPredictions(autocompletePredictions: FindAutocompletePredictionsResponse) {
        val newPredictions = ArrayList<AutocompletePrediction>()
        val total = autocompletePredictions.getAutocompletePredictions().size
        var finished = 0
        // With no predictions the listener gets an empty list here, and the forEach below does
        // nothing, so it is called exactly once.
        if (total == 0) predictionsListener!!.onPredictions(newPredictions)
        autocompletePredictions.getAutocompletePredictions().forEach{prediction ->
            val placeId = prediction.getPlaceId()
            val placeFields = Arrays.asList(
                Place.Field.ID, Place.Field.ADDRESS_COMPONENTS, Place.Field.ADDRESS, Place.Field.LAT_LNG,
                Place.Field.NAME
            )
            val request: FetchPlaceRequest =
                FetchPlaceRequest.newInstance(placeId, placeFields)
            // Task listeners added without an executor run on the main thread, so the finished
            // counter and the list are only touched there.
            client.fetchPlace(request)
                .addOnSuccessListener { response: FetchPlaceResponse ->
                    val place: Place = response.getPlace()

                    val addressInfo = parseAddressInfo(
                        prediction.getPrimaryText(null).toString(),
                        place
                    )
                    // Only predictions that resolve to a zip code are kept
                    if (addressInfo.getZip() != "") {
                        newPredictions.add(prediction)
                    }
                    Log.i("a", "a")
                    // The listener fires when the last callback arrives, whether that callback is
                    // a success or a failure. Example: with 3 predictions, where one fails and two
                    // succeed with zips, the third callback reports a list of 2. The list order
                    // follows completion order, not prediction order.
                    if (++finished == total) {
                        predictionsListener!!.onPredictions(newPredictions)

                    }
                }
                .addOnFailureListener { exception: Exception ->
                    if (exception is ApiException) {
                        val statusCode: Int = exception.statusCode

                    }
                    // Failures count toward the total but add nothing, so one failed fetch cannot
                    // stall the callback.
                    if (++finished == total) predictionsListener!!.onPredictions(newPredictions)
                }

        }
    }

    private fun findPredictions(filter: String) {

        // Every search starts a new session token, so successive queries are not grouped into one
        // session.
        val token = AutocompleteSessionToken.newInstance()
        val request = FindAutocompletePredictionsRequest.builder()
            .setCountry("US")
            .setTypeFilter(TypeFilter.REGIONS)
            .setSessionToken(token)
            .setQuery(filter)
            .build()
        client
            .findAutocompletePredictions(request)
            .addOnSuccessListener { response -> onPredictionsFound(this, response) }
            .addOnFailureListener { throwable -> onPredictionsError(throwable) }
    }

    private fun findAddressPredictions(text: String, isZipCode: Boolean) {
        val token = AutocompleteSessionToken.newInstance()
        // Results are limited to the US; only the type filter and the success handler differ
        // between the two branches.
        if (!isZipCode) {
            val request = FindAutocompletePredictionsRequest.builder()
                .setCountry("US")
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(token)
                .setQuery(text)
                .build()
            client
                .findAutocompletePredictions(request)
                .addOnSuccessListener { response -> onAddressPredictionsFound(this, response) }
                .addOnFailureListener { throwable -> onAddressPredictionsError(throwable) }
        } else {
            // The zip-code search uses the same REGIONS filter as searchRegions but goes through
            // its own handler.
            val request = FindAutocompletePredictionsRequest.builder()
                .setCountry("US")
                .setTypeFilter(TypeFilter.REGIONS)
                .setSessionToken(token)
                .setQuery(text)
                .build()
            client
                .findAutocompletePredictions(request)
                .addOnSuccessListener { response -> onRegionPredictionsFound(this, response) }
                .addOnFailureListener { throwable -> onRegionPredictionsError(throwable) }
        }
    }

    /**
     * Returns true only when the device geocoder returned at least one address and the listener
     * was called, on the main thread. The lookup is only a presence check; the reported address
     * is parsed from the Place itself.
     */
    private fun requestGeocodedAddress(context: Context, prediction: AutocompletePrediction, place: Place): Boolean {
        // Geocoder.getFromLocation blocks, which is why onPlaceFetchedForAddress calls this from a
        // worker thread.
        val geocoder = Geocoder(context.applicationContext, Locale.US)
        var found = false
        // Makes up to two attempts. An IOException or an empty result each uses one attempt. With
        // no coordinates on the place, both attempts pass without a lookup and the method returns
        // false.
        var tries = 2
        while (tries > 0 && !found) {
            try {
                if (place.getLatLng() != null) {
                    val addresses =
                        geocoder.getFromLocation(place.getLatLng()!!.latitude, place.getLatLng()!!.longitude, 1)
                    // One result is requested; its content is never read, only whether the list is
                    // empty.
                    if (!addresses!!.isEmpty()) {
                        val address = parseAddress(prediction.getPrimaryText(null).toString(), place)
                        // The listener runs later on the main thread, while true is returned at
                        // once so the caller skips the fallback.
                        AndroidSchedulers.mainThread().scheduleDirect { addressListener!!.onAddress(address) }
                        found = true
                    } else {
                        Logger.tag("GoogleApiManager").warn("geocoder: addresses array is empty")
                    }
                }

            } catch (e: IOException) {
                Logger.tag("GoogleApiManager").error("requestAddress IOException", e)
            }
            tries--
        }
        return found
    }

    fun requestAddress(context: Context, prediction: AutocompletePrediction?) {
        // Checked first because both the device and the service geocoding paths call
        // addressListener with !!.
        if (addressListener == null) {
            Logger.tag("GoogleApiManager").warn("First you have to set listener setOnAddressResult(...)")
            return
        }
        if (prediction == null) {
            Logger.tag("GoogleApiManager").warn("requestAddress - prediction is null")
            return
        }
        Logger.tag("GoogleApiManager").info("requestAddress " + prediction + " " + prediction.placeId)
        // An empty place ID ends the request silently, and no listener call follows.
        if (!TextUtils.isEmpty(prediction.placeId)) {
            // Specify the fields to return.
            val placeFields = listOf(
                Place.Field.ID, Place.Field.ADDRESS_COMPONENTS, Place.Field.ADDRESS, Place.Field.LAT_LNG,
                Place.Field.NAME
            )
            val request = FetchPlaceRequest.builder(prediction.placeId, placeFields)
                .build()
            client.fetchPlace(request)
                .addOnSuccessListener { response -> onPlaceFetchedForAddress(this, context, prediction, response) }
                .addOnFailureListener { exception -> onFetchPlaceErrorForAddress(exception) }
        }
    }

}
