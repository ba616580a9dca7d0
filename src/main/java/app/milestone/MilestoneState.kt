/*
 * Builds the per-milestone display state for an ordered list of milestones. buildStates walks the
 * list once and sets position flags for each milestone. It marks the first milestone with
 * unfinished work as current and links neighbours through hasPrevious and hasNext according to
 * whether each milestone is closed or reviewable. taskState is derived from the tasks each time it
 * is read, and it caches its result in a field that equality also compares. Because of that, two
 * states can compare differently depending on whether taskState has been read.
 */
package app.milestone

import app.user.User2
import org.joda.time.Days
import org.joda.time.DateTime
import java.util.Objects

class MilestoneState {
    var milestone: Milestone? = null
    var editable = false
    var reviewable = false
    var hasPrevious = false
    var hasNext = false
    var current = false
    var locked = false
    var first = false
    var last = false
    var empty = false

    // The names the adapters and view holders read and set (isLocked means expanded there).
    val isEditable: Boolean get() = editable
    val isCurrent: Boolean get() = current
    val isEmpty: Boolean get() = empty
    /**
     * The JvmName setters are needed because a property named isLocked gets the JVM setter
     * setLocked, which clashes with the setter generated for locked; the same applies to isLast
     * and last.
     */
    var isLocked: Boolean
        get() = locked
        @JvmName("setIsLocked") set(value) { locked = value }
    var isLast: Boolean
        get() = last
        @JvmName("setIsLast") set(value) { last = value }

    // The last alert state computed by taskState
    private var taskStateValue: Task.TaskStatus? = null

    /**
     * The value is recomputed on each call, so it follows the current tasks.
     * The DUE_IN scan runs after the ISSUE scan and overwrites it when both match,
     * so DUE_IN takes priority here, unlike Milestone.getUserAlertState.
     */
    val taskState: Task.TaskStatus?
        get() {
            // Cleared first so that a result from an earlier call never survives when no task
            // matches now.
            taskStateValue = null
            if (milestone?.tasks != null) {
                for (task in milestone?.tasks!!) {
                    if (task.status === Task.TaskStatus.ISSUE) {
                        taskStateValue = Task.TaskStatus.ISSUE
                        break
                    }
                }
                // Tasks without a due date are skipped. Days are counted from today's local date,
                // so an overdue task gives a negative count and qualifies: one due yesterday gives
                // -1, which is below 5. Unlike Milestone.getUserAlertState, this scan ignores
                // draft state and the responsible user.
                for (task in milestone?.tasks!!) {
                    if (task.status === Task.TaskStatus.DUE_IN) {
                        val dueDate = task.dueDate
                        if (dueDate != null) {
                            val days = Days.daysBetween(
                                DateTime.now().toLocalDate(), dueDate.toLocalDate()
                            )
                            if (days.days < 5) {
                                taskStateValue = Task.TaskStatus.DUE_IN
                                break
                            }
                        }
                    }
                }
            }
            return taskStateValue
        }

    /**
     * taskStateValue changes only when taskState is read, so equality between two states depends
     * on when each was last read.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MilestoneState) return false
        val that = o
        return (editable == that.editable
                && hasPrevious == that.hasPrevious
                && hasNext == that.hasNext
                && current == that.current
                && locked == that.locked
                && first == that.first
                && last == that.last
                && empty == that.empty && milestone == that.milestone && taskStateValue === that.taskStateValue)
    }

    override fun hashCode(): Int {
        return Objects.hash(
            milestone, editable, hasPrevious, hasNext, current, locked, first, last, empty, taskStateValue
        )
    }

    companion object {
        /*
         * Current milestone is the first milestone that has incomplete tasks in it
         */
        private fun hasUnfinishedTask(milestone: Milestone?): Boolean {
            for (task in milestone!!.tasks!!) {
                if (!(task.status === Task.TaskStatus.COMPLETE || task.status === Task.TaskStatus.LENDER_REVIEWING)
                ) {
                    return true
                }
            }
            return false
        }

        /**
         * A null user makes every milestone count as closed and reviewable. For [all complete, one
         * in progress, one in progress], only the second milestone is current. The last
         * milestone's hasNext stays false, because hasNext is only set on a state when the
         * following milestone is processed.
         */
        fun buildStates(milestones: List<Milestone>, user: User2?): List<MilestoneState> {
            val states: MutableList<MilestoneState> = ArrayList()
            var previousState: MilestoneState? = null
            var index = 0
            var done = false
            var previousAccessible = false
            for (milestone in milestones) {
                val state = MilestoneState()
                state.first = index == 0
                state.last = index == milestones.size - 1
                state.milestone = milestone
                state.empty = milestone.tasks!!.isEmpty()
                val closed = user == null || milestone.isClosed(user)
                val reviewable = user == null || milestone.hasStartedTasks()
                val unfinished = hasUnfinishedTask(milestone)
                // current is read before done is updated, so only the first unfinished milestone
                // sees done as false.
                state.current = unfinished && !done
                done = done || unfinished
                state.editable = closed
                state.reviewable = reviewable
                if (previousState != null) {
                    // A milestone offers "next" when the following milestone is closed or
                    // reviewable; hasPrevious mirrors this using the previous milestone's
                    // accessibility.
                    previousState.hasNext = closed || reviewable
                }
                state.hasPrevious = previousAccessible
                // Every state starts with locked false, and the adapters change it later through
                // isLocked.
                state.locked = false
                states.add(state)
                previousAccessible = closed || reviewable
                ++index
                previousState = state
            }
            return states
        }
    }
}
