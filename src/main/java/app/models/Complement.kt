/*
 * Holds a single Gson-mapped code string and moves it through an Android Parcel by writing and
 * reading that one string in the same slot.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Complement() : Parcelable {
    @SerializedName("code")
    var code: String? = null
        private set

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds the object by reading back the one string that writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this() {
        code = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<Complement> {
        override fun createFromParcel(parcel: Parcel): Complement {
            return Complement(parcel)
        }

        override fun newArray(size: Int): Array<Complement?> {
            return arrayOfNulls(size)
        }
    }
}
