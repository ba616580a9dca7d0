/*
 * Actions a lead details presenter handles: next, contact selection, submit, and saving or
 * restoring its state through a Bundle.
 */
package app.invite

import android.os.Bundle
import app.ui.callbacks.BaseView
import app.user.Invitation

interface LeadInfoPresenterContract : BaseView {
    fun onNextClicked()

    fun onContactSelected(contact: Invitation?)

    fun restoreState(bundle: Bundle?)

    fun onSubmit()

    fun getState(): Bundle
}
