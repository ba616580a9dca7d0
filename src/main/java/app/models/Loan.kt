/*
 * Holds one loan as Gson fills it from the @SerializedName keys, and passes it between Android
 * components as a Parcelable. Most getters build display values from the raw fields: a short
 * dollar label with the loan number, a status that prefers the LOS record over the internal
 * status, the newest activity date, and the share of finished milestone tasks. writeToParcel and
 * the Parcel constructor must write and read the same fields in the same order. The nested
 * LoanProduct and Permissions classes follow the same pattern. LoanPurpose maps between JSON
 * names, parcel integers and purpose strings, and falls back to PURCHASE.
 */
package app.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.milestone.Milestone
import app.milestone.Task
import app.user.LenderUser as Lender
import app.user.User2 as User
import com.google.gson.annotations.SerializedName
import io.pridevia.lionecapital.R
import org.joda.time.DateTime

class Loan() : Parcelable {

    /**
     * Fields with a private setter can only be set from inside this class, but Gson still fills
     * them by reflection when parsing.
     */
    @SerializedName("id")
    var loanId: String? = null
        private set
    @SerializedName("name")
    var name: String? = null
    /**
     * Raw amount in whole dollars. Read it through getSum or getFormattedSum, which both treat a
     * missing amount as 0.
     */
    @SerializedName("sum")
    private var loanAmount: Long? = null
    @SerializedName("loanPurpose")
    var loanPurpose: LoanPurpose? = null
    @SerializedName("loanProgress")
    var loanProgress: Double = 0.toDouble()
        private set
    @SerializedName("loanProduct")
    var product: LoanProduct? = null
        private set
    @SerializedName("closeDate")
    var closeDate: DateTime? = null
        private set
    @SerializedName("createdDate")
    var createdDate: DateTime? = null
        private set
    @SerializedName("source")
    var source: String? = null
        private set
    /**
     * Used by displayStatus only when the LOS record has no status text.
     */
    @SerializedName("internalStatus")
    private var internalStatus: String? = null
    @SerializedName("defaultImage")
    var defaultImage: String? = null
        private set
    @SerializedName("customPropertyImage")
    var customPropertyImage: Attachment? = null
    @SerializedName("address")
    var address: String? = null
    @SerializedName("unit")
    var unit: String? = null
    @SerializedName("city")
    var city: String? = null
    @SerializedName("state")
    var state: String? = null
    @SerializedName("zipCode")
    var zipCode: String? = null
    /**
     * This date and lastChatMessageDate are not exposed directly; they only feed lastActivityDate.
     */
    @SerializedName("fileUploadedDate")
    private var fileUploadedDate: DateTime? = null
    @SerializedName("lastChatMessageDate")
    private var lastChatMessageDate: DateTime? = null
    @SerializedName("los")
    var los: LoanRecord? = null
        private set
    @SerializedName("newFilesCount")
    var newFilesCount: Int? = null
        private set
    @SerializedName("unreadMessagesCount")
    var unreadMessagesCount: Int? = null
    @SerializedName("permissions")
    var permissions: Permissions? = null
        private set
    @SerializedName("owner")
    var owner: User? = null
        private set
    @SerializedName("creator")
    var creator: User? = null
        private set
    var milestones: List<Milestone>? = null
    /**
     * The getter returns a fresh empty list while the field is null, so callers never see null.
     * That list is not stored in the field.
     */
    @SerializedName("members")
    var members: List<User>? = null
        get() = field ?: ArrayList()
    /**
     * Same empty-list fallback as members; primaryLoanOfficer relies on it for its non-null
     * asserts.
     */
    @SerializedName("loanOfficers")
    var loanOfficers: List<Lender>? = null
        get() = field ?: ArrayList()
        private set
    var attachments: List<FileInfo>? = null
    @SerializedName("isArchived")
    var isArchived = false
    /**
     * Kept private; isViewedByUser exposes it and inverts it on both get and set.
     */
    @SerializedName("viewedByUser")
    private var unviewed: Boolean = false

