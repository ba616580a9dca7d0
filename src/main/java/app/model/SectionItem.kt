package app.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One row of a product section: a name and its value as text; type "money" marks an amount, and
 * data holds the detail rows of a row that stands for a sub-section.
 */
data class SectionItem(
    val name: String,
    val value: String?,
    val type: String?,
    val data: List<AmountDetail>?
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(AmountDetail)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(type)
        parcel.writeTypedList(data)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SectionItem> {
        override fun createFromParcel(parcel: Parcel): SectionItem = SectionItem(parcel)

        override fun newArray(size: Int): Array<SectionItem?> = arrayOfNulls(size)
    }
}

/**
 * A described amount within a section row ("Appraisal fee", "550.00").
 */
data class AmountDetail(
    val description: String?,
    val amount: String?
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(amount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AmountDetail> {
        override fun createFromParcel(parcel: Parcel): AmountDetail = AmountDetail(parcel)

        override fun newArray(size: Int): Array<AmountDetail?> = arrayOfNulls(size)
    }
}
