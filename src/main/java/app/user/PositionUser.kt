/*
 * User2 subtype that adds one nullable position string, which Gson maps from "position".
 * writeToParcel writes the superclass data followed by position. The creator drops one leading
 * string, then the parcel constructor lets User2 read its part before reading position. Both sides
 * must keep this order.
 */
package app.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * User object representing a member of a position
 */
class PositionUser : User2 {

    @SerializedName("position") var position: String? = null

    constructor(): super()

    ///////////////////////////////////////////////////////////////////////////
    //
    //                  PARCELABLE METHODS
    //
    ///////////////////////////////////////////////////////////////////////////

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Appended last, so it must also be the last value the parcel constructor reads.
        dest.writeString(this.position)
    }

    companion object PositionUserCompanion {
        @JvmField val CREATOR: Parcelable.Creator<PositionUser> = object : Parcelable.Creator<PositionUser> {
            override fun createFromParcel(source: Parcel): PositionUser {
                // skip the leading role string
                source.readString()
                return PositionUser(source)
            }

            override fun newArray(size: Int): Array<PositionUser?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Runs after super(parcel) has consumed the User2 fields, which leaves the position string
        // next in the parcel.
        this.position = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }
}
