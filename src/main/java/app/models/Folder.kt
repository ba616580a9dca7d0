/*
 * Holds a folder or account record that Gson maps to and from JSON keys and that Android passes as
 * a parcel. Gson fields carry fixed key names, and alternate names are also accepted on read;
 * group has no Gson annotations. The parcel constructor reads fields in the exact order
 * writeToParcel writes them, storing enums as ordinals and null as -1. Ownership and membership
 * checks compare user ids.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import app.user.User2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class Folder : Parcelable {

    /**
     * Gson writes the first name and accepts either name when reading.
     */
    @Expose
    @SerializedName(value = "PK01", alternate = ["id"])
    var id: String? = null

    @Expose
    @SerializedName(value = "FKTR01TF03", alternate = ["name"])
    var name: String? = null

    @Expose
    @SerializedName("notes")
    var notes: String? = null

    @Expose
    @SerializedName("owner_id")
    var ownerId: String? = null

    @Expose
    @SerializedName("first_name")
    var firstName: String? = null

    @Expose
    @SerializedName("last_name")
    var lastName: String? = null

    /**
     * Goes into the parcel by Java serialization through writeSerializable and readSerializable.
     */
    @Expose
    @SerializedName("FKTR01TF04")
    var date: DateTime? = null

    @Expose
    @SerializedName("count_files")
    var countFiles = 0

    @Expose
    @SerializedName("files_linked")
    var filesLinked = 0

    @Expose
    @SerializedName("is_default_account")
    var defaultAccount = false

    /**
     * When Gson's Expose filter is on, owner is written to JSON but not read from it, so after
     * parsing it keeps its default of false.
     */
    @Expose(deserialize = false)
    @SerializedName("owner")
    var owner = false

    @Expose
    @SerializedName(value = "connectionid", alternate = ["connection_id"])
    var connectionId: String? = null

    @Expose
    @SerializedName(value = "connectionimg", alternate = ["connection_img"])
    var connectionImg: String? = null

    @Expose
    @SerializedName("permission")
    var permission: Permission? = null

    @Expose
    @SerializedName("files")
    var files: List<FileInfo?>? = null

    @Expose
    @SerializedName("members")
    var members: List<User2>? = null

    /**
     * Has no Gson annotations; it is carried across parcels with writeParcelable and
     * readParcelable.
     */
    var group: FtConnection? = null

    @Expose
    @SerializedName("status")
    var status: FtConnection.AccountFileAction? = null

    constructor()

    /**
     * The enum ints index values(), so reordering the Permission or AccountFileAction constants
     * changes what an already written parcel decodes to.
     */
    private constructor(`in`: Parcel) {
        id = `in`.readString()
        name = `in`.readString()
        notes = `in`.readString()
        ownerId = `in`.readString()
        firstName = `in`.readString()
        lastName = `in`.readString()
        date = `in`.readSerializable() as DateTime?
        countFiles = `in`.readInt()
        filesLinked = `in`.readInt()
        defaultAccount = `in`.readByte().toInt() != 0
        owner = `in`.readByte().toInt() != 0
        connectionId = `in`.readString()
        connectionImg = `in`.readString()
        val tmpPermission = `in`.readInt()
        // -1 marks null; any other int is an ordinal, e.g. 2 becomes EDIT.
        permission = if (tmpPermission == -1) null else Permission.values()[tmpPermission]
        files = `in`.createTypedArrayList(FileInfo.CREATOR)
        members = `in`.createTypedArrayList(User2.CREATOR)
        group = `in`.readParcelable(FtConnection::class.java.classLoader)
        val tmpStatus = `in`.readInt()
        status = if (tmpStatus == -1) null else FtConnection.AccountFileAction.values()[tmpStatus]
    }

    enum class Permission(val value: String) {
        @SerializedName("owner")
        OWNER("owner"),
        @SerializedName("admin")
        ADMIN("admin"),
        @SerializedName("edit")
        EDIT("edit"),
        @SerializedName("")
        VIEW("");

        companion object
    }

    /**
     * Collects the ids of non-null files and skips null ids; duplicates collapse in the set, and a
     * null list gives an empty set.
     */
    fun getFileIds() : Set<String> {
        val result = HashSet<String>()
        files?.let {
            for (file in it) {
                 file?.id?.let {
                     result.add(it)
                 }
            }
        }
        return result
    }

    // The names the account screens and adapters read and set.
    var isDefaultAccount: Boolean
        get() = defaultAccount
        @JvmName("setIsDefaultAccount") set(value) { defaultAccount = value }

    /**
     * False when ownerId is null, even if the user's id is also null; a null user gives false too,
     * since ownerId is then compared with null.
     */
    fun isOwnedBy(user: User2?): Boolean {
        return ownerId != null && ownerId == user?.userId
    }

    /**
     * Joins the first and last name with one space between them.
     */
    fun getFullName() : String {
        return "$firstName $lastName"
    }

    /**
     * Matches on userId: members with a null id never match, and a null member or a null member
     * list gives false.
     */
    fun hasMember(member: User2?) : Boolean {
        if (member == null) return false
        members?.let {
            for (u in it) {
                if (u.userId != null && u.userId == member.userId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Booleans take one byte each and enums their ordinal, with -1 for null. Files and members use
     * writeTypedList, which the reader pairs with createTypedArrayList.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(notes)
        dest.writeString(ownerId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeSerializable(date)
        dest.writeInt(countFiles)
        dest.writeInt(filesLinked)
        dest.writeByte((if (defaultAccount) 1 else 0).toByte())
        dest.writeByte((if (owner) 1 else 0).toByte())
        dest.writeString(connectionId)
        dest.writeString(connectionImg)
        dest.writeInt(if (permission == null) -1 else permission!!.ordinal)
        dest.writeTypedList(files)
        dest.writeTypedList(members)
        dest.writeParcelable(group, flags)
        dest.writeInt(if (status == null) -1 else status!!.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Static CREATOR field that Android uses to rebuild a Folder from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Folder> = object : Parcelable.Creator<Folder> {
            override fun createFromParcel(parcel: Parcel): Folder {
                return Folder(parcel)
            }

            override fun newArray(size: Int): Array<Folder?> {
                return arrayOfNulls(size)
            }
        }
    }

}
