/*
 * Holds one connection record as Gson maps it, with its source kept in institution, and passes it
 * between Android components as a Parcelable. Three enums turn server strings into states: a state
 * code, a numeric step string and a validation state. writeToParcel and the Parcel constructor
 * must keep the same field order. Flags go in as bytes, dates through Serializable, and enums as
 * ordinals where -1 stands for null.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class FtConnection() : Parcelable {

	@SerializedName("id")
	var id: String? = null

	@SerializedName("name")
	var name: String? = null

	@SerializedName("enabled")
	var enabled: Boolean = false

	@SerializedName("fetchAll")
	var fetchAll: Boolean = false

	@SerializedName("checkedDate")
	var checkedDate: DateTime? = null

	@SerializedName("attemptDate")
	var attemptDate: DateTime? = null

	@SerializedName("successDate")
	var successDate: DateTime? = null

	@SerializedName("info")
	var info: String? = null

	@SerializedName("username")
	var username: String? = null

	@SerializedName("accountId")
	var accountId: String? = null

	@SerializedName("period")
	var period: String? = null

	@SerializedName("historicalPeriod")
	var historicalPeriod: String? = null

	@SerializedName("documentCount")
	var documentCount: Int = 0

	@SerializedName("tries")
	var tries: Int = 0

	/**
	 * The JSON "state" key fills an AccountFileStatusCode, while "status" below fills an
	 * AccountFileAction.
	 */
	@SerializedName("state")
	var state: AccountFileStatusCode? = null

	@SerializedName("status")
	var status: AccountFileAction? = null

	@SerializedName("validation")
	var validation: ValidationState? = null

	@SerializedName("sourceID")
	var sourceId: String? = null

	var institution: DocSource? = null

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Adding a field means writing it here and reading it at the same position in the Parcel
	 * constructor, because the Parcel holds values by order only.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(name)
		dest.writeByte((if (enabled) 1 else 0).toByte())
		dest.writeByte((if (fetchAll) 1 else 0).toByte())
		dest.writeSerializable(checkedDate)
		dest.writeSerializable(attemptDate)
		dest.writeSerializable(successDate)
		dest.writeString(info)
		dest.writeString(username)
		dest.writeString(accountId)
		dest.writeString(period)
		dest.writeString(historicalPeriod)
		dest.writeInt(documentCount)
		dest.writeInt(tries)
		// Writes ordinals, not the enums' value strings: a null state writes -1, and CONNECTING
		// writes 2 as the third constant.
		dest.writeInt(state?.ordinal ?: -1)
		dest.writeInt(status?.ordinal ?: -1)
		dest.writeInt(validation?.ordinal ?: -1)
		dest.writeString(sourceId)
		dest.writeParcelable(institution, flags)
	}

	protected constructor(`in`: Parcel) : this() {
		id = `in`.readString()
		name = `in`.readString()
		enabled = `in`.readByte().toInt() != 0
		fetchAll = `in`.readByte().toInt() != 0
		checkedDate = `in`.readSerializable() as DateTime?
		attemptDate = `in`.readSerializable() as DateTime?
		successDate = `in`.readSerializable() as DateTime?
		info = `in`.readString()
		username = `in`.readString()
		accountId = `in`.readString()
		period = `in`.readString()
		historicalPeriod = `in`.readString()
		documentCount = `in`.readInt()
		tries = `in`.readInt()
		// Reads the ordinals back, e.g. 2 gives AccountFileStatusCode.CONNECTING and -1 gives
		// null.
		val tmpState = `in`.readInt()
		state = if (tmpState == -1) null else AccountFileStatusCode.values()[tmpState]
		val tmpStatus = `in`.readInt()
		status = if (tmpStatus == -1) null else AccountFileAction.values()[tmpStatus]
		val tmpValidation = `in`.readInt()
		validation =
			if (tmpValidation == -1) null else ValidationState.values()[tmpValidation]
		sourceId = `in`.readString()
		institution = `in`.readParcelable(DocSource::class.java.classLoader)
	}

	/**
	 * Each constant's value is its position as a string, from "0" for UNKNOWN up to "7" for ERROR.
	 * The Parcel stores the ordinal, not this value.
	 */
	enum class AccountFileAction(val value: String) {
		@SerializedName("0")
		UNKNOWN("0"),

		@SerializedName("1")
		CONNECTING("1"),

		@SerializedName("2")
		VERIFYING("2"),

		@SerializedName("3")
		QUESTION("3"),

		@SerializedName("4")
		DOWNLOADING("4"),

		@SerializedName("5")
		DONE("5"),

		@SerializedName("6")
		DELETED("6"),

		@SerializedName("7")
		ERROR("7");

		companion object {

		}
	}

	enum class AccountFileStatusCode(val value: String) {
		@SerializedName("created")
		CREATED("created"),

		@SerializedName("waiting")
		WAITING("waiting"),

		@SerializedName("connecting")
		CONNECTING("connecting"),

		@SerializedName("completed")
		COMPLETED("completed"),

		@SerializedName("uploading")
		UPLOADING("uploading"),

		@SerializedName("question")
		QUESTION("question"),

		@SerializedName("answered")
		ANSWERED("answered"),

		@SerializedName("manual")
		MANUAL("manual"),

		@SerializedName("incorrect")
		INCORRECT("incorrect"),

		@SerializedName("error")
		ERROR("error"),

		@SerializedName("disabled")
		DISABLED("disabled"),

		/**
		 * An empty string from the server maps to NONE rather than to null.
		 */
		@SerializedName("")
		NONE("");

		companion object {

		}
	}


	enum class ValidationState(val value: String) {
		@SerializedName("pending")
		PENDING("pending"),

		@SerializedName("done")
		DONE("done"),

		@SerializedName("never")
		NEVER("never"),

		/**
		 * Both an empty string and the literal text "null" read as NONE, while a JSON null leaves
		 * validation null.
		 */
		@SerializedName("", alternate = ["null"])
		NONE("");

		companion object {

		}
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<FtConnection> = object : Parcelable.Creator<FtConnection> {
			override fun createFromParcel(source: Parcel): FtConnection {
				return FtConnection(source)
			}

			override fun newArray(size: Int): Array<FtConnection?> {
				return arrayOfNulls(size)
			}
		}
	}
}
