/*
 * Tracks which of the two inputs is selected in selectedInput, which starts as LEFT. A touch runs
 * onTouch, which calls selectLeft or selectRight; those update selectedInput and swap the
 * backgrounds through setSelectedBackground. The text, focus and editor-action watchers are
 * installed once in init, and each forwards its event, tagged with its Side, to whichever listener
 * field is set at that moment, so listeners can be set, replaced or cleared with null at any time.
 * Text is read and written through leftEditText and rightEditText, and getActiveEditText returns
 * the selected input's text.
 */
package io.pridevia.pridevia.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import io.pridevia.lionecapital.R

/**
 * Custom view for displaying two [EditText] in inline view. You can select which one of them is
 * active by touching it.
 * It draws its interface with help of 'view_input_field_selector' layout. The selected EditText is
 * drawn with the 'active' background.
 * Text change, editor action and focus change listeners can be set for both inputs, and their
 * visibility and enabled state follow the view's.
 */
@SuppressLint("ClickableViewAccessibility")
class NeonDoubleField(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnTouchListener {

    private var textChangeListener: TextChangeListener? = null
    @kotlin.jvm.JvmField var viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()
    /**
     * Public read, private write: only selectLeft and selectRight change it, so setSideEnabled
     * never moves the selection off a disabled side.
     */
    var selectedInput: Side
        private set

    /**
     * Bound in init to the left and right inputs of the inflated layout; the !! there makes
     * construction fail if the layout lacks either id.
     */
    var inputEditText1: EditText
    var inputEditText2: EditText
    private var editorActionListener: InputActionListener? = null
    private var focusChangeListener: InputFocusListener? = null

    interface InputActionListener {
        fun onEditorAction(side: Side, text: String, actionId: Int, event: KeyEvent?)
    }

    interface InputFocusListener {
        fun onFocusChange(side: Side, input: EditText, isFocused: Boolean)
    }

    interface TextChangeListener {
        fun onTextChange(side: Side, text: String)
    }

    enum class Side {
        LEFT,
        RIGHT
    }

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this as root places the inputs inside the field, so the findViewById calls
        // below can find them.
        layoutInflater.inflate(R.layout.view_input_field_selector, this, true)
        inputEditText1 = findViewById<EditText>(R.id.inputEditText1)!!
        inputEditText2 = findViewById<EditText>(R.id.inputEditText2)!!
        inputEditText1.setOnTouchListener(this)
        inputEditText2.setOnTouchListener(this)
        selectedInput = Side.LEFT
        // Applies the LEFT background before any touch happens.
        setSelectedBackground(selectedInput)
        inputEditText1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Fires for programmatic changes through leftEditText as well as for typing, and
            // passes the whole text rather than the changed range.
            override fun afterTextChanged(editable: Editable) {
                if (textChangeListener != null) {
                    textChangeListener!!.onTextChange(Side.LEFT, editable.toString())
                }
            }
        })
        inputEditText2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (textChangeListener != null) {
                    textChangeListener!!.onTextChange(Side.RIGHT, editable.toString())
                }
            }
        })
        inputEditText1.setOnFocusChangeListener { view: View?, hasFocus: Boolean ->
            if (focusChangeListener != null) {
                focusChangeListener!!.onFocusChange(Side.LEFT, inputEditText1, hasFocus)
            }
        }
        inputEditText2.setOnFocusChangeListener { view: View?, hasFocus: Boolean ->
            if (focusChangeListener != null) {
                focusChangeListener!!.onFocusChange(Side.RIGHT, inputEditText2, hasFocus)
            }
        }
        // Returning false leaves the action unconsumed, so the input's default handling of the IME
        // action still runs after the listener.
        inputEditText1.setOnEditorActionListener { view: TextView?, actionId: Int, event: KeyEvent? ->
            if (editorActionListener != null) {
                editorActionListener!!.onEditorAction(Side.LEFT, inputEditText1.text.toString(), actionId, event)
            }
            false
        }
        inputEditText2.setOnEditorActionListener { view: TextView?, actionId: Int, event: KeyEvent? ->
            if (editorActionListener != null) {
                editorActionListener!!.onEditorAction(Side.RIGHT, inputEditText2.text.toString(), actionId, event)
            }
            false
        }
    }

    /**
     * One input gets the active drawable and the other the transparent one, so exactly one looks
     * selected.
     */
    private fun setSelectedBackground(side: Side) {
        when (side) {
            Side.LEFT -> {
                inputEditText1.background = resources.getDrawable(R.drawable.selector_two_neon_edit_background)
                inputEditText2.background = resources.getDrawable(R.drawable.selector_two_neon_edit_background_transparent)
            }

            Side.RIGHT -> {
                inputEditText2.background = resources.getDrawable(R.drawable.selector_two_neon_edit_background)
                inputEditText1.background = resources.getDrawable(R.drawable.selector_two_neon_edit_background_transparent)
            }

            else -> {}
        }
    }

    /**
     * Never null in practice, because both getters build a String from the input's text.
     */
    fun getActiveEditText(): String {
        return when (selectedInput) {
            Side.LEFT -> leftEditText!!
            Side.RIGHT -> rightEditText!!
        }
    }

    /**
     * Setting null goes to EditText.setText, which shows empty text; reading always gives the
     * current text as a String.
     */
    var leftEditText: String?
        get() = inputEditText1.text.toString()
        set(text) {
            inputEditText1.setText(text)
        }
    var rightEditText: String?
        get() = inputEditText2.text.toString()
        set(text) {
            inputEditText2.setText(text)
        }

    /**
     * Does nothing when LEFT is already selected or the left input is disabled; always returns
     * false.
     */
    fun selectLeft(): Boolean {
        if (selectedInput != Side.LEFT && inputEditText1.isEnabled) {
            selectedInput = Side.LEFT
            setSelectedBackground(selectedInput)
        }
        return false
    }

    fun selectRight(): Boolean {
        if (selectedInput != Side.RIGHT && inputEditText2.isEnabled) {
            selectedInput = Side.RIGHT
            setSelectedBackground(selectedInput)
        }
        return false
    }

    /**
     * Only enables or disables the input; the selection and its background stay as they are. A
     * null side changes nothing.
     */
    fun setSideEnabled(side: Side?, enabled: Boolean) {
        when (side) {
            Side.LEFT -> inputEditText1.isEnabled = enabled
            Side.RIGHT -> inputEditText2.isEnabled = enabled
            null -> {}
        }
    }

    /**
     * Runs on every touch event, not only on touch-down, but the select methods ignore repeat
     * calls. Returning false lets the input still handle the touch itself, so it can take focus.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            R.id.inputEditText1 -> selectLeft()
            R.id.inputEditText2 -> selectRight()
        }
        return false
    }

    /**
     * Passes the state to both inputs, so re-enabling the field also undoes any earlier
     * setSideEnabled(false).
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        inputEditText1.isEnabled = enabled
        inputEditText2.isEnabled = enabled
    }

    fun setOnEditorActionListener(actionListener: InputActionListener?) {
        editorActionListener = actionListener
    }

    fun setOnFocusChangeListener(actionListener: InputFocusListener?) {
        focusChangeListener = actionListener
    }

    fun setOnTextChangeListener(textChangeListener: TextChangeListener?) {
        this.textChangeListener = textChangeListener
    }

    /**
     * Mirrors visibility onto both inputs as well as the container.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        inputEditText1.visibility = visibility
        inputEditText2.visibility = visibility
    }

    companion object {
        private val TAG = NeonDoubleField::class.java.simpleName
    }
}
