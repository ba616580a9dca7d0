/*
 * Extends User2 with a loan application's code, three integer fields, four nullable flags and a
 * list of lenders, mapped by Gson names. It round-trips through a Parcel by writing User2's data
 * first and then its own fields, and picks a primary lender from the list on demand.
 */
package app.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LoanApplication : User2 {
    @SerializedName("LEFKCF14PK01")
    var code: String? = null

    @SerializedName("TF44")
    var status2: Int = 0

    @SerializedName("TF45")
    var type: Int = 0

    @SerializedName("TF46")
    var period: Int = 0

    @SerializedName("TF47")
    var approved: Boolean? = null

    @SerializedName("TF48")
    var declined: Boolean? = null

    @SerializedName("TF49")
    var primary: Boolean? = null

    @SerializedName("TF50")
    var active: Boolean? = null

    @SerializedName("lenders")
    var lenders: List<LenderUser>? = null

    constructor() {}

    /**
     * Reads in exactly the order writeToParcel writes: User2's data, code, the three ints, the
     * four flags, then lenders; a change to one side must be mirrored in the other.
     */
    constructor(parcel: Parcel) : super(parcel) {
        code = parcel.readString()
        status2 = parcel.readInt()
        type = parcel.readInt()
        period = parcel.readInt()
        // readValue keeps null distinct from false, since writeValue records a null marker instead
        // of a boolean.
        approved = parcel.readValue(Boolean::class.java.getClassLoader()) as Boolean?
        declined = parcel.readValue(Boolean::class.java.getClassLoader()) as Boolean?
        primary = parcel.readValue(Boolean::class.java.getClassLoader()) as Boolean?
        active = parcel.readValue(Boolean::class.java.getClassLoader()) as Boolean?
        lenders = parcel.createTypedArrayList(LenderUser.CREATOR)
    }

    /**
     * Returns the first lender whose isPrimary is true, else the first lender, else null when the
     * list is null or empty; for lenders [A, B] with only B primary it returns B, and with neither
     * primary it returns A.
     */
    val primaryLender: LenderUser?
        /*
        Determine the primary lender
         */
        get() {
            var primaryLender: LenderUser? = null
            val lenders = this.lenders
            if (lenders != null && lenders.size > 0) {
                //look for the primary lender
                for (lender in lenders) {
                    if (lender.isPrimary) {
                        primaryLender = lender
                        break
                    }
                }

                //default to the first lender
                if (primaryLender == null) {
                    primaryLender = lenders.get(0)
                }
            }
            return primaryLender
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(code)
        dest.writeInt(status2)
        dest.writeInt(type)
        dest.writeInt(period)
        dest.writeValue(approved)
        dest.writeValue(declined)
        dest.writeValue(primary)
        dest.writeValue(active)
        dest.writeTypedList(lenders)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanApplication?> =
            object : Parcelable.Creator<LoanApplication?> {
                // One string is read and discarded before the fields User2's constructor reads, so
                // the parcel must begin with such a string.
                override fun createFromParcel(source: Parcel): LoanApplication {
                    // skip the leading string before the object's own data
                    source.readString()
                    return LoanApplication(source)
                }

                override fun newArray(size: Int): Array<LoanApplication?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
