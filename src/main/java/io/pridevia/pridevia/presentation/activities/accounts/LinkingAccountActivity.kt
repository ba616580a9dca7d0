/*
 * Shows a pager of rotating fun facts while an account link completes, and polls that account's
 * status in the background. onCreate fills the pager from loadFunFacts and reads the account and
 * source extras. onResume, onPause and the pager's scroll states start and stop a 4-second
 * auto-advance posted on the handler. onStart begins a status poll every 15 seconds. Each result
 * updates the pager footer and goes to handleStatusUpdate, which may open a question screen or a
 * success dialog. The poll subscription is kept in pendingRequests.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import app.ui.adapters.StatusPagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Pair
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.binding.LinkingAccountBinding as ActivityLinkingAccountBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import java.util.Random
import java.util.concurrent.TimeUnit
import io.reactivex.Flowable
import logging.Logger
import app.models.DocSource
import app.models.Folder
import app.models.FtConnection.AccountFileAction
import app.models.FtConnection.AccountFileAction.*
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Function
import app.repository.LoanRepository2

class LinkingAccountActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    companion object {
        private val TAG: String = LinkingAccountActivity::class.java.simpleName

        /**
         * The "account" key must match the key onCreate reads, because onCreate requires that
         * extra to be present.
         */
        fun launch(context: Context, account: Folder?) {
            Logger.tag(TAG).log("Start $TAG")
            val starter = Intent(context, LinkingAccountActivity::class.java)
            starter.putExtra("account", account)
            context.startActivity(starter)
        }

        /**
         * Like launch, but also passes source, which is forwarded to AccountInteractionsActivity
         * when the status becomes QUESTION.
         */
        fun launchWithSource(context: Context, uri: DocSource?, account: Folder?) {
            Logger.tag(TAG).log("Start $TAG")
            val starter = Intent(context, LinkingAccountActivity::class.java)
            starter.putExtra("account", account)
            starter.putExtra("EXTRA_SOURCE", uri)
            context.startActivity(starter)
        }
    }

    private var account: Folder? = null
    private var source: DocSource? = null
    private var updateSubscription: Disposable? = null
    /**
     * Despite the name, this tracks the auto-scroll, not the status poll. It keeps startAutoScroll
     * from queuing a second autoScrollRunnable.
     */
    private var isPolling: Boolean = false
    private lateinit var pagerAdapter: StatusPagerAdapter
    /**
     * Counts page selections since onCreate and is not the visible page index. onPageSelected
     * compares it with funFacts.size - 1.
     */
    private var currentPage: Int = 0
    private lateinit var funFacts: ArrayList<Pair<String, Int?>?>
    private val handler = Handler()
    private lateinit var binding: ActivityLinkingAccountBinding

    /**
     * Advances the pager one page, then re-posts itself every 4000 ms until stopAutoScroll removes
     * it from the handler.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            binding.linkingAccountViewPager.currentItem = binding.linkingAccountViewPager.currentItem + 1
            handler.postDelayed(this, 4000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLinkingAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadFunFacts()

        binding.completeNext.setOnClickListener(this)

        // The account is required: if it is missing, the `!!` throws and the activity fails in
        // onCreate. launch passes no source.
        account = intent.getParcelableExtra<Folder>("account")!!
        source = intent.getParcelableExtra<DocSource>("EXTRA_SOURCE")

        pagerAdapter = StatusPagerAdapter(supportFragmentManager)
        pagerAdapter.setItems(funFacts)
        // The first footer text comes from the group status in the extra. If group is null, the
        // adapter keeps its own footer until the first poll result arrives.
        account?.group?.let {
            pagerAdapter.setFooterText(getStatusMessage(it.status))
        }
        pagerAdapter.notifyDataSetChanged()

        binding.linkingAccountViewPager.adapter = pagerAdapter
        binding.linkingAccountViewPager
                .addOnPageChangeListener(this)

        val rand = Random()
        // Picks a random start page from 0 to funFacts.size - 1, which is 0 to 3 with the four
        // facts.
        val positionToStart = rand.nextInt(funFacts.size)
        binding.linkingAccountViewPager.currentItem = positionToStart

        binding.indicator.setViewPager(binding.linkingAccountViewPager)
        binding.indicator.setSpacing(resources.getDimension(R.dimen.pager_dots_spacing))
        // The selection counter starts at 0 whatever the random start page is, so the finish
        // button depends on the number of page changes, not on the position reached.
        currentPage = 0

        binding.indicator.visibility = View.VISIBLE
        binding.completeNext.visibility = View.INVISIBLE
    }

    /**
     * Clears the flag as well as removing the queued runnable, so that a later startAutoScroll
     * posts again.
     */
    private fun stopAutoScroll() {
        isPolling = false
        handler.removeCallbacks(autoScrollRunnable)
    }

    /**
     * The early return means repeated IDLE states or onResume calls queue only one runnable, which
     * keeps the pace at one page per 4 seconds.
     */
    private fun startAutoScroll() {
        if (isPolling) {
            return
        }
        isPolling = true
        handler.postDelayed(autoScrollRunnable, 4000)
    }

    public override fun onPause() {
        super.onPause()
        stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        startAutoScroll()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float,
                              positionOffsetPixels: Int) {
    }

    /**
     * A user drag or settle pauses the auto-advance. Going back to idle resumes it after a new
     * 4-second delay.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager.SCROLL_STATE_IDLE -> startAutoScroll()
            ViewPager.SCROLL_STATE_DRAGGING,
            ViewPager.SCROLL_STATE_SETTLING -> stopAutoScroll()
        }
    }

    /**
     * With four facts, the first and second selections keep the indicator visible. At the third,
     * currentPage is 3, which is at least 3, so the indicator hides and completeNext appears.
     */
    override fun onPageSelected(position: Int) {
        currentPage += 1
        if (currentPage >= (funFacts.size - 1)) {
            binding.indicator.visibility = View.INVISIBLE
            binding.completeNext.visibility = View.VISIBLE
        } else {
            binding.indicator.visibility = View.VISIBLE
            binding.completeNext.visibility = View.INVISIBLE
        }
    }

    override fun onClick(v: View) {
        // Finishes only when the clicked view's id is textViewCompleteNext; clicks on other views
        // are ignored.
        if (v.id == R.id.textViewCompleteNext) {
            Logger.tag(TAG).log("onClickCompleteNext")
            finish()
        }
    }

    /**
     * DELETED and ERROR share one message. A null status, or a value not listed here, gives an
     * empty footer.
     */
    private fun getStatusMessage(status: AccountFileAction?): String {
        return when (status) {
            UNKNOWN, CONNECTING -> getString(R.string.establishing_connection)
            VERIFYING -> getString(R.string.verifying_credentials)
            QUESTION -> getString(R.string.verification_needed)
            DOWNLOADING -> getString(R.string.downloading_documents)
            DONE -> getString(R.string.success)
            DELETED -> getString(R.string.error_reconnect)
            ERROR -> getString(R.string.error_reconnect)
            else -> ""
        }
    }

    /**
     * The size of this list sets the range of the random start page and the threshold in
     * onPageSelected, so adding facts delays the finish button.
     */
    private fun loadFunFacts() {
        funFacts = ArrayList()
        funFacts.add(Pair(getString(R.string.home_ownership_fun_fact_1), R.drawable.doors))
        funFacts.add(Pair(getString(R.string.home_ownership_fun_fact_2), R.drawable.marshmalow))
        funFacts.add(Pair(getString(R.string.home_ownership_fun_fact_3), R.drawable.housephoto))
        funFacts.add(Pair(getString(R.string.home_ownership_fun_fact_4), R.drawable.rolloercoaster))
    }

    /**
     * QUESTION passes the source and account to AccountInteractionsActivity and closes this
     * screen. Other statuses only change the footer, which the caller has already set.
     */
    private fun handleStatusUpdate(status: AccountFileAction?) {
        Logger.tag(TAG).log("processStatusUpdate status $status")
        when (status) {
            QUESTION -> {
                AccountInteractionsActivity.launch(this, source, account, true)
                finish()
            }
            DOWNLOADING, DONE -> {
                showConfirmDialog(getString(R.string.success),
                        getString(R.string.link_account_success_message),
                        getString(R.string.ok)) { finishOnSuccess() }
                // Polling stops while the dialog is shown; the OK callback finishes the activity.
                updateSubscription?.dispose()
            }
            else -> {}
        }
    }

    /**
     * Runs on every start, so returning to the activity restarts the poll. pollAccountStatus first
     * disposes the previous subscription.
     */
    override fun onStart() {
        super.onStart()
        pollAccountStatus()
    }

    private fun finishOnSuccess() {
        Logger.tag(TAG).log("status success")
        finish()
    }

    private fun pollAccountStatus() {
        // Disposing and removing the old subscription ensures that repeated onStart calls leave
        // only one poll running and registered.
        updateSubscription?.let {
            if (!it.isDisposed) it.dispose()
            pendingRequests.remove(it)
        }

        // The list element type allows null, but AccountStatusFunction casts the list to non-null
        // Folders and dereferences each entry with !!.
        val accountsToUpdate: MutableList<Folder?> = ArrayList()
        accountsToUpdate.add(account)
        // The first status request fires at once and then every 15 seconds; the results are
        // handled on the main thread.
        updateSubscription = Flowable.interval(0, 15000, TimeUnit.MILLISECONDS, Schedulers.io())
                .flatMap(AccountStatusFunction(accountsToUpdate))
                .doOnError { throwable ->
                    Logger.tag(TAG).logError("Error updating accounts", throwable)
                }
                .retryWhen { errors -> errors.delay(15000, TimeUnit.MILLISECONDS, Schedulers.io()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { accountFile ->
                            Logger.tag(TAG).log("Account updated status: " + accountFile.status
                                    + " " + getStatusMessage(accountFile.status))
                            // The footer is updated before handleStatusUpdate runs, because that
                            // call may finish the activity or dispose this subscription.
                            pagerAdapter.setFooterText(getStatusMessage(accountFile.status))
                            pagerAdapter.notifyDataSetChanged()
                            handleStatusUpdate(accountFile.status)
                        },
                        { throwable ->
                            Logger.tag(TAG).log("Account update onError: " + throwable.message)
                        }
                )
        // Registers the live poll. Because of the retryWhen above, a repository error is logged
        // and the chain resubscribes 15 seconds later instead of ending the poll.
        updateSubscription?.let {
            pendingRequests.add(it)
        }
    }

    /**
     * On each interval tick, fetches the tracked accounts and emits at most one matching Folder.
     */
    class AccountStatusFunction(private val accountsToUpdate: List<Folder?>) : Function<Long, Flowable<Folder>> {

        @Throws(Exception::class)
        override fun apply(t: Long): Flowable<Folder> {
            // take(1) keeps only the first list from the repository stream, so one tick never
            // produces repeated emissions.
            return LoanRepository2.getAccountsByIds(accountsToUpdate as List<Folder>)
                    .take(1L)
                    .flatMap { accountList: List<Folder> ->
                        // first fetched account whose id matches one of the tracked accounts
                        for (account in accountList) {
                            for (accountToUpdate in accountsToUpdate) {
                                // For example, if the tracked list is [A] and the fetched list is
                                // [B, A], the outer loop skips B and emits A.
                                if (accountToUpdate!!.id == account.id) {
                                    return@flatMap Flowable.just(account)
                                }
                            }
                        }
                        // Nothing is emitted when no fetched account matches a tracked one.
                        Flowable.empty<Folder>()
                    }
        }

    }
}
