package app.form3

import android.os.Parcel
import android.os.Parcelable

/**
 * Adds no state, so it parcels and compares like RadioElement, and its own CREATOR rebuilds an
 * ActionElement.
 */
class ActionElement : RadioElement {
    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    companion object ActionElementCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionElement> = object : Parcelable.Creator<ActionElement> {
            override fun createFromParcel(parcel: Parcel): ActionElement {
                parcel.readString() // Discards the leading class name, as RadioElement's CREATOR does
                return ActionElement(parcel)
            }

            override fun newArray(i: Int): Array<ActionElement?> {
                return arrayOfNulls(i)
            }
        }
    }
}
