/*
 * Adds text-input settings (multiline, confirmation, secure entry, placeholder and mask) to a
 * SurveyElement, read from JSON by Gson and carried through parcels. writeToParcel appends these
 * after the parent's fields, and the parcel constructor reads them back in the same order after
 * super(parcel). The creator reads and discards one string before constructing, so the parcel it
 * reads must begin with an extra string ahead of the element data.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class TextInputElement2 : SurveyElement {

    @SerializedName("multiline")
    private var multiline = false

    @SerializedName("needConfirm")
    var needConfirm = false
        private set

    @SerializedName("secure")
    var secure = false
        private set

    @SerializedName("placeholder")
    var placeholder: String? = null
        private set

    @SerializedName("mask")
    var mask: String? = null
        private set

    constructor() {}


    /**
     * Compares needConfirm, multiline, secure and placeholder on top of the parent's check; mask
     * is not part of equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextInputElement2) return false
        if (!super.equals(other)) return false

        if (needConfirm != other.needConfirm) return false
        if (multiline != other.multiline) return false
        if (secure != other.secure) return false
        return placeholder == other.placeholder
    }

    /**
     * Each boolean contributes 1 or 0, folded in the same order equals checks them, so hashCode
     * stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + if (needConfirm) 1 else 0
        result = 31 * result + if (multiline) 1 else 0
        result = 31 * result + if (secure) 1 else 0
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "TextInputElement{" +
                "needConfirm=" + needConfirm +
                ", multiline=" + multiline +
                ", secure=" + secure +
                ", placeholder=" + placeholder +
                ", mask=$mask" +
                super.toString() +
                '}'.toString()
    }

    /**
     * Booleans are stored as single bytes, 1 for true and 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeByte(if (multiline) 1.toByte() else 0.toByte())
        dest.writeByte(if (needConfirm) 1.toByte() else 0.toByte())
        dest.writeByte(if (secure) 1.toByte() else 0.toByte())
        dest.writeString(placeholder)
        dest.writeString(mask)
    }

    /**
     * Any nonzero byte reads back as true. The order multiline, needConfirm, secure, placeholder,
     * mask mirrors writeToParcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        multiline = parcel.readByte().toInt() != 0
        needConfirm = parcel.readByte().toInt() != 0
        secure = parcel.readByte().toInt() != 0
        placeholder = parcel.readString()
        mask = parcel.readString()
    }

    companion object {
        /**
         * Creator Android uses to rebuild the element through the public parcel constructor.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextInputElement2> {
            override fun createFromParcel(source: Parcel): TextInputElement2? {
                // Discards the leading string before reading the element fields
                source.readString()
                return TextInputElement2(source)
            }

            override fun newArray(size: Int): Array<TextInputElement2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
