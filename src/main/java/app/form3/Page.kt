/*
 * Holds one page of a form: a name, a title, a list of OptionGroup entries and a hidden flag, all
 * read from JSON and sent through a Parcel. Only isHidden can be changed from outside the class.
 * The Parcel constructor reads the four values back in the order writeToParcel writes them.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Page : Parcelable {
    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set


    @SerializedName("groups")
    var groups: ArrayList<OptionGroup>? = null
        private set

    @SerializedName("isHidden")
    var isHidden = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only title and groups take part, so two pages that differ just in name or isHidden are equal
     * and hash alike.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Page) return false
        return if (if (title != null) title != o.title else o.title != null) false else if (groups != null) groups == o.groups else o.groups == null
    }

    override fun hashCode(): Int {
        var result = if (title != null) title.hashCode() else 0
        result = 31 * result + if (groups != null) groups.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "Page{" +
                "title='" + title + '\'' +
                ", groups=" + groups +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(title)
        // writeTypedList records a null list as such, so createTypedArrayList in the constructor
        // returns null and the nullable cast keeps it.
        dest.writeTypedList(groups)
        // The flag goes as one byte, and any nonzero byte reads back as true.
        dest.writeByte((if (isHidden) 1 else 0).toByte())
    }

    protected constructor(`in`: Parcel) {
        name = `in`.readString()
        title = `in`.readString()
        groups = `in`.createTypedArrayList(OptionGroup.CREATOR) as ArrayList<OptionGroup>?
        isHidden = `in`.readByte().toInt() != 0
    }

    constructor() {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Page> = object : Parcelable.Creator<Page> {
            override fun createFromParcel(source: Parcel): Page {
                return Page(source)
            }

            override fun newArray(size: Int): Array<Page?> {
                return arrayOfNulls(size)
            }
        }
    }
}
