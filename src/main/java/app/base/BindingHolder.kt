package app.base

import app.binding.FragmentCompleteTaskDialogBinding

// Shared binding of the task dialog's layout
object BindingHolder {
    /**
     * Holds only the most recently inflated dialog binding; it is never cleared here, so it keeps
     * the last layout after its dialog closes.
     */
    var binding: FragmentCompleteTaskDialogBinding? = null
}
