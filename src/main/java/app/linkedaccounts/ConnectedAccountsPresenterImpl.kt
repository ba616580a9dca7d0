/*
 * Loads the LOS account list once from LoanRepository and keeps only the entries that are non-null
 * and active. It records the flag from Connection.hasAnyActiveConnection, filters the list by
 * display mode and then by a lower-cased search query, and hands the result to the view. The
 * stored list, the flag and the query are shared state, so setSearchQuery can re-filter the loaded
 * list without reloading it. start() must run before anything else because it creates the
 * CompositeDisposable that loading dereferences with !!. Filtering runs on the io scheduler, and
 * every view update is made on the main thread.
 */
package app.linkedaccounts

import app.deeplink.ApiException
import app.models.Connection
import app.repository.LoanRepository
import app.util.CurrencyFormatter
import androidx.core.util.Pair
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import java.util.Locale

class ConnectedAccountsPresenterImpl(
    connectedAccountsView: ConnectedAccountsView,
    mode: SystemDisplayMode
) : ConnectedAccountsPresenter {
    private val view: ConnectedAccountsView
    private val mode: SystemDisplayMode
    /**
     * Created in start() and cleared in stop() or before each reload; loadAccounts and stop
     * dereference it with !!, so start() must come first.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Tracks only the current filter chain, so a new search can dispose it without cancelling a
     * load that is still running.
     */
    private var filterDisposable: Disposable? = null

    /**
     * Holds the accounts that passed isLinked in the last successful load; every filter pass
     * starts from this list.
     */
    private var accounts: List<Connection>? = ArrayList()
    private var hasConnectedAccounts = false
    private var searchQuery: String? = null

    init {
        this.view = connectedAccountsView
        this.mode = mode
    }

    private fun toObservable(list: List<Connection>): Publisher<Connection> {
        return Flowable.fromIterable(list)
    }

    /**
     * Null entries count as unlinked and are dropped before toList.
     */
    private fun isLinked(los: Connection?): Boolean {
        return los != null && los.isActive
    }

    /**
     * Pairs the list with the flag so the subscriber receives both in one emission.
     */
    private fun withConnectedInfo(list: List<Connection>): Pair<Boolean, List<Connection>> {
        val hasUserSystems = Connection.hasAnyActiveConnection(list)
        return Pair(hasUserSystems, list)
    }

    private fun onAccountsLoaded(losAccountsWithConnectedInfo: Pair<Boolean, List<Connection>>) {
        view.setLoading(false)
        // The flag drives section visibility here and shouldShowConnected in filterAccounts, so it
        // is stored before filtering.
        hasConnectedAccounts = losAccountsWithConnectedInfo.first!!
        accounts = losAccountsWithConnectedInfo.second

        if (!accounts.isNullOrEmpty()) {
            // updating connected systems section visibility
            if (mode == SystemDisplayMode.MODE_SHOW_CONNECTED_IF_PRESENT) {
                view.setConnectedSectionVisible(hasConnectedAccounts)
            }
        } else {
            // showing empty state
            view.showEmptyState()
        }

        // Runs even when the list is empty, so the view still receives the current filtered
        // result.
        filterAccounts()
    }

    private fun onAccountsLoadError(error: Throwable) {
        logging.Logger.tag(TAG).error("Request LOS accounts error", error)
        view.setLoading(false)
        // An ApiException is shown as the empty state; any other error becomes a message, which
        // needs a non-null view context.
        if (error is ApiException) {
            view.showEmptyState()
        } else {
            val context = view.getContext()

            view.showError(CurrencyFormatter.getErrorMessage(context!!, error))
        }

        // No accounts were loaded, so this mode hides the connected section.
        if (mode == SystemDisplayMode.MODE_SHOW_CONNECTED_IF_PRESENT) {
            view.setConnectedSectionVisible(false)
        }
    }

    private fun loadAccounts() {
        // Cancels any earlier load and filter chain before a new one starts.
        disposables!!.clear()
        view.setLoading(true)

        // take(1) uses only the first list emitted, so later repository emissions do not refresh
        // the screen.
        val disposable = LoanRepository.getLosAccounts()
            .take(1)
            .flatMap { list: List<Connection> -> this.toObservable(list) }  // flatten to los observable
            .filter { los: Connection? -> this.isLinked(los) }  // apply linked filer
            .toList()
            .observeOn(AndroidSchedulers.mainThread()).map { list: List<Connection> -> this.withConnectedInfo(list) }
            .subscribe(
                { losMapPair: Pair<Boolean, List<Connection>> ->
                    this.onAccountsLoaded(
                        (losMapPair)
                    )
                },
                { throwable: Throwable -> this.onAccountsLoadError(throwable) }
            )

        disposables!!.add(disposable)
    }

    private fun filterAccounts() {
        // For example, MODE_SHOW_CONNECTED_SYSTEMS gives true and MODE_SHOW_AVAILABLE_SYSTEMS
        // gives false. MODE_SHOW_CONNECTED_IF_PRESENT gives true only when the last load set
        // hasConnectedAccounts.
        val shouldShowConnected = ((mode
                == SystemDisplayMode.MODE_SHOW_CONNECTED_SYSTEMS) || mode
                == SystemDisplayMode.MODE_SHOW_CONNECTED_IF_PRESENT && hasConnectedAccounts)

        // Filtering runs on a background scheduler and results are delivered on the main thread,
        // so each call of setSearchQuery disposes the previous chain before starting a new one.
        filterDisposable?.let {
            it.dispose()
            disposables?.delete(it)
        }
        // The connection filter runs first and the query filter runs on its output; both use the
        // io scheduler.
        val disposable = applyConnectionFilter(accounts, shouldShowConnected)
            .flatMap { filteredByQuery: List<Connection> -> applyFilterToAccounts(filteredByQuery) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { filteredAccounts: List<Connection> ->
                    showFilteredAccounts(
                        (filteredAccounts)
                    )
                },
                { throwable: Throwable -> this.onFilterError(throwable) }
            )
        filterDisposable = disposable
        disposables?.add(disposable)
    }

    private fun applyFilterToAccounts(losAccounts: List<Connection>): SingleSource<List<Connection>> {
        return applyQueryFilter(losAccounts, searchQuery)
    }

    private fun showFilteredAccounts(accounts: List<Connection>) {
        view.showAccounts(accounts)
    }

    private fun onFilterError(error: Throwable) {
        logging.Logger.tag(TAG).error("Filter LOS accounts error", error)
    }

    override fun onAccountSelected(selected: Connection?) {
        view.openAccount(selected)
    }

    override fun setSearchQuery(searchQuery: String?) {
        this.searchQuery = searchQuery
        filterAccounts()
    }

    override fun start() {
        // Only MODE_SHOW_AVAILABLE_SYSTEMS starts with the connected section hidden; for
        // MODE_SHOW_CONNECTED_IF_PRESENT, the load result or the error path updates it later.
        val showAvailableSystems = mode != SystemDisplayMode.MODE_SHOW_AVAILABLE_SYSTEMS
        view.setConnectedSectionVisible(showAvailableSystems)

        disposables = CompositeDisposable()
        loadAccounts()
    }

    override fun stop() {
        // Disposes the subscriptions but keeps the container; the next start() replaces it with a
        // new one.
        disposables!!.clear()
    }

    override fun onAddAccountClick() {
        view.openAddAccount()
    }

    override fun onBackPressed() {
        view.close()
    }

    companion object {
        private val TAG: String = ConnectedAccountsPresenterImpl::class.java.simpleName

        private fun applyQueryFilter(
            list: List<Connection>,
            query: String?
        ): Single<List<Connection>> {
            var query = query
            // The query and each description are both lower-cased with the default locale, so
            // matching ignores case. For example, the query "Bank" keeps "My BANK loan". A null
            // query becomes an empty string first.
            query = if (query == null) "" else query.lowercase(Locale.getDefault())
            val lowerCaseQuery = query

            return Flowable.fromIterable(list)
                .subscribeOn(Schedulers.io())
                .filter { los: Connection? -> matchesQuery(lowerCaseQuery, los) }
                .toList()
        }

        private fun matchesQuery(lowerCaseQuery: String, account: Connection?): Boolean {
            // Each account must have a non-null description, or the !! throws, the chain errors,
            // and onFilterError logs it.
            val description: String? = account!!.description
            val lowerCaseDescription = description!!.lowercase(Locale.getDefault())

            return lowerCaseDescription.contains(lowerCaseQuery)
        }

        private fun applyConnectionFilter(
            list: List<Connection>?,
            shouldShowConnected: Boolean
        ): Single<List<Connection>> {
            return Flowable.fromIterable(list)
                .subscribeOn(Schedulers.io())
                .filter { account: Connection? -> matchesConnection(shouldShowConnected, account) }
                .toList()
        }

        private fun matchesConnection(
            shouldShowConnected: Boolean,
            account: Connection?
        ): Boolean {
            // When shouldShowConnected is true, every account passes; otherwise only accounts
            // whose connection is null remain.
            return (shouldShowConnected || account!!.connection == null)
        }
    }
}
