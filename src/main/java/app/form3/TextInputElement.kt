/*
 * Describes a text survey input with multiline, confirmation and secure flags plus a placeholder
 * and a mask, filled by Gson or rebuilt from a parcel. Its five fields follow the SurveyElement
 * fields in the parcel, flags as 1 or 0 bytes and then the two strings, read back in the same
 * order. Equality and hashing use the flags and placeholder but not mask, while toString shows all
 * five.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TextInputElement : SurveyElement {
    @SerializedName("multiline")
    private var multiline = false

    @SerializedName("needConfirm")
    private var needConfirm = false

    @SerializedName("secure")
    private var secure = false

    @SerializedName("placeholder")
    var placeholder: String? = null
        private set

    @SerializedName("mask")
    var mask: String? = null
        private set

    constructor() : super()

    /**
     * Reads after the base constructor, in write order: multiline, needConfirm, secure,
     * placeholder, mask; swapping any two would shift every later value.
     */
    constructor(parcel: Parcel) : super(parcel) {
        multiline = parcel.readByte().toInt() != 0
        needConfirm = parcel.readByte().toInt() != 0
        secure = parcel.readByte().toInt() != 0
        placeholder = parcel.readString()
        mask = parcel.readString()
    }

    /**
     * Only getter for secure; multiline and needConfirm have no accessor here.
     */
    fun isSecure(): Boolean {
        return secure
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TextInputElement) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (needConfirm != other.needConfirm) {
            return false
        }
        if (multiline != other.multiline) {
            return false
        }
        if (secure != other.secure) {
            return false
        }
        return if (placeholder != other.placeholder) {
            false
        } else {
            true
        }
    }

    /**
     * With all three flags false and placeholder null, the result is 31 to the fourth power,
     * 923521, times the base hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + if (needConfirm) 1 else 0
        result = 31 * result + if (multiline) 1 else 0
        result = 31 * result + if (secure) 1 else 0
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextInputElement{" +
                "needConfirm=" + needConfirm +
                ", multiline=" + multiline +
                ", secure=" + secure +
                ", placeholder=" + placeholder +
                ", mask=" + mask +
                super.toString() +
                '}'.toString()
    }

    /**
     * Runs after super so the class name and base fields stay in front, where
     * SurveyElement.CREATOR expects them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeByte((if (multiline) 1 else 0).toByte())
        dest.writeByte((if (needConfirm) 1 else 0).toByte())
        dest.writeByte((if (secure) 1 else 0).toByte())
        dest.writeString(placeholder)
        dest.writeString(mask)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object TextInputElementCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<TextInputElement> = object : Parcelable.Creator<TextInputElement> {
            override fun createFromParcel(source: Parcel): TextInputElement {
                // skip the class name written by SurveyElement.writeToParcel
                source.readString()
                return TextInputElement(source)
            }

            override fun newArray(size: Int): Array<TextInputElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
