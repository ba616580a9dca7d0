/*
 * Borrower subtype of User2 that adds no fields of its own. Its parcel form is exactly what User2
 * writes. Its creator reads and drops one leading string, then hands the rest of the parcel to the
 * User2 parcel constructor, so any parcel given to it must start with that string.
 */
package app.user

import android.os.Parcel
import android.os.Parcelable

/**
 * User object representing a Borrower
 */
class BorrowerUser : User2 {

    constructor(): super()

    ///////////////////////////////////////////////////////////////////////////
    //
    //                  PARCELABLE METHODS
    //
    ///////////////////////////////////////////////////////////////////////////

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nothing is written after the superclass data, so the parcel constructor reads nothing
        // beyond what super(parcel) consumes.
        super.writeToParcel(dest, flags)
    }

    companion object BorrowerUserCompanion {
        @JvmField val CREATOR: Parcelable.Creator<BorrowerUser> = object : Parcelable.Creator<BorrowerUser> {
            override fun createFromParcel(parcel: Parcel): BorrowerUser {
                // skip the leading role string
                parcel.readString()
                return BorrowerUser(parcel)
            }

            override fun newArray(size: Int): Array<BorrowerUser?> {
                // The array is filled with nulls for the Parcelable framework to populate.
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int {
        return 0
    }
}
