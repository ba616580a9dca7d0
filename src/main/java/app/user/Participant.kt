/*
 * Represents a person taking part, identified by email, with an optional ParticipantType. toJson
 * sends the type as its string form, while parcels carry the type's integer value, using -1 when
 * the type is null. equals and hashCode both use only email. The companion rebuilds instances from
 * parcels and converts a User2 into a Participant by mapping its role onto one of the three types.
 */
package app.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject
import logging.Logger

open class Participant(): Parcelable {

    /**
     * Enum to represent participant type and its serialized type string
     */
    enum class ParticipantType(val value: Int) {
        /**
         * The Gson names match the strings that getTypeString returns, so JSON built by hand and
         * JSON built by Gson agree.
         */
        @SerializedName("borrower") BORROWER(0),
        @SerializedName("loanOfficer") LENDER(1),
        @SerializedName("rea") REAL_ESTATE_AGENT(2)
        ;

        companion object {
            /**
             * Linear lookup by the parcelled integer. An unknown value falls back to BORROWER, so
             * 7 yields BORROWER, not an error.
             */
            fun fromValue(value: Int): ParticipantType {
                for (type in ParticipantType.values()) {
                    if (type.value == value) {
                        return type
                    }
                }

                return BORROWER // default
            }
        }

        /**
         * Exhaustive over the three constants; adding a constant requires a new branch here and a
         * matching SerializedName.
         */
        fun getTypeString(): String {
            return when(this) {
                BORROWER -> "borrower"
                LENDER -> "loanOfficer"
                REAL_ESTATE_AGENT -> "rea"
            }
        }
    }

    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var type: ParticipantType? = null

    /**
     * Helper constructor
     */
    constructor(firstName: String?, lastName: String?, email: String?) : this() {
        this.email = email
        this.firstName = firstName
        this.lastName = lastName
    }

    /**
     * Generate JSONObject
     */
    open fun toJson(): JSONObject {
        val result = JSONObject()

        try {
            result.put("firstName", firstName)
            result.put("lastName", lastName)
            result.put("email", email)
            result.put("phone", phone)
            // With a null type the null value removes the "type" key, so the field is left out
            // rather than sent as a JSON null.
            result.put("type", type?.getTypeString())
        } catch (e: JSONException) {
            Logger.tag(TAG).error("Error creationg JSON")
        }
        return result
    }

    /**
     * Get the full name
     */
    val fullName: String get() {
        // Null names become empty strings. For example, firstName "Ana" with a null lastName gives
        // "Ana ", and both null gives a single space.
        val first = if (firstName != null) firstName!! else ""
        val last = if (lastName != null) lastName!! else ""

        return String.format("%s %s", first, last)
    }

    /**
     * Check for participant uniqueness only by email, should only be one email
     * associated with a single user
     */
    override fun equals(other: Any?): Boolean {
        // same reference, same object
        if (this === other) {
            return true
        }

        // non-Participant type and null reference cannot be equal
        if (other !is Participant) {
            return false
        }

        // compare emails
        return this.email == other.email
    }

    /**
     * Hashes only email, consistent with equals. Any two participants with null emails are
     * therefore equal and share a hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(email)
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //                  PARCELABLE METHODS
    //
    ///////////////////////////////////////////////////////////////////////////

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.email)
        dest.writeString(this.firstName)
        dest.writeString(this.lastName)
        dest.writeString(this.phone)
        // Valid types write 0 to 2 and a null type writes the sentinel -1. The parcel constructor
        // relies on that sentinel.
        dest.writeInt(this.type?.value ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    protected constructor(parcel: Parcel) : this() {
        this.email = parcel.readString()
        this.firstName = parcel.readString()
        this.lastName = parcel.readString()
        this.phone = parcel.readString()
        val typeInt = parcel.readInt()
        // -1 restores null. Any other value goes through fromValue, so an unexpected number turns
        // into BORROWER.
        this.type = if (typeInt == -1) null else ParticipantType.fromValue(typeInt)
    }

    companion object ParticipantFactory {
        private val TAG = Participant::class.java.simpleName
        /** The companion itself, for callers that write Participant.FACTORY.fromUser(...). */
        val FACTORY: ParticipantFactory get() = this
        @JvmField val CREATOR: Parcelable.Creator<Participant> = object : Parcelable.Creator<Participant> {
            override fun createFromParcel(source: Parcel): Participant {
                return Participant(source)
            }

            override fun newArray(size: Int): Array<Participant?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies only the name, email and phone fields from the user. LENDER and LENDER_ADMIN map
         * to LENDER, REAL_ESTATE_AGENT and THIRD_PARTY_PROFESSIONAL map to REAL_ESTATE_AGENT, and
         * every other role falls through to BORROWER.
         */
        fun fromUser(user: User2): Participant {
            val participant = Participant()
            participant.firstName = user.firstName
            participant.lastName = user.lastName
            participant.email = user.email
            participant.phone = user.phone
            participant.type = when(user.role) {
                User2.UserRole.LENDER,
                User2.UserRole.LENDER_ADMIN -> Participant.ParticipantType.LENDER
                User2.UserRole.REAL_ESTATE_AGENT,
                User2.UserRole.THIRD_PARTY_PROFESSIONAL -> Participant.ParticipantType.REAL_ESTATE_AGENT
                else -> Participant.ParticipantType.BORROWER
            }
            return participant
        }
    }
}
