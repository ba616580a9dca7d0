/*
 * Models one survey form element as Gson-mapped fields and makes it Parcelable in a way that
 * restores the concrete subclass. writeToParcel puts the runtime class name first, then the base
 * fields; subclasses append their own fields after calling super, and their parcel constructors
 * read those fields after the base constructor. SurveyElementCompanion.CREATOR reads the class
 * name and picks the matching constructor, so lists of mixed elements come back with their real
 * types. validate applies the REGEX validators to string input, and the nested types supply Gson
 * value names and a parcelable set of digit limits.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.regex.Pattern

open class SurveyElement : Parcelable {

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("label")
    var label: String? = null
        private set

    @SerializedName("default")
    var defaultValue: String? = null
        private set

    /**
     * Parcelled as its int value, or -1 when null.
     */
    @SerializedName("type")
    private var type: ValueType? = null

    @SerializedName("validators")
    private var validators: ArrayList<Validator>? = null

    @SerializedName("required")
    var isRequired: Boolean = false

    @SerializedName("isHidden")
    private var hidden: Boolean = false

    /**
     * Parcelled with SurveyRule.CREATOR; a null list round-trips as null because writeTypedList
     * marks it with -1.
     */
    @SerializedName("triggers")
    var triggers: MutableList<SurveyRule>? = null
        private set

    /**
     * True for the four listed types and any of their subclasses, such as ActionElement through
     * RadioElement and EmptyElement through TextInputElement2; TextInputElement extends
     * SurveyElement directly, so it gives false.
     */
    val isFillable: Boolean
        get() = this is RadioElement
                || this is MaskedInputElement
                || this is TextInputElement2
                || this is NumberElement

    /**
     * Public view of the private hidden field, which Gson fills from the isHidden key.
     */
    var isHidden: Boolean
        get() = hidden
        set(value) {
            hidden = value
        }

    constructor()

    /**
     * Expects the class name to have been read already by a CREATOR; reads fields in exactly the
     * order writeToParcel writes them after that name.
     */
    protected constructor(parcel: Parcel) {
        name = parcel.readString()
        label = parcel.readString()
        defaultValue = parcel.readString()
        val tmpType = parcel.readInt()
        // -1 restores null; any other number goes through fromValue, which falls back to STRING.
        type = if (tmpType == -1) null else ValueType.fromValue(tmpType)
        validators = parcel.createTypedArrayList(Validator.CREATOR)
        isRequired = parcel.readByte().toInt() != 0
        isHidden = parcel.readByte().toInt() != 0
        triggers = parcel.createTypedArrayList(SurveyRule.CREATOR)
    }

    /**
     * Only String values are checked, and only against REGEX validators; any other value, or a
     * null validator list, passes. The params of a REGEX validator must be RegexParams or the cast
     * throws ClassCastException. The pattern must match the whole string: with a normalized
     * pattern of [0-9]+, "12a" fails, while "" passes because empty input is skipped.
     */
    open fun validate(elementValue: Any): Boolean {
        if (elementValue is String) {
            val value = elementValue
            validators?.forEach { validator ->
                if (validator.constraint == Validator.ConstraintType.REGEX) {
                    val regex = (validator.params as Validator.RegexParams).normalizePattern()
                    // empty values are not checked against the pattern
                    if (value.isNotEmpty() && !Pattern.compile(regex).matcher(value).matches()) {
                        return false
                    }
                }
            }
        }

        return true
    }

    /**
     * Compares every base field except defaultValue; hashCode uses the same fields, so equal
     * elements hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SurveyElement) {
            return false
        }
        if (isRequired != other.isRequired) {
            return false
        }
        if (isHidden != other.isHidden) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (label != other.label) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (validators != other.validators) {
            return false
        }
        return if (triggers != other.triggers) {
            false
        } else {
            true
        }
    }

    /**
     * Each step multiplies by 31 and adds the next field; null fields and false flags add 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + if (isRequired) 1 else 0
        result = 31 * result + (validators?.hashCode() ?: 0)
        result = 31 * result + (triggers?.hashCode() ?: 0)
        result = 31 * result + if (isHidden) 1 else 0
        return result
    }

    /**
     * Leaves out defaultValue, hidden and triggers.
     */
    override fun toString(): String {
        return "Element{" +
                "name='" + name + '\'' +
                ", label='" + label + '\'' +
                ", type=" + type +
                ", validators=" + validators +
                ", required=" + isRequired +
                '}'.toString()
    }

    /**
     * Subclasses must call this first and then append their own fields, since their parcel
     * constructors read after the base constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // the class name lets CREATOR rebuild the right subclass
        parcel.writeString(this::class.java.name)
        parcel.writeString(name)
        parcel.writeString(label)
        parcel.writeString(defaultValue)
        parcel.writeInt(type?.value ?: -1)
        parcel.writeTypedList(validators)
        parcel.writeByte((if (isRequired) 1 else 0).toByte())
        parcel.writeByte((if (isHidden) 1 else 0).toByte())
        parcel.writeTypedList(triggers)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Holds the numeric type code kept in parcels; Gson reads the constant by its name string.
     */
    enum class ValueType(val value: Int) {

        @SerializedName("string")
        STRING(0);


        companion object ValueTypeCompanion {
            /**
             * Linear search over the constants; an unknown code such as 7 returns STRING rather
             * than failing.
             */
            fun fromValue(value: Int): ValueType {
                for (d in values()) {
                    if (d.value == value) {
                        return d
                    }
                }

                return STRING
            }
        }
    }

    /**
     * Gson accepts either the value or any alternate name, so both "phone" and "phoneNumber" map
     * to PHONE_NUMBER.
     */
    enum class ElementKind(val value: Int) {

        @SerializedName("textInput")
        TEXT_INPUT(0),

        @SerializedName("radio")
        RADIO(1),

        @SerializedName("date")
        DATE(2),

        @SerializedName("map")
        MAP(3),

        @SerializedName("number")
        NUMBER(4),

        @SerializedName("text")
        LABEL(5),

        @SerializedName("checkbox")
        CHECKBOX(6),

        @SerializedName("currency")
        CURRENCY(7),

        @SerializedName(value = "phone", alternate = ["phoneNumber"])
        PHONE_NUMBER(8),

        @SerializedName(value = "percent", alternate = ["percentage"])
        PERCENTAGE(9),

        @SerializedName("dropDown")
        DROPDOWN(10),

        @SerializedName("downpayment")
        DOWNPAYMENT(11);


        companion object ElementKindCompanion
    }

    /**
     * Digit limits read by Gson; the four ints are parcelled as maximumFractionDigits,
     * maximumIntegerDigits, minimumIntegerDigits, minimumFractionDigits, which is not the
     * declaration order, so the write and read sides must change together.
     */
    class NumberFormatOptions : Parcelable {
        @SerializedName("maximumFractionDigits")
        var maximumFractionDigits = 0
            private set

        @SerializedName("minimumFractionDigits")
        var minimumFractionDigits = 0
            private set

        @SerializedName("maximumIntegerDigits")
        var maximumIntegerDigits = 0
            private set

        @SerializedName("minimumIntegerDigits")
        var minimumIntegerDigits = 0
            private set

        constructor()

        /**
         * Parameters come in declaration order, not parcel order; each is assigned to its
         * same-named field.
         */
        constructor(
            maximumFractionDigits: Int,
            minimumFractionDigits: Int,
            maximumIntegerDigits: Int,
            minimumIntegerDigits: Int
        ) {
            this.maximumFractionDigits = maximumFractionDigits
            this.maximumIntegerDigits = maximumIntegerDigits
            this.minimumIntegerDigits = minimumIntegerDigits
            this.minimumFractionDigits = minimumFractionDigits
        }

        protected constructor(parcel: Parcel) {
            maximumFractionDigits = parcel.readInt()
            maximumIntegerDigits = parcel.readInt()
            minimumIntegerDigits = parcel.readInt()
            minimumFractionDigits = parcel.readInt()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is NumberFormatOptions) {
                return false
            }
            if (maximumFractionDigits != other.maximumFractionDigits) {
                return false
            }
            if (maximumIntegerDigits != other.maximumIntegerDigits) {
                return false
            }
            if (minimumIntegerDigits != other.minimumIntegerDigits) {
                return false
            }
            return if (minimumFractionDigits != other.minimumFractionDigits) {
                false
            } else {
                true
            }
        }

        override fun hashCode(): Int {
            var result = maximumFractionDigits
            result = 31 * result + maximumIntegerDigits
            result = 31 * result + minimumIntegerDigits
            result = 31 * result + minimumFractionDigits
            return result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(maximumFractionDigits)
            dest.writeInt(maximumIntegerDigits)
            dest.writeInt(minimumIntegerDigits)
            dest.writeInt(minimumFractionDigits)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object NumberFormatOptionsCompanion {
            @JvmField
            val CREATOR: Parcelable.Creator<NumberFormatOptions> =
                object : Parcelable.Creator<NumberFormatOptions> {
                    override fun createFromParcel(source: Parcel): NumberFormatOptions {
                        return NumberFormatOptions(source)
                    }

                    override fun newArray(size: Int): Array<NumberFormatOptions?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    companion object SurveyElementCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyElement> = object : Parcelable.Creator<SurveyElement> {
            // Reads the class name written first by writeToParcel and calls the matching subclass
            // constructor; a name not in the list, or null, builds a plain SurveyElement from the
            // rest of the parcel and leaves any fields a subclass appended unread. A new subclass
            // must be added here to round-trip.
            override fun createFromParcel(parcel: Parcel): SurveyElement {

                return when (val type = parcel.readString()) {
                    TextInputElement::class.java.name -> TextInputElement(parcel)
                    MaskedInputElement::class.java.name -> MaskedInputElement(parcel)
                    EmptyElement::class.java.name -> EmptyElement(parcel)
                    RadioElement::class.java.name -> RadioElement(parcel)
                    CheckboxElement::class.java.name -> CheckboxElement(parcel)
                    PhoneElement::class.java.name -> PhoneElement(parcel)
                    LabelElement::class.java.name -> LabelElement(parcel)
                    NumberElement::class.java.name -> NumberElement(parcel)
                    MapElement::class.java.name -> MapElement(parcel)
                    ActionElement::class.java.name -> ActionElement(parcel)
                    TextInputElement2::class.java.name -> TextInputElement2(parcel)
                    FormattedElement::class.java.name -> FormattedElement(parcel)
                    else -> SurveyElement(parcel)
                }
            }

            override fun newArray(size: Int): Array<SurveyElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
