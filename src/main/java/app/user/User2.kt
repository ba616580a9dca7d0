/*
 * Holds a user profile that Gson fills from JSON and that Android passes between components as a
 * Parcelable. Most fields accept a coded key or one or more plain alternate names. The label
 * getters build display text from role, status, city and company name, using the nested UserRole
 * and UserStatus enums and string resources. Equality and hashing use userId alone, while
 * isSameContact compares the contact fields one by one. Parceling writes the concrete class name
 * and then a fixed field order, which the protected Parcel constructor must read back in the same
 * order.
 */
package app.user

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.converters.DateTimeConverter
import app.util.CurrencyFormatter
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import org.joda.time.DateTime

@Suppress("SpellCheckingInspection")
open class User2 : Parcelable {
    /**
     * equals and hashCode use only this field, so two users with the same userId are equal even if
     * every other field differs, and two users whose ids are both null are also equal.
     */
    @Expose
    @SerializedName(value = "PK01", alternate = ["id"])
    var userId: String? = null

    @SerializedName(value = "TF15", alternate = ["email"])
    @Expose
    var email: String? = null

    @SerializedName(value = "TF14", alternate = ["image", "avatar"])
    @Expose
    var avatarUrl: String? = null

    @SerializedName(value = "TF16", alternate = ["firstName"])
    @Expose
    var firstName: String? = null

    @SerializedName(value = "TF17", alternate = ["lastName"])
    @Expose
    var lastName: String? = null

    /**
     * The three DateTime fields accept only their coded key, with no alternate. In the parcel they
     * are stored as strings through DateTimeConverter.
     */
    @SerializedName("TF05")
    @Expose
    var createdDate: DateTime? = null

    @SerializedName("TF18")
    @Expose
    var updatedDate: DateTime? = null

    @SerializedName("FKTR02TF01")
    @Expose
    var lastActivityDate: DateTime? = null

    @SerializedName(value = "TF19", alternate = ["address"])
    @Expose
    var address: String? = null

    @SerializedName(value = "TF20", alternate = ["city"])
    @Expose
    var city: String? = null

    @SerializedName(value = "TF21", alternate = ["state"])
    @Expose
    var state: String? = null

    @SerializedName(value = "TF29", alternate = ["country"])
    @Expose
    var country: String? = null

    @SerializedName(value = "TF37", alternate = ["countryCode"])
    @Expose
    var countryCode: String? = null

    @SerializedName(value = "TF22", alternate = ["zipCode"])
    @Expose
    var zipCode: String? = null

    @SerializedName(value = "TF23", alternate = ["phone"])
    @Expose
    var phone: String? = null

    @SerializedName(value = "TF52", alternate = ["title", "jobTitle"])
    @Expose
    var jobTitle: String? = null

    @SerializedName(value = "propertiy_count")
    @Expose
    var propertyCount: Int = 0

    /**
     * Code outside this class cannot set it. Gson sets fields reflectively, and inside the class
     * only the copy constructor and the Parcel constructor assign it.
     */
    @SerializedName(value = "newRenneRoCount")
    @Expose
    var newRenneRoCount: Int = 0
        private set

    @SerializedName("status")
    @Expose
    var status: UserStatus? = null

    @SerializedName(value = "role", alternate = ["type"])
    @Expose
    var role: UserRole? = null

    @SerializedName(value = "company_logo_url")
    @Expose
    var companyLogoUrl: String? = null

    @SerializedName(value = "company_name", alternate = ["companyName"])
    @Expose
    var companyName: String? = null

    @SerializedName(value = "TF31")
    @Expose
    var isEnabled: Boolean = false

    private var isArchived: Boolean = false

    @SerializedName(value = "TF54")
    @Expose
    var isOptedIn: Boolean = false

    @SerializedName(value = "is_email_valid", alternate = ["isEmailValid"])
    @Expose
    var isEmailValid: Boolean = false

    /**
     * Like newRenneRoCount, it has a private setter and is assigned only inside this class.
     */
    @SerializedName(value = "invitationCounter")
    @Expose
    var invitationCounter: Int = 0
        private set

    /**
     * Leaves every field at its default: null, 0 or false. A Gson parse that omits a key keeps
     * that default.
     */
    constructor() {}

