package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One group of a quick-pricing answer: the eligible programs by lock period, and the programs the
 * scenario is not eligible for.
 */
data class Content(
    val lockPeriodPrograms: List<LockPeriod>?,
    val ineligiblePrograms: List<IneligibleEntry>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(LockPeriod),
        parcel.createTypedArrayList(IneligibleEntry)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(lockPeriodPrograms)
        parcel.writeTypedList(ineligiblePrograms)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content = Content(parcel)

        override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
    }
}
