/*
 * Decides whether a date value falls before, on or after the day lying a set number of days from
 * now, and carries that day count through Gson and parcels on top of the state Condition2 keeps.
 * matches turns the value into a DateTime, and matchesComparison judges the sign of the
 * comparison.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import app.util.DateFormatter
import com.google.gson.annotations.SerializedName
import java.util.Objects
import org.joda.time.DateTime
import org.joda.time.DateTimeComparator

class DateOffsetRule : Condition2 {
    @SerializedName("operand")
    private var operand: Int = 0

    /**
     * Reads the operand after Condition2 has read its own fields, which is the order writeToParcel
     * writes them.
     */
    constructor(parcel: Parcel) : super(parcel) {
        operand = parcel.readInt()
    }

    /**
     * A DateTime is used as is; any other non-null value is parsed from its string form with the
     * pattern shown, and a null value or a null parse result gives false.
     */
    override fun matches(value: Any?): Boolean {
        val date = when (value) {
            is DateTime -> value
            null -> null
            else -> DateFormatter.parse(value.toString(), "yyyy-MM-dd HH:mm:ss")
        } ?: return false

        // today shifted by the operand in days, compared by date only
        val offsetDate = DateTime.now().plusDays(operand)

        return matchesComparison(DateTimeComparator.getDateOnlyInstance().compare(offsetDate, date))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DateOffsetRule) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        return if (operand != other.operand) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), operand)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(operand)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object DateOffsetRuleCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<DateOffsetRule> = object : Parcelable.Creator<DateOffsetRule> {
            override fun createFromParcel(source: Parcel): DateOffsetRule {
                return DateOffsetRule(source)
            }

            override fun newArray(size: Int): Array<DateOffsetRule?> {
                return arrayOfNulls(size)
            }
        }
    }
}