    /**
     * Field-by-field copy, needed because newRenneRoCount and invitationCounter have private
     * setters and isArchived is private. References such as the DateTime values are shared, not
     * duplicated.
     */
    constructor(anotherUser: User2) {
        userId = anotherUser.userId
        email = anotherUser.email
        avatarUrl = anotherUser.avatarUrl
        firstName = anotherUser.firstName
        lastName = anotherUser.lastName
        createdDate = anotherUser.createdDate
        updatedDate = anotherUser.updatedDate
        lastActivityDate = anotherUser.lastActivityDate
        address = anotherUser.address
        city = anotherUser.city
        state = anotherUser.state
        country = anotherUser.country
        countryCode = anotherUser.countryCode
        zipCode = anotherUser.zipCode
        phone = anotherUser.phone
        jobTitle = anotherUser.jobTitle
        propertyCount = anotherUser.propertyCount
        newRenneRoCount = anotherUser.newRenneRoCount
        status = anotherUser.status
        role = anotherUser.role
        companyLogoUrl = anotherUser.companyLogoUrl
        companyName = anotherUser.companyName
        isEnabled = anotherUser.isEnabled
        isArchived = anotherUser.isArchived
        isOptedIn = anotherUser.isOptedIn
        isEmailValid = anotherUser.isEmailValid
        invitationCounter = anotherUser.invitationCounter
    }

    /**
     * LENDER and LENDER_ADMIN share the loan officer label here, whereas UserRole.getRoleString
     * gives them separate labels. A null role yields an empty string.
     */
    fun getRoleLabel(context: Context): String {
        return when (role) {
            UserRole.BORROWER -> context.getString(R.string.borrower)
            UserRole.LENDER, UserRole.LENDER_ADMIN -> context.getString(R.string.loan_officer)
            UserRole.THIRD_PARTY_PROFESSIONAL -> context.getString(R.string.third_party_agent)
            UserRole.REAL_ESTATE_AGENT -> context.getString(R.string.real_estate_agent)
            else -> ""
        }
    }

    /**
     * Decided by role alone, not by whether the object is a LenderUser.
     */
    val isLender: Boolean
        get() = this.role == UserRole.LENDER || this.role == UserRole.LENDER_ADMIN

    fun hasPhone(): Boolean {
        // An empty string counts as having no phone, but a string of only spaces counts as having
        // one.
        return phone != null && phone!!.isNotEmpty()
    }

    /**
     * The runtime class of other is not compared, so a User2 and a subclass instance with the same
     * userId are equal. This matches hashCode, which also uses only userId.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is User2) {
            return false
        }
        return other.userId == userId
    }

    /**
     * Text fields are compared through CurrencyFormatter.isSameText, and nulls on either side
     * count as an empty string. The opt-in flag must also match.
     */
    fun isSameContact(o: User2?): Boolean {
        // userId, avatarUrl, the dates, countryCode, role, status and the company fields are not
        // compared. For example, a null city on one side and "" on the other both become "" before
        // the comparison.
        return this === o || o != null && CurrencyFormatter.isSameText(o.country ?: "", country ?: "")
                && CurrencyFormatter.isSameText(o.city ?: "", city ?: "")
                && CurrencyFormatter.isSameText(o.firstName ?: "", firstName ?: "")
                && CurrencyFormatter.isSameText(o.lastName ?: "", lastName ?: "")
                && CurrencyFormatter.isSameText(o.state ?: "", state ?: "")
                && CurrencyFormatter.isSameText(o.zipCode ?: "", zipCode ?: "")
                && CurrencyFormatter.isSameText(o.phone ?: "", phone ?: "")
                && CurrencyFormatter.isSameText(o.email ?: "", email ?: "")
                && isOptedIn == o.isOptedIn
                && CurrencyFormatter.isSameText(o.address ?: "", address ?: "")
                && CurrencyFormatter.isSameText(o.jobTitle ?: "", jobTitle ?: "")
    }

    /**
     * Equal ids give equal hashes, which matches equals. A null userId gives 31 * 17 + 0 = 527.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + (if (userId == null) 0 else userId!!.hashCode())
        return result
    }

    val cityOrEmpty: String
        get() = city ?: ""

    /**
     * A non-null companyName wins, even when it is empty. Only when it is null and the role is
     * LENDER or LENDER_ADMIN does the getter try the company name of a LenderUser. Every other
     * case returns "".
     */
    val displayCompanyName: String
        get() {
            var tmp = companyName
            if (tmp == null) {
                if (role == UserRole.LENDER || role == UserRole.LENDER_ADMIN) {
                    tmp = (this as? LenderUser)?.company?.name
                    if (tmp != null) {
                        return tmp
                    }
                }
                return ""
            }
            return tmp
        }

