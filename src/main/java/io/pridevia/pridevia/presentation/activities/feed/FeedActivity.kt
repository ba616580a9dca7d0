/*
 * Shows the user's activity feed as a list of messages. On each start it first shows the messages
 * it already holds, then fetches the feed from LoanRepository2 and replaces them. The messages
 * field is the list it holds: it is saved and restored under "EXTRA_MESSAGES" when the activity is
 * recreated. Requests go into the base activity's pendingRequests.
 */
package io.pridevia.pridevia.presentation.activities.feed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FeedBinding
import logging.Logger
import app.models.Message3 as FeedMessage
import app.repository.LoanRepository2
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.adapters.MessageListAdapter
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class FeedActivity : BaseActivity() {

    private var binding: FeedBinding? = null

    private var adapter: MessageListAdapter? = null

    private var messages: List<FeedMessage>? = ArrayList()

    /**
     * take(1) keeps only the first emission of the feed. Both the success and the error path
     * unblock touches and close the progress dialog before they show messages or an error. The
     * subscription is added to pendingRequests.
     */
    private fun loadFeed() {
        blockTouchEvents()

        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading_messages))

        // load activity feed from LoanRepository2
        pendingRequests.add(LoanRepository2
                .getActivityFeed()
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadedMessages ->
                    unblockTouchEvents()
                    dismissProgressDialog()
                    showMessages(loadedMessages)

                    Logger.forTag(logTag).debug("getActivityFeed [SUCCESS], loaded ${loadedMessages.size} messages")
                }) { error ->
                    unblockTouchEvents()
                    dismissProgressDialog()

                    Logger.forTag(logTag).error("getActivityFeed [FAILURE], error: " + error.message, error)

                    showErrorMessage(error)
                })
    }

    /**
     * Puts the stored list back into the adapter without a network call.
     */
    private fun refreshAdapter() {
        adapter!!.setMessages(messages!!)
    }

    private fun showMessages(messages: List<FeedMessage>) {
        // The list is kept so that it can be saved across recreation and shown again on the next
        // start.
        this.messages = messages
        adapter!!.setMessages(messages)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = FeedBinding.inflate(layoutInflater)
        setupActionBar()
        setTitle(R.string.feed_title)

        setContentView(binding!!.root)

        adapter = MessageListAdapter()

        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        binding!!.feedRecyclerView.layoutManager = layoutManager

        // The default animator animates rows when setMessages changes the list.
        val defaultItemAnimator: DefaultItemAnimator = DefaultItemAnimator()
        binding!!.feedRecyclerView.itemAnimator = defaultItemAnimator

        binding!!.feedRecyclerView.adapter = adapter
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // The restored list replaces the field and is used by the next refresh or save.
        messages = savedInstanceState.getParcelableArrayList("EXTRA_MESSAGES")
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // The list is copied into an ArrayList because putParcelableArrayList takes only an
        // ArrayList.
        savedInstanceState.putParcelableArrayList("EXTRA_MESSAGES", ArrayList<FeedMessage?>(messages!!))

        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // The stored messages appear at once, and the feed is fetched again on every start.
        refreshAdapter()

        loadFeed()
    }

    companion object FeedLauncher {

        private val logTag = FeedActivity::class.java.simpleName

        /**
         * Launch the [FeedActivity] Activity
         *
         * @param context the context to launch with
         */
        fun start(context: Context) {

            Logger.forTag(logTag).debug("Start $logTag")

            val startIntent = Intent(context, FeedActivity::class.java)

            context!!.startActivity(startIntent)
        }
    }
}
