/*
 * Wraps one optional description string for an ineligibility reason; it travels through a Parcel
 * as a single string, and the data class bases equals, hashCode and copy on that description.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable

data class ReasonInelegible(
	val description: String?): Parcelable {

	/**
	 * Reads back the one string that writeToParcel writes.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(description)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ReasonInelegible> {
		override fun createFromParcel(parcel: Parcel): ReasonInelegible {
			return ReasonInelegible(parcel)
		}

		override fun newArray(size: Int): Array<ReasonInelegible?> {
			return arrayOfNulls(size)
		}
	}
}
