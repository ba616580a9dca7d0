/*
 * Holds one question group from JSON: an id, a type, a nullable multiple-selection flag and a list
 * of Option items, passable as a Parcelable. writeToParcel and the Parcel constructor handle the
 * four fields in the same order, so any change must be made on both sides.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class QuestionGroup() : Parcelable{
    @SerializedName("id")
    var questionId:String? = null
    private set
    @SerializedName("type")
    var questionType:String? = null
    private set
    @SerializedName("isMultipleSelection")
    var multipleSelection:Boolean? = null
    private set
    @SerializedName("items")
    var items:List<Option>? = null
    private set

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(questionId)
            writeString(questionType)
            // writeValue keeps a null Boolean, which a plain byte flag could not; the read side
            // casts it back with as? Boolean.
            writeValue(multipleSelection)
            // Writes the list length and then each Option; createTypedArrayList rebuilds it with
            // Option.CREATOR, and a null list comes back as null.
            writeTypedList(items)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        questionId = parcel.readString()
        questionType = parcel.readString()
        multipleSelection = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        items = parcel.createTypedArrayList(Option.CREATOR)
    }

    companion object CREATOR : Parcelable.Creator<QuestionGroup> {
        override fun createFromParcel(parcel: Parcel): QuestionGroup {
            return QuestionGroup(parcel)
        }

        override fun newArray(size: Int): Array<QuestionGroup?> {
            return arrayOfNulls(size)
        }
    }
}
