/*
 * Loads lender positions for the signed-in lender user, filters them by a delayed search string
 * and lets the user switch the current lender position. onViewStarted sets up the view and starts
 * the load. The load uses the user's own lenders if there are any, and otherwise fetches them from
 * the repository. Each emission replaces the cached list and reapplies the filter on the main
 * thread. searchLenders schedules that same filter after a pause, and the search string is the
 * only state saved to and restored from a Bundle.
 */
package app.lender.search

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import app.util.Analytics
import app.models.Item
import app.repository.LoanRepository
import app.session.AuthSession
import app.session.Session
import app.user.LenderUser
import logging.Logger
import java.util.Locale

class LenderSearchPresenter(private val view_: LenderListView) : LenderSearchView {

    /**
     * Current filter text; null or empty shows every lender. It is kept across restarts through
     * getState and restoreState.
     */
    private var searchString: String? = null

    /**
     * Unfiltered list from the latest emission; applyFilter always filters from this copy.
     */
    private val lenders = ArrayList<Item>()

    /**
     * Created lazily by getHandler; Handler() binds to the calling thread's looper, so the first
     * searchLenders call must come from a looper thread such as the main thread.
     */
    private var handler: Handler? = null
    /**
     * A single runnable is reused, so that the pending filter can be removed before a new one is
     * posted.
     */
    private var searchRunnable: Runnable? = null

    private var disposable: io.reactivex.disposables.Disposable? = null

    private fun requestLenderPositions() {
        Logger.tag(TAG).debug("requestLenderPositions starts")
        view_.showLoading()

        // Drops any earlier subscription, so an older load cannot overwrite the list after this
        // one starts.
        disposeRequest()

        // A null user, or one that is not a LenderUser, makes this cast throw.
        val user = AuthSession.getAuthorizedUser() as LenderUser
        val observable: io.reactivex.Flowable<List<Item>>

        // Lenders already on the user are emitted once, with null entries dropped; only a null or
        // empty list triggers the repository call.
        if (user.lenders != null && !user.lenders!!.isEmpty()) {
            observable = io.reactivex.Flowable.just(user.lenders!!.filterNotNull())
        } else {
            observable = LoanRepository.getLenderPositions()
        }

        disposable = observable
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ userPositions ->
                    Logger.tag(TAG).debug("requestLenderPositions onNext userPositions = ${userPositions!!.size}")
                    // Replaces the list rather than appending to it, so the view shows just this
                    // emission, filtered by the current search text.
                    lenders.clear()
                    lenders.addAll(userPositions)
                    applyFilter()
                }, { throwable ->
                    Logger.tag(TAG).error("requestLenderPositions onError", throwable)
                    // On error the previous list stays as it was, and only the progress dialog is
                    // hidden.
                    view_.dismissProgressDialog()
                }, {
                    Logger.tag(TAG).debug("requestLenderPositions onCompleted")
                    view_.dismissProgressDialog()
                })
    }

    private fun getHandler(): Handler {
        if (handler == null) {
            handler = Handler()
        }
        return handler!!
    }

    /**
     * Case-insensitive substring test in the default locale; for example, the search "ban" matches
     * "First Bank". It must only run while searchString is non-null, which applyFilter ensures.
     */
    private fun matchesSearch(value: String?): Boolean {
        return value != null && value.toLowerCase(Locale.getDefault())
                .contains(searchString!!.toLowerCase(Locale.getDefault()))
    }

    private fun applyFilter() {
        // An empty list goes straight to the view without looking at the search.
        if (lenders.isEmpty()) {
            view_.showLenders(lenders)
            return
        }

        // A null or empty search shows the whole list; otherwise only the matching items are
        // shown, in their original order.
        if (!TextUtils.isEmpty(searchString) && !lenders.isEmpty()) {
            val filteredItems = ArrayList<Item>()

            for (item in lenders) {
                // An item matches on its detail label, job title or name; a null value never
                // matches.
                if (matchesSearch(item!!.getDetailLabel()) || item.detail != null && matchesSearch(item.detail!!.jobTitle) || matchesSearch(item.itemName)) {
                    filteredItems.add(item)
                }
            }

            view_.showLenders(filteredItems)
        } else {
            view_.showLenders(lenders)
        }
    }

    private fun disposeRequest() {
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    /**
     * item must be non-null. Picking the position that is already current just closes the screen.
     * Any other position is stored, the session is notified and analytics is logged before
     * closing.
     */
    override fun selectLender(item: Item?) {
        val lenderPositionId = AuthSession.getCurrentLenderPositionId()

        if (lenderPositionId != null && lenderPositionId == item!!.itemId) {
            view_.finish()
        } else {
            AuthSession.setLenderPositionId(item!!.itemId)
            Session.getInstance()!!.onLenderChanged()
            Analytics.logLenderChanged()
            view_.finish()
        }
    }

    override fun onViewStarted() {
        view_.initViews()
        view_.setSelectedLenderId(AuthSession.getCurrentLenderPositionId())
        requestLenderPositions()
        view_.setSearchText(searchString)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Throws if the bundle is null; a bundle without the key leaves the search null.
        searchString = savedInstanceState!!.getString("searchString")
    }

    override fun getState(): Bundle {
        val bundle = Bundle()
        // Uses the same key that restoreState reads.
        bundle.putString("searchString", searchString)
        return bundle
    }

    override fun onViewStopped() {
        disposeRequest()
    }

    override fun searchLenders(text: String?) {
        // The first call creates the runnable, and later calls remove the pending one. So typing
        // "a", "ab", "abc" within 200 ms runs the filter once, and it reads "abc" because the
        // runnable reads searchString when it runs.
        if (searchRunnable == null) {
            searchRunnable = Runnable { applyFilter() }
        } else {
            getHandler().removeCallbacks(searchRunnable!!)
        }

        searchString = text
        // debounce: filter only after typing pauses for 200 ms
        getHandler().postDelayed(searchRunnable!!, 200L)
    }

    companion object {

        private val TAG = LenderSearchPresenter::class.java.simpleName
    }
}
