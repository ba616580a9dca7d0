/*
 * Represents a survey element with no fields of its own: printing and parceling pass straight to
 * SurveyElement. Its CREATOR skips one leading string before the Parcel constructor reads the
 * superclass fields.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable

class MapElement : SurveyElement {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "MapElement{ ${super.toString()} }"
    }

    /**
     * Adds nothing after the superclass fields, so the Parcel constructor needs no reads of its
     * own.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(parcel: Parcel) : super(parcel)
    constructor() {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapElement> = object : Parcelable.Creator<MapElement> {
            override fun createFromParcel(parcel: Parcel): MapElement {
                parcel.readString() // Discards the leading string entry
                return MapElement(parcel)
            }

            override fun newArray(i: Int): Array<MapElement?> {
                return arrayOfNulls(i)
            }
        }
    }
}
