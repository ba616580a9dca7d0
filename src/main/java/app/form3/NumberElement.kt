/*
 * Models a survey element with integer max and min bounds read from JSON, both 0 when absent. The
 * bounds are compared, hashed and parceled after the SurveyElement fields, and the CREATOR skips
 * one leading string before reading.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NumberElement : SurveyElement {
    @SerializedName("max")
    var max = 0
        private set

    @SerializedName("min")
    var min = 0
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is NumberElement) return false
        if (!super.equals(o)) return false
        return if (max != o.max) false else min == o.min
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // With a superclass hash h, max 10 and min 1, the result is 31*(31*h+10)+1, that is
        // 961h+311. Int arithmetic wraps on overflow.
        result = 31 * result + max
        result = 31 * result + min
        return result
    }

    override fun toString(): String {
        return "NumberElement{ ${super.toString()} max=$max min=$min" + super.toString() + " }"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // max is written before min, and the Parcel constructor reads in the same order, so
        // swapping either side would swap the two bounds.
        dest.writeInt(max)
        dest.writeInt(min)
    }

    constructor(`in`: Parcel) : super(`in`) {
        max = `in`.readInt()
        min = `in`.readInt()
    }

    constructor() {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NumberElement> = object : Parcelable.Creator<NumberElement> {
            override fun createFromParcel(parcel: Parcel): NumberElement {
                parcel.readString() // Discards the leading string entry
                return NumberElement(parcel)
            }

            override fun newArray(i: Int): Array<NumberElement?> {
                return arrayOfNulls(i)
            }
        }
    }
}
