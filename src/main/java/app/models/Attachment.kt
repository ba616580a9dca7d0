/*
 * Holds an attachment's id and path, which Gson maps to the JSON keys id and path and which
 * Android can pass as a parcel.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Attachment : Parcelable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("path")
    var path: String? = null

    constructor()
    constructor(id: String?, path: String?) {
        this.id = id
        this.path = path
    }

    /**
     * Reads id, then path, in the same order writeToParcel writes them; either may be null.
     */
    protected constructor(`in`: Parcel) {
        id = `in`.readString()
        path = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attachment?> = object : Parcelable.Creator<Attachment?> {
            override fun createFromParcel(source: Parcel): Attachment {
                return Attachment(source)
            }

            override fun newArray(size: Int): Array<Attachment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
