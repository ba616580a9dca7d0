/*
 * Adds no fields to TextInputElement2, so it keeps that class's equality, hashing and parcel
 * layout, and its CREATOR hands the parcel straight to that constructor.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable

class EmptyElement : TextInputElement2 {
    constructor(parcel: Parcel) : super(parcel)

    companion object EmptyElementCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyElement> = object : Parcelable.Creator<EmptyElement> {
            override fun createFromParcel(source: Parcel): EmptyElement {
                return EmptyElement(source)
            }

            override fun newArray(size: Int): Array<EmptyElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
