/*
 * Identifies one page, group or element of a Survey by name, with groupName narrowing element
 * lookups to a single group. Gson fills it from JSON and it can also be parceled. The type is
 * written as its integer value, with -1 standing for a null type.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SurveyTarget : Parcelable {

    @SerializedName("type")
    var type: ElementType? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("groupName")
    var groupName: String? = null
        private set

    constructor()

    enum class ElementType(val value: Int) {

        @SerializedName("element")
        ELEMENT(0),
        @SerializedName("group")
        GROUP(1),
        @SerializedName("page")
        PAGE(2);

        companion object {

            /**
             * Returns the constant with the given integer; any unknown value, for example 5,
             * resolves to ELEMENT.
             */
            fun fromValue(value: Int): ElementType {
                for (elementType in ElementType.values()) {
                    if (elementType.value == value) {
                        return elementType
                    }
                }
                return ELEMENT
            }
        }
    }

    /**
     * Two targets are equal only when type, name and groupName all match, with nulls matching
     * nulls.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SurveyTarget) return false

        if (type != other.type) return false
        if (name != other.name) return false
        return groupName == other.groupName

    }

    /**
     * Combines the same three fields as equals, so equal targets share a hash.
     */
    override fun hashCode(): Int {
        var result = if (type != null) type.hashCode() else 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (groupName?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (type == null) -1 else type!!.value)
        dest.writeString(name)
        dest.writeString(groupName)
    }

    /**
     * Reads the fields in the order writeToParcel writes them; -1 restores a null type.
     */
    protected constructor(parcel: Parcel) {
        val tmpType = parcel.readInt()
        type = if (tmpType == -1) null else ElementType.fromValue(tmpType)
        name = parcel.readString()
        groupName = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyTarget> {
            override fun createFromParcel(source: Parcel): SurveyTarget? {
                return SurveyTarget(source)
            }

            override fun newArray(size: Int): Array<SurveyTarget?> {
                return arrayOfNulls(size)
            }
        }
    }
}
