/*
 * Checks a date answer against the fixed date field. matches parses both dates, then passes the
 * date-only comparison of reference with answer to Condition2.matchesComparison. The answer comes
 * either as a Joda DateTime, used as is, or as text, which is tried first with a time part and
 * then without one. The date is written to a Parcel after the base fields and read back at the
 * same point.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import app.util.DateFormatter
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.DateTimeComparator

/**
 * Condition on a date answer: the answer's day against a fixed date (yyyy-MM-dd), by the
 * comparison; time of day is ignored. A missing or unparsable date never matches.
 */
class CompareWithDateCondition : Condition2 {
    @SerializedName("date")
    var date: String? = null
        private set

    constructor()

    constructor(parcel: Parcel) : super(parcel) {
        date = parcel.readString()
    }

    override fun matches(value: Any?): Boolean {
        // The reference is parsed first, so a condition without a usable date fails before the
        // answer is looked at.
        val reference = date?.let { DateFormatter.parse(it, "yyyy-MM-dd") } ?: return false
        val answer = when (value) {
            is DateTime -> value
            null -> null
            else -> DateFormatter.parse(value.toString(), "yyyy-MM-dd HH:mm:ss")
                ?: DateFormatter.parse(value.toString(), "yyyy-MM-dd")
        } ?: return false
        // The date-only comparator drops the time of day. An answer one day after the reference
        // gives a negative result, which GREATER, GREATER_OR_EQUAL and NOT_EQUAL accept. An answer
        // on the same day at any hour gives 0, so it counts as EQUAL.
        return matchesComparison(DateTimeComparator.getDateOnlyInstance().compare(reference, answer))
    }

    override fun equals(other: Any?): Boolean =
        other is CompareWithDateCondition && super.equals(other) && date == other.date

    override fun hashCode(): Int = 31 * super.hashCode() + (date?.hashCode() ?: 0)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompareWithDateCondition> = object : Parcelable.Creator<CompareWithDateCondition> {
            override fun createFromParcel(source: Parcel): CompareWithDateCondition = CompareWithDateCondition(source)

            override fun newArray(size: Int): Array<CompareWithDateCondition?> = arrayOfNulls(size)
        }
    }
}
