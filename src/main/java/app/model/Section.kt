/*
 * Holds a titled section of SectionItem entries that is both Parcelable and Serializable. The list
 * is written before the title, and the parcel constructor reads them back in that order, using
 * SectionItem.CREATOR for the items.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Section(
    val items: List<SectionItem>?,
    val title: String?
): Parcelable, java.io.Serializable {

    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(SectionItem.CREATOR),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as a length marker of -1, which createTypedArrayList reads back
        // as null, so a null items list survives the round trip.
        parcel.writeTypedList(items)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section {
            return Section(parcel)
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }
}
