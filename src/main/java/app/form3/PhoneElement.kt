/*
 * Checks phone-number input for a text-input element, which is built here only from a Parcel
 * through its CREATOR.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import logging.Logger
import app.util.CurrencyFormatter

class PhoneElement : TextInputElement2 {
    /**
     * A String passes when either CurrencyFormatter.isValidPhone or isValidPhoneFormat accepts it,
     * and any other type passes unchecked. isValidPhoneFormat is also called for the log line, so
     * it may run twice per call.
     */
    override fun validate(elementValue: Any): Boolean {
        Logger.tag("GroupView").log("isElementValid phone " + elementValue)
        return if (elementValue is String) {
            Logger.tag("GroupView").log("isElementValid phone " + CurrencyFormatter.isValidPhoneFormat(elementValue))
            CurrencyFormatter.isValidPhone(elementValue) || CurrencyFormatter.isValidPhoneFormat(elementValue)
        } else true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneElement> = object : Parcelable.Creator<PhoneElement> {
            override fun createFromParcel(source: Parcel): PhoneElement {
                return PhoneElement(source)
            }

            override fun newArray(size: Int): Array<PhoneElement?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(`in`: Parcel) : super(`in`) {}
}
