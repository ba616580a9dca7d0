/*
 * Holds a program name and the reasons it is ineligible. It is parceled as the name, then the
 * reason list, and the Parcel constructor reads them back in that same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.models.ReasonInelegible

/**
 * A program the scenario is not eligible for, with the reasons.
 */
data class IneligibleEntry(
    val name: String?,
    val reasons: List<ReasonInelegible>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(ReasonInelegible)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeTypedList(reasons)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IneligibleEntry> {
        override fun createFromParcel(parcel: Parcel): IneligibleEntry = IneligibleEntry(parcel)

        override fun newArray(size: Int): Array<IneligibleEntry?> = arrayOfNulls(size)
    }
}
