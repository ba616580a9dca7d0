/*
 * Holds an interaction parsed from JSON by Gson: an id, a title, a code, a version and a list of
 * parts, where each part may carry its own list of choices. Gson fills the properties by field
 * reflection, so the private setters do not block parsing. The same objects can be passed between
 * Android components as Parcelables. Interaction writes its parts with writeTypedList, and each
 * Part in turn writes its Choice list, so one parcel holds the whole tree. Every reader and writer
 * pair must handle the same fields in the same order.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Interaction() : Parcelable {

    @SerializedName("id")              var id: String?          = null; private set
    @SerializedName("title")           private var title: String?       = null
    @SerializedName("code")            var code: String?        = null; private set
    @SerializedName("version")         var version: String?     = null; private set
    @SerializedName("parts")           var parts: List<Part>?   = null; private set

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later read.
     */
    protected constructor(parcel: Parcel) : this() {
        id      = parcel.readString()
        title   = parcel.readString()
        code    = parcel.readString()
        version = parcel.readString()
        // If parts was null when written, the read returns null and parts stays null.
        parts   = parcel.createTypedArrayList(Part.CREATOR) as List<Part>?
    }

    /**
     * Each write here is matched one-for-one by a read in the parcel constructor above. The flags
     * argument is ignored.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeString(code)
        writeString(version)
        // Writes a null marker when parts is null, which the read side restores as null.
        writeTypedList(parts)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Interaction> = object : Parcelable.Creator<Interaction> {
            override fun createFromParcel(source: Parcel): Interaction = Interaction(source)
            override fun newArray(size: Int): Array<Interaction?> = arrayOfNulls(size)
        }
    }

    /**
     * PartType and WidgetType are parcelled by ordinal, not by their value field, so reordering
     * the constants changes how a written parcel decodes. Gson instead matches the SerializedName
     * strings.
     */
    enum class PartType(val value: Int) {
        @SerializedName("static-text") STATIC_TEXT(0),
        @SerializedName("choices")     CHOICES(1),
        @SerializedName("text-input")  TEXT_INPUT(2);

        companion object {}
    }

    enum class WidgetType(val value: Int) {

        @SerializedName("radiobutton")     RADIO_BUTTON(0),
        @SerializedName("drop-down-menu")  DROP_DOWN_MENU(1),
        /**
         * With no SerializedName, Gson matches this constant only by its own name.
         */
        UNKNOWN(2);

        companion object {}
    }

    /**
     * One selectable option of a Part, parcelled as id and then label.
     */
    class Choice() : Parcelable {

        @SerializedName("id")    var id: String?    = null; private set
        @SerializedName("label") var label: String? = null; private set

        protected constructor(parcel: Parcel) : this() {
            id    = parcel.readString()
            label = parcel.readString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeString(label)
        }

        override fun describeContents() = 0

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Choice> = object : Parcelable.Creator<Choice> {
                override fun createFromParcel(source: Parcel): Choice = Choice(source)
                override fun newArray(size: Int): Array<Choice?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * One element of Interaction.parts, copied field by field in the same order by its parcel
     * constructor and writeToParcel.
     */
    class Part() : Parcelable {

        @SerializedName("id")                    var id: String? = null; private set
        @SerializedName("kind")                  var kind: PartType? = null; private set
        @SerializedName("text")                  var text: String? = null; private set
        @SerializedName("label")                 var label: String? = null; private set
        @SerializedName("defaultChoiceId")       var defaultChoiceId: String? = null; private set
        @SerializedName("sensitive")             var sensitive = false; private set
        @SerializedName("emphasized")            var emphasized = false; private set
        /**
         * Unlike the other Part properties, this one has a public setter, so it can be changed
         * after parsing.
         */
        @SerializedName("suggestedWidgetType")   var suggestedWidgetType: WidgetType? = null
        @SerializedName("choices")               var choices: List<Choice>? = null; private set

        protected constructor(parcel: Parcel) : this() {
            id                  = parcel.readString()
            // -1 is the null marker written by writeToParcel; any other number indexes values() by
            // ordinal, so 2 reads back as TEXT_INPUT.
            kind                = parcel.readInt().let { if (it == -1) null else PartType.values()[it] }
            text                = parcel.readString()
            label               = parcel.readString()
            defaultChoiceId     = parcel.readString()
            // Booleans travel as single bytes: writeToParcel writes 1 for true and 0 for false,
            // and any non-zero byte reads back as true.
            sensitive           = parcel.readByte() != 0.toByte()
            emphasized          = parcel.readByte() != 0.toByte()
            suggestedWidgetType = parcel.readInt().let { if (it == -1) null else WidgetType.values()[it] }
            // As in Interaction, a null choices list written out is read back as null.
            choices             = parcel.createTypedArrayList(Choice.CREATOR) as List<Choice>?
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeInt(kind?.ordinal ?: -1)
            writeString(text)
            writeString(label)
            writeString(defaultChoiceId)
            writeByte(if (sensitive) 1.toByte() else 0)
            writeByte(if (emphasized) 1.toByte() else 0)
            writeInt(suggestedWidgetType?.ordinal ?: -1)
            writeTypedList(choices)
        }

        override fun describeContents() = 0

        companion object {

            @JvmField val CREATOR: Parcelable.Creator<Part> = object : Parcelable.Creator<Part> {
                override fun createFromParcel(source: Parcel): Part = Part(source)
                override fun newArray(size: Int): Array<Part?> = arrayOfNulls(size)
            }
        }

    }

}
