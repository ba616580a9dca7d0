/*
 * Lets the user view and edit a contact's User2 record on a screen opened for a result. start puts
 * the user under "EXTRA_USER". onCreate builds the presenter from a saved presenter bundle when
 * one exists, and otherwise from that intent user. The presenter drives the screen through the
 * view methods, such as setUser, the enable toggles, the validation patterns and setSaveEnabled.
 * onTextChange and onClick send each edit and button press back to it. The Done item's state lives
 * in doneEnabled and is reapplied whenever the menu is rebuilt. finishWithResult returns the user
 * under the same key, and onSaveInstanceState stores the presenter state so onCreate can restore
 * it.
 */
package io.pridevia.pridevia.presentation.activities.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.account.EditContactPresenter
import app.account.EditContactPresenterImpl
import app.account.EditContactView
import app.binding.EditContactBinding
import app.ui.callbacks.BaseContactActivity
import app.ui.callbacks.BaseView
import app.user.User2
import app.util.AvatarLoader
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import java.util.regex.Pattern
import logging.Logger

class EditContactActivity : BaseContactActivity(), EditContactView, ValidatedInputView.TextChangeListener, View.OnClickListener {

    companion object {
        /**
         * The class simple name, used as the log tag in start and onClick.
         */
        private val tag = EditContactActivity::class.java.simpleName

        /**
         * The caller gets the outcome in onActivityResult with this request code and can read the
         * user back with getUserFromIntent.
         */
        fun start(activity: Activity, user: User2?, request: Int) {
            Logger.tag(tag).log("Start: $tag")
            val intent = Intent(activity, EditContactActivity::class.java)
            intent.putExtra("EXTRA_USER", user)
            activity.startActivityForResult(intent, request)
        }

        fun getUserFromIntent(intent: Intent?): User2? {
            // Returns null when the intent is null or has no extra under "EXTRA_USER".
            return intent?.getParcelableExtra("EXTRA_USER")
        }

    }

    /**
     * Stays null until onCreate assigns it. onTextChange returns early while it is null, and the
     * other callers use !!.
     */
    private var presenter: EditContactPresenter? = null

    /**
     * Read by onCreateOptionsMenu and changed only through setSaveEnabled.
     */
    private var doneEnabled = false

    /**
     * Assigned at the start of onCreate, and every later access uses !!, so view methods must not
     * run before it is set.
     */
    private var binding: EditContactBinding? = null


    /**
     * Nine inputs report edits to onTextChange and the delete button reports to onClick. This runs
     * at the end of onCreate, after the presenter exists.
     */
    private fun bindListeners() {
        binding!!.firstNeonField.setOnTextChangeListener(this)
        binding!!.lastNeonField.setOnTextChangeListener(this)
        binding!!.emailNeonField.setOnTextChangeListener(this)
        binding!!.phoneNeonField.setOnTextChangeListener(this)
        binding!!.addressNeonField.setOnTextChangeListener(this)
        binding!!.cityNeonField.setOnTextChangeListener(this)
        binding!!.zipCodeNeonField.setOnTextChangeListener(this)
        binding!!.unitNeonField.setOnTextChangeListener(this)
        binding!!.stateNeonField.setOnTextChangeListener(this)
        binding!!.deleteInvitationButton.setOnClickListener(this)
    }

    override fun setUser(user: User2?) {
        setTitle(R.string.contact_details_title)

        // user!! throws on a null user. The title and avatar are set before the fields are filled.
        AvatarLoader.loadAvatar(user!!, binding!!.avatarImageView)

        binding!!.firstNeonField.inputText = user.firstName
        binding!!.lastNeonField.inputText = user.lastName
        binding!!.emailNeonField.inputText = user.email
        binding!!.phoneNeonField.inputText = user.phone
        binding!!.addressNeonField.inputText = user.address
        binding!!.cityNeonField.inputText = user.city
        binding!!.zipCodeNeonField.inputText = user.zipCode
        binding!!.unitNeonField.inputText = ""
        binding!!.stateNeonField.inputText = user.state
    }

