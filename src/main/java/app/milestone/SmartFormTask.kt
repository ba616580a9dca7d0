/*
 * Defines a task whose progress comes from a survey form. status is derived from the survey
 * together with the error, approval and due-date data inherited from Task. The parcel layout is
 * the parent's fields followed by the survey, and the creator discards one string before that
 * layout, so the parcels it reads must start with a string ahead of the Task fields.
 */
package app.milestone

import android.os.Parcel
import android.os.Parcelable
import app.form3.SurveyShortDescription
import app.form3.SurveyShortDescription.SurveyStatus.NOT_STARTED
import com.google.gson.annotations.SerializedName

@Suppress("SENSELESS_COMPARISON")
class SmartFormTask : Task {

    companion object {
        /**
         * Smart form task parcelable
         */
        private val CREATOR: Parcelable.Creator<SmartFormTask> = object : Parcelable.Creator<SmartFormTask> {
            override fun createFromParcel(source: Parcel): SmartFormTask {
                source.readString() // consume the leading string
                return SmartFormTask(source)
            }

            override fun newArray(size: Int): Array<SmartFormTask?> {
                return arrayOfNulls(size)
            }
        }
    }

    @SerializedName("survey")
    var survey: SurveyShortDescription? = null

    /**
     * Public constructor, will set special task type
     */
    constructor() {
        type = TaskType.SMART_FORM
    }

    /**
     * Parcelable constructor
     *
     * @param in the parcel in
     */
    constructor(`in`: Parcel) : super(`in`) {
        // The survey is read after the parent's fields, which matches the order in writeToParcel.
        survey = `in`.readParcelable(SurveyShortDescription::class.java.classLoader)
    }

    override val status: TaskStatus
        get() {
        // A missing survey reports ISSUE before the error check runs, and it also keeps the
        // survey!! in isLocked from throwing on this path.
        val currentSurvey = survey ?: return TaskStatus.ISSUE
        val surveyStatus = currentSurvey.getStatus()
       // Branches are checked in order: error first, then completion, then due date, then not
       // started. So a survey that has not started but has a due date reports DUE_IN rather than
       // START.
       return when {
            error != null -> TaskStatus.ISSUE
            isManuallyApproved() || isLocked() || isAutomaticallyClosed() -> TaskStatus.COMPLETE
            dueDate != null -> TaskStatus.DUE_IN
            surveyStatus === NOT_STARTED -> TaskStatus.START
            else -> TaskStatus.IN_PROGRESS
        }
    }

    override fun isCompletedOrReviewing(): Boolean {
        // Each read of status recomputes it, so the survey is evaluated twice here.
        return status === TaskStatus.COMPLETE || status === TaskStatus.LENDER_REVIEWING
    }

    override fun isLocked(): Boolean {
        // Throws if survey is null; locked here means the survey reports itself completed.
        return survey!!.isCompleted
    }

    override fun toString(): String {
        return "SmartFormTask{" +
                "type_=" + type +
                ", survey_=" + survey +
                '}'
    }

    /**
     * Write the parent then the sub class
     *
     * @param dest  the parcel out
     * @param flags the write flags
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(survey, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
