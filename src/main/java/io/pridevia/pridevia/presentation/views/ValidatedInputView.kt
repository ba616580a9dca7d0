/*
 * Builds a LinearLayout input whose subclass supplies the layout, which must contain the
 * container, the EditText and the status icon, plus the three border backgrounds. It tracks two
 * pieces of state: a border state drawn as the container background and a validation status drawn
 * as the icon. Both are drawn only while indication is enabled, but both are always recorded. Text
 * edits and focus changes recompute them from the unmasked text, an optional Pattern and an
 * optional 16-character limit. Optional currency, percent, phone and mask modes add their own
 * TextWatchers to the EditText. The children's view state is saved into this view's own SavedState
 * instead of the shared container.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.util.CurrencyFormatter
import app.util.PercentFormatter
import io.pridevia.lionecapital.R
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import java.util.regex.Pattern
import logging.Logger

abstract class ValidatedInputView : LinearLayout, View.OnFocusChangeListener {

    /**
     * getLayoutRes is called before the subclass body runs, so an override must not read subclass
     * fields. Any missing view id makes the !! lookups throw.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater).inflate(getLayoutRes(), this, true)
        containerLayout = findViewById<ViewGroup>(R.id.containerLayout)!!
        inputEditText = findViewById<EditText>(R.id.inputEditText)!!
        statusImageView = findViewById<ImageView>(R.id.statusImageView)!!
        inputEditText.onFocusChangeListener = this
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // On each edit the status becomes VALID or NONE, never INVALID, so the error icon
            // appears only on focus loss. With no pattern isValid is true, so every edit marks the
            // field VALID.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isValid) {
                    setValidationStatus(ValidationStatus.VALID)
                    if (switchToRegularBorderWhenTextChanged) {
                        setBorderState(BorderState.REGULAR)
                    }
                } else {
                    setValidationStatus(ValidationStatus.NONE)
                }
                textChangeListener?.onTextChange(
                    this@ValidatedInputView
                )
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The hint is read with getAttributeResourceValue, which returns the -1 default for a
        // literal string, so only a resource-reference hint is applied here.
        val androidns = "http://schemas.android.com/apk/res/android"
        val inputType_Attr = intArrayOf(android.R.attr.inputType)
        if (attrs != null) {
            val typearray = context.obtainStyledAttributes(attrs, inputType_Attr)
            try {
                // With no inputType attribute the EditText keeps the input type the inflated
                // layout gave it.
                val editTextInputType = typearray.getInt(0, inputEditText.inputType)
                inputEditText.inputType = editTextInputType

                val hintResId = attrs.getAttributeResourceValue(androidns, "hint", -1)
                if (hintResId != -1) {
                    inputEditText.setHint(hintResId)
                }

            } finally {
                typearray.recycle()
            }
        }

        // Property initializers have already run, so indicationEnabled is false. setBorderState
        // only records REGULAR, and setValidationStatus records NONE without touching the icon, so
        // the icon is hidden explicitly below.
        setBorderState(BorderState.REGULAR)
        setValidationStatus(ValidationStatus.NONE)
        statusImageView.visibility = View.GONE
    }

    enum class BorderState {
        REGULAR, ACTIVE, ERROR
    }

    private val isInputEmpty: Boolean
        get() = inputEditText.text.isNullOrEmpty()

    val unmaskedInputText: String
        get() {
            // With a mask, MaskFormatter.unmask turns the displayed text back into the raw value;
            // otherwise the displayed text is returned as is.
            var maskedText = inputEditText.text.toString()
            if (!mask.isNullOrEmpty()) {
                val maskFormatter = MaskFormatter(mask!!)
                maskedText = maskFormatter.unmask(maskedText)
            }
            return maskedText
        }

    open val isValid: Boolean
        get() {
            // A null pattern accepts anything. The 16-character limit applies only after phone
            // mode has set maxLengthEnforced; for example, 17 unmasked characters then fail before
            // the pattern is tried. matches() needs the whole text to match, so empty text passes
            // only if the pattern accepts it.
            val pattern = pattern ?: return true

            val text = unmaskedInputText

            val lengthEnforced = !maxLengthEnforced || text.length <= 16

            return lengthEnforced && pattern.matcher(text).matches()
        }

    val isValidAndFilled: Boolean
        get() = unmaskedInputText.isNotEmpty() && isValid

    open val isValidOrEmpty: Boolean
        get() {
            // This is the same as isValid, except that empty unmasked text always passes.
            val pattern = pattern ?: return true

            val text = unmaskedInputText

            if (text.isEmpty()) {
                return true
            }

            val lengthEnforced = !maxLengthEnforced || text.length <= 16

            return lengthEnforced && pattern.matcher(text).matches()
        }

    val onlyDigits: String
        get() = CurrencyFormatter.digitsOnly(inputEditText.text.toString())

    /**
     * This is only stored and exposed; nothing in this class reads it.
     */
    var confirmationNeonInlineField: NeonInlineField? = null
        private set

    fun setConfirmationInputField(confirmationInputField: NeonInlineField?) {
        confirmationNeonInlineField = confirmationInputField
    }

    fun setHidingValidStatus(hidingValidStatus: Boolean) {
        this.hidingValidStatus = hidingValidStatus
    }

    /**
     * Example: "12,5%" loses its percent sign, and the comma becomes a dot, giving "12.5" and the
     * float 12.5. That float goes to CurrencyFormatter.formatNumber, and any percent sign in the
     * result is stripped. Empty input formats 0, a lone separator gives "", and unparseable text
     * is logged and gives "".
     */
    fun getFormattedText(format: DecimalFormat): String {
        val input = inputEditText.text.toString()
        return formatPercent(input, format).replace("%", "")
    }

    private fun formatPercent(text: String, format: DecimalFormat): String {
        return try {
            var rawText: String? = Regex("%").replace(text, "")

            rawText = rawText.toString().replace(",", ".")

            if (rawText == ".") {
                return ""
            }

            val num = if (rawText.isEmpty()) 0f else rawText.toFloat()
            CurrencyFormatter.formatNumber(num, format)
        } catch (e: NumberFormatException) {
            Logger.tag(TAG).error("getFormattedPercentString ", e)
            ""
        }
    }

    fun disableInput() {
        inputEditText.isEnabled = false
        inputEditText.isFocusable = false
        // Unlike setEditable(false), this keeps the regular text colour rather than the hint
        // colour.
        inputEditText.setTextColor(ContextCompat.getColor(context, R.color.neon_inline_text))
    }

    protected abstract fun getLayoutRes(): Int

    /**
     * Children restore only from this view's own SavedState; see onRestoreInstanceState.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * The children's states, keyed by their ids, stay out of the shared container, so two of these
     * views with the same inner ids do not overwrite each other.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Adds a watcher on every enabling call, so enabling it twice attaches two reformatting watchers.
     */
    fun setCurrencyFormatEnabled(enabled: Boolean) {
        if (!enabled) {
            return
        }
        inputEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Detached while the text is rewritten so the change does not re-enter this watcher
                inputEditText.removeTextChangedListener(this)
                try {
                    var originalString = editable.toString()
                    // Example: "$1,234.56" becomes "1234.56" and parses to 1234.56. toLong drops
                    // the fraction, so CurrencyFormatter.formatDollars gets 1234, and the cursor
                    // moves to the end. Text longer than 16 characters is cut first. On a parse
                    // failure the text stays as typed, and the watcher is re-added on both paths.
                    if (originalString.contains(",") || originalString.contains("$")) {
                        originalString = Regex("[$,]").replace(originalString, "")
                    }
                    if (originalString.length > 16) {
                        originalString = originalString.substring(0, 16)
                    }
                    val decimalFormat = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
                    decimalFormat.maximumIntegerDigits = 16
                    val longval = if (originalString.isEmpty()) 0L else decimalFormat.parse(originalString).toLong()
                    inputEditText.setText(CurrencyFormatter.formatDollars(longval))
                    inputEditText.setSelection(inputEditText.text.length)
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                inputEditText.addTextChangedListener(this)
            }
        })
    }

    /**
     * enabled only changes the input type. The focus listener and the formatter watcher are
     * installed whatever its value, and each call adds the formatter as another watcher.
     */
    fun setTextFormatter(enabled: Boolean, formatter: PercentFormatter?) {
        if (enabled) {
            inputEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        // Replaces the view itself as focus listener; onFocusChange is still called from here, so
        // border, status and FocusStateListener updates continue.
        inputEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // The cursor goes before the last character; for example, with three characters it
                // lands at index 2.
                if (inputEditText.text.toString().length > 1) {
                    inputEditText.setSelection(inputEditText.text.length - 1)
                }
            } else if (formatter != null) {
                // Reformats the text as a percentage on focus loss.
                inputEditText.setText(
                    formatter.formatPercent(
                        inputEditText.text.toString()
                    )
                )
            }
            onFocusChange(v, hasFocus)
        }
        if (formatter != null) {
            inputEditText.addTextChangedListener(formatter)
        }
    }

    /**
     * Gaining focus shows the active border and clears INVALID to NONE, so the error icon is gone
     * while the user edits. On losing focus, empty text gives REGULAR and NONE, valid text gives
     * REGULAR and VALID, and anything else gives ERROR and INVALID. The FocusStateListener is
     * called last in every case.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            setBorderState(BorderState.ACTIVE)
            if (validationStatus == ValidationStatus.INVALID) {
                setValidationStatus(ValidationStatus.NONE)
            }
        } else {
            if (isInputEmpty) {
                setBorderState(BorderState.REGULAR)
                setValidationStatus(ValidationStatus.NONE)
            } else {
                if (isValid) {
                    setBorderState(BorderState.REGULAR)
                    setValidationStatus(ValidationStatus.VALID)
                } else {
                    setBorderState(BorderState.ERROR)
                    setValidationStatus(ValidationStatus.INVALID)
                }
            }
        }
        if (focusChangeListener != null) {
            focusChangeListener!!.onFocusStateChanged(hasFocus)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // This expects the SavedState made by onSaveInstanceState; any other Parcelable fails the
        // cast. Every child restores from the one shared array.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        val childCount = childCount
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            childView.restoreHierarchyState(savedState.sparseArray as SparseArray<Parcelable>)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        val savedState = SavedState(parcelable)
        // All children write into one fresh array that belongs to this view only, and it goes into
        // the parcel with the super state.
        savedState.sparseArray = SparseArray<Parcelable>()
        val childCount = childCount
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            childView.saveHierarchyState(savedState.sparseArray as SparseArray<Parcelable>)
        }
        return savedState
    }

    fun setPhoneMode(enabled: Boolean) {
        // Only enabling has an effect. A false argument leaves any earlier phone setup, watcher
        // and length limit in place.
        if (!enabled) {
            return
        }
        inputEditText.inputType = InputType.TYPE_CLASS_PHONE
        // Enforced only when phone mode is enabled.
        maxLengthEnforced = true

        inputEditText.addTextChangedListener(PhoneInputWatcher())
    }

    fun setBorderState(borderState: BorderState?) {
        // The state is recorded even while indication is off, so borderState reports it. A null
        // state changes no background.
        lastBorderState = borderState
        if (!indicationEnabled) {
            return
        }
        when (borderState) {
            BorderState.REGULAR -> containerLayout.setBackgroundResource(getRegularBackgroundRes())
            BorderState.ERROR -> containerLayout.setBackgroundResource(getErrorBackgroundRes())
            BorderState.ACTIVE -> containerLayout.setBackgroundResource(getActiveBackgroundRes())
            else -> {
            }
        }
    }

    fun setEditable(enabled: Boolean) {
        inputEditText.isEnabled = enabled
        inputEditText.isFocusable = enabled
        inputEditText.setTextColor(
            ContextCompat.getColor(
                context,
                if (enabled) R.color.neon_inline_text
                else R.color.neon_inline_text_hint
            )
        )
    }

    /**
     * Only enabled is passed on to the EditText; focusability is left as it is, unlike in
     * setEditable.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        inputEditText.isEnabled = enabled
    }

    fun setImeOptions(imeOptions: Int) {
        inputEditText.imeOptions = imeOptions
    }

    fun setIndicationEnabled(indicationEnabled: Boolean) {
        this.indicationEnabled = indicationEnabled
    }

    fun setInputTextMaxLength(length: Int) {
        // This replaces the whole filter array, so any filters set before are dropped.
        inputEditText.filters = arrayOf(
            InputFilter.LengthFilter(
                length
            )
        )
    }

    fun setInputType(inputType: Int) {
        inputEditText.inputType = inputType
    }

    /**
     * A null or empty mask is ignored and keeps any earlier mask. Each accepted call adds one more
     * MaskingTextWatcher.
     */
    fun setMask(mask: String?) {
        if (mask != null && !mask.isEmpty()) {
            this.mask = mask
            val maskingTextWatcher = MaskingTextWatcher(inputEditText, mask)
            inputEditText.addTextChangedListener(maskingTextWatcher)
        }
    }

    fun setOnFocusChangeListener(focusChangeListener: FocusStateListener?) {
        this.focusChangeListener = focusChangeListener
    }

    fun setOnStatusChangeListener(statusChangeListener: StatusChangeListener?) {
        this.statusChangeListener = statusChangeListener
    }

    fun setOnTextChangeListener(textChangeListener: TextChangeListener?) {
        this.textChangeListener = textChangeListener
    }

    fun setSwitchToRegularBorderWhenTextChanged(enable: Boolean) {
        switchToRegularBorderWhenTextChanged = enable
    }

    open fun setValidationStatus(validationStatus: ValidationStatus) {
        // Repeating the current status returns early, so the StatusChangeListener fires only on
        // real changes. The status is recorded and the listener called even when indication is
        // off; only the icon update is skipped.
        if (this.validationStatus === validationStatus) {
            return
        }
        currentValidationStatus = validationStatus
        if (statusChangeListener != null) {
            statusChangeListener!!.onStatusChanged()
        }
        if (!indicationEnabled) {
            return
        }
        when (validationStatus) {
            ValidationStatus.NONE -> {
                statusImageView.visibility = View.GONE
                statusImageView.setImageResource(0)
            }
            ValidationStatus.VALID -> {
                // With hidingValidStatus set, VALID looks the same as NONE: no icon.
                if (hidingValidStatus) {
                    statusImageView.visibility = View.GONE
                    statusImageView.setImageResource(0)
                } else {
                    statusImageView.visibility = View.VISIBLE
                    statusImageView.setImageResource(R.drawable.neon_status_valid_icon)
                }
            }
            ValidationStatus.INVALID -> {
                statusImageView.visibility = View.VISIBLE
                statusImageView.setImageResource(R.drawable.neon_status_invalid_icon)
            }
        }
    }

    /**
     * This does not revalidate; the status changes on the next edit or focus change.
     */
    fun setValidatonPattern(pattern: Pattern?) {
        this.pattern = pattern
    }

    /**
     * This returns the displayed text, mask characters included; use unmaskedInputText for the raw
     * value.
     */
    open fun getInputText(): String {
        return inputEditText.text.toString()
    }

    /**
     * The screens read and write these as properties as well as through the functions; the
     * accessors have their own JVM names so both stand side by side.
     */
    var inputText: String?
        @JvmName("inputTextProperty") get() = getInputText()
        @JvmName("setInputTextProperty") set(value) = setInputText(value)

    var validatonPattern: Pattern?
        @JvmName("validatonPatternProperty") get() = pattern
        @JvmName("setValidatonPatternProperty") set(value) = setValidatonPattern(value)

    var isEditable: Boolean
        @JvmName("isEditableProperty") get() = inputEditText.isEnabled
        @JvmName("setEditableProperty") set(value) = setEditable(value)

    var isIndicationEnabled: Boolean
        @JvmName("isIndicationEnabledProperty") get() = indicationEnabled
        @JvmName("setIndicationEnabledProperty") set(value) = setIndicationEnabled(value)

    var imeOptions: Int
        @JvmName("imeOptionsProperty") get() = inputEditText.imeOptions
        @JvmName("setImeOptionsProperty") set(value) = setImeOptions(value)

    /** The border last asked for; while indication is off it is not drawn. */
    var borderState: BorderState?
        @JvmName("borderStateProperty") get() = lastBorderState
        @JvmName("setBorderStateProperty") set(value) = setBorderState(value)
    private var lastBorderState: BorderState? = null

    open fun setInputText(text: String?) {
        inputEditText.setText(text)
    }

    protected abstract fun getRegularBackgroundRes(): Int

    protected abstract fun getErrorBackgroundRes(): Int

    protected abstract fun getActiveBackgroundRes(): Int

    /**
     * It carries the children's hierarchy state alongside the LinearLayout's own super state.
     */
    class SavedState : BaseSavedState {

        var sparseArray: SparseArray<*>? = null

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeSparseArray(sparseArray as SparseArray<Any>)
        }

        /**
         * It is read back in the same order writeToParcel wrote it: super state first, then the
         * children's array.
         */
        private constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel) {
            sparseArray = parcel.readSparseArray<Any>(loader)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(parcel: Parcel?): SavedState? {
                    // Reads the parcel without a specific class loader.
                    return SavedState(parcel!!, null)
                }

                // This is the path used when the framework supplies a class loader for the array's
                // Parcelable values.
                override fun createFromParcel(parcel: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(parcel, loader)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    enum class ValidationStatus {
        /**
         * NONE shows no icon. It is the status for empty or still-unchecked text.
         */
        NONE, VALID, INVALID
    }

    interface FocusStateListener {
        fun onFocusStateChanged(focused: Boolean)
    }

    interface StatusChangeListener {
        fun onStatusChanged()
    }

    interface TextChangeListener {
        fun onTextChange(
            validatedInputView: ValidatedInputView?
        )
    }

    companion object {

        private val TAG = ValidatedInputView::class.java.simpleName
    }

    /**
     * Set by subclasses such as the secure field, so that a valid status shows no icon.
     */
    private var hidingValidStatus = false
    private var switchToRegularBorderWhenTextChanged = false
    /**
     * Starts false, so nothing is drawn until a subclass or caller turns indication on.
     */
    private var indicationEnabled = false
    /**
     * Only setPhoneMode sets this; it turns on the 16-character check in isValid and
     * isValidOrEmpty.
     */
    private var maxLengthEnforced = false
    /**
     * This is null only until the constructor's first setValidationStatus call; after that it
     * always holds a status.
     */
    private var currentValidationStatus: ValidationStatus? = null

    /** The screens set the status as a property too; a null status is ignored. */
    var validationStatus: ValidationStatus?
        @JvmName("validationStatusProperty") get() = currentValidationStatus
        @JvmName("setValidationStatusProperty") set(value) {
            value?.let { setValidationStatus(it) }
        }
    private var textChangeListener: TextChangeListener? = null
    private var focusChangeListener: FocusStateListener? = null
    private var statusChangeListener: StatusChangeListener? = null
    /**
     * A null pattern makes every text valid.
     */
    private var pattern: Pattern? = null
    private var mask: String? = null

    /**
     * All three are assigned from the inflated layout at the start of the constructor, before any
     * listener can run.
     */
    protected lateinit var containerLayout: ViewGroup
    private lateinit var statusImageView: ImageView
    lateinit var inputEditText: EditText
}
