/*
 * Holds one notification as received in JSON and passed between Android components. Gson fills it
 * through the SerializedName keys, while the parcel form stores the two enums as integer codes.
 * The writer and the parcel constructor must agree on field order, and both use -1 for a null
 * enum.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class Notification() : Parcelable {

    @SerializedName("id") var id: String? = null
        private set
    @SerializedName("title") var title: String? = null
        private set
    @SerializedName("universalLink") var universalLink: String? = null
        private set
    @SerializedName("icon") var icon: String? = null
        private set
    @SerializedName("createdDate") var createdDate: DateTime? = null
        private set
    @SerializedName("type") var type: NotificationType? = null
        private set
    @SerializedName("status") var status: NotificationStatus? = null
        private set

    /**
     * Each constant has two identities: the SerializedName string that Gson matches in JSON, and
     * the integer value used only in the parcel.
     */
    enum class NotificationType(val value: Int) {

        @SerializedName("FTRegularNotification") REGULAR(0),
        @SerializedName("FTUserInteraction") USER_INTERACTION(1),
        @SerializedName("renneRo") LOAN_FOLDER(2),
        @SerializedName("fileApproved") FILE_APPROVED(3),
        @SerializedName("fileRejected") FILE_REJECTED(4),
        @SerializedName("invalidCredentials") INVALID_CREDENTIALS(5);

        companion object {
            /**
             * An unknown code, for example 9, maps to REGULAR instead of throwing.
             */
            fun fromValue(value: Int): NotificationType {
                for (type in NotificationType.values())
                    if (type.value == value)
                        return type

                return NotificationType.REGULAR
            }
        }
    }

    enum class NotificationStatus(val value: Int) {

        @SerializedName("new") NEW(0),
        @SerializedName("viewed") VIEWED(1);

        companion object {
            /**
             * An unknown code maps to NEW, so a bad parcel value reads as unviewed.
             */
            fun fromValue(value: Int): NotificationStatus {
                for (type in NotificationStatus.values())
                    if (type.value == value)
                        return type

                return NotificationStatus.NEW
            }
        }
    }

    protected constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        universalLink = parcel.readString()
        icon = parcel.readString()
        createdDate = parcel.readSerializable() as DateTime?
        var typeValue = parcel.readInt()
        if (typeValue != -1) {
            type = NotificationType.fromValue(typeValue)
        }
        typeValue = parcel.readInt()
        if (typeValue != -1) {
            status = NotificationStatus.fromValue(typeValue)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(universalLink)
        parcel.writeString(icon)
        parcel.writeSerializable(createdDate)
        // -1 cannot clash with a real code because both enums use only values from 0 upward.
        parcel.writeInt(type?.value ?: -1)
        parcel.writeInt(status?.value ?: -1)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Notification> {
            override fun createFromParcel(parcel: Parcel): Notification {
                return Notification(parcel)
            }

            override fun newArray(size: Int): Array<Notification?> {
                return arrayOfNulls(size)
            }
        }
    }

}