    /**
     * Falls back to the na_string resource when the LOS id is null or empty, then puts the result
     * into the loan_number_string format.
     */
    private fun getLoanNumber(context: Context): String {
        var loanNumber: String? = los?.losId
        if (loanNumber == null || loanNumber.isEmpty()) {
            loanNumber = context.getString(R.string.na_string)
        }

        return context.getString(R.string.loan_number_string, loanNumber)
    }

    /**
     * Builds "$" + amount + loan number. Amounts of 1,000 or more are rounded to whole thousands,
     * for example 12,499 gives 12.499, which rounds to "12K", and 1,500 rounds up to "2K". Smaller
     * amounts such as 999 stay as "999".
     */
    fun getFormattedSum(context: Context): String {
        val formatToReturn: String
        // A missing amount counts as 0, as in getSum.
        val dollars = loanAmount ?: 0L
        if (dollars >= 1_000) {
            // Long divided by a Float gives a Float, so the fraction is kept until Math.round
            // rounds half up to the nearest thousand.
            val thousands = Math.round(dollars / 1000f)
            formatToReturn = thousands.toString() + "K"
        } else {
            formatToReturn = dollars.toString()
        }
        return String.format("$%s%s", formatToReturn, getLoanNumber(context))
    }

    /**
     * Returns 0 when the loan has no product, so callers never deal with null.
     */
    val productRate: Float
        get() = if (product != null) product!!.rate else 0f

    /**
     * Returns an empty string, not null, when there is no LOS record or it has no id.
     */
    val losLoanId: String
        get() {
            val los = los
            return if (los != null && los.losId != null) {
                los.losId!!
            } else ""
        }

    /**
     * Falls back to the without_los_status resource when the record or its status is missing.
     * Unlike isLosStatusEmpty, an empty status string is returned as it is.
     */
    fun getLosStatusText(context: Context): String {
        val los = los
        return if (los != null && los.losStatus != null) {
            los.losStatus!!
        } else context.getString(R.string.without_los_status)
    }

    /**
     * Returns the name of the milestone whose id equals the task's milestoneId. Returns null when
     * the task has no milestone id, the list is null, or no milestone matches.
     */
    fun findValueForTask(task: Task): String? {
        val milestoneId = task.milestoneId ?: return null
        if (milestones != null) {
            for (milestone in milestones!!) {
                if (milestoneId == milestone.id) {
                    return milestone.name
                }
            }
        }
        return null
    }

    /**
     * Returns the first officer flagged as primary. If none is flagged it returns the first
     * officer, and null for an empty list. The non-null asserts hold because the loanOfficers
     * getter never returns null.
     */
    val primaryLoanOfficer: Lender?
        get() {
            for (user in loanOfficers!!) {
                if (user.isPrimary) {
                    return user
                }
            }
            return if (loanOfficers!!.isEmpty()) null else loanOfficers!![0]
        }

    /**
     * Uses the LOS status when isLosStatusEmpty is false. Otherwise it uses internalStatus, or ""
     * when that is also null.
     */
    val displayStatus: String?
        get() = if (isLosStatusEmpty) {
            if (internalStatus != null) {
                internalStatus
            } else { "" }
        } else {
            los?.losStatus
        }

    /**
     * Never returns null even though the type allows it: a missing amount comes back as 0.
     */
    fun getSum(): Long? {
        return if (loanAmount == null) 0 else loanAmount
    }

