/*
 * Accepts a value when its string form matches a regular expression, read from JSON as pattern,
 * with case folding controlled by isCaseInsensitive. The pattern is parceled after the Condition2
 * fields, and equality and hashing add it to the superclass's result.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.regex.Pattern

class RegexValidator : Condition2 {
    @SerializedName("pattern")
    var pattern: String? = null
        private set

    /**
     * Compiles the pattern on every call and uses matches, so the whole string must match: [0-9]+
     * accepts 123 but rejects a123. A null value is checked as the text null, and when the check
     * is case-insensitive the input is also lowercased before matching.
     */
    override fun isValid(o: Any?): Boolean {
        val p = Pattern.compile(pattern, if (isCaseInsensitive()) Pattern.CASE_INSENSITIVE else 0)
        var objString = o.toString()
        if (isCaseInsensitive()) objString = objString.toLowerCase()
        val m = p.matcher(objString)
        return m.matches()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is RegexValidator) return false
        if (!super.equals(o)) return false
        return if (if (pattern != null) pattern != o.pattern else o.pattern != null) false else true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        return 31 * result + if (pattern != null) pattern.hashCode() else 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(pattern)
    }

    constructor(`in`: Parcel) : super(`in`) {
        pattern = `in`.readString()
    }

    constructor() {}

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegexValidator> = object : Parcelable.Creator<RegexValidator> {
            override fun createFromParcel(source: Parcel): RegexValidator {
                return RegexValidator(source)
            }

            override fun newArray(size: Int): Array<RegexValidator?> {
                return arrayOfNulls(size)
            }
        }
    }
}
