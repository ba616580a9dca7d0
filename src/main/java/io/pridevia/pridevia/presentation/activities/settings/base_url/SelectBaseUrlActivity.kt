/*
 * Lets the user choose the server base URL from a fixed list of known servers and a user-managed
 * set of custom ones. The activity only renders state and forwards user actions to a
 * ServerSettingsView presenter, which calls back through the ServerListView methods. Each server
 * row goes into the container with its formatted URL as the view tag, and that tag is later used
 * to find the row for check-mark updates and removal. The presenter is created in onCreate,
 * started and stopped with the activity, and its state is kept in the saved-instance bundle. When
 * the presenter asks, a logout confirmation and account check run, and then the chosen URL is
 * saved before the session is logged out.
 */
package io.pridevia.pridevia.presentation.activities.settings.base_url

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding.SelectBaseUrlBinding
import app.deeplink.SessionManager
import logging.Logger
import app.repository.AuthRepository
import app.repository.ServerConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.server.ServerListView
import app.server.ServerSettingsPresenter
import app.server.ServerSettingsView
import app.util.CurrencyFormatter
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.NeonInlineField
import io.pridevia.pridevia.presentation.views.ValidatedInputView

class SelectBaseUrlActivity : BaseActivity(), ServerListView, View.OnClickListener {

    /**
     * Set in onCreate; every later binding!! access assumes onCreate has already run.
     */
    private var binding: SelectBaseUrlBinding? = null

    //Keeps track of MenuItem "Done"
    private var doneMenuItem: MenuItem? = null

    /**
     * Remembered so onCreateOptionsMenu can apply the Done state computed by showServers even when
     * the menu is created or recreated afterwards; starts as false.
     */
    private var hasChanges: Boolean = false

    /**
     * Holds the account-check subscription from showNoServerSelected so onDestroy can dispose it
     * and stop its callbacks from reaching a finished activity.
     */
    private var accountCheckDisposable: Disposable? = null

    /**
     * Nullable, but the lifecycle and click handlers use !!, so setPresenter must run in onCreate
     * before onStart or any user input.
     */
    private var presenter: ServerSettingsView? = null

    public fun setPresenter(presenter: ServerSettingsView) {
        this.presenter = presenter
    }

