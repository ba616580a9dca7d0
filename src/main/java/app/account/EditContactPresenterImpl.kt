/*
 * Drives an email-only edit of a user's contact details. The view reports each field change, and
 * the presenter tracks the typed email, checks whether it differs from the user's stored one, and
 * turns the view's Save button on or off. Either constructor configures the view through
 * setupView; the second first restores user, changed flag and email from a Bundle that getState
 * produced. onCreate must run before saving, withdrawing or onDestroy, since it creates the
 * CompositeDisposable those calls dereference. Save and withdraw each run a repository call on the
 * io scheduler and handle its result on the main thread, hiding the loading indicator and then
 * either finishing with the updated user or showing an error.
 */
package app.account

import android.app.Activity
import android.os.Bundle
import android.util.Patterns
import app.loan2.ValidationPatterns
import app.repository.LoanRepository
import app.repository.LoanRepository2
import app.user.User2
import app.util.CurrencyFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import java.util.regex.Pattern

class EditContactPresenterImpl : EditContactPresenter {
    companion object {
        private val TAG = EditContactPresenterImpl::class.java.simpleName
    }

    /**
     * True when the typed email is non-empty and differs from the user's email; it is saved and
     * restored with the state Bundle.
     */
    private var changed = false
    private var disposables : CompositeDisposable? = null
    /**
     * The email most recently typed; it stays null until onEmailChanged runs or a restored Bundle
     * supplies one.
     */
    private var email: kotlin.String? = null
    private lateinit var view : EditContactView
    private var user: User2? = null

    constructor(view: EditContactView, user: User2?) {
        this.view = view
        this.user = user
        this.changed = false
        setupView()
    }

    /**
     * Rebuilds state from a Bundle made by getState before configuring the view, so setupView can
     * show the restored email again.
     */
    constructor(view: EditContactView, savedInstanceState: Bundle) {
        this.view = view
        restoreState(savedInstanceState)
        setupView()
    }

    private fun onUpdateEmailError(th: Throwable) {
        view.showLoading(false)
        Logger.tag(TAG).error("Update user email error: ", th)
        view.showError(CurrencyFormatter.errorMessage(view.getCtx()!!, th))
    }

    private fun updateSaveState() {
        val current: CharSequence? = this.email
        changed = current != null && current.isNotEmpty() && this.email != this.user!!.email
        updateSaveEnabled()
    }

    private fun onUpdateEmailSuccess(b: Boolean) {
        view.showLoading(false)
        // Written before finishing so the caller receives the user carrying the new email.
        this.user!!.email = this.email
        // The user now carries the new email.
        this.view.finishWithResult(Activity.RESULT_OK, this.user)
    }

    private fun updateSaveEnabled() {
        // Save is enabled only when the email changed and the view also reports its form valid.
        view.setSaveEnabled(changed && view.isFormValid())
    }

    private fun setupView() {
        // Only the email field stays visible; the other contact fields and the save button itself
        // are hidden.
        view.setSaveVisible(false)
        view.setFirstNameVisible(false)
        view.setEmailVisible(true)
        view.setStateEnabled(false)
        view.setCityVisible(false)
        view.setZipVisible(false)
        view.setAddressVisible(false)
        view.setLastNameValid(false)
        view.setPhoneVisible(false)
        view.setNamePattern(ValidationPatterns.safeNamePattern)
        view.setStatePattern(ValidationPatterns.safeNamePattern)
        view.setEmailPattern(Patterns.EMAIL_ADDRESS)
        view.setAddressPattern(Pattern.compile("^[A-Za-z0-9'\\’\\.\\-\\s\\,]*$"))
        // Zip and city receive the same pattern.
        view.setZipPattern(Pattern.compile("^([a-zA-Z\\u0080-\\u024F]+(?:. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"))
        view.setPhonePattern(Pattern.compile("(\\d{5}(?:\\-\\d{4})?)$"))
        view.setCityPattern(Pattern.compile("^([a-zA-Z\\u0080-\\u024F]+(?:. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"))
        view.setUser(this.user)
        if (!this.email.isNullOrEmpty()) {
            view.setEmail(this.email)
        }
        updateSaveEnabled()
    }

    private fun withdrawUser(user: User2?) {
        view.showLoading(true)
        Logger.tag(TAG).info("withdrawUser...")
        disposables!!.add(
            LoanRepository2.withdrawLoan(user!!.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ str ->
                    this.onWithdrawSuccess(str) },
                    { th -> this.onWithdrawError(th) })
        )
    }

    /**
     * Only hides loading and logs; the screen stays open after a withdrawal.
     */
    private fun onWithdrawSuccess(b: Boolean) {
        view.showLoading(false)
        Logger.tag(TAG).info("withdrawUser [SUCCESS], object = $b")
    }

    private fun onWithdrawError(th: Throwable) {
        view.showLoading(false)
        Logger.tag(TAG).error("withdrawUser [FAILURE], error: " + th.message, th)
        view.showError(CurrencyFormatter.errorMessage(view.getCtx()!!, th))
    }

    override fun onLastNameChanged(str: kotlin.String) {
        updateSaveState()
    }

    override fun onFirstNameChanged(str: kotlin.String) {
        updateSaveState()
    }

    override fun onWithdrawClick() {
        withdrawUser(user)
    }

    override fun onPhoneChanged(str: kotlin.String) {
        updateSaveState()
    }

    override fun onAddress1Changed(str: kotlin.String) {
        updateSaveState()
    }

    override fun onCityChanged(str: kotlin.String) {
        updateSaveState()
    }

    override fun onZipChanged(str: kotlin.String) {
        updateSaveState()
    }

    /**
     * Keys must match those written in getState.
     */
    fun restoreState(state: Bundle) {
        user = state.getParcelable("EXTRA_USER")
        changed = state.getBoolean("EXTRA_CHANGED")
        email = state.getString("EXTRA_NEW_EMAIL")
    }

    override fun onCreate() {
        // The result if the screen closes without a save.
        view.setResult(Activity.RESULT_CANCELED)
        // Created here rather than in a constructor, so save, withdraw or onDestroy called before
        // onCreate would find disposables null.
        disposables = CompositeDisposable()
    }

    override fun getState(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("EXTRA_USER", user)
        bundle.putBoolean("EXTRA_CHANGED", changed)
        bundle.putString("EXTRA_NEW_EMAIL", email)
        return bundle
    }

    override fun onStateChanged(str: kotlin.String) {
        updateSaveState()
    }

    override fun onSaveClick() {
        // start updateEmail function
        view.showLoading(true)
        // Sends the typed email for the user's id; success finishes the screen, while failure
        // shows a message and keeps it open.
        disposables!!.add(
            LoanRepository.updateEmail(user!!.userId, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ str ->
                    this.onUpdateEmailSuccess(str) },
                    { th -> this.onUpdateEmailError(th) })
        )
    }

    override fun onEmailChanged(str: kotlin.String) {
        email = str
        updateSaveState()
    }

    override fun onConfirmEmailChanged(str: kotlin.String) {
        updateSaveState()
    }

    override fun onDestroy() {
        // Disposing cancels pending update or withdraw calls so their callbacks don't reach the
        // view after destroy.
        disposables!!.dispose()
    }
}
