package app.dashboard

/**
 * The pricing form's loan details step; told whether its inputs are ready to be worked out.
 */
interface TextFieldView {
    fun onReadyStateChanged(ready: Boolean?)
}