    companion object Launcher {
        private val TAG = SelectBaseUrlActivity::class.java.simpleName

        fun launch(context: Context) {
            context.startActivity(Intent(context, SelectBaseUrlActivity::class.java))
        }
    }

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding=SelectBaseUrlBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Built only after the binding is inflated, and given this activity as its view.
        this.setPresenter(ServerSettingsPresenter(this))
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.base_url, menu)
        doneMenuItem = menu.findItem(R.id.action_done)
        // Applies the stored flag, because showServers may have run before the menu existed and
        // then only updated hasChanges.
        doneMenuItem!!.isEnabled = hasChanges

        return true
    }

    public override fun onOptionsItemSelected(id: MenuItem): Boolean {
        return when (id.itemId) {
            R.id.action_done -> {
                presenter!!.proceed()
                true
            }
            else -> super.onOptionsItemSelected(id)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Reads the bundle that onSaveInstanceState stored under the same "presenterState" key.
        // getBundle returns null when that key is absent.
        presenter!!.restoreState(savedInstanceState.getBundle("presenterState"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Skipped when there is no presenter, so the key is simply not written.
        presenter?.let { outState.putBundle("presenterState", it.state) }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter!!.start()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.stop()
    }

    override fun onDestroy() {
        accountCheckDisposable?.dispose()
        super.onDestroy()
    }
    // endregion

    //region ServerListView implementation
    override fun initServerList(knownUrls: List<ServerConfig.ServerEntry?>?,
                                customUrls: Set<String?>?,
                                currentBaseUrl: String?,
                                showSendLogs: Boolean) {
        setupActionBar()
        setTitle(R.string.activity_select_url_title)
        binding!!.sendLogsTextView.visibility = if (showSendLogs) View.VISIBLE else View.GONE

        // Known servers are not removable. Their label comes from a string resource, and their tag
        // is the raw server URL.
        for (item in knownUrls!!) {
            addServerRow(false, getString(item!!.getNameResId()), item.getServerUrl(), currentBaseUrl!!)
        }

        for (customUrl in customUrls!!) {
            // Custom entries show the raw string as the name and the formatted value as URL and
            // tag, so later lookups must format the same way to find the row.
            val formattedUrl = CurrencyFormatter.format(customUrl!!)
            addServerRow(true, customUrl, formattedUrl, currentBaseUrl!!)
        }

        binding!!.sendLogsTextView.setOnClickListener(this)
        binding!!.addButton.setOnClickListener(this)
    }

    private fun onServerRowClick(v: View) {
        // The tag is the formatted URL that addServerRow stored on the row.
        presenter!!.setBaseUrl(v.tag as String)
    }

    private fun onServerRowLongClick(name: String, v: View): Boolean {
        presenter!!.selectServer(name)
        // Returning true means the long press is consumed here.
        return true
    }

    private fun addServerRow(removable: Boolean, name: String, formattedUrl: String, currentUrl: String) {
        val serverRow = layoutInflater.inflate(R.layout.activity_select_base_url_item, null)
        // Used as the lookup key by findCheckedImage and onServerRemoved. If two rows share a tag,
        // findViewWithTag returns the first one it finds.
        serverRow.tag = formattedUrl

        serverRow.setOnClickListener { v -> onServerRowClick(v) }
        if (removable) {
            // A long press on a custom row goes to the presenter to start removal. The long press
            // is consumed so the click handler does not also run.
            serverRow.setOnLongClickListener { v -> onServerRowLongClick(name, v) }
        }

        val nameView = serverRow.findViewById<TextView>(R.id.activitySelectBaseServerNameTextView)!!
        nameView.text = name

        val urlView = serverRow.findViewById<TextView>(R.id.activitySettingsBaseUrlTextView)!!
        urlView.text = formattedUrl

        val checkedImage = serverRow.findViewById<View>(R.id.activitySettingsBaseUrlCheckedImage)!!
        // The check mark shows when the tag equals the current URL and is otherwise INVISIBLE,
        // which keeps its space so row layout does not shift.
        checkedImage.visibility = if (formattedUrl == currentUrl) View.VISIBLE else View.INVISIBLE

        binding!!.container.addView(serverRow)
    }

    /**
     * Despite its name, this asks the user to confirm deleting a custom server. The dialog cannot
     * be cancelled by tapping outside, and only the positive button asks the presenter to remove
     * the entry.
     */
    override fun showServerError(name: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle(getString(R.string.are_you_sure_you_want_to_delete_custom_server, name))
        builder.setPositiveButton(R.string.confirm) { dialog, which ->
            presenter!!.removeServer(name)
        }
        builder.setNegativeButton(R.string.cancel) { dialog, which ->
            dialog.cancel()
        }
        builder.show()
    }

    /**
     * Prefills the field with serverName. Every text change goes to the presenter, so Save and
     * later restores work from the presenter's copy of the text, not from this field.
     */
    override fun showAddServerDialog(serverName: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle(R.string.enter_server_name)

        // Prepare input field
        val inputField = NeonInlineField(this)
        inputField.setInputType(InputType.TYPE_CLASS_TEXT)
        inputField.setInputText(serverName)
        inputField.setOnTextChangeListener(object : ValidatedInputView.TextChangeListener {
            override fun onTextChange(validatedInputView: ValidatedInputView?) {
                presenter!!.setAddServerDialogText(inputField.inputText)
            }
        })
        builder.setView(inputField)
        builder.setPositiveButton(R.string.save) { dialog, which -> this.onSaveServerNameClicked(dialog, which) }
        builder.setNegativeButton(R.string.cancel) { dialog, which -> this.onCancelServerNameEdit(inputField, dialog, which) }
        builder.show()

        // Runs after show(), because the field only has layout params once the dialog has attached
        // it to a parent. The cast assumes that parent is a FrameLayout.
        val horizontalPadding = resources.getDimensionPixelOffset(R.dimen.element_medium_large_margin)
        val topPadding = resources.getDimensionPixelOffset(R.dimen.margin_medium)
        val params = inputField.layoutParams as FrameLayout.LayoutParams
        params.setMargins(horizontalPadding, topPadding, horizontalPadding, topPadding)
        inputField.layoutParams = params

        // Force focus to add server dialog
        Handler().postDelayed({ focusServerNameInput(inputField) }, 200)

        // Tells the presenter the dialog is open. The field gets focus and the keyboard 200 ms
        // later, after the dialog window has been shown.
        presenter!!.setAddServerDialogVisible(true)
    }

    /**
     * Acknowledging the message asks the presenter to restore the add-server dialog so the user
     * can edit the rejected entry.
     */
    override fun showInvalidUrl() {
        showMessageDialog(getString(R.string.custom_server_name_is_invalid), R.string.ok,
                Runnable { this.onInvalidNameAcknowledged() })
    }

    override fun showCannotRemoveCurrent() {
        showMessageDialog(getString(R.string.cannot_delete_custom_server), R.string.ok, null)
    }

    override fun showServers(knownUrls: List<ServerConfig.ServerEntry?>?,
                             customUrls: Set<String?>?,
                             currentUrl: String?,
                             originalUrl: String?) {
        // With no current URL, Done is disabled and the check marks are left unchanged.
        if (TextUtils.isEmpty(currentUrl)) {
            doneMenuItem?.isEnabled = false
        } else {
            // Assumes a row exists for every known and custom URL, because findCheckedImage fails
            // when no view has that tag.
            for (knownServer in knownUrls!!) {
                updateCheckedState(knownServer!!.getServerUrl(), currentUrl!!)
            }
            for (customUrl in customUrls!!) {
                val formattedUrl = CurrencyFormatter.format(customUrl)
                updateCheckedState(formattedUrl, currentUrl!!)
            }
            // For example, with original "a" and current "b" Done becomes enabled; selecting "a"
            // again disables it.
            hasChanges = currentUrl != originalUrl
            doneMenuItem?.isEnabled = hasChanges
        }
    }

    @SuppressLint("CheckResult")
    override fun showNoServerSelected() {
        // The spinner stays up until one of the two callbacks below dismisses it.
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))

        accountCheckDisposable = AuthRepository.checkAccount(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onLogoutSuccess(it) }) { this.onLogoutError(it) }
    }

    /**
     * On failure the error is only logged, and the same steps as on success follow, so the chosen
     * URL is still saved and the session still ends.
     */
    private fun onLogoutError(e: Throwable) {
        dismissProgressDialog()
        Logger.withTag(TAG).log("Error processing logout", e)
        presenter!!.saveBaseUrl()
        IntroActivity.start(this)
        SessionManager.logout(this)
        finish()
    }

    /**
     * The boolean result is ignored; any success takes the same path.
     */
    private fun onLogoutSuccess(success: Boolean) {
        dismissProgressDialog()
        presenter!!.saveBaseUrl()
        IntroActivity.start(this@SelectBaseUrlActivity)
        SessionManager.logout(this@SelectBaseUrlActivity)
        finish()
    }

    override fun displayBaseUrl(baseUrl: String?) {
        // Only turns this row's mark on and leaves other rows as they are.
        findCheckedImage(baseUrl).visibility = View.VISIBLE
    }

    override fun onServerAdded(serverName: String?) {
        // New custom rows are removable, and their initial check mark is decided against an empty
        // current URL.
        addServerRow(true, serverName!!, CurrencyFormatter.format(serverName), "")
    }

    override fun onServerRemoved(serverName: String?) {
        val formattedName = CurrencyFormatter.format(serverName)
        // Formats the name the same way the row tag was built. If no row matches, nothing is
        // removed.
        val removedRow = binding!!.container.findViewWithTag<View>(formattedName)
        removedRow?.let { binding!!.container.removeView(it) }
    }
    //endregion

    // region ui callbacks
    override fun onClick(v: View) {
        // Handles only the two views registered in initServerList; clicks from any other id do
        // nothing.
        when (v.id) {
            R.id.activitySelectBaseUrlAddButton -> presenter!!.hideAddServerDialog()
            R.id.sendLogsTextView -> presenter!!.openBrowser()
        }
    }
    // endregion

    override fun navigateNext() {
        // Confirming hands control back to the presenter through onNoServerSelected; cancelling
        // only closes the dialog.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.are_you_sure_you_want_to_log_out)
        builder.setPositiveButton(R.string.ok) { dialog, which -> this.confirmLogout(dialog, which) }
        builder.setNegativeButton(R.string.item_cancel) { dialog, which -> this.dismissLogoutDialog(dialog, which) }
        builder.show()
    }

    private fun findCheckedImage(formattedUrl: String?): ImageView {
        // Requires a row tagged with formattedUrl to exist in the container.
        return binding!!.container.findViewWithTag<View>(formattedUrl).findViewById<ImageView>(R.id.activitySettingsBaseUrlCheckedImage)
    }

    private fun updateCheckedState(formattedUrl: String?, currentUrl: String) {
        val checkedImage = findCheckedImage(formattedUrl)
        checkedImage.visibility = if (formattedUrl == currentUrl) View.VISIBLE else View.INVISIBLE
    }

    /**
     * DIALOG BUTTONS ACTIONS
     */
    private fun onCancelServerNameEdit(inputField: NeonInlineField, dialog: DialogInterface, which: Int) {
        // Hide keyboard view
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden using the field's window token before the dialog closes.
        inputMethodManager.hideSoftInputFromWindow(inputField.windowToken, 0)
        dialog.cancel()
        presenter!!.setAddServerDialogVisible(false)
    }

    private fun onSaveServerNameClicked(dialog: DialogInterface, which: Int) {
        // The presenter adds the server from the text it already received through
        // setAddServerDialogText.
        presenter!!.addServer()
    }

    private fun focusServerNameInput(inputField: NeonInlineField) {
        inputField.requestFocus()
        showKeyboard(inputField.inputEditText)
    }

    private fun onInvalidNameAcknowledged() {
        presenter!!.restoreAddServerDialog()
    }

    private fun confirmLogout(dialog: DialogInterface, which: Int) {
        presenter!!.onNoServerSelected()
    }

    private fun dismissLogoutDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    /**
     * Gives the presenter access to this activity.
     */
    override fun getActivity(): Activity {
        return this
    }
}
