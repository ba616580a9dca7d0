package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The programs priced for one lock period; id is the period in days as text ("30").
 */
data class LockPeriod(
    val id: String?,
    val programs: List<Program>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Program)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeTypedList(programs)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LockPeriod> {
        override fun createFromParcel(parcel: Parcel): LockPeriod = LockPeriod(parcel)

        override fun newArray(size: Int): Array<LockPeriod?> = arrayOfNulls(size)
    }
}
