// Stand-in for Google Places SDK 2.x (com.google.android.libraries.places:places), whose 2.x/3.x
// versions no registry here serves (the one served, 6.x, has another API and resources aapt can't
// link). Only what app/places/PlacesManager calls, with the same names and types.
// No Places web service is reachable from here: autocomplete answers with no predictions, and a
// place lookup fails with ApiException NOT_FOUND, as the real client does for an unknown id.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.Collections;
import java.util.Locale;

public class PlacesClient {

    /** Places' status code for a place id it does not know. */
    public static final int NOT_FOUND = 9013;

    private final Locale locale;

    public PlacesClient(Locale locale) {
        this.locale = locale;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(
                Collections.<AutocompletePrediction>emptyList()));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.forException(new ApiException(new Status(NOT_FOUND, "NOT_FOUND: " + request.getPlaceId())));
    }
}
