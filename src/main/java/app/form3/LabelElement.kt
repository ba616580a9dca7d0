/*
 * Models a survey element that carries only optional text styling, bold and italic, on top of
 * SurveyElement. Attributes holds the two flags, which Gson fills from JSON and which go through a
 * Parcel as one byte each. LabelElement writes the superclass fields and then attributes as a
 * nested Parcelable. Its CREATOR skips one string before the Parcel constructor reads the fields
 * back in that same order.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LabelElement : SurveyElement {
    @SerializedName("attributes")
    var attributes: Attributes? = null
        private set

    class Attributes : Parcelable {
        @SerializedName("bold")
        private var bold = false

        @SerializedName("italic")
        private var italic = false

        val isBold: Boolean
           get() = bold

        val isItalic: Boolean
            get() = italic

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Attributes) return false
            return if (bold != o.bold || italic != o.italic) false else true
        }

        override fun hashCode(): Int {
            // Packs the two flags: bold only gives 31, italic only gives 1, both give 32, and
            // neither gives 0.
            var result = if (bold) 1 else 0
            result = 31 * result + if (italic) 1 else 0
            return result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Each flag is one byte, 1 or 0. The Parcel constructor must read bold before italic,
            // and any nonzero byte reads back as true.
            dest.writeByte((if (bold) 1 else 0).toByte())
            dest.writeByte((if (italic) 1 else 0).toByte())
        }

        protected constructor(parcel: Parcel) {
            bold = parcel.readByte().toInt() != 0
            italic = parcel.readByte().toInt() != 0
        }

        constructor() {}

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Attributes> = object : Parcelable.Creator<Attributes> {
                override fun createFromParcel(source: Parcel): Attributes {
                    return Attributes(source)
                }

                override fun newArray(size: Int): Array<Attributes?> {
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
        if (o !is LabelElement) return false
        if (!super.equals(o)) return false
        // Both attributes null counts as equal, and one null with one set does not. Otherwise
        // Attributes.equals compares the two flags.
        return if (if (attributes != null) attributes != o.attributes else o.attributes != null) false else true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        return 31 * result + if (attributes != null) attributes.hashCode() else 0
    }

    override fun toString(): String {
        return "LabelElement{" +
                ", attributes=" + attributes +
                super.toString() +
                "}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // writeParcelable records the class name before the fields, so a null attributes is
        // written and read back as null.
        dest.writeParcelable(attributes, flags)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Reads attributes with the Attributes class loader after the superclass constructor has
        // consumed its own fields.
        attributes = parcel.readParcelable(Attributes::class.java.classLoader)
    }

    constructor() {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LabelElement> = object : Parcelable.Creator<LabelElement> {
            override fun createFromParcel(source: Parcel): LabelElement {
                source.readString() // Discards the leading string entry
                return LabelElement(source)
            }

            override fun newArray(size: Int): Array<LabelElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
