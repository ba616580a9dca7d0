/*
 * Holds a pricing response with a content list and a status, and implements Parcelable.
 * writeToParcel writes the list first and the status second, and the parcel constructor reads the
 * status as its second value.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class QuickPricingResponse(
    var content: List<Content>,
    var status: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        TODO("content"),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel!!.writeList(content)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * As the companion object, CREATOR is exposed as the static field Android looks up when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<QuickPricingResponse> {
        override fun createFromParcel(parcel: Parcel): QuickPricingResponse {
            return QuickPricingResponse(parcel)
        }

        override fun newArray(size: Int): Array<QuickPricingResponse?> {
            // Returns an array of the requested size filled with nulls.
            return arrayOfNulls(size)
        }
    }
}
