/*
 * A parcelable loan program holding its name, id, rate sheet date, best-program flag and the
 * priced Product list. The secondary constructor and writeToParcel form one round trip, and
 * CREATOR is what Android uses to rebuild a Program, or an array of them, from a Parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A loan program with its priced products; one product is flagged as the best.
 */
data class Program(
    val programId: String?,
    val name: String?,
    val products: MutableList<Product>?,
    val isBestProgram: Boolean?,
    val rateSheetDate: String?
) : Parcelable {

    /**
     * The reads must follow writeToParcel's order field by field; products are rebuilt through
     * Product's CREATOR, and readValue brings a null isBestProgram back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(Product),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programId)
        parcel.writeString(name)
        parcel.writeTypedList(products)
        parcel.writeValue(isBestProgram)
        parcel.writeString(rateSheetDate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Program> {
        override fun createFromParcel(parcel: Parcel): Program = Program(parcel)

        override fun newArray(size: Int): Array<Program?> = arrayOfNulls(size)
    }
}