    override fun finishWithResult(result: Int, user: User2?) {
        val intent = Intent()
        // Uses the same "EXTRA_USER" key that start writes, so getUserFromIntent reads the
        // returned user the same way.
        intent.putExtra("EXTRA_USER", user)
        setResult(result, intent)
        finish()
    }

    override fun setPhoneVisible(enabled: Boolean) {
        // Like the other enable toggles below, a disabled field and its label drop to half opacity
        // (0.5), and enabling restores full opacity (1.0).
        binding!!.phoneNeonField.isEnabled = enabled
        binding!!.phoneTextView.alpha = if (enabled) 1.0f else 0.5f
        binding!!.phoneNeonField.alpha = if (enabled) 1.0f else 0.5f

    }


    override fun setLastNameValid(enabled: Boolean) {
        binding!!.lastNeonField.isEnabled = enabled
        binding!!.lastTextView.alpha = if (enabled) 1.0f else 0.5f
        binding!!.lastNeonField.alpha = if (enabled) 1.0f else 0.5f
    }

    override fun setAddressVisible(enabled: Boolean) {
        binding!!.addressNeonField.isEnabled = enabled
        binding!!.addressTextView.alpha = if (enabled) 1.0f else 0.5f
        binding!!.addressNeonField.alpha = if (enabled) 1.0f else 0.5f
    }

    override fun setCityVisible(enabled: Boolean) {
        binding!!.cityNeonField.isEnabled = enabled
        binding!!.cityTextView.alpha = if (enabled) 1.0f else 0.5f
        binding!!.cityNeonField.alpha = if (enabled) 1.0f else 0.5f
    }

    override fun setStateEnabled(enabled: Boolean) {
        binding!!.stateNeonField.isEnabled = enabled
        binding!!.stateTextView.alpha = if (enabled) 1.0f else 0.5f
        binding!!.stateNeonField.alpha = if (enabled) 1.0f else 0.5f
    }

    override fun setZipVisible(enabled: Boolean) {
        binding!!.zipCodeNeonField.isEnabled = enabled
        binding!!.zipTextView.alpha = if (enabled) 1.0f else 0.5f
        binding!!.zipCodeNeonField.alpha = if (enabled) 1.0f else 0.5f
    }

    override fun setSaveVisible(enabled: Boolean) {
        binding!!.unitNeonField.isEnabled = enabled
        binding!!.unitTextView.alpha = if (enabled) 1.0f else 0.5f
        binding!!.unitNeonField.alpha = if (enabled) 1.0f else 0.5f
    }

    override fun setEmailVisible(enabled: Boolean) {
        binding!!.emailNeonField.isEnabled = enabled
        binding!!.emailTextView.alpha = if (enabled) 1.0f else 0.5f
        binding!!.emailNeonField.alpha = if (enabled) 1.0f else 0.5f
    }

    override fun setFirstNameVisible(enabled: Boolean) {
        binding!!.firstNeonField.isEnabled = enabled
        binding!!.firstTextView.alpha = if (enabled) 1.0f else 0.5f
        binding!!.firstNeonField.alpha = if (enabled) 1.0f else 0.5f
    }

    override fun setEmail(email: String?) {
        binding!!.emailNeonField.inputEditText.setText(email)
    }

