/*
 * Holds one pricing catalog entry, an id and a description, as Gson reads it and as Android
 * parcels carry it inside PricingCatalog's item list. The Parcel constructor reads the two strings
 * in the order writeToParcel writes them. CREATOR rebuilds one entry per item when the enclosing
 * list is read.
 */
package loan.application

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PricingCatalogItem : Parcelable {

    @SerializedName("id")
    val id: String?

    @SerializedName("description")
    val description: String?

    protected constructor(parcel: Parcel) {
        // Order must match writeToParcel. A null string written by writeString is read back as
        // null.
        id = parcel.readString()
        description = parcel.readString()
    }

    override fun toString(): String {
        return "PricingCatalogItem{" +
                "id='" + id + '\'' +
                ", description=" + description +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    class PricingCatalogItemCreator : Parcelable.Creator<PricingCatalogItem> {
        /**
         * Delegates to the protected Parcel constructor. PricingCatalog calls it through CREATOR
         * for each list element.
         */
        override fun createFromParcel(parcel: Parcel): PricingCatalogItem {
            return PricingCatalogItem(parcel)
        }

        override fun newArray(size: Int): Array<PricingCatalogItem?> {
            return arrayOfNulls<PricingCatalogItem>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PricingCatalogItem> = PricingCatalogItemCreator()
    }

}
