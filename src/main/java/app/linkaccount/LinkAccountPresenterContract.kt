/*
 * Operations the link-account screen calls on its presenter: state saving, form updates, loading
 * toggle and the link request.
 */
package app.linkaccount

import android.os.Bundle
import app.ui.callbacks.BaseView

interface LinkAccountPresenterContract : BaseView {

    override fun onStart()

    fun showSource()

    fun dismissView()

    fun updateButtonState()

    fun getState(): Bundle

    fun toggleFlag()

    fun linkAccount()
}
