/*
 * Runs the screen that links an account at an external source using a user name and password.
 * linkAccount requests a token for the source and fills in the returned connection. It then
 * creates or updates the Account, fetches file info for the task, and delivers the task/account
 * pair to the view on the main thread. getState saves source, account and task into a Bundle, and
 * the second constructor restores them. onCreate must run before linkAccount and onDestroy,
 * because it creates the CompositeDisposable both of them use.
 */
package app.linkaccount

import android.os.Bundle
import androidx.core.util.Pair
import app.loan2.ValidationPatterns
import app.milestone.Task
import app.models.Folder as Account
import app.models.DocSource
import app.models.FtConnection
import app.repository.AccountApiFacade
import app.session.AuthSession
import app.util.Analytics
import app.util.CurrencyFormatter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class LinkAccountPresenter : LinkAccountPresenterContract {

    private var source: DocSource? = null

    private var account: Account? = null

    private var task: Task? = null

    /**
     * Makes onStart show the initial state only once per presenter instance.
     */
    private var started: Boolean = false

    private var toggled: Boolean = false

    private var disposables: CompositeDisposable? = null

    private var view: LinkAccountView

    private val repository: AccountApiFacade = AccountApiFacade()

    constructor(
        linkAccountView: LinkAccountView,
        source: DocSource,
        account: Account?,
        task: Task
    ) {
        this.view = linkAccountView
        this.source = source
        this.account = account
        this.task = task
        this.toggled = false
    }

    constructor(linkAccountView: LinkAccountView, savedState: Bundle) {
        this.view = linkAccountView
        restoreState(savedState)
    }

    private fun updateAccountFromConnection(
        userName: String,
        ftConnection: FtConnection
    ): Flowable<Account> {

        // Configures the connection returned by the token request; source must be set, or the
        // sourceId line throws.
        ftConnection.institution = (source)
        ftConnection.username = (userName)
        ftConnection.enabled = (true)
        ftConnection.fetchAll = (true)
        ftConnection.period = ("6")
        ftConnection.sourceId = (source!!.id)

        // With no account yet, builds a new one named after the source id and calls fetchAccount;
        // otherwise it updates the existing one. Either way the account field holds the object
        // that prepareAccount later reads.
        return if (account == null) {

            account = Account().apply {
                this.group = (ftConnection)
                this.connectionId = (ftConnection.id)
                this.connectionImg = (source!!.logoUrl)
                this.name = (source!!.id)
                this.defaultAccount = (false)
            }

            repository.fetchAccount(account!!) as Flowable<Account>
        }

        else {

            account!!.group = (ftConnection)
            account!!.connectionId = (ftConnection.id)
            account!!.connectionImg = (source!!.logoUrl)
            account!!.defaultAccount = (false)

            repository.updateAccount(account!!) as Flowable<Account>
        }
    }

    private fun fetchTaskAccountPair(userName: String, password: String): Flowable<Pair<Task, Account>> {
        // Chain of requests: token request, then account create/update from the connection, then
        // file info fetch paired with the task. An error at any step ends the chain in
        // onLinkError.
        return this.repository
            .requestToken(source!!.id, userName, password, source!!.id, "1")!!
            .flatMap { groupContact -> updateAccountFromConnection(userName, groupContact) }
            .flatMap { entry -> prepareAccount(entry) } as Flowable<Pair<Task, Account>>
    }

    private fun prepareAccount(folder: Account): Flowable<Pair<Task, Account>> {
        // Copies the connection fields from the account field onto the folder returned by the
        // server, and marks the connection status UNKNOWN before fetching.
        folder.group = (account!!.group)
        folder.connectionId = (account!!.connectionId)
        folder.connectionImg = (account!!.connectionImg)
        folder.group!!.status = (FtConnection.AccountFileAction.UNKNOWN)

        return this.repository
            .fetchFileInfos(mutableListOf(), folder.id, 1, task!!.taskId)!!
            .map { pairTaskAccount(folder, it!!) }
    }

    private fun pairTaskAccount(folder: Account, task: Task): Pair<Task, Account> {
        return Pair(task, folder)
    }

    /**
     * Requires AuthSession.authorizedUser to be non-null when the link succeeds.
     */
    private fun onLinkSuccess(taskAccountPair: Pair<Task, Account>) {
        Analytics.trackIntegrationConnected(
            view.getContext(), AuthSession.authorizedUser!!,
            "FINANCIAL", source!!.id, source!!.name
        )
        view.showProgress(false)
        view.setLinkedAccount(taskAccountPair.second)

    }

    private fun onLinkError(e: Throwable?) {
        view.showProgress(false)
        // The error text comes from CurrencyFormatter.Parser.errorMessage; it requires a non-null
        // view context and throwable.
        view.showError(CurrencyFormatter.Parser.errorMessage(view.getContext()!!, e!!))
    }

    override fun onStart() {
        if (started)
            return
        view.showInitialState()
        started = true
    }

    override fun showSource() {
        view.setSourceLabel(source!!.homePageUrl)
    }

    override fun dismissView() {
        view.close()
    }

    /**
     * A null bundle leaves the fields unchanged; it reads the same keys that getState writes.
     */
    fun restoreState(bundle: Bundle?) {
        bundle?.let {
            this.source = it.getParcelable(EXTRA_SOURCE)
            this.account = it.getParcelable(EXTRA_ACCOUNT)
            this.task = it.getParcelable(EXTRA_TASK)
        }
    }

    /**
     * Also resets toggled to false and shows that state to the view, so loading always starts off
     * after onCreate.
     */
    override fun onCreate() {
        view.setSource(source)
        view.setUserNameFilter(ValidationPatterns.NON_BLANK)
        view.setPasswordFilter(ValidationPatterns.NON_BLANK)
        disposables = CompositeDisposable()
        updateButtonState()
        toggled = false
        view.setLoading(toggled)
    }

    override fun updateButtonState() {
        // The button is enabled only when the form is valid and the user has agreed.
        view.setButtonEnabled(view.isFormValid() && view.isAgreed())
    }

    override fun getState(): Bundle {
        return Bundle().apply {
            this.putParcelable(EXTRA_SOURCE, source)
            this.putParcelable(EXTRA_ACCOUNT, account)
            this.putParcelable(EXTRA_TASK, task)
        }
    }

    override fun toggleFlag() {
        // Each call flips toggled and passes the new value to setLoading.
        toggled = toggled.not()
        view.setLoading(toggled)
    }

    override fun linkAccount() {

        // The user name and password must be non-null, or linkAccount throws before any request
        // starts.
        val userName = view.getId()
        val password = view.getPassword()

        view.showProgress(true)

        val disposable = this.fetchTaskAccountPair(userName!!, password!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLinkSuccess(it) }, { onLinkError(it) })

        // Tracked so that onDestroy can dispose of a pending request. After disposal, RxJava's
        // CompositeDisposable disposes any newly added subscription at once.
        disposables!!.add(disposable)
    }

    override fun onDestroy() {
        disposables!!.dispose()
    }

    companion object {

        /**
         * Bundle keys shared by getState and restoreState.
         */
        const val EXTRA_ACCOUNT = "EXTRA_ACCOUNT"

        const val EXTRA_TASK = "EXTRA_TASK"

        const val EXTRA_SOURCE = "EXTRA_SOURCE"
    }
}
