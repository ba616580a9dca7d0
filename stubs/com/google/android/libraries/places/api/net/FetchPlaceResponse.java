// Stand-in for Google Places SDK 2.x (com.google.android.libraries.places:places), whose 2.x/3.x
// versions no registry here serves (the one served, 6.x, has another API and resources aapt can't
// link). Only what app/places/PlacesManager calls, with the same names and types.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public final class FetchPlaceResponse {

    private final Place place;

    private FetchPlaceResponse(Place place) {
        this.place = place;
    }

    public static FetchPlaceResponse newInstance(Place place) {
        return new FetchPlaceResponse(place);
    }

    public Place getPlace() {
        return place;
    }
}
