package app.dashboard

/**
 * The pricing form's property type step; told when its answers become valid or stop being valid.
 */
interface PropertyTypeView {
    fun onValidChanged(valid: Boolean?)
}
