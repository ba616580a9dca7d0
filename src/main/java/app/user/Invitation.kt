/*
 * Describes an invitation: the invited Participant, email and SMS flags, and an optional secondary
 * participant. The convenience getters read through to user and return null when no user is set,
 * except fullName, which never returns null. toJson sends the user and the two flags but not
 * secondaryUser. Equality and hashing depend only on user. The parcel order is user, email flag,
 * SMS flag, secondaryUser, and the protected constructor reads the fields back in that same order.
 */
package app.user

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject
import logging.Logger

/**
 * Invitation for a Participant
 */
class Invitation() : Parcelable {

    var user: Participant? = null
    var sendEmailInvite: Boolean = false
    var sendSmsInvite: Boolean = false
    var secondaryUser: Participant? = null

    /**
     * Generate JSONObject
     */
    fun toJson(): JSONObject {
        val result = JSONObject()

        try {
            // When user is null, the null value makes Android's JSONObject.put remove the "user"
            // key rather than store a JSON null.
            result.put("user", user?.toJson())
            result.put("sendEmailInvite", sendEmailInvite)
            result.put("sendSmsInvite", sendSmsInvite)
        } catch (e: JSONException) {
            Logger.tag(TAG).error("Error creationg JSON")
        }

        return result
    }

    val email: String? get() {
        return user?.email
    }

    val firstName: String? get() {
        return user?.firstName
    }

    val fullName: String? get() {
        // Missing parts become empty strings, so the result is never null. With no user it is a
        // single space, and with firstName "Ana" and no lastName it is "Ana ".
        return String.format("%s %s", user?.firstName ?: "", user?.lastName ?: "")
    }

    val lastName: String? get() {
        return user?.lastName
    }

    val phone: String? get() {
        return user?.phone
    }

    /**
     * Check for participant uniqueness
     */
    override fun equals(other: Any?): Boolean {
        // same reference, same object
        if (this === other) {
            return true
        }

        // non-Invitation type and null reference cannot be equal
        if (other !is Invitation) {
            return false
        }

        // compare invited users
        return this.user == other.user
    }

    /**
     * Hashes only user, consistent with equals. Participant equality compares emails only, so two
     * invitations whose users share an email count as the same invitation in sets and maps.
     */
    override fun hashCode(): Int {
        return Objects.hash(user)
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //                  PARCELABLE METHODS
    //
    ///////////////////////////////////////////////////////////////////////////

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.user, flags)
        // Each flag is stored as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte((if (this.sendEmailInvite) {1} else {0}).toByte())
        dest.writeByte((if (this.sendSmsInvite) {1} else {0}).toByte())
        // secondaryUser survives parcelling even though toJson leaves it out.
        dest.writeParcelable(this.secondaryUser, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering one side without
     * the other misaligns every later field. Participant's class loader is passed so that nested
     * Participant parcelables can be resolved.
     */
    protected constructor(parcel: Parcel) : this() {
        this.user = parcel.readParcelable(Participant::class.java.classLoader)
        this.sendEmailInvite = parcel.readByte().toInt() != 0
        this.sendSmsInvite = parcel.readByte().toInt() != 0
        this.secondaryUser = parcel.readParcelable(Participant::class.java.classLoader)
    }

    companion object InvitationCompanion {
        private val TAG = Invitation::class.java.simpleName

        @JvmField val CREATOR: Parcelable.Creator<Invitation> = object : Parcelable.Creator<Invitation> {
            override fun createFromParcel(source: Parcel): Invitation {
                return Invitation(source)
            }

            override fun newArray(size: Int): Array<Invitation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
