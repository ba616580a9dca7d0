/*
 * Carries a survey's summary metadata (template id, title, org, document version and date,
 * completion date, id and status), filled from JSON by Gson and passed between Android components
 * as a Parcelable. Status is stored as nullable but read through getStatus, which reports
 * NOT_STARTED for null, while isCompleted checks the raw field. writeToParcel and the parcel
 * constructor must keep the same field order, and subclasses such as Survey append their own
 * fields after these.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

open class SurveyShortDescription : Parcelable {

    @SerializedName("templateId")
    var templateId: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("org")
    private var org: String? = null

    @SerializedName("documentVersion")
    private var documentVersion = 0

    @SerializedName("documentDate")
    private var documentDate: DateTime? = null

    @SerializedName("completedDate")
    var completedDate:DateTime? = null
        private set

    @SerializedName("id")
    var surveyId: String? = null
        private set

    /**
     * Null when JSON supplies no status; parceled as -1 in that case.
     */
    @SerializedName("status")
    private var status: SurveyStatus? = null

    constructor() {}

    /**
     * Never returns null: a missing status reads as NOT_STARTED.
     */
    fun getStatus(): SurveyStatus? = if (status == null) SurveyStatus.NOT_STARTED else status

    fun setStatus(status: SurveyStatus?) {
        this.status = status
    }

    /**
     * True only for FINISHED and AUTOCOMPLETE; it reads the field directly, so a null status gives
     * false.
     */
    val isCompleted: Boolean
        get() = this.status == SurveyStatus.FINISHED || this.status == SurveyStatus.AUTOCOMPLETE

    /**
     * Gson maps the quoted strings to these constants, while value is the integer stored in
     * parcels.
     */
    enum class SurveyStatus(val value: Int) {
        @SerializedName("initial")
        NOT_STARTED(0),
        @SerializedName("partial")
        STARTED(1),
        @SerializedName("complete")
        FINISHED(2),
        @SerializedName("autocomplete")
        AUTOCOMPLETE(3);

        companion object {
            /**
             * Searches the constants linearly; an unknown integer such as 7 falls back to
             * NOT_STARTED instead of failing.
             */
            fun fromValue(value: Int): SurveyStatus {
                for (status in values()) {
                    if (status.value == value) {
                        return status
                    }
                }
                return NOT_STARTED
            }
        }
    }

    /**
     * Requires the exact same runtime class, so a Survey never equals a plain
     * SurveyShortDescription; surveyId, status and completedDate are left out of the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as SurveyShortDescription

        if (documentVersion != other.documentVersion) return false
        if (templateId != other.templateId) return false
        if (title != other.title) return false
        if (org != other.org) return false
        return documentDate == other.documentDate
    }

    /**
     * Uses the same five fields that equals compares, combined with the multiply-by-31 pattern.
     */
    override fun hashCode(): Int {
        var result = if (templateId != null) templateId.hashCode() else 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (org?.hashCode() ?: 0)
        result = 31 * result + documentVersion
        result = 31 * result + (documentDate?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SurveyShortDescription {" +
                "templateId='" + templateId + '\''.toString() +
                ", title='" + title + '\''.toString() +
                ", org='" + org + '\''.toString() +
                ", documentVersion='" + documentVersion + '\''.toString() +
                ", documentDate=" + documentDate +
                ", surveyId=" + surveyId +
                ", status=" + status +
                '}'.toString()
    }

    /**
     * DateTime values go through writeSerializable, and status becomes its integer value or -1 for
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(templateId)
        dest.writeString(title)
        dest.writeString(org)
        dest.writeInt(documentVersion)
        dest.writeSerializable(documentDate)
        dest.writeSerializable(completedDate)
        dest.writeString(surveyId)
        dest.writeInt(if (status == null) -1 else status!!.value)
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field.
     */
    protected constructor(parcel: Parcel) {
        templateId = parcel.readString()
        title = parcel.readString()
        org = parcel.readString()
        documentVersion = parcel.readInt()
        documentDate = parcel.readSerializable() as DateTime?
        completedDate = parcel.readSerializable() as DateTime?
        surveyId = parcel.readString()
        val tmpStatus = parcel.readInt()
        // A stored -1 restores null. Any other number goes through fromValue, so an out-of-range
        // value becomes NOT_STARTED.
        status = if (tmpStatus == -1) null else SurveyStatus.fromValue(tmpStatus)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyShortDescription> {
            override fun createFromParcel(source: Parcel): SurveyShortDescription? {
                return SurveyShortDescription(source)
            }

            override fun newArray(size: Int): Array<SurveyShortDescription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
