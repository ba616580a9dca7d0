package app.base

import app.binding.FragmentCompleteTaskDialogBinding

// Shared binding of the task dialog's layout
object BindingHolder {
    /**
     * Holds only the most recently inflated dialog binding; the dialog clears it when its view
     * is destroyed.
     */
    var binding: FragmentCompleteTaskDialogBinding? = null
}
