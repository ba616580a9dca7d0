/*
 * Presenter contract for the credential form that links an LOS account, including saving and
 * restoring state.
 */
package app.linkedaccounts

import android.os.Bundle
import app.ui.callbacks.BaseView

interface LinkLosAccountPresenter : BaseView {
    fun getState(): Bundle?

    fun restoreState(state: Bundle?)

    fun login()

    fun onLinkSuccess()

    fun updateLoginEnabled()
}
