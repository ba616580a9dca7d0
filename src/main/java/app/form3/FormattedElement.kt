/*
 * Describes a text-input element whose value carries numeric formatting options, read from the
 * JSON key fieldFormatter and carried through a Parcel after the fields of TextInputElement2.
 * getDecimalFormat turns those options into a US-locale DecimalFormat, and getFieldFormatter hands
 * out the options themselves with a fixed fallback. Equality, hashing and parceling all add
 * fieldFormatter on top of the superclass's result.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class FormattedElement : TextInputElement2 {
    @SerializedName("fieldFormatter")
    private var fieldFormatter: NumberFormatOptions? = null

    constructor() {}

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is FormattedElement) return false
        if (!super.equals(o)) return false
        return if (fieldFormatter != null) fieldFormatter == o.fieldFormatter else o.fieldFormatter == null
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null formatter adds 0, so the result is then just 31 times the superclass hash.
        return 31 * result + if (fieldFormatter != null) fieldFormatter.hashCode() else 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(fieldFormatter, flags)
    }

    /**
     * Without options this is the default US number format with grouping on, so 1234.5 prints as
     * 1,234.5. With options the four digit limits are copied and grouping is turned off, so
     * maximum and minimum fraction digits of 2 print 1234.5 as 1234.50.
     */
    fun getDecimalFormat() : DecimalFormat {
        val format=NumberFormat.getNumberInstance(Locale.US) as DecimalFormat

        if(fieldFormatter!=null) {
            format.maximumFractionDigits = fieldFormatter!!.maximumFractionDigits
            format.minimumFractionDigits = fieldFormatter!!.minimumFractionDigits
            format.maximumIntegerDigits = fieldFormatter!!.maximumIntegerDigits
            format.minimumIntegerDigits = fieldFormatter!!.minimumIntegerDigits
            format.isGroupingUsed = false
        }
        return format
    }

    fun getFieldFormatter(): NumberFormatOptions {
        // The fallback is built fresh on each call and is never stored, and getDecimalFormat does
        // not use it.
        return fieldFormatter ?: NumberFormatOptions(4,2,3,1)
    }

    constructor(`in`: Parcel) : super(`in`) {
        // Runs after the superclass constructor has read its fields, matching the order in
        // writeToParcel.
        fieldFormatter = `in`.readParcelable(NumberFormatOptions::class.java.classLoader)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormattedElement> = object : Parcelable.Creator<FormattedElement> {
            override fun createFromParcel(source: Parcel): FormattedElement {
                return FormattedElement(source)
            }

            override fun newArray(size: Int): Array<FormattedElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
