package app.form3

import android.os.Parcel
import android.os.Parcelable

/**
 * A checkbox ("control": "checkbox"); its answer is the text "true" or "false". It keeps no state
 * beyond the SurveyElement fields.
 */
class CheckboxElement : SurveyElement {
    constructor()

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckboxElement> = object : Parcelable.Creator<CheckboxElement> {
            override fun createFromParcel(parcel: Parcel): CheckboxElement {
                // Skips the class name that SurveyElement.writeToParcel puts first.
                parcel.readString()
                return CheckboxElement(parcel)
            }

            override fun newArray(size: Int): Array<CheckboxElement?> = arrayOfNulls(size)
        }
    }
}
