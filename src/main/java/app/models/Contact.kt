/*
 * Models a contact with names, email and phone lists, a label, notes and an optional linked User2,
 * and makes it parcelable. displayName uses the linked user's full name when useAccountName is set
 * and a user is present; otherwise it joins firstName and lastName. writeToParcel and the Parcel
 * constructor handle all eight fields in one fixed order, so the two must change together. equals
 * and hashCode cover the same eight fields.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import app.user.User2

class Contact() : Parcelable {
    var firstName: String? = null
    var lastName: String? = null
    /**
     * Can be null after unparceling if a null list was written; from outside, it changes only
     * through addEmail, which recreates the list before adding.
     */
    var emails: MutableList<String>? = mutableListOf()
        private set
    var phones: MutableList<String>? = mutableListOf()
        private set
    var label: String? = null
    var useAccountName: Boolean = false
    var user: User2? = null
    var notes: String? = null

    fun addEmail(email: String) {
        if (emails == null) {
            emails = mutableListOf()
        }
        emails!!.add(email)
    }

    fun addPhone(phone: String) {
        if (phones == null) {
            phones = mutableListOf()
        }
        phones!!.add(phone)
    }

    val displayName: String get() {
        // The user is copied into a local so that the null check and the fullName call see the
        // same value even if user is reassigned between them.
        val localUser = user
        return if (useAccountName && localUser != null) {
            localUser.fullName
        } else
            fullName
    }

    /**
     * Missing names become empty strings, so firstName "Ann" with no lastName gives "Ann " with a
     * trailing space, and two null names give a single space.
     */
    val fullName: String
        get() = String.format("%s %s", firstName ?: "", lastName ?: "")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeStringList(emails)
        dest.writeStringList(phones)
        dest.writeString(label)
        // The boolean is stored as one byte, 1 or 0, and the Parcel constructor turns it back with
        // a nonzero test.
        dest.writeByte((if (useAccountName) 1 else 0).toByte())
        dest.writeParcelable(user, flags)
        dest.writeString(notes)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Contact) return false

        if (useAccountName != other.useAccountName) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (emails != other.emails) return false
        if (phones != other.phones) return false
        if (label != other.label) return false
        if (user != other.user) return false
        return notes == other.notes
    }

    override fun hashCode(): Int {
        var result = firstName?.hashCode() ?: 0
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (emails?.hashCode() ?: 0)
        result = 31 * result + (phones?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (if (useAccountName) 1 else 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        return result
    }

    protected constructor(parcel: Parcel) : this() {
        firstName = parcel.readString()
        lastName = parcel.readString()
        emails = parcel.createStringArrayList()
        phones = parcel.createStringArrayList()
        label = parcel.readString()
        useAccountName = parcel.readByte() != 0.toByte()
        user = parcel.readParcelable(User2::class.java.classLoader)
        notes = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            return Contact(parcel)
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
