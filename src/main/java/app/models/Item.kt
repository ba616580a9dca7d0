/*
 * Item carries an id, a name and a lender's details between Android components as a Parcelable,
 * with Gson mapping only id and name from JSON. The constructor reads eight strings in the exact
 * order writeToParcel writes them, and CREATOR lets Android rebuild instances from a parcel.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import app.user.LenderUser
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Item protected constructor(`in`: Parcel) : Parcelable {

    @Expose
    @SerializedName("id")
    var itemId: String? = null
        private set
    @Expose
    @SerializedName("name")
    var itemName: String? = null
        private set

    var detail: LenderUser? = null

    init {
        this.itemId = `in`.readString()
        this.itemName = `in`.readString()
        // A LenderUser is always created here, so an unparceled Item never has a null detail; if
        // detail was null when written, its six fields come back as empty strings.
        this.detail = LenderUser()
        detail!!.userId = `in`.readString()
        detail!!.email = `in`.readString()
        detail!!.jobTitle = `in`.readString()
        detail!!.firstName = `in`.readString()
        detail!!.lastName = `in`.readString()
        detail!!.avatarUrl = `in`.readString()
    }

    fun getDetailLabel(): String {
        return if (detail == null) "" else detail!!.fullName
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.itemId)
        dest.writeString(this.itemName)
        // When detail is null, six empty strings are still written, so the reader always finds
        // eight strings in the expected order.
        dest.writeString(if (detail == null) "" else detail!!.userId)
        dest.writeString(if (detail == null) "" else detail!!.email)
        dest.writeString(if (detail == null) "" else detail!!.jobTitle)
        dest.writeString(if (detail == null) "" else detail!!.firstName)
        dest.writeString(if (detail == null) "" else detail!!.lastName)
        dest.writeString(if (detail == null) "" else detail!!.avatarUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            override fun createFromParcel(`in`: Parcel): Item {
                return Item(`in`)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }
}
