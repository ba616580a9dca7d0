/*
 * Models a milestone task that Gson fills from JSON and Android passes between components as a
 * Parcelable. JSON keys map to fields through SerializedName, with alternate keys such as taskid
 * or bundleid also accepted. The nested enums carry int codes for parceling and string names for
 * JSON. writeToParcel first writes the runtime class name, and CREATOR reads it to choose
 * DocumentTask, SmartFormTask, ExternalQuoteTask or Task before the Parcel constructor reads the
 * remaining fields in the same order. Subclasses can override status and isLocked, which here
 * report START and false.
 */
package app.milestone

import android.os.Parcel
import android.os.Parcelable
import app.user.User2
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.Days

open class Task : Parcelable {

    enum class TaskStatus(val value: Int) {
        START 		(0),
        ISSUE 		(1),
        LENDER_REVIEWING(2),
        COMPLETE	(3),
        IN_PROGRESS	(4),
        DUE_IN		(5);
        companion object{}
    }

    /**
     * In this class status is always START, so this returns false unless a subclass overrides
     * status.
     */
    open fun isCompletedOrReviewing(): Boolean {
        return status == TaskStatus.COMPLETE || status == TaskStatus.LENDER_REVIEWING
    }

    enum class ApprovalState(val value: Int) {

        @SerializedName("unapproved")
        UNAPPROVED(0),
        @SerializedName("manuallyApproved")
        MANUALLY_APPROVED(1),
        @SerializedName("automaticallyClosed")
        AUTOMATICALLY_CLOSED(2);

        companion object {
            /**
             * Maps an int code back to its constant. Any unmatched code, for example 5, yields
             * UNAPPROVED, so the parceled -1 for null is checked before this is called.
             */
            fun fromValue(value: Int): ApprovalState {
                for (item in ApprovalState.values()) {
                    if (value == item.value) {
                        return item
                    }
                }
                return UNAPPROVED
            }
        }

        /**
         * Returns the same names as the SerializedName annotations, so the string matches what
         * Gson uses for each constant.
         */
        fun getStringValue(): String {
            return when(this) {
                (UNAPPROVED) -> "unapproved"
                (MANUALLY_APPROVED) -> "manuallyApproved"
                (AUTOMATICALLY_CLOSED) -> "automaticallyClosed"
            }
        }

    }

    /**
     * Gson reads this from either the id key or the taskid key, and equals and hashCode depend
     * only on it.
     */
    @SerializedName(value= "id", alternate= ["taskid"])
    var taskId: String? = null

    @SerializedName("type")
    var type: TaskType? = TaskType.NONE
        protected set

    @SerializedName(value= "renneRoId", alternate= ["bundleid"])
    var renneRoId: String? = null

    @SerializedName(value= "title", alternate= ["description"])
    var title: String? = null

    @SerializedName("createdDate")
    var createdDate: DateTime? = null

    @SerializedName("milestoneId")
    var milestoneId: String? = null

    @SerializedName("error")
    var error: TaskError? = null

    @SerializedName("dueDate")
    var dueDate: DateTime? = null

    @SerializedName("responsibleUser")
    var responsibleUser: User2? = null
    val responsibleUserName: String? get() = responsibleUser!!.userId


    @SerializedName("isOnboardingTask")
    var isOnboardingTask: Boolean = false
    fun isOnboarding(): Boolean {
        return isOnboardingTask
    }

    @SerializedName("isAuthorizationOptional_")
    var isAuthorizationOptional: Boolean = false

    @SerializedName("onboardingOrder")
    var onboardingOrder: Int = 0

    @SerializedName("taskState")
    var taskState: TaskState? = null
    fun isDraft(): Boolean {
        return taskState == TaskState.DRAFT
    }

    @SerializedName("approvalState")
    var approvalState: ApprovalState? = null
    fun isManuallyApproved(): Boolean {
        return approvalState == ApprovalState.MANUALLY_APPROVED
    }

    fun isAutomaticallyClosed(): Boolean {
        return approvalState == ApprovalState.AUTOMATICALLY_CLOSED
    }

    /**
     * Fixed at START in this class. It has no backing field, so it is neither a Gson field nor
     * written to the Parcel.
     */
    open val status:TaskStatus
        get() = TaskStatus.START

    open fun isLocked(): Boolean {
        return false
    }

    enum class TaskType(val value: Int){
        NONE(0),
        @SerializedName("SmartForm")
        SMART_FORM(1),
        @SerializedName("Document")
        DOCUMENT(2),
        @SerializedName("SolneRo")
        SOLNERO(3);

        companion object {
            /**
             * Unknown codes fall back to NONE, so fromValue(9) returns NONE.
             */
            fun fromValue(value: Int): TaskType{
                for(item in values()){
                    if(value == item.value){
                        return item
                    }
                }
                return NONE
            }
        }

