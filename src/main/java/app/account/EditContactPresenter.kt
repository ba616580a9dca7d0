/*
 * Defines the calls a contact-editing screen makes into its presenter: one per edited field, the
 * save and withdraw buttons, and getState for keeping presenter state in a Bundle.
 */
package app.account

import android.os.Bundle
import app.ui.callbacks.BaseView

interface EditContactPresenter : BaseView {
    fun onLastNameChanged(str: String)

    fun onFirstNameChanged(str: String)

    fun onWithdrawClick()

    fun onPhoneChanged(str: String)

    fun onAddress1Changed(str: String)

    fun onCityChanged(str: String)

    fun onZipChanged(str: String)

    fun onStateChanged(str: String)

    fun onSaveClick()

    fun onEmailChanged(str: String)

    fun onConfirmEmailChanged(str: String)

    fun getState(): Bundle
}
