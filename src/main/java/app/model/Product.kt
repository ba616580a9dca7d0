package app.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One priced product of a program. Amounts come as the server's text ("2,500.40", "TBD" for a
 * closing cost not known yet); priceInDollars is negative for a credit. Parcelable for the
 * fragments, Serializable for the program detail screen's intent.
 */
data class Product(
    val rate: String?,
    val apr: String?,
    val price: String?,
    val priceInDollars: String?,
    val totalPayment: String?,
    var closingCost: String?,
    val isBestProduct: Boolean?,
    val sections: List<Section>?,
    /** The lock period id the product is priced for (LockPeriod.id as text). */
    val lockPeriod: String? = null
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.createTypedArrayList(Section),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rate)
        parcel.writeString(apr)
        parcel.writeString(price)
        parcel.writeString(priceInDollars)
        parcel.writeString(totalPayment)
        parcel.writeString(closingCost)
        parcel.writeValue(isBestProduct)
        parcel.writeTypedList(sections)
        parcel.writeString(lockPeriod)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product = Product(parcel)

        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }
}
