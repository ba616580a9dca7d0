/*
 * Describes a survey input that carries a mask string and a placeholder on top of the
 * SurveyElement fields, filled by Gson or rebuilt from a parcel. Both values are written after the
 * base fields and read back in the same order, and both take part in equality, hashing and
 * toString.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MaskedInputElement : SurveyElement {
    @SerializedName("mask")
    var mask: String? = null
        private set

    @SerializedName("placeholder")
    var placeholder: String? = null

    constructor() : super()

    /**
     * Must run after the base constructor has consumed the base fields; mask is read before
     * placeholder to match writeToParcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        mask = parcel.readString()
        placeholder = parcel.readString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MaskedInputElement) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (mask != other.mask) {
            return false
        }
        return if (placeholder != other.placeholder) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Null strings add 0, so with both fields null the result is 961 times the base hash.
        result = 31 * result + (mask?.hashCode() ?: 0)
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MaskedInputElement{" +
                "mask='" + mask + '\'' +
                "placeholder='" + placeholder + '\'' +
                super.toString() +
                '}'.toString()
    }

    /**
     * Appending after the base data keeps the class name first, so SurveyElement.CREATOR can read
     * it and dispatch here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(mask)
        dest.writeString(placeholder)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object MaskedInputElementCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<MaskedInputElement> = object : Parcelable.Creator<MaskedInputElement> {
            override fun createFromParcel(parcel: Parcel): MaskedInputElement {
                // skip the class name written by SurveyElement.writeToParcel
                parcel.readString()
                return MaskedInputElement(parcel)
            }

            override fun newArray(size: Int): Array<MaskedInputElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
