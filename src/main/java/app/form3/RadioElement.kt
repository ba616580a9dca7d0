/*
 * Models a single-choice survey element whose options are a list of Choice entries, each a value
 * and a label read from JSON. Choice parcels its two strings in order. RadioElement writes the
 * SurveyElement fields and then the choices as a typed list, and its CREATOR skips one leading
 * string before the Parcel constructor reads back the same sequence. Equality and hashing build on
 * the superclass result and then on the list, which calls Choice.equals element by element.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

open class RadioElement : SurveyElement {
    @SerializedName("choices")
    var choices: ArrayList<Choice>? = null
        private set

    class Choice : Parcelable {
        @SerializedName("value")
        var value: String? = null
            private set
        @SerializedName("label")
        var label: String? = null
            private set

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Choice) return false
            // A null value matches only a null value, and the label is then compared the same way.
            if (if (value != null) value != o.value else o.value != null) return false
            return if (label != null) label == o.label else o.label == null
        }

        override fun hashCode(): Int {
            // A null field counts as 0, so value null and label "x" give 31*0 + 120 = 120.
            var result = if (value != null) value.hashCode() else 0
            result = 31 * result + if (label != null) label.hashCode() else 0
            return result
        }

        override fun toString(): String {
            return "Choice{" +
                    "value=" + value +
                    ", label='" + label + '\''.toString() +
                    super.toString() +
                    '}'.toString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // value is written before label, matching the read order in the Parcel constructor.
            dest.writeString(value)
            dest.writeString(label)
        }

        protected constructor(`in`: Parcel) {
            value = `in`.readString()
            label = `in`.readString()
        }

        constructor() {}

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Choice> = object : Parcelable.Creator<Choice> {
                override fun createFromParcel(source: Parcel): Choice {
                    return Choice(source)
                }

                override fun newArray(size: Int): Array<Choice?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is RadioElement) return false
        if (!super.equals(o)) return false
        // List equality needs the same size and equal Choice entries at each index, so the same
        // choices in another order do not match.
        return if (choices != null) choices == o.choices else o.choices == null
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        return 31 * result + if (choices != null) choices.hashCode() else 0
    }

    override fun toString(): String {
        return "RadioElement{" +
                "choices=" + choices +
                super.toString() +
                '}'.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written after the superclass fields, so the Parcel constructor reads this list only
        // after super has consumed them.
        dest.writeTypedList(choices)
    }

    constructor(`in`: Parcel) : super(`in`) {
        // The cast accepts a missing list. createTypedArrayList returns null when null was
        // written, and the nullable cast keeps that null.
        choices = `in`.createTypedArrayList(Choice.CREATOR) as ArrayList<Choice>?
    }

    constructor() {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RadioElement> = object : Parcelable.Creator<RadioElement> {
            override fun createFromParcel(parcel: Parcel): RadioElement {
                parcel.readString() // Discards the leading string entry
                return RadioElement(parcel)
            }

            override fun newArray(i: Int): Array<RadioElement?> {
                return arrayOfNulls(i)
            }
        }
    }
}
