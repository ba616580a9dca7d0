/*
 * Holds an id and name pair read by Gson, with both fields marked @Expose, and carries them
 * through Android Parcels in id-then-name order.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Reference() : Parcelable {

    @Expose
    @SerializedName("id")
    var id: String? = null
        private set
    @Expose
    @SerializedName("name")
    var name: String? = null
        private set

    /**
     * Appends name and then id after Object's default text of class name and hash.
     */
    override fun toString(): String {
        return "${super.toString()} $name $id"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    /**
     * Reads in the same order that writeToParcel wrote, with id first.
     */
    protected constructor(parcel: Parcel) : this() {
        this.id = parcel.readString()
        this.name = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<Reference> {
        override fun createFromParcel(parcel: Parcel): Reference {
            return Reference(parcel)
        }

        override fun newArray(size: Int): Array<Reference?> {
            return arrayOfNulls(size)
        }
    }
}
