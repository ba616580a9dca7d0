/*
 * Holds one file's record as Gson maps it from server fields, plus screen-side values such as the
 * local path, task names and menu state. Equality and hashing rest on id alone, so lists and sets
 * treat two records with the same id as one file. writeToParcel and the private Parcel constructor
 * must keep the same field order. Enums go into the Parcel as an int, with -1 standing for null.
 * Fields not written there, such as ftKey, needsUpdate and approverName, come back from a Parcel
 * at their defaults.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import app.milestone.Task
import app.user.User2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class FileInfo() : Parcelable {

	@SerializedName("FKTR06PK01")
	@Expose
	var ftKey: String? = null

	/**
	 * Gson reads the id from either "PK01" or "id" and writes it back as "PK01". fileName works
	 * the same way with "TF01" and "filename".
	 */
	@SerializedName(value = "PK01", alternate = ["id"])
	@Expose
	var id: String? = null

	@SerializedName("fileid")
	@Expose
	var fileId: String? = null

	@SerializedName(value = "TF01", alternate = ["filename"])
	@Expose
	var fileName: String? = null

	@SerializedName("owner_id")
	@Expose
	var ownerId: String? = null

	@SerializedName("owner")
	@Expose
	var owner: String? = null

	@SerializedName("uploader_id")
	@Expose
	var uploaderId: String? = null

	@SerializedName("uploader_name")
	@Expose
	var uploaderName: String? = null

	@SerializedName("link")
	@Expose
	var link: String? = null

	@SerializedName("TF02")
	@Expose
	var createdDate: DateTime? = null

	@SerializedName("TF06")
	@Expose
	var categoryCode: String? = null

	@SerializedName("TF07")
	@Expose
	var statusCode: String? = null

	@SerializedName("TF08")
	@Expose
	var reference: String? = null

	@SerializedName("TF09")
	@Expose
	var remark: String? = null

	@SerializedName("TF10")
	@Expose
	var serialNumber: String? = null

	@SerializedName("connectionimg")
	@Expose
	var connectionImage: String? = null

	@SerializedName("TF13")
	@Expose
	var summary: String? = null

	@SerializedName("TF14")
	@Expose
	var description: String? = null

	@SerializedName("TF11")
	@Expose
	var modifiedDate: DateTime? = null

	@SerializedName("TF05")
	@Expose
	var isCertified: Boolean? = null

	@SerializedName("has_access")
	@Expose
	var hasAccess: Boolean? = null

	@SerializedName("is_new")
	@Expose
	var newItem: Boolean? = null

	@SerializedName("task_id")
	@Expose
	var taskId: String? = null

	var attachment: Task? = null

	@SerializedName("approval_state")
	@Expose
	var approvalStatus: ApprovalStatus? = null

	@SerializedName("documentType")
	@Expose
	var documentType: Reference? = null

	@SerializedName("account_id")
	@Expose
	var accountId: String? = null

	@SerializedName("comment")
	@Expose
	var comment: String? = null

	@SerializedName("approval_status_author")
	@Expose
	var approvalStatusAuthor: String? = null

	@SerializedName("approval_status_date")
	@Expose
	var approvalStatusDate: DateTime? = null

	@SerializedName("syncStatus")
	@Expose
	var syncStatus: SyncStatus? = null

	var localPath: String? = null

	/** Set while the inbox shows the file: its approval must still be sent to the server. */
	var needsUpdate: Boolean? = false

	/** Set by the inbox: the milestone of the task the file belongs to. */
	var approverName: String? = null

	// Filled in by the screens from the file's task: its milestone and who answers it
	var milestoneName: String? = null
	var responsibleUserName: String? = null

	// The date a file list is ordered by: when the file was created
	val date: DateTime?
		get() = createdDate

	//returns uploader name if is set otherwise owner
	val displayName: String?
		get() = if (uploaderName.isNullOrEmpty()) owner else uploaderName

	/**
	 * True only when an uploader id is set and matches the user's id. A null user or a null
	 * uploader id gives false.
	 */
	fun isUploadedBy(user: User2?): Boolean {
		return uploaderId != null && uploaderId == user?.userId
	}

	// What the file rows (FileViewHolder2, AccountFileAdapter) read.
	val name: String?
		get() = fileName

	val addedDate: DateTime?
		get() = createdDate

	/**
	 * An empty string counts as no description, the same as null.
	 */
	fun hasDescription(): Boolean = !description.isNullOrEmpty()

	/** The server's access flag: only a file the user has access to gets the edit menu. */
	fun isEditable(): Boolean? = hasAccess

	/**
	 * Follows the same rule as isUploadedBy, applied to the owner id: a file with no ownerId is
	 * owned by nobody.
	 */
	fun isOwnedBy(user: User2?): Boolean {
		return ownerId != null && ownerId == user?.userId
	}

	/** Set by the screen that lists files with a per-file menu; not sent or parcelled. */
	@Transient
	var isMenuVisible: Boolean? = null

	/** The task the file is attached to (ApproveFileActivity, the task screens). */
	var task: Task?
		get() = attachment
		set(value) { attachment = value }

	/** Set with task: the name of the milestone the task is in; not sent or parcelled. */
	@Transient
	var taskValue: String? = null

	/**
	 * Only id decides equality. Two records whose ids are both null are equal, and a record stays
	 * equal to a copy that differs in every other field.
	 */
	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is FileInfo) return false
		val otherMyClass = other
		return otherMyClass.id == this.id
	}

	/**
	 * Stays in step with equals by hashing id alone; a null id yields 31 * 17 = 527.
	 */
	override fun hashCode(): Int {
		var result = 17
		result = 31 * result + (id?.hashCode() ?: 0)
		return result
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The order of writes here is the Parcel format, so adding a field means writing it here and
	 * reading it at the same position in the constructor. Joda DateTime values go through
	 * writeSerializable, and nullable Booleans go through writeValue so that null survives the
	 * trip.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(fileId)
		dest.writeString(fileName)
		dest.writeString(ownerId)
		dest.writeString(owner)
		dest.writeString(uploaderId)
		dest.writeString(uploaderName)
		dest.writeString(link)
		dest.writeSerializable(createdDate)
		dest.writeString(categoryCode)
		dest.writeString(statusCode)
		dest.writeString(reference)
		dest.writeString(remark)
		dest.writeString(serialNumber)
		dest.writeString(connectionImage)
		dest.writeString(summary)
		dest.writeString(description)
		dest.writeSerializable(modifiedDate)
		dest.writeValue(isCertified)
		dest.writeValue(hasAccess)
		dest.writeValue(newItem)
		dest.writeString(taskId)
		dest.writeParcelable(attachment, flags)
		// Stores the ordinal, not the enum's value field, so the constructor must index values()
		// by ordinal; -1 marks null.
		dest.writeInt(approvalStatus?.ordinal ?: -1)
		dest.writeParcelable(documentType, flags)
		dest.writeString(accountId)
		dest.writeString(comment)
		dest.writeString(approvalStatusAuthor)
		dest.writeSerializable(approvalStatusDate)
		// Unlike approvalStatus, this stores the enum's value, which the constructor maps back
		// through fromValue.
		dest.writeInt(syncStatus?.value ?: -1)
		dest.writeString(localPath)
		dest.writeString(milestoneName)
		dest.writeString(responsibleUserName)
	}

	private constructor(`in`: Parcel) : this() {
		id = `in`.readString()
		fileId = `in`.readString()
		fileName = `in`.readString()
		ownerId = `in`.readString()
		owner = `in`.readString()
		uploaderId = `in`.readString()
		uploaderName = `in`.readString()
		link = `in`.readString()
		createdDate = `in`.readSerializable() as DateTime?
		categoryCode = `in`.readString()
		statusCode = `in`.readString()
		reference = `in`.readString()
		remark = `in`.readString()
		serialNumber = `in`.readString()
		connectionImage = `in`.readString()
		summary = `in`.readString()
		description = `in`.readString()
		modifiedDate = `in`.readSerializable() as DateTime?
		isCertified = `in`.readValue(Boolean::class.java.classLoader) as Boolean?
		hasAccess = `in`.readValue(Boolean::class.java.classLoader) as Boolean?
		newItem = `in`.readValue(Boolean::class.java.classLoader) as Boolean?
		taskId = `in`.readString()
		// Reads the attachment with Task's class loader, restoring the Task that writeParcelable
		// wrote, or null if none was written.
		attachment = `in`.readParcelable(Task::class.java.classLoader)
		// For example, a stored 1 becomes APPROVED, the second constant, and -1 leaves
		// approvalStatus null.
		val tmpApprovalState = `in`.readInt()
		approvalStatus =
			if (tmpApprovalState == -1) null else ApprovalStatus.values()[tmpApprovalState]
		documentType = `in`.readParcelable(Reference::class.java.classLoader)
		accountId = `in`.readString()
		comment = `in`.readString()
		approvalStatusAuthor = `in`.readString()
		approvalStatusDate = `in`.readSerializable() as DateTime?
		val tmpSyncStatus = `in`.readInt()
		// A value with no matching constant falls back to NOT_SYNCED inside fromValue rather than
		// failing.
		syncStatus = if (tmpSyncStatus == -1) null else SyncStatus.fromValue(tmpSyncStatus)
		localPath = `in`.readString()
		milestoneName = `in`.readString()
		responsibleUserName = `in`.readString()
	}

	/**
	 * Gson writes each constant as its digit name and also accepts the word form on input, so "1"
	 * and "approved" both read as APPROVED.
	 */
	enum class ApprovalStatus(value: Int) {
		@SerializedName(value = "0", alternate = ["initial"])
		INITIAL(0),

		@SerializedName(value = "1", alternate = ["approved"])
		APPROVED(1),

		@SerializedName(value = "2", alternate = ["rejected"])
		DISAPPROVED(2);

		val value: Int
		/**
		 * Gives the word form, e.g. "rejected" for DISAPPROVED. This matches the alternate Gson
		 * name rather than the constant name.
		 */
		val stringValue: String
			get() {
				return when (this) {
					INITIAL -> "initial"
					APPROVED -> "approved"
					DISAPPROVED -> "rejected"
				}
			}

		init {
			this.value = value
		}

		companion object {

		}
	}

	enum class SyncStatus(val value: Int) {
		@SerializedName("0")
		NOT_SYNCED(0),

		@SerializedName("1")
		SUCCESS(1),

		@SerializedName("2")
		ERROR(2);

		companion object {

			/**
			 * Scans the constants for a matching value, so 2 gives ERROR and 7 gives NOT_SYNCED.
			 */
			fun fromValue(value: Int): SyncStatus {
				return SyncStatus.values().firstOrNull { value == it.value } ?: NOT_SYNCED
			}
		}
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<FileInfo> = object : Parcelable.Creator<FileInfo> {
			override fun createFromParcel(source: Parcel): FileInfo {
				return FileInfo(source)
			}

			override fun newArray(size: Int): Array<FileInfo?> {
				return arrayOfNulls(size)
			}
		}
	}
}