    /**
     * Searches every milestone's tasks in list order and returns the first task with a matching
     * id, or null. Null milestones, null task lists and null tasks are skipped.
     */
    fun findTask(taskId: String): Task? {
        if (milestones != null) {
            for (milestone in milestones!!) {
                if (milestone != null && milestone.tasks != null) {
                    for (task in milestone.tasks!!) {
                        if (task != null && taskId == task.taskId) {
                            return task
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * True when there is no record, its status is null, or the status is an empty string.
     */
    val isLosStatusEmpty: Boolean
        get() {
            val los = los
            return !(los != null && los.losStatus != null) || TextUtils.isEmpty(los.losStatus)
        }

    /**
     * True only for an exact, case-sensitive match of the source string.
     */
    val isInternalSource: Boolean
        get() = "PrideVia" == source

    // Share of completed tasks over all milestones, 0 when there are no tasks
    fun getCompletionPercent(): Int {
        // total counts every task entry, including null ones, while completed counts only non-null
        // tasks that are completed or under review.
        var total = 0
        var completed = 0
        if (milestones != null) {
            for (milestone in milestones!!) {
                if (milestone != null && milestone.tasks != null) {
                    total += milestone.tasks!!.size
                    for (task in milestone.tasks!!) {
                        if (task != null && task.isCompletedOrReviewing()) completed++
                    }
                }
            }
        }
        // Integer division truncates, so 2 of 3 tasks gives 66. An empty or missing task list
        // gives 0 instead of dividing by zero.
        return if (total == 0) 0 else completed * 100 / total
    }

    /**
     * Path of the custom attachment, or null when none is set.
     */
    val customPropertyImageUrl: String?
        get() {
            if (customPropertyImage == null) {
               return null
            }
            return customPropertyImage!!.path
        }

    /**
     * Starts at the epoch and keeps the latest of the created date, LOS status change date, file
     * upload date and last chat date. Null dates are skipped, so with all four missing it returns
     * the epoch itself.
     */
    val lastActivityDate: DateTime
        get() {
            var date = DateTime(0L)
            if (createdDate != null && date.compareTo(createdDate) < 0) {
                date = createdDate!!
            }
            val date1 = los?.losStatusChangeDate
            if (date1 != null && date.compareTo(date1) < 0) {
                date = date1
            }
            if (fileUploadedDate != null && date.compareTo(fileUploadedDate) < 0) {
                date = fileUploadedDate!!
            }
            if (lastChatMessageDate != null && date.compareTo(lastChatMessageDate) < 0) {
                date = lastChatMessageDate!!
            }

            return date
        }

    /**
     * LOS status change date, or null without a record.
     */
    val losDate: DateTime?
        get() = if (los == null) null else los!!.losStatusChangeDate

    /**
     * The setter stores the negation and the getter negates it back, so a value set here reads
     * back unchanged.
     */
    var isViewedByUser: Boolean
        get() = !unviewed
        set(value) {
            unviewed = !value
        }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the contract with the Parcel constructor below. Any field added,
     * removed or moved must change in both places at the same position, or every later read gets
     * the wrong data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.loanId)
        dest.writeString(this.name)
        // writeValue is used for the nullable boxed numbers so that null survives the round trip.
        dest.writeValue(this.loanAmount)
        // A null purpose is written as -1, a value no enum entry uses, so the constructor can
        // restore null.
        dest.writeInt(if (loanPurpose == null) -1 else loanPurpose!!.value)
        dest.writeDouble(this.loanProgress)
        dest.writeParcelable(this.product, flags)
        dest.writeSerializable(this.closeDate)
        dest.writeSerializable(this.createdDate)
        dest.writeString(this.source)
        dest.writeString(this.internalStatus)
        dest.writeString(this.defaultImage)
        dest.writeParcelable(this.customPropertyImage, flags)
        dest.writeString(this.address)
        dest.writeString(this.unit)
        dest.writeString(this.city)
        dest.writeString(this.state)
        dest.writeString(this.zipCode)
        dest.writeSerializable(this.fileUploadedDate)
        dest.writeSerializable(this.lastChatMessageDate)
        dest.writeParcelable(this.los, flags)
        dest.writeValue(this.newFilesCount)
        dest.writeValue(this.unreadMessagesCount)
        dest.writeParcelable(this.permissions, flags)
        dest.writeParcelable(this.owner, flags)
        dest.writeParcelable(this.creator, flags)
        dest.writeTypedList(this.milestones)
        dest.writeTypedList(this.members)
        dest.writeTypedList(this.loanOfficers)
        dest.writeTypedList(this.attachments)
        // Booleans go into the parcel as one byte each, 1 or 0.
        dest.writeByte((if (isArchived) 1 else 0).toByte())
        dest.writeByte((if (unviewed) 1 else 0).toByte())
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected constructor(`in`: Parcel) : this() {
        this.loanId = `in`.readString()
        this.name = `in`.readString()
        this.loanAmount = `in`.readValue(Long::class.java!!.getClassLoader()) as Long?
        val tmpLoanPurpose = `in`.readInt()
        // -1 restores null. Any other value goes through findByValue, which turns an unknown value
        // into PURCHASE.
        this.loanPurpose = if (tmpLoanPurpose == -1) null else LoanPurpose.findByValue(tmpLoanPurpose)
        this.loanProgress = `in`.readDouble()
        this.product = `in`.readParcelable(LoanProduct::class.java!!.getClassLoader())
        this.closeDate = `in`.readSerializable() as DateTime?
        this.createdDate = `in`.readSerializable() as DateTime?
        this.source = `in`.readString()
        this.internalStatus = `in`.readString()
        this.defaultImage = `in`.readString()
        this.customPropertyImage = `in`.readParcelable(Attachment::class.java!!.getClassLoader())
        this.address = `in`.readString()
        this.unit = `in`.readString()
        this.city = `in`.readString()
        this.state = `in`.readString()
        this.zipCode = `in`.readString()
        this.fileUploadedDate = `in`.readSerializable() as DateTime?
        this.lastChatMessageDate = `in`.readSerializable() as DateTime?
        this.los = `in`.readParcelable(LoanRecord::class.java!!.getClassLoader())
        this.newFilesCount = `in`.readValue(Int::class.java!!.getClassLoader()) as Int?
        this.unreadMessagesCount = `in`.readValue(Int::class.java!!.getClassLoader()) as Int?
        this.permissions = `in`.readParcelable(Permissions::class.java!!.getClassLoader())
        this.owner = `in`.readParcelable(User::class.java!!.getClassLoader())
        this.creator = `in`.readParcelable(User::class.java!!.getClassLoader())
        this.milestones = `in`.createTypedArrayList(Milestone.CREATOR)
        this.members = `in`.createTypedArrayList(User.CREATOR)
        this.loanOfficers = `in`.createTypedArrayList(Lender.CREATOR)
        this.attachments = `in`.createTypedArrayList(FileInfo.CREATOR)
        this.isArchived = `in`.readByte().toInt() != 0
        this.unviewed = `in`.readByte().toInt() != 0
    }

    /**
     * Each entry pairs the JSON name Gson uses with the integer written to parcels.
     */
    enum class LoanPurpose(val value: Int) {
        /**
         * Gson reads both "New Loan" and "Purchase" as PURCHASE, but writes "New Loan".
         */
        @SerializedName(value = "New Loan", alternate = ["Purchase"])
        PURCHASE(0),
        @SerializedName("Refinance")
        REFINANCE(1),
        @SerializedName("Construct")
        CONSTRUCTION(2),
        @SerializedName("Construct Permanent")
        CONSTRUCTION_PERMANENT(3),
        @SerializedName("Home Equity")
        HOME_EQUITY(4),
        @SerializedName("Other")
        OTHER(5),
        @SerializedName("Refinance Cashout")
        REFINANCE_CASHOUT(6),
        @SerializedName("FHA Streamlined Refinance")
        FHA_STREAMLINED_REFINANCE(7),
        @SerializedName("VA IRRRL")
        VA_IRRRL(8);

        /**
         * Maps each entry to its purpose string. PURCHASE uses the starting value, so it gets
         * "Purchase" rather than its JSON name "New Loan".
         */
        val purposeString: String
            get() {
                var result = LoanPurpose.Companion.PURCHASE_STRING_PARAMETER
                when (this) {
                    LoanPurpose.REFINANCE -> result = LoanPurpose.Companion.REFINANCE_STRING_PARAMETER
                    LoanPurpose.CONSTRUCTION -> result = LoanPurpose.Companion.CONSTRUCTION_STRING_PARAMETER
                    LoanPurpose.CONSTRUCTION_PERMANENT -> result = LoanPurpose.Companion.CONSTRUCTION_PERMANENT_STRING_PARAMETER
                    LoanPurpose.HOME_EQUITY -> result = LoanPurpose.Companion.HOME_EQUITY_STRING_PARAMETER
                    LoanPurpose.OTHER -> result = LoanPurpose.Companion.OTHER_STRING_PARAMETER
                    LoanPurpose.REFINANCE_CASHOUT -> result = LoanPurpose.Companion.REFINANCE_CASHOUT_STRING_PARAMETER
                    LoanPurpose.FHA_STREAMLINED_REFINANCE -> result = LoanPurpose.Companion.FHA_STREAMLINED_REFINANCE_STRING_PARAMETER
                    LoanPurpose.VA_IRRRL -> result = LoanPurpose.Companion.VA_IRRRL_STRING_PARAMETER
                    else -> LoanPurpose.Companion.PURCHASE_STRING_PARAMETER
                }
                return result
            }

        companion object {

            /**
             * Lets Java callers use this as a static method; it gives the same result as
             * findByValue.
             */
            @JvmStatic
            fun fromValue(value: Int): LoanPurpose {
                return findByValue(value)
            }


            /**
             * Linear search over all entries; a value that matches none returns PURCHASE rather
             * than failing.
             */
            fun findByValue(value: Int): LoanPurpose {
                for (type in LoanPurpose.values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                return PURCHASE
            }

            /**
             * Reverse of purposeString, with an exact, case-sensitive match. "HELOC" also maps to
             * HOME_EQUITY, and null or unknown strings give PURCHASE.
             */
            fun findByPurposeString(purpose: String?): LoanPurpose {
                if (purpose != null) {
                    when (purpose) {
                        LoanPurpose.Companion.PURCHASE_STRING_PARAMETER -> return PURCHASE
                        LoanPurpose.Companion.REFINANCE_STRING_PARAMETER -> return REFINANCE
                        LoanPurpose.Companion.CONSTRUCTION_STRING_PARAMETER -> return CONSTRUCTION
                        LoanPurpose.Companion.CONSTRUCTION_PERMANENT_STRING_PARAMETER -> return LoanPurpose.CONSTRUCTION_PERMANENT
                        LoanPurpose.Companion.HOME_EQUITY_STRING_PARAMETER -> return LoanPurpose.HOME_EQUITY
                        LoanPurpose.Companion.HELOC_STRING_PARAMETER -> return LoanPurpose.HOME_EQUITY
                        LoanPurpose.Companion.OTHER_STRING_PARAMETER -> return LoanPurpose.OTHER
                        LoanPurpose.Companion.REFINANCE_CASHOUT_STRING_PARAMETER -> return LoanPurpose.REFINANCE_CASHOUT
                        LoanPurpose.Companion.FHA_STREAMLINED_REFINANCE_STRING_PARAMETER -> return LoanPurpose.FHA_STREAMLINED_REFINANCE
                        LoanPurpose.Companion.VA_IRRRL_STRING_PARAMETER -> return LoanPurpose.VA_IRRRL
                        else -> return PURCHASE
                    }
                }
                return PURCHASE
            }

            private const val PURCHASE_STRING_PARAMETER = "Purchase"
            private const val REFINANCE_STRING_PARAMETER = "Refinance"
            private const val CONSTRUCTION_STRING_PARAMETER = "Construct"
            private const val CONSTRUCTION_PERMANENT_STRING_PARAMETER = "Construct Permanent"
            private const val HOME_EQUITY_STRING_PARAMETER = "Home Equity"
            private const val HELOC_STRING_PARAMETER = "HELOC"
            private const val OTHER_STRING_PARAMETER = "Other"
            private const val REFINANCE_CASHOUT_STRING_PARAMETER = "Refinance Cashout"
            private const val FHA_STREAMLINED_REFINANCE_STRING_PARAMETER = "FHA Streamlined Refinance"
            private const val VA_IRRRL_STRING_PARAMETER = "VA IRRRL"
        }
    }

    /**
     * Two access flags parsed from the permissions object, parcelled as one byte each in the same
     * order they are read.
     */
    class Permissions() : Parcelable {
        @SerializedName("fileUpload")
        private var fileUploadAllowed: Boolean = false
        @SerializedName("invitation")
        var isInvitationAllowed: Boolean = false
            private set

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeByte((if (fileUploadAllowed) 1 else 0).toByte())
            dest.writeByte((if (isInvitationAllowed) 1 else 0).toByte())
        }

        protected constructor(`in`: Parcel) : this() {
            this.fileUploadAllowed = `in`.readByte().toInt() != 0
            this.isInvitationAllowed = `in`.readByte().toInt() != 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Permissions> = object : Parcelable.Creator<Permissions> {
                override fun createFromParcel(source: Parcel): Permissions {
                    return Permissions(source)
                }

                override fun newArray(size: Int): Array<Permissions?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Product terms for the loan. Only type, rate, amount, down payment and monthly payment can be
     * read from outside the class.
     */
    class LoanProduct() : Parcelable {
        @SerializedName("product")
        private var productName: String? = null
        @SerializedName("type")
        var type: String? = null
            private set
        @SerializedName("amortization")
        private var amortization: String? = null
        @SerializedName("term")
        private var term: Int = 0
        @SerializedName("rate")
        var rate: Float = 0.toFloat()
            private set
        @SerializedName("apr")
        private var apr: Float = 0.toFloat()
        @SerializedName("amount")
        var amount: Float = 0.toFloat()
            private set
        @SerializedName("downPayment")
        var downPayment: Float = 0.toFloat()
            private set
        @SerializedName("monthlyPayment")
        var monthlyPayment: Float = 0.toFloat()
            private set

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nine values, written in the same order the Parcel constructor reads them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.productName)
            dest.writeString(this.type)
            dest.writeString(this.amortization)
            dest.writeInt(this.term)
            dest.writeFloat(this.rate)
            dest.writeFloat(this.apr)
            dest.writeFloat(this.amount)
            dest.writeFloat(this.downPayment)
            dest.writeFloat(this.monthlyPayment)
        }

        protected constructor(`in`: Parcel) : this() {
            this.productName = `in`.readString()
            this.type = `in`.readString()
            this.amortization = `in`.readString()
            this.term = `in`.readInt()
            this.rate = `in`.readFloat()
            this.apr = `in`.readFloat()
            this.amount = `in`.readFloat()
            this.downPayment = `in`.readFloat()
            this.monthlyPayment = `in`.readFloat()
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<LoanProduct> = object : Parcelable.Creator<LoanProduct> {
                override fun createFromParcel(source: Parcel): LoanProduct {
                    return LoanProduct(source)
                }

                override fun newArray(size: Int): Array<LoanProduct?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object COMPANION {


        @JvmField
        val CREATOR: Parcelable.Creator<Loan> = object : Parcelable.Creator<Loan> {
            override fun createFromParcel(source: Parcel): Loan {
                return Loan(source)
            }

            override fun newArray(size: Int): Array<Loan?> {
                return arrayOfNulls(size)
            }
        }

    }
}
