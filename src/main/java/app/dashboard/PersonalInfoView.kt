package app.dashboard

/**
 * The pricing form's borrower step; told when its answers become valid or stop being valid.
 */
interface PersonalInfoView {
    fun onValidChanged(valid: Boolean?)
}
