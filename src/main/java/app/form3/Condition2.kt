package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * One condition of a SurveyRule, read by ConditionDeserializer into the subclass its "type"
 * names. A subclass checks an answer through isValid (RegexValidator) or matches (DateOffsetRule,
 * CompareNumbersCondition, CompareWithDateCondition); isMet asks whichever it overrides.
 */
open class Condition2 : Parcelable {
    @SerializedName("type")
    var type: ConditionType? = null
        private set

    @SerializedName("caseInsensitive")
    private var caseInsensitive: Boolean = false

    /**
     * How the answer must stand to the condition's reference value (a number, a date).
     */
    @SerializedName("comparison")
    private var comparison: Comparison? = null

    constructor()

    /**
     * Reads the fields in writeToParcel order; subclasses read theirs after these.
     */
    protected constructor(parcel: Parcel) {
        val typeId = parcel.readInt()
        type = if (typeId == -1) null else ConditionType.fromValue(typeId)
        caseInsensitive = parcel.readByte().toInt() != 0
        val comparisonId = parcel.readInt()
        comparison = if (comparisonId == -1) null else Comparison.fromValue(comparisonId)
    }

    enum class ConditionType(val value: Int) {
        @SerializedName("regex") REGEX(0),
        @SerializedName("compareWithDate") COMPARE_WITH_DATE(1),
        @SerializedName("daysFromToday") DAYS_FROM_TODAY(2),
        @SerializedName("compareNumbers") COMPARE_NUMBERS(3);

        companion object {
            fun fromValue(v: Int): ConditionType? = values().firstOrNull { it.value == v }
        }
    }

    enum class Comparison(val value: Int) {
        @SerializedName("less") LESS(0),
        @SerializedName("lessOrEqual") LESS_OR_EQUAL(1),
        @SerializedName("equal") EQUAL(2),
        @SerializedName("notEqual") NOT_EQUAL(3),
        @SerializedName("greaterOrEqual") GREATER_OR_EQUAL(4),
        @SerializedName("greater") GREATER(5);

        companion object {
            fun fromValue(v: Int): Comparison? = values().firstOrNull { it.value == v }
        }
    }

    fun isCaseInsensitive(): Boolean = caseInsensitive

    /**
     * True when the answer meets this condition.
     */
    fun isMet(value: Any?): Boolean = matches(value)

    open fun matches(value: Any?): Boolean = isValid(value)

    /**
     * A condition of no known type holds nothing to check against, so it is never met.
     */
    open fun isValid(o: Any?): Boolean = false

    /**
     * result is the reference compared with the answer (reference.compareTo(answer)), so LESS
     * means the answer is below the reference. No comparison never matches.
     */
    protected fun matchesComparison(result: Int): Boolean = when (comparison) {
        Comparison.LESS -> result > 0
        Comparison.LESS_OR_EQUAL -> result >= 0
        Comparison.EQUAL -> result == 0
        Comparison.NOT_EQUAL -> result != 0
        Comparison.GREATER_OR_EQUAL -> result <= 0
        Comparison.GREATER -> result < 0
        null -> false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Condition2) return false
        return type == other.type && caseInsensitive == other.caseInsensitive && comparison == other.comparison
    }

    override fun hashCode(): Int = Objects.hash(type, caseInsensitive, comparison)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A condition read without a "type" (a regex) still parcels as its own kind.
        val kind = type ?: when (this) {
            is RegexValidator -> ConditionType.REGEX
            is CompareWithDateCondition -> ConditionType.COMPARE_WITH_DATE
            is DateOffsetRule -> ConditionType.DAYS_FROM_TODAY
            is CompareNumbersCondition -> ConditionType.COMPARE_NUMBERS
            else -> null
        }
        dest.writeInt(kind?.value ?: -1)
        dest.writeByte((if (caseInsensitive) 1 else 0).toByte())
        dest.writeInt(comparison?.value ?: -1)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Builds the subclass that the type, the first field in the parcel, names.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Condition2> = object : Parcelable.Creator<Condition2> {
            override fun createFromParcel(parcel: Parcel): Condition2 {
                val start = parcel.dataPosition()
                val typeId = parcel.readInt()
                parcel.setDataPosition(start)
                return when (ConditionType.fromValue(typeId)) {
                    ConditionType.REGEX -> RegexValidator(parcel)
                    ConditionType.COMPARE_WITH_DATE -> CompareWithDateCondition(parcel)
                    ConditionType.DAYS_FROM_TODAY -> DateOffsetRule(parcel)
                    ConditionType.COMPARE_NUMBERS -> CompareNumbersCondition(parcel)
                    null -> Condition2(parcel)
                }
            }

            override fun newArray(size: Int): Array<Condition2?> = arrayOfNulls(size)
        }
    }
}
