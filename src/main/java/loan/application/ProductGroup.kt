/*
 * Holds a product name and its list of LoanProgram entries, filled from JSON by Gson through the
 * SerializedName keys or built directly, and passed between Android components as a Parcelable.
 * The Parcel constructor reads the name and then the list, the same order writeToParcel writes
 * them.
 */
package loan.application

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ProductGroup : Parcelable {

    @SerializedName("product")
    private var product: String? = null

    @SerializedName("programs")
    private var programs: List<LoanProgram>? = null

    protected constructor(`in`: Parcel) {
        this.product = `in`.readString()
        // A null list was written with a length of -1 and comes back as null rather than as an
        // empty list.
        this.programs = `in`.createTypedArrayList(LoanProgram.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.product)
        dest.writeTypedList(this.programs)
    }

    constructor(product: String?, programs: List<LoanProgram>?) {
        this.product = product
        this.programs = programs
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ProductGroup> = object : Parcelable.Creator<ProductGroup> {
            override fun createFromParcel(source: Parcel): ProductGroup {
                return ProductGroup(source)
            }

            override fun newArray(size: Int): Array<ProductGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

}
