/*
 * Pairs a quick pricing id with a status string and round-trips both through a Parcel in the same
 * order. id is public to read but only set inside the class, and the only constructor shown takes
 * a Parcel.
 */
package loan.application

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class QuickPricingId : Parcelable {

    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("status")
    private var status: String? = null

    protected constructor(`in`: Parcel) {
        this.id = `in`.readString()
        this.status = `in`.readString()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is QuickPricingId) return false

        // This is a null-aware comparison: two null ids count as equal, and a null and a non-null
        // do not.
        if (if (id != null) id != o.id else o.id != null) return false
        return if (status != null) status == o.status else o.status == null

    }

    override fun hashCode(): Int {
        // Combines both fields, as equals does, so equal objects hash alike. A null field
        // contributes 0, so both fields null gives 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QuickPricingId{" +
                "quickPricingId='" + id + '\''.toString() +
                ", status=" + status +
                '}'.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<QuickPricingId> = object : Parcelable.Creator<QuickPricingId> {
            override fun createFromParcel(source: Parcel): QuickPricingId {
                return QuickPricingId(source)
            }

            override fun newArray(size: Int): Array<QuickPricingId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
