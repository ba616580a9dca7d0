package app.form3

import android.os.Parcel

/**
 * Adds no state, so it parcels and compares exactly like RadioElement.
 */
class ActionElement : RadioElement {
    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    companion object ActionElementCompanion
}
