/*
 * Holds one message parsed by Gson from short coded JSON keys, orders messages by creation time,
 * and can be passed between Android components as a Parcelable. Gson fills the private fields by
 * reflection. The parcel constructor and writeToParcel then copy the same ten fields in the same
 * order. actionKey turns the message's action into a short string key. The two DateTime values are
 * parcelled through Java serialization, and the action by its enum ordinal.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

class Message3() : Comparable<Message3>, Parcelable {

    @SerializedName("PK01") private var primaryKey: String? = null
    @SerializedName("TF02") private var sender: String? = null
    @SerializedName("TF03") private var recipient: String? = null
    @SerializedName("TF04") private var subject: String? = null
    @SerializedName("TF06") private var reference: String? = null
    @SerializedName("text") var text: String? = null; private set
    @SerializedName("TF07") var createdAt: DateTime? = null; private set
    @SerializedName("TF08") private var expiresAt: DateTime? = null
    @SerializedName("TF01") private var action: ActionType? = null
    @SerializedName("TF05") private var priority: Int = 0

    /**
     * Field order must mirror writeToParcel exactly. A null action, written as -1, comes back as
     * UNDEFINED rather than null, so a round trip does not keep a null action.
     */
    protected constructor(parcel: Parcel) : this() {
        primaryKey = parcel.readString()
        sender     = parcel.readString()
        recipient  = parcel.readString()
        subject    = parcel.readString()
        reference  = parcel.readString()
        text       = parcel.readString()
        createdAt  = parcel.readSerializable() as DateTime?
        expiresAt  = parcel.readSerializable() as DateTime?
        action     = parcel.readInt().let { if (it == -1) ActionType.UNDEFINED else ActionType.values()[it] }
        priority   = parcel.readInt()
    }

    /**
     * Compares by createdAt only, so an ascending sort puts the oldest message first. This
     * message's createdAt must be set, or the !! throws a NullPointerException.
     */
    override fun compareTo(message: Message3): Int {
        return createdAt!!.compareTo(message.createdAt)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(primaryKey)
        writeString(sender)
        writeString(recipient)
        writeString(subject)
        writeString(reference)
        writeString(text)
        // DateTime goes through Java serialization here, and the parcel constructor casts the
        // result back to a nullable DateTime.
        writeSerializable(createdAt)
        writeSerializable(expiresAt)
        // Writes the ordinal, not the ActionType value code, so the constructor's values()[it]
        // depends on the constants keeping their current order.
        writeInt(action?.ordinal ?: -1)
        writeInt(priority)
    }

    override fun describeContents() = 0

    // Key for the message's action; anything unmapped falls back to "act_check".
    val actionKey: String
        get() = when (action) {
            // Several actions share one key: ACTION_PROPERTY_CREATE, ACTION_LOAN_FOLDER_CREATE and
            // ADD_LIFE_ITEM all give "act_add_item". A null action, UNDEFINED and unlisted
            // constants such as SELECT_PLAN or CONFIRM_ALERT reach the else branch.
            ActionType.ACTION_PROPERTY_CREATE -> "act_add_item"
            ActionType.ACTION_LOAN_FOLDER_CREATE -> "act_add_item"
            ActionType.DENY_CONTACT_REQUEST, ActionType.REMOVE_SHARING_PERMISSION -> "act_remove_friend"
            ActionType.ACCEPT_CONTACT_REQUEST, ActionType.ADD_CONTACT, ActionType.NEW_MEMBER_REGISTERED, ActionType.NEW_REGISTRATION,
            ActionType.INVITE_NEW_USER -> "act_add_friend"
            ActionType.SHARE_LIFE_ITEM -> "act_share"
            ActionType.SHARE_LIFE_ITEM_BY_ADMIN -> "act_mail"
            ActionType.ADD_LIFE_ITEM -> "act_add_item"
            ActionType.REMIND_ALERT, ActionType.DENY_SHARING_LIFE_ITEM -> "act_alert"
            ActionType.EDIT_OWNED_LIFE_ITEM, ActionType.EDIT_SHARED_LIFE_ITEM, ActionType.CHANGE_DURATION,
            ActionType.CHANGE_PERMISSION, ActionType.UPDATE_PROFILE, ActionType.UPLOAD_NEW_VERSION -> "act_edit"
            ActionType.UPLOAD_BUNDLE_FILE -> "act_bundle_upload"
            ActionType.BUNDLE_SHARE_NEW -> "act_bundle_share"
            ActionType.BUNDLE_SHARE_UPDATE -> "act_bundle_update"
            ActionType.BUNDLE_SHARE_DELETE -> "act_bundle_delete"

            ActionType.DELETE_FILE, ActionType.DELETE_ITEM, ActionType.UNLINK_ITEM -> "act_delete"
            else -> "act_check"
        }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Message3> = object : Parcelable.Creator<Message3> {
            override fun createFromParcel(source: Parcel): Message3 = Message3(source)
            override fun newArray(size: Int): Array<Message3?> = arrayOfNulls(size)
        }
    }

    /**
     * Each constant carries its code twice: as the SerializedName string Gson matches when
     * parsing, and as value, which fromValue searches. UNDEFINED has no SerializedName and uses
     * the value 0.
     */
    enum class ActionType(val value: Int) {
        @SerializedName("3569") DENY_CONTACT_REQUEST(3569),
        @SerializedName("3570") DENY_SHARING_LIFE_ITEM(3570),
        @SerializedName("3461") SHARE_LIFE_ITEM(3461),
        @SerializedName("3462") SHARE_LIFE_ITEM_BY_ADMIN(3462),
        @SerializedName("3470") INVITE_NEW_USER(3470),
        @SerializedName("3363") CHANGE_PERMISSION(3363),
        @SerializedName("3364") CHANGE_DURATION(3364),
        @SerializedName("3365") EDIT_OWNED_LIFE_ITEM(3365),
        @SerializedName("3366") EDIT_SHARED_LIFE_ITEM(3366),
        @SerializedName("3375") UPDATE_PROFILE(3375),
        @SerializedName("3376") UPLOAD_NEW_VERSION(3376),
        @SerializedName("3377") REMOVE_SHARING_PERMISSION(3377),
        @SerializedName("3378") UPLOAD_BUNDLE_FILE(3378),
        @SerializedName("3267") ADD_CONTACT(3267),
        @SerializedName("3274") ADD_LIFE_ITEM(3274),
        @SerializedName("3171") INVITATION_ACCEPTED(3171),
        @SerializedName("3162") ACCEPTED_LIFE_ITEM(3162),
        @SerializedName("3168") ACCEPT_CONTACT_REQUEST(3168),
        @SerializedName("3172") NEW_REGISTRATION(3172),
        @SerializedName("3173") SELECT_PLAN(3173),
        @SerializedName("3600") CONFIRM_ALERT(3600),
        @SerializedName("3601") REMIND_ALERT(3601),
        @SerializedName("3602") DISMISS_ALERT(3602),
        @SerializedName("3174") BILLED_PLAN(3174),
        @SerializedName("3701") DELETE_ITEM(3701),
        @SerializedName("3702") DELETE_FILE(3702),
        @SerializedName("3703") BUNDLE_SHARE_NEW(3703),
        @SerializedName("3704") BUNDLE_SHARE_UPDATE(3704),
        @SerializedName("3705") BUNDLE_SHARE_DELETE(3705),
        @SerializedName("3706") UNLINK_ITEM(3706),
        @SerializedName("5000") NEW_MEMBER_REGISTERED(5000),
        @SerializedName("3801") ACTION_PROPERTY_CREATE(3801),
        @SerializedName("3901") ACTION_LOAN_FOLDER_CREATE(3901),
        UNDEFINED(0);

        companion object {
            /**
             * Searches every constant by value. A code with no match falls back to UNDEFINED, so
             * fromValue(3702) gives DELETE_FILE while fromValue(1) gives UNDEFINED.
             */
            fun fromValue(value: Int): ActionType {
                return values().find { it.value == value } ?: UNDEFINED
            }
        }
    }
}
