package app.user

import android.os.Parcel
import android.os.Parcelable
import app.models.Item
import com.google.gson.annotations.SerializedName

/**
 * User object representing a lender
 * @property primary Flag to determine if lender is primary
 * @property lenders The lender positions associated with a lender
 * @property parent Flag to determine if lender is parent
 */
class LenderUser : User2 {
    var lenders: List<Item?>? = null

    @SerializedName("isPrimary") var primary = false
    val isPrimary: Boolean get() = primary
    @SerializedName("isParent") var parent = false
    @SerializedName("nmls") var nmlsNumber: String? = null
    @SerializedName("selfRegistrationLink") var selfRegistrationLink: String? = null
    @SerializedName("company") var company: Institution? = null

    constructor(): super()


    /**
     * Get the position whose user matches this lender. If no position matches,
     * return the first in list
     */
    fun getPrimaryPosition(): Item? {
        // Every entry and its detail must be non-null, otherwise the !! throws a
        // NullPointerException. If no userId matches, this falls back to index 0. An empty or null
        // list gives null.
        lenders?.let {
            if (it.isNotEmpty()) {
                val userId = this.userId

                for (position in it) {
                    if (userId == position!!.detail!!.userId) {
                        return position
                    }
                }

                return it[0]
            } else {
                return null
            }
        } ?: run {
            return null
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //                  PARCELABLE METHODS
    //
    ///////////////////////////////////////////////////////////////////////////

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The super fields come first. The fields below must be read back in this same order by
        // the Parcel constructor.
        super.writeToParcel(dest, flags)
        dest.writeList(this.lenders)
        dest.writeByte((if (this.primary) {1} else {0}).toByte())
        dest.writeByte((if (this.parent) {1} else {0}).toByte())
        dest.writeString(this.nmlsNumber)
        dest.writeString(this.selfRegistrationLink)
        // company must be Parcelable and is read back with Institution's class loader.
        dest.writeParcelable(company, flags)
    }

    companion object LenderUserCompanion {
        @JvmField val CREATOR: Parcelable.Creator<LenderUser> = object : Parcelable.Creator<LenderUser> {
            override fun createFromParcel(source: Parcel): LenderUser {
                // skip the leading role string
                source.readString()
                return LenderUser(source)
            }

            override fun newArray(size: Int): Array<LenderUser?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        // A fresh list is needed because readList appends into the list it is given.
        this.lenders = ArrayList<Item>()
        parcel.readList(this.lenders as ArrayList<Item?>, Item::class.java.classLoader)
        this.primary = parcel.readByte().toInt() != 0
        this.parent = parcel.readByte().toInt() != 0
        this.nmlsNumber = parcel.readString()
        this.selfRegistrationLink = parcel.readString()
        this.company = parcel.readParcelable(Institution::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }
}
