/*
 * Checks a numeric answer against the fixed operand. matches turns the answer into a Double and
 * passes the sign of operand.compareTo(answer) to Condition2.matchesComparison, which decides by
 * the configured comparison. The operand is written to a Parcel after the base fields.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Condition on a numeric answer: the answer's number against the operand, by the comparison.
 * An answer that is no number ("$1,200" reads as 1200) never matches.
 */
class CompareNumbersCondition : Condition2 {
    @SerializedName("operand")
    var operand: Double = 0.0
        private set

    constructor()

    /**
     * The base constructor reads the shared fields first, so operand is read last, at the spot
     * where writeToParcel writes it.
     */
    constructor(parcel: Parcel) : super(parcel) {
        operand = parcel.readDouble()
    }

    override fun matches(value: Any?): Boolean {
        val number = when (value) {
            is Number -> value.toDouble()
            null -> null
            else -> value.toString().replace("$", "").replace(",", "").trim().toDoubleOrNull()
        } ?: return false
        // With operand 1000 and an answer of 1200, compareTo is negative, so GREATER,
        // GREATER_OR_EQUAL and NOT_EQUAL match and LESS does not.
        return matchesComparison(operand.compareTo(number))
    }

    override fun equals(other: Any?): Boolean =
        other is CompareNumbersCondition && super.equals(other) && operand == other.operand

    override fun hashCode(): Int = 31 * super.hashCode() + operand.hashCode()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeDouble(operand)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompareNumbersCondition> = object : Parcelable.Creator<CompareNumbersCondition> {
            override fun createFromParcel(source: Parcel): CompareNumbersCondition = CompareNumbersCondition(source)

            override fun newArray(size: Int): Array<CompareNumbersCondition?> = arrayOfNulls(size)
        }
    }
}
