package app.models

import android.os.Parcel
import android.os.Parcelable
import app.user.LenderUser
import app.user.User2
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import java.util.Objects

class Conversation() : Parcelable {
    @SerializedName("id")
    var id: String? = null
        private set
    @SerializedName("members")
    var members: List<User2>? = null
        private set
    @SerializedName("lastMessage")
    var lastMessage: Message2? = null
        private set
    @SerializedName("primaryBorrowerId")
    private var primaryBorrowerId: String? = null
    @SerializedName("primaryLoanOfficerId")
    private var primaryLoanOfficerId: String? = null
    @SerializedName("renneRoName")
    var renneRoName: String? = null
        private set
    @SerializedName("unreadMessagesCount")
    var unreadMessagesCount: Int = 0

    val lastMessageSender: User2?
        get() = if (lastMessage == null) {
            null
        } else lastMessage!!.sender

    val lastMessageDate: DateTime?
        get() = if (lastMessage == null) {
            null
        } else lastMessage!!.date

    /**
     * Identity is the server id only, so two instances with different unread counts or last
     * messages compare equal.
     */
    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) return true
        if (`object` !is Conversation) return false
        val that = `object`
        return this.id == that.id
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the parcel constructor exactly; primaryLoanOfficerId is not
     * written, so it is null after unparcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.primaryBorrowerId)
        dest.writeString(this.renneRoName)
        dest.writeInt(this.unreadMessagesCount)
        dest.writeTypedList(this.members)
        dest.writeParcelable(this.lastMessage, flags)
    }

    /**
     * Falls back to the first member when no member matches primaryBorrowerId; null only when
     * members is null or empty.
     */
    val primaryBorrower: User2? get() {
        val membersLocal = members ?: return null

        for (member in membersLocal) {
            if (member.userId == primaryBorrowerId) {
                return member
            }
        }
        return if (membersLocal.isNotEmpty())
            membersLocal[0]
        else
            null
    }

    /**
     * Only LenderUser members can match; unlike the borrower lookup there is no fallback.
     */
    val primaryLoanOfficer: LenderUser? get() {
        val membersLocal = members ?: return null

        for (member in membersLocal) {
            if (member is LenderUser) {
                if(member.userId == primaryLoanOfficerId) {
                    return member
                }
            }
        }

        return null
    }

    protected constructor(parcel: Parcel) : this() {
        this.id = parcel.readString()
        this.primaryBorrowerId = parcel.readString()
        this.renneRoName = parcel.readString()
        this.unreadMessagesCount = parcel.readInt()
        // createTypedArrayList returns a list (possibly empty) when a typed list was written, and
        // null when the list written was null.
        this.members = parcel.createTypedArrayList(User2.CREATOR) as List<User2>?
        this.lastMessage = parcel.readParcelable(Message2::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<Conversation> {
        override fun createFromParcel(parcel: Parcel): Conversation {
            return Conversation(parcel)
        }

        override fun newArray(size: Int): Array<Conversation?> {
            return arrayOfNulls(size)
        }
    }
}