    override fun setSaveEnabled(enabled: Boolean) {
        doneEnabled = enabled
        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, which applies the
        // new doneEnabled value to the Done item.
        invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EditContactBinding.inflate(layoutInflater)
        setContentView(binding!!.root)


        // There are three paths. A saved bundle with presenter state restores the presenter. A
        // saved bundle without it, or a fresh start, builds the presenter from the intent user.
        // The !! throws when the activity was started without an "EXTRA_USER" extra.
        if (savedInstanceState != null) {
            val presenterState = savedInstanceState.getBundle("EXTRA_PRESENTER_STATE")
            if (presenterState != null) {
                presenter =
                    EditContactPresenterImpl(
                        this,
                        presenterState
                    )
            } else {
                val intent = intent
                val user: User2 =
                    intent.getParcelableExtra("EXTRA_USER")!!
                presenter = EditContactPresenterImpl(this, user)
            }
        } else {
            val intent = intent
            val user: User2 = intent.getParcelableExtra("EXTRA_USER")!!
            presenter = EditContactPresenterImpl(this, user)
        }

        // Listeners are attached only after the presenter is assigned, so field edits made while
        // the presenter is being built are not forwarded.
        bindListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)
        // The menu is inflated again on each rebuild, so the enabled state always comes from
        // doneEnabled rather than a previous menu.
        menu.findItem(R.id.action_done).isEnabled = doneEnabled
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            // Forwards Done to the presenter, which may then call finishWithResult.
            presenter!!.onSaveClick()
            return true
        }
        // Returning false leaves all other items to the default handling.
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (presenter != null) {
            // Written under the same key that onCreate reads back. When the presenter is null
            // nothing is stored, and onCreate falls back to the intent user.
            outState.putBundle("EXTRA_PRESENTER_STATE", presenter!!.getState())
        }
        super.onSaveInstanceState(outState)
    }

    override fun isFormValid(): Boolean {
        // Only the email field's validity decides whether the form counts as valid.
        return binding!!.emailNeonField.isValid
    }

    override fun setStatePattern(zipPattern: Pattern) {
        binding!!.stateNeonField.validatonPattern = zipPattern
    }

    override fun setPhonePattern(zipPattern: Pattern) {
        binding!!.zipCodeNeonField.validatonPattern = zipPattern
    }

    override fun setCityPattern(cityPattern: Pattern) {
        binding!!.cityNeonField.validatonPattern = cityPattern
    }

    override fun setZipPattern(lastNamePattern: Pattern) {
        binding!!.lastNeonField.validatonPattern = lastNamePattern
    }

    override fun setNamePattern(firstNamePattern: Pattern) {
        binding!!.firstNeonField.validatonPattern = firstNamePattern
    }

    override fun setEmailPattern(emailPattern: Pattern) {
        binding!!.emailNeonField.validatonPattern = emailPattern
    }

    override fun setAddressPattern(addressPattern: Pattern) {
        binding!!.addressNeonField.validatonPattern = addressPattern
    }

    override fun onTextChange(view: ValidatedInputView?) {
        // Copies the presenter into a local so the branches below use one non-null reference.
        // Edits arriving while it is null are dropped.
        val presenter = presenter ?: return
        // Dispatches on the view id. Ids not listed fall through with no call, and view!! throws
        // on a null view.
        when (view!!.id) {
            R.id.addressNeonField -> presenter.onAddress1Changed(binding!!.addressNeonField.getInputText())
            R.id.cityNeonField -> presenter.onCityChanged(binding!!.cityNeonField.getInputText())
            R.id.emailNeonField -> presenter.onEmailChanged(binding!!.emailNeonField.getInputText())
            R.id.firstNeonField -> presenter.onFirstNameChanged(binding!!.firstNeonField.getInputText())
            R.id.lastNeonField -> presenter.onLastNameChanged(binding!!.lastNeonField.getInputText())
            R.id.phoneNeonField -> presenter.onPhoneChanged(binding!!.phoneNeonField.getInputText())
            R.id.stateNeonField -> presenter.onStateChanged(binding!!.stateNeonField.getInputText())
            R.id.unitNeonField -> presenter.onConfirmEmailChanged(binding!!.unitNeonField.getInputText())
            R.id.zipCodeNeonField -> presenter.onZipChanged(binding!!.zipCodeNeonField.getInputText())
        }
    }

    override fun getPresenter(): BaseView {
        // Exposes the presenter as a BaseView. The !! throws if this is called before onCreate
        // assigns it.
        return presenter!!
    }

    override fun getCtx(): Context {
        // Returns the application context rather than this activity.
        return applicationContext
    }

    override fun showError(str: String?) {
        showErrorDialog(str)
    }

    override fun showLoading(shouldShow: Boolean) {
        // true shows the indicator with the please-wait and loading strings, and false dismisses
        // it.
        if (shouldShow) {
            showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            dismissProgressDialog()
        }
    }

    override fun onClick(v: View) {
        // Only the delete button has this listener. The id check ignores any other view.
        if (v.id == R.id.deleteInvitationButton) {
            Logger.tag(tag).log("onDeleteClick")
            presenter!!.onWithdrawClick()
        }
    }


}
