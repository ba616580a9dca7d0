/*
 * Holds a pricing catalog, an id and type plus a list of items, that Gson reads from JSON and
 * Android components pass as a Parcelable. The fields are read-only and are set by the Parcel
 * constructor or by reflection. The item list travels through the items' own CREATOR and
 * writeToParcel.
 */
package loan.application

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PricingCatalog : Parcelable {

    @SerializedName("id")
    val id: String?

    @SerializedName("type")
    private val type: String?

    @SerializedName("items")
    val items: ArrayList<PricingCatalogItem>?

    protected constructor(parcel: Parcel) {
        // Reads in writeToParcel's order: two strings, then the typed list.
        id = parcel.readString()
        type = parcel.readString()
        // Rebuilds each item with PricingCatalogItem.CREATOR, keeping their order. A list written
        // as null comes back null.
        items = parcel.createTypedArrayList(PricingCatalogItem.CREATOR)

    }

    override fun toString(): String {
        return "PricingCatalog{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", items=" + items +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        // Writes the list size and then each item through its own writeToParcel, which is the
        // layout createTypedArrayList expects.
        dest.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    class PricingCatalogCreator : Parcelable.Creator<PricingCatalog> {
        override fun createFromParcel(parcel: Parcel): PricingCatalog {
            return PricingCatalog(parcel)
        }

        override fun newArray(size: Int): Array<PricingCatalog?> {
            return arrayOfNulls<PricingCatalog>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PricingCatalog> = PricingCatalogCreator()
    }
}
