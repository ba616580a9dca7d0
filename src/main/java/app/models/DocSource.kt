/*
 * Holds one document source as read from JSON through Gson field names, and carries it between
 * Android components as a Parcelable. Sources sort by name without regard to case. writeToParcel
 * and the Parcel constructor must list the fields in the same order, because the Parcel stores
 * values by position and keeps no field names.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

class DocSource() : Parcelable, Comparable<DocSource> {

	@SerializedName("id")
	var id: String? = null

	@SerializedName("name")
	var name: String? = null

	@SerializedName("type")
	var type: String? = null

	@SerializedName("state")
	var state: String? = null

	@SerializedName("homePageUrl")
	var homePageUrl: String? = null

	@SerializedName("phone")
	var phone: String? = null

	@SerializedName("logoPath")
	var logoPath: String? = null

	@SerializedName("logoUrl")
	var logoUrl: String? = null

	@SerializedName("note")
	var note: String? = null

	@SerializedName("info")
	var info: String? = null

	@SerializedName("pattern")
	var pattern: String? = null

	@SerializedName("isNew")
	var newEntry: Boolean = false

	@SerializedName("isPopular")
	var popular: Boolean = false

	/**
	 * Compares the names upper-cased in the device locale, so "bank" and "Bank" compare as 0. Both
	 * names must be non-null, or the !! throws.
	 */
	override fun compareTo(ftSource: DocSource): Int {
		return name!!.toUpperCase(Locale.getDefault())
			.compareTo(ftSource.name!!.toUpperCase(Locale.getDefault()))
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(name)
		dest.writeString(type)
		dest.writeString(state)
		dest.writeString(homePageUrl)
		dest.writeString(phone)
		dest.writeString(logoPath)
		dest.writeString(logoUrl)
		dest.writeString(note)
		dest.writeString(info)
		dest.writeString(pattern)
		// Each flag goes out as one byte, 1 for true and 0 for false, and the constructor reads
		// the two bytes back in this same order.
		dest.writeByte((if (newEntry) 1 else 0).toByte())
		dest.writeByte((if (popular) 1 else 0).toByte())
	}

	protected constructor(`in`: Parcel) : this() {
		id = `in`.readString()
		name = `in`.readString()
		type = `in`.readString()
		state = `in`.readString()
		homePageUrl = `in`.readString()
		phone = `in`.readString()
		logoPath = `in`.readString()
		logoUrl = `in`.readString()
		note = `in`.readString()
		info = `in`.readString()
		pattern = `in`.readString()
		// Any nonzero byte reads back as true.
		newEntry = `in`.readByte().toInt() != 0
		popular = `in`.readByte().toInt() != 0
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<DocSource> = object : Parcelable.Creator<DocSource> {
			override fun createFromParcel(source: Parcel): DocSource {
				return DocSource(source)
			}

			override fun newArray(size: Int): Array<DocSource?> {
				return arrayOfNulls(size)
			}
		}
	}
}
