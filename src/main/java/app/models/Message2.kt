/*
 * Models a chat message with an id, sender, text, date and delivery status; Gson parses it and it
 * is passed through Android Parcels. Messages sort by date. The raw status stays nullable, so
 * status can report SENT when none was given while statusOrNull still shows that it is absent; the
 * parcel stores that absence as -1.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import app.user.User2
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class Message2() : Parcelable, Comparable<Message2> {
    @SerializedName("id")
    var id: String? = null
        set(id) {
            field = id
        }

    @SerializedName("sender")
    var sender: User2? = null
    @SerializedName("text")
    var text: String? = null

    @SerializedName("date")
    var date: DateTime? = null

    @SerializedName("status")
    private var statusField: Status2? = null

    /**
     * Throws if this message has no date.
     */
    override fun compareTo(other: Message2): Int {
        return date!!.compareTo(other.date)
    }

    enum class Status2(val value: Int) {
        PENDING(0), SENT(1), ERROR(2);

        companion object {
            // unknown values fall back to SENT
            fun fromValue(nameValue: Int): Status2 {
                for (status in Status2.values()) {
                    if (status.value == nameValue) return status
                }
                return Status2.SENT
            }
        }
    }

    /**
     * Concatenates the date string with the text's hash, so two messages with equal date and text
     * share a key; each part is empty when its field is null.
     */
    val key: String
        get() = (if (date != null) date.toString() else "") +
                if (text != null) text.hashCode().toString() else ""

    val senderId: String?
        get() = sender?.userId

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(sender, flags)
        dest.writeString(text)
        // The DateTime is written as a Serializable and cast back when read.
        dest.writeSerializable(date)
        // -1 marks a missing status; the Parcel constructor maps it back to null instead of
        // passing it through fromValue.
        dest.writeInt(if (statusField == null) -1 else statusField!!.value)
    }

    var status: Status2
        get() = statusField ?: Status2.SENT
        set(value) {
            statusField = value
        }

    val statusOrNull: Status2?
        get() = statusField

    protected constructor(parcel: Parcel) : this() {
        this.id = parcel.readString()
        this.sender = parcel.readParcelable(User2::class.java.classLoader)
        this.text = parcel.readString()
        this.date = parcel.readSerializable() as DateTime?
        this.statusField = parcel.readInt().let { if (it == -1) null else Status2.fromValue(it) }
    }

    companion object CREATOR : Parcelable.Creator<Message2> {
        override fun createFromParcel(parcel: Parcel): Message2 {
            return Message2(parcel)
        }

        override fun newArray(size: Int): Array<Message2?> {
            return arrayOfNulls(size)
        }
    }
}
