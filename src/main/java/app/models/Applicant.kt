/*
 * Holds an applicant's contact, job and consent details plus an optional loan officer and mailing
 * address, all passable between Android components as Parcelables. Each of the three classes
 * writes its fields to a Parcel and reads them back in the same order in a Parcel constructor,
 * which its CREATOR calls. The applicant writes its own strings and consent flag, then hands the
 * loan officer and address to their own writeToParcel through writeParcelable. LoanOfficer and
 * Address2 fields have private setters, so outside this file they are filled only by Gson
 * reflection or by Address2's four-argument constructor.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Applicant() : Parcelable {
	/**
	 * Starts as an empty address rather than null, but the Parcel constructor overwrites it with
	 * whatever was written, including null.
	 */
	var mailingAddress: Address2? = Address2()
	var firstName: String? = null
	var lastName: String? = null
	var email: String? = null
	var phone: String? = null
	var employer: String? = null
	var jobTitle: String? = null
	var consented: Boolean = false
	var loanOfficer: LoanOfficer? =null

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Parcels carry no field names, so this order must match the Parcel constructor exactly;
	 * moving one write shifts every later read onto the wrong field.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(firstName)
		writeString(lastName)
		writeString(email)
		writeString(phone)
		writeString(employer)
		writeString(jobTitle)
		// Stored as a byte, 1 for true and 0 for false.
		writeByte(if (consented) 1.toByte() else 0.toByte())
		// writeParcelable records the class name before the content, so a null loan officer or
		// address comes back as null.
		writeParcelable(loanOfficer, flags)
		writeParcelable(mailingAddress, flags)

	}

	/**
	 * Android finds this companion through its CREATOR name when it rebuilds an Applicant from a
	 * Parcel.
	 */
	companion object CREATOR : Parcelable.Creator<Applicant> {
		override fun createFromParcel(parcel: Parcel): Applicant = Applicant(parcel)
		override fun newArray(size: Int): Array<Applicant?> = arrayOfNulls(size)
	}

	protected constructor(parcel: Parcel) : this() {
        firstName = parcel.readString()
        lastName = parcel.readString()
        email = parcel.readString()
        phone = parcel.readString()
        employer = parcel.readString()
        jobTitle = parcel.readString()
		// Any nonzero byte reads as true.
		consented = parcel.readByte() != 0.toByte()
		// The class loader lets readParcelable resolve the nested class name written by
		// writeParcelable.
		loanOfficer = parcel.readParcelable(LoanOfficer::class.java.classLoader)
		mailingAddress = parcel.readParcelable(Address2::class.java.classLoader)
	}

	class LoanOfficer() : Parcelable {

		@SerializedName("avatar")
		var avatar: String? = null
			private set

		@SerializedName("firstName")
		var firstName: String? = null
			private set

		@SerializedName("lastName")
		var lastName: String? = null
			private set

		@SerializedName("email")
		var email: String? = null
			private set

		@SerializedName("nmls")
		var nmls: String? = null
			private set

		@SerializedName("jobTitle")
		var jobTitle: String? = null
			private set

		@SerializedName("phone")
		var phone: String? = null
			private set

		@SerializedName("id")
		var id: String? = null
			private set

		@SerializedName("isDefault")
		var isDefault: Boolean = false
			private set

		/**
		 * Null name parts become empty strings, so firstName "X" with a null lastName gives "X "
		 * with a trailing space, and two nulls give a single space.
		 */
		val fullName: String
			get() {
				var firstName = if (firstName == null) "" else firstName
				var lastName = if (lastName == null) "" else lastName
				return String.format("%s %s", firstName, lastName)
			}

		override fun describeContents(): Int {
			return 0
		}

		/**
		 * Must stay in the same order as the Parcel constructor below; isDefault travels as a
		 * byte, 1 or 0.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
			writeString(avatar)
			writeString(firstName)
			writeString(lastName)
			writeString(email)
			writeString(nmls)
			writeString(jobTitle)
			writeString(phone)
			writeString(id)
			writeByte(if (isDefault) 1.toByte() else 0.toByte())
		}

		companion object CREATOR : Parcelable.Creator<LoanOfficer> {
			override fun createFromParcel(parcel: Parcel): LoanOfficer = LoanOfficer(parcel)
			override fun newArray(size: Int): Array<LoanOfficer?> = arrayOfNulls(size)
		}

		protected constructor(parcel: Parcel) : this() {
            avatar = parcel.readString()
            firstName = parcel.readString()
            lastName = parcel.readString()
            email = parcel.readString()
            nmls = parcel.readString()
            jobTitle = parcel.readString()
            phone = parcel.readString()
            id = parcel.readString()
            isDefault = parcel.readByte() != 0.toByte()
		}

	}

	/**
	 * Four optional address strings, settable only through the four-argument constructor or
	 * reflection.
	 */
	class Address2() : Parcelable {
		var street: String? = null
			private set

		var city: String? = null
			private set

		var state: String? = null
			private set

		var zip: String? = null
			private set

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
			writeString(street)
			writeString(city)
			writeString(state)
			writeString(zip)
		}

		companion object CREATOR : Parcelable.Creator<Address2> {
			override fun createFromParcel(parcel: Parcel): Address2 = Address2(parcel)
			override fun newArray(size: Int): Array<Address2?> = arrayOfNulls(size)
		}

		/**
		 * The only way outside this class to set the address fields.
		 */
		constructor(street: String?, city: String?, state: String?, zip: String?) : this() {
			this.street = street
			this.city = city
			this.state = state
			this.zip = zip
		}

		protected constructor(parcel: Parcel) : this() {
            street = parcel.readString()
            city = parcel.readString()
            state = parcel.readString()
            zip = parcel.readString()
		}
	}

}