        /**
         * NONE has no JSON name, so it maps to an empty string.
         */
        fun getTypeString():String{
            return when(this){
                (SMART_FORM) -> "SmartForm"
                (DOCUMENT) -> "Document"
                (SOLNERO) -> "SolneRo"
                else -> ""
            }
        }
    }

    enum class TaskState(val value: Int){
        PUBLIC(0),
        DRAFT(1);

        companion object{
            /**
             * Unknown codes fall back to PUBLIC.
             */
            fun fromValue(value: Int): TaskState{
                for(item in values()){
                    if(value == item.value){
                        return item
                    }
                }
                return PUBLIC
            }
        }

        fun getTypeString():String{
            return when(this){
                (PUBLIC)-> "public"
                (DRAFT)-> "draft"
            }
        }
    }

    /**
     * Two tasks are equal when they are the same task or both have a non-null, matching taskId.
     */
    override fun equals(o: Any?): Boolean {
        return if (o is Task) {
            val otherTaskId = (o as Task).taskId
            this === o || taskId != null && otherTaskId != null && taskId == otherTaskId
        } else false
    }

    /**
     * Hashes the taskId alone, the only field equals compares, so equal tasks hash alike.
     */
    override fun hashCode(): Int {
        return if (taskId != null) taskId!!.hashCode() else 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The concrete class name comes first so CREATOR can rebuild the right subclass
        dest.writeString(this.javaClass.name)
        dest.writeString(taskId)
        // A null enum is written as -1, a code no constant uses, and the Parcel constructor turns
        // -1 back into null.
        dest.writeInt(if (type == null) -1 else type!!.value)
        dest.writeParcelable(responsibleUser, flags)
        dest.writeString(renneRoId)
        dest.writeString(title)
        // Joda DateTime is Serializable, so dates travel through Java serialization and may be
        // null.
        dest.writeSerializable(createdDate)
        dest.writeString(milestoneId)
        dest.writeParcelable(error, flags)
        dest.writeSerializable(dueDate)
        // Each boolean is written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte((if (isOnboardingTask) 1 else 0).toByte())
        dest.writeByte((if (isAuthorizationOptional) 1 else 0).toByte())
        dest.writeInt(onboardingOrder)
        dest.writeInt(if (taskState == null) -1 else taskState!!.value)
        dest.writeInt(if (approvalState == null) -1 else approvalState!!.value)
    }

    constructor() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them, starting after the class name
     * that CREATOR has already consumed. Adding or reordering a field in one place needs the same
     * change in the other, or every later read is misaligned.
     */
    constructor(`in`: Parcel) {
        type = TaskType.NONE
        taskId = `in`.readString()
        val tmpType = `in`.readInt()
        type = if (tmpType == -1) null else TaskType.fromValue(tmpType)
        // Passes User2's class loader so the nested Parcelable class can be found when
        // unparceling.
        responsibleUser = `in`.readParcelable(User2::class.java!!.getClassLoader())
        renneRoId = `in`.readString()
        title = `in`.readString()
        createdDate = `in`.readSerializable() as DateTime?
        milestoneId = `in`.readString()
        error = `in`.readParcelable(TaskError::class.java!!.getClassLoader())
        dueDate = `in`.readSerializable() as DateTime?
        isOnboardingTask = `in`.readByte() != 0.toByte()
        isAuthorizationOptional = `in`.readByte() != 0.toByte()
        onboardingOrder = `in`.readInt()
        val tmpTaskState = `in`.readInt()
        this.taskState = if (tmpTaskState == -1) null else TaskState.fromValue(tmpTaskState)
        val tmpApprovalState = `in`.readInt()
        this.approvalState = if (tmpApprovalState == -1) null else ApprovalState.fromValue(tmpApprovalState)
    }

    companion object TaskUtils {
        @JvmField
        val CREATOR: Parcelable.Creator<Task> = object : Parcelable.Creator<Task> {
            // Only the three named subclasses are recognised. Any other class name, including a
            // subclass not listed here, is rebuilt as a plain Task, so a new Task subclass needs
            // its own branch here to keep its type through parceling.
            override fun createFromParcel(source: Parcel): Task {
                val type = source.readString()
                val documentTaskType = DocumentTask::class.java!!.getName()
                val smartFormTaskType = SmartFormTask::class.java!!.getName()

                return if (type == documentTaskType)
                    DocumentTask(source)
                else if (type == smartFormTaskType)
                    SmartFormTask(source)
                else if (type == ExternalQuoteTask::class.java.getName())
                    ExternalQuoteTask(source)
                else
                    Task(source)
            }

            override fun newArray(size: Int): Array<Task?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Counts whole calendar days from today to the due date, ignoring time of day. For a task
         * due at 00:30 tomorrow, checked at 23:00 today, this gives 1. Past dates give negative
         * numbers, and a missing due date gives 0.
         */
        fun daysUntilDue(task: Task): Int {
            val dueDate = task.dueDate ?: return 0
            val dueLocalDate = dueDate!!.toLocalDate()
            return Days.daysBetween(DateTime.now().toLocalDate(), dueLocalDate).days
        }
    }
}