    /**
     * Returns the role label alone or "role label, detail". For an active borrower with city
     * "Austin" it gives "<borrower label>, Austin". A non-borrower with status PENDING gets the
     * role label plus the request-pending text. An active non-borrower with no company name gets
     * the role label alone. A null status or null role gives "".
     */
    fun getStatusLabel(context: Context): String {
        // The local copy lets the when branches and the status calls below treat the mutable
        // property as non-null.
        val status = status
        var result = ""
        if (status == null || role == null) {
            return result
        }
        val roleString = getRoleLabel(context)
        if (role == UserRole.BORROWER) {
            // A borrower who is not active is described by the status alone, without the role
            if (status != UserStatus.ACTIVE) {
                return when (status) {
                    UserStatus.PENDING -> context.getString(R.string.request_pending)
                    UserStatus.INVITED -> context.getString(R.string.invitation_pending)
                    else -> result
                }
            }
            result = cityOrEmpty
        } else {
            // This uses the context-free getStatusString, which reads App.APPLICATION_INSTANCE
            // instead of the context passed in. NOT_IN_CONTACTS maps to "", so that status leaves
            // just the role label.
            result = if (status == UserStatus.ACTIVE) displayCompanyName else status.getStatusString()
        }
        return if (result.isNotEmpty()) {
            "$roleString, $result"
        } else roleString
    }

    enum class UserRole(val value: Int) {
        @SerializedName(value = "1", alternate = ["borrower"])
        BORROWER(0), @SerializedName(value = "3", alternate = ["loanOfficer"])
        LENDER(1), @SerializedName("5")
        LENDER_ADMIN(2), @SerializedName("4")
        THIRD_PARTY_PROFESSIONAL(3), @SerializedName(value = "6", alternate = ["rea"])
        REAL_ESTATE_AGENT(4);

        /**
         * The when covers every constant without an else, so adding a constant forces a new branch
         * here.
         */
        fun getRoleString(context: Context): String {
            return when (this) {
                BORROWER -> context.getString(R.string.borrower)
                LENDER -> context.getString(R.string.lender)
                LENDER_ADMIN -> context.getString(R.string.lender_admin)
                THIRD_PARTY_PROFESSIONAL -> context.getString(R.string.third_party_agent)
                REAL_ESTATE_AGENT -> context.getString(R.string.real_estate_agent)
            }
        }

        /**
         * String templates therefore show the number, so LENDER_ADMIN prints as "2", and
         * fromStringValue turns that text back into the constant.
         */
        override fun toString(): String {
            return value.toString()
        }

        companion object {
            /**
             * value must be non-null. It is parsed as an integer and matched against each value:
             * "2" returns LENDER_ADMIN. A non-numeric string such as "abc" hits the
             * NumberFormatException branch, and a number with no match such as "9" falls out of
             * the loop; both return BORROWER.
             */
            fun fromStringValue(value: String?): UserRole {
                return try {
                    for (role in UserRole.values()) {
                        if (role.value == Integer.valueOf(value!!)) {
                            return role
                        }
                    }
                    BORROWER
                } catch (e: NumberFormatException) {
                    BORROWER
                }

            }

            /**
             * Unknown numbers such as -1 or 7 return BORROWER.
             */
            fun fromIntValue(value: Int): UserRole {
                for (role in UserRole.values()) {
                    if (role.value == value) {
                        return role
                    }
                }
                return BORROWER
            }

            @JvmStatic
            fun fromValue(value: Int): UserRole {
                return fromIntValue(value)
            }
        }
    }

    /**
     * JSON uses the lowercase names. The value fields 0 to 3 match the ordinals, which the parcel
     * stores.
     */
    enum class UserStatus(val value: Int) {
        @SerializedName("active")
        ACTIVE(0), @SerializedName("pending")
        PENDING(1), @SerializedName("invited")
        INVITED(2),
        @SerializedName("non-contact")
        NOT_IN_CONTACTS(3);


        /**
         * NOT_IN_CONTACTS has an empty branch, so it returns "".
         */
        fun getStatusString(context: Context): String {
            var result = ""
            when (this) {
                ACTIVE -> result = context.getString(R.string.active_user)
                PENDING -> result = context.getString(R.string.request_pending)
                INVITED -> result = context.getString(R.string.invitation_pending)
                NOT_IN_CONTACTS -> {
                }
            }
            return result
        }

        /**
         * Requires App.APPLICATION_INSTANCE to be set, because the !! throws if it is null. The
         * result is otherwise the same as the context variant.
         */
        fun getStatusString(): String {
            var result = ""
            when (this) {
                ACTIVE -> result = App.APPLICATION_INSTANCE!!.applicationContext.getString(R.string.active_user)
                PENDING -> result = App.APPLICATION_INSTANCE!!.applicationContext.getString(R.string.request_pending)
                INVITED -> result = App.APPLICATION_INSTANCE!!.applicationContext.getString(R.string.invitation_pending)
                NOT_IN_CONTACTS -> {
                }
            }
            return result
        }

        companion object {
            /**
             * Unknown numbers return ACTIVE, whereas UserRole falls back to BORROWER.
             */
            fun findByValue(value: Int): UserStatus {
                for (type in UserStatus.values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                return ACTIVE
            }

            @JvmStatic
            fun fromValue(value: Int): UserStatus {
                return findByValue(value)
            }
        }
    }

