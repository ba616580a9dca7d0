/*
 * A Participant whose no-argument constructor sets the type to BORROWER; parcelling goes through
 * Participant's parcel constructor and the inherited writeToParcel, and CREATOR rebuilds instances
 * from a Parcel.
 */
package app.user

import android.os.Parcel
import android.os.Parcelable

class Borrower : Participant {
    constructor() {
        this.type = Participant.ParticipantType.BORROWER
    }

    protected constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Borrower?> =
            object : Parcelable.Creator<Borrower?> {
                // Delegates all reading to Participant, so no Borrower-specific fields are stored.
                override fun createFromParcel(source: Parcel): Borrower {
                    return Borrower(source)
                }

                override fun newArray(size: Int): Array<Borrower?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
