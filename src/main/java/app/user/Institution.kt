/*
 * Parcelable holder for an institution's name and logo, both nullable and filled by Gson or from a
 * Parcel; name can be read from outside but only set inside the class.
 */
package app.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Institution : Parcelable {
    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("logo")
    private var logo: String? = null

    constructor() {}

    /**
     * Reads name then logo, matching writeToParcel's order; a field stored as null comes back as
     * null.
     */
    protected constructor(parcel: Parcel) {
        this.name = parcel.readString()
        this.logo = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.logo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Institution?> =
            object : Parcelable.Creator<Institution?> {
                override fun createFromParcel(source: Parcel): Institution {
                    return Institution(source)
                }

                override fun newArray(size: Int): Array<Institution?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
