/*
 * Holds an option's id, description and nested Complement, filled by Gson and moved through
 * Android Parcels; only the Complement can be read from outside, through getComplements.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Option() : Parcelable {
    @SerializedName("id")
    private var id: String? = null

    @SerializedName("description")
    private var description: String? = null

    @SerializedName("complements")
    private var complements: Complement? = null

    fun getComplements(): Complement? {
        return complements
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(description)
        // The nested Complement goes in the third slot, and the Parcel constructor reads it back
        // from that same slot using Complement's class loader.
        parcel.writeParcelable(complements, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        description = parcel.readString()
        complements = parcel.readParcelable(Complement::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            return Option(parcel)
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
