// Stand-in for Google Places SDK 2.x (com.google.android.libraries.places:places), whose 2.x/3.x
// versions no registry here serves (the one served, 6.x, has another API and resources aapt can't
// link). Only what app/places/PlacesManager calls, with the same names and types.
package com.google.android.libraries.places.api.model;

import java.util.ArrayList;
import java.util.List;

public final class AddressComponents {

    private final List<AddressComponent> components;

    private AddressComponents(List<AddressComponent> components) {
        this.components = new ArrayList<>(components);
    }

    public static AddressComponents newInstance(List<AddressComponent> components) {
        return new AddressComponents(components);
    }

    public List<AddressComponent> asList() {
        return components;
    }
}
