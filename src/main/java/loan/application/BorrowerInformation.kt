/*
 * Holds a borrower's credit score, citizenship type and first-time-buyer flag. Gson maps these
 * fields to the JSON keys in SerializedName, and Android components pass them as a Parcelable.
 * writeToParcel and the Parcel constructor handle the three fields in the same order: an int, a
 * string, then a typed value. Parcel rebuilds instances through the CREATOR field.
 */
package loan.application

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class BorrowerInformation : Parcelable {
    @SerializedName("fico")
    private var ficoScore: Int? = null
    @SerializedName("borrowerCitizenshipType")
    private var borrowerCitizenshipType: String? = null
    @SerializedName("firstTimeHomeBuyer")
    private var firstTimeHomeBuyer: Boolean? = null

    /**
     * Reads the slots in the order writeToParcel writes them. A change to either side's order
     * shifts every read after it.
     */
    constructor(parcel: Parcel) {
        ficoScore = parcel.readInt()
        borrowerCitizenshipType = parcel.readString()
        firstTimeHomeBuyer = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    }

    constructor(ficoScore: Int?, borrowerCitizenshipType: String?, firstTimeHomeBuyer: Boolean?) {
        this.ficoScore = ficoScore
        this.borrowerCitizenshipType = borrowerCitizenshipType
        this.firstTimeHomeBuyer = firstTimeHomeBuyer
    }

    override fun toString(): String {
        return "BorrowerInformation{" +
                "fico='" + ficoScore + '\'' +
                ", borrowerCitizenshipType=" + borrowerCitizenshipType + '\'' +
                ", firstTimeHomeBuyer='" + firstTimeHomeBuyer +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null score is written as the int -1. This keeps an int in this slot every time, so the
        // string and flag that follow stay at the offsets the reader expects.
        if (ficoScore != null) {
            dest.writeInt(ficoScore!!)
        } else {
            dest.writeInt(-1)
        }
        dest.writeString(borrowerCitizenshipType)
        // writeValue stores a type tag before the value, so a null flag comes back as null through
        // readValue.
        dest.writeValue(firstTimeHomeBuyer)
    }

    override fun describeContents(): Int {
        return 0
    }

    class BorrowerInformationCreator : Parcelable.Creator<BorrowerInformation> {
        override fun createFromParcel(parcel: Parcel): BorrowerInformation {
            return BorrowerInformation(parcel)
        }

        override fun newArray(size: Int): Array<BorrowerInformation?> {
            return arrayOfNulls<BorrowerInformation>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BorrowerInformation> = BorrowerInformationCreator()
    }
}