    /**
     * Nullable strings are written as they are. Dates go through DateTimeConverter, enums are
     * written as ordinals with -1 for null, and booleans as 1 or 0 bytes. The protected Parcel
     * constructor must read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val converter = DateTimeConverter()
        // The concrete class name comes first so that CREATOR can rebuild the right subclass
        dest.writeString(javaClass.name)

        dest.writeString(userId)
        dest.writeString(email)
        dest.writeString(avatarUrl)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(converter.format(createdDate))
        dest.writeString(converter.format(updatedDate))
        dest.writeString(converter.format(lastActivityDate))
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(country)
        dest.writeString(countryCode)
        dest.writeString(zipCode)
        dest.writeString(phone)
        dest.writeString(jobTitle)
        dest.writeInt(propertyCount)
        dest.writeInt(newRenneRoCount)
        // -1 marks null, since every ordinal is 0 or above.
        dest.writeInt(if (status == null) -1 else status!!.ordinal)
        dest.writeInt(if (role == null) -1 else role!!.ordinal)
        dest.writeString(companyLogoUrl)
        dest.writeString(companyName)
        dest.writeByte((if (isEnabled) 1 else 0).toByte())
        dest.writeByte((if (isArchived) 1 else 0).toByte())
        dest.writeByte((if (isOptedIn) 1 else 0).toByte())
        dest.writeByte((if (isEmailValid) 1 else 0).toByte())
        dest.writeInt(invitationCounter)
    }

    /**
     * Reads the fields in the same order writeToParcel writes them after the class name.
     * CREATOR.createFromParcel has already consumed that name, so reading starts at userId.
     */
    protected constructor(parcel: Parcel) {
        val converter = DateTimeConverter()
        userId = parcel.readString()
        email = parcel.readString()
        avatarUrl = parcel.readString()
        firstName = parcel.readString()
        lastName = parcel.readString()
        createdDate = converter.parse(parcel.readString())
        updatedDate = converter.parse(parcel.readString())
        lastActivityDate = converter.parse(parcel.readString())
        address = parcel.readString()
        city = parcel.readString()
        state = parcel.readString()
        country = parcel.readString()
        countryCode = parcel.readString()
        zipCode = parcel.readString()
        phone = parcel.readString()
        jobTitle = parcel.readString()
        propertyCount = parcel.readInt()
        newRenneRoCount = parcel.readInt()
        val statusInt = parcel.readInt()
        // The stored ordinal indexes values() directly, and -1 becomes null.
        status = if (statusInt == -1) null else UserStatus.values()[statusInt]
        val roleInt = parcel.readInt()
        role = if (roleInt == -1) null else UserRole.values()[roleInt]
        companyLogoUrl = parcel.readString()
        companyName = parcel.readString()
        // Any nonzero byte reads as true.
        isEnabled = parcel.readByte().toInt() != 0
        isArchived = parcel.readByte().toInt() != 0
        isOptedIn = parcel.readByte().toInt() != 0
        isEmailValid = parcel.readByte().toInt() != 0
        invitationCounter = parcel.readInt()
    }

    /**
     * Null parts become "", so firstName "Ann" with a null lastName gives "Ann " with a trailing
     * space, and both null gives " ".
     */
    val fullName: String
        get() = String.format("%s %s", if (firstName != null) firstName else "",
                if (lastName != null) lastName else "")

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * These names are compared against the javaClass.name string that writeToParcel writes
         * first.
         */
        private val lenderClassName = LenderUser::class.java.name
        private val borrowerClassName = LoanApplication::class.java.name
        private val realEstateAgentClassName = PositionUser::class.java.name
        private val thirdPartyClassName = BorrowerUser::class.java.name

        @JvmField
        val CREATOR: Parcelable.Creator<User2> = object : Parcelable.Creator<User2> {
            override fun createFromParcel(source: Parcel): User2 {
                // A missing class name falls back to a plain User2. An unknown name does the
                // same, so a new subclass needs its own branch here to survive parceling.
                val className = source.readString() ?: return User2(source)

                // Each branch calls the Parcel constructor of the class whose name matched, and
                // that constructor reads the rest of the data.
                return if (className == lenderClassName) {
                    LenderUser(source)
                } else if (className == borrowerClassName) {
                    LoanApplication(source)
                } else if (className == realEstateAgentClassName) {
                    PositionUser(source)
                } else if (className == thirdPartyClassName) {
                    BorrowerUser(source)
                } else {
                    User2(source)
                }
            }

            // Gives a nulls-filled array of the requested size, for parceling arrays of users.
            override fun newArray(size: Int): Array<User2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
