/*
 * Holds a milestone that Gson fills from JSON through the SerializedName keys, together with its
 * list of tasks, and moves it through an Android Parcel. From the tasks it works out whether any
 * work has started and which alert, if any, a given user should see. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, with status sent as its int value or
 * -1 for null. Equality and hashing use the scalar fields only, never tasks.
 */
package app.milestone

import android.os.Parcel
import android.os.Parcelable
import app.user.User2
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import java.util.Objects

class Milestone : Parcelable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("order")
    var order = 0
        private set

    @SerializedName("completionDate")
    var completionDate: DateTime? = null

    @SerializedName("status")
    var status: Status? = null

    @SerializedName("tasks")
    var tasks: List<Task>? = null

    /**
     * The int value is what the parcel carries, while Gson reads and writes the "open" and
     * "closed" names.
     */
    enum class Status(val value: Int) {
        @SerializedName("open")
        OPEN(0),

        @SerializedName("closed")
        CLOSED(1);

        companion object {
            /**
             * Scans the constants linearly and falls back to OPEN for any unknown value, so a
             * value of 7 yields OPEN.
             */
            fun fromValue(value: Int): Status {
                for (status in values()) {
                    if (status.value == value) {
                        return status
                    }
                }
                return OPEN
            }
        }
    }

    constructor() {}
    constructor(id: String?, name: String?, tasks: List<Task>?) {
        this.id = id
        this.name = name
        this.tasks = tasks
    }

    /**
     * The user argument is not read, and a null status counts as not closed.
     */
    fun isClosed(user: User2?): Boolean {
        return status == Status.CLOSED
    }

    /**
     * Requires tasks to be non-null, otherwise the !! throws; an empty list returns false.
     */
    fun hasStartedTasks(): Boolean {
        for (task in tasks!!) {
            if (task.status === Task.TaskStatus.COMPLETE || task.status === Task.TaskStatus.LENDER_REVIEWING
                || task.status === Task.TaskStatus.IN_PROGRESS
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Two passes over non-draft tasks give ISSUE priority, so an ISSUE task owned by the user wins
     * even if a qualifying DUE_IN task comes earlier in the list.
     */
    fun getUserAlertState(user: User2): Task.TaskStatus? {
        // Check for failed
        for (task in tasks!!) {
            if (task.taskState === Task.TaskState.DRAFT) {
                continue
            }
            if (task.status === Task.TaskStatus.ISSUE
                && task.responsibleUser?.userId == user.userId
            ) {
                return Task.TaskStatus.ISSUE
            }
        }

        // Check for due in
        for (task in tasks!!) {
            if (task.taskState === Task.TaskState.DRAFT) {
                continue
            }
            // A task due in 4 days qualifies, but one due in 5 does not.
            if (task.status === Task.TaskStatus.DUE_IN
                && task.responsibleUser?.userId == user.userId
                && Task.TaskUtils.daysUntilDue(task) < 5
            ) {
                return Task.TaskStatus.DUE_IN
            }
        }
        return null
    }

    /**
     * Tasks are left out, so two milestones differing only in their tasks are equal; hashCode
     * hashes the same six fields so it stays consistent.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Milestone) return false
        val milestone = o
        return (order == milestone.order
                && id == milestone.id
                && name == milestone.name && description == milestone.description
                && completionDate == milestone.completionDate
                && status == milestone.status)
    }

    override fun hashCode(): Int {
        return Objects.hash(id, name, description, order, completionDate, status)
    }

    protected constructor(`in`: Parcel) {
        id = `in`.readString()
        name = `in`.readString()
        description = `in`.readString()
        order = `in`.readInt()
        completionDate = `in`.readSerializable() as DateTime?
        val tmpStatus = `in`.readInt()
        // -1 is the marker writeToParcel uses for a null status, because the real values are 0 and
        // 1.
        status = if (tmpStatus == -1) null else Status.fromValue(tmpStatus)
        this.tasks = `in`.createTypedArrayList(Task.CREATOR) as List<Task>?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeInt(order)
        dest.writeSerializable(completionDate)
        dest.writeInt(if (status == null) -1 else status!!.value)
        dest.writeTypedList(tasks)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks it up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Milestone> = object : Parcelable.Creator<Milestone> {
            override fun createFromParcel(`in`: Parcel): Milestone {
                return Milestone(`in`)
            }

            override fun newArray(size: Int): Array<Milestone?> {
                return arrayOfNulls(size)
            }
        }
    }
}
