/*
 * Lists the user's chat conversations and keeps the list current. onStart builds the adapter from
 * ChatManager's cached chats. onResume subscribes to ChatManager.observeChats, so later updates
 * replace the adapter contents or switch to the empty view; the subscription goes into
 * BaseFragment's pendingRequest. Attaching registers the fragment with MainActivity as its search
 * listener, so typed queries filter the adapter, and detaching ends that search. Tapping a row
 * clears its unread count and opens the chat, passing along the message given to newInstance.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ChatListBinding
import chat.ChatManager
import io.reactivex.android.schedulers.AndroidSchedulers
import app.invite2.InviteMode
import app.loan2.LoanModeManager
import app.models.Conversation
import app.session.AuthSession
import app.ui.adapters.ChatListAdapter
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.NewContactActivity

class ChatFragment : BaseFragment(), MainActivity.SearchListener, View.OnClickListener {

    private var binding: ChatListBinding? = null
    private var adapter: ChatListAdapter? = null
    /**
     * Stays empty unless newInstance(message) supplied one. It is read in onCreateView and
     * forwarded each time a chat is opened.
     */
    private var initialMessage: String = ""

    companion object {
        private val TAG = ChatFragment::class.java.simpleName
        private const val ARG_MESSAGE: String = "ARG_MESSAGE"

        fun newInstance(): ChatFragment {
            return ChatFragment()
        }

        /**
         * Bundle.getString with a default returns the default for a stored null, so
         * newInstance(null) ends up as an empty initialMessage in onCreateView.
         */
        fun newInstance(message: String?): ChatFragment {
            val fragment = ChatFragment()
            val args = Bundle()
            args.putString(ARG_MESSAGE, message)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This and the next two helpers act only when the host is MainActivity; under any other host
     * they do nothing.
     */
    fun unregisterMainListener() {
        if (activity is MainActivity) {
            (activity as MainActivity).endSearch(this)
        }
    }

    fun registerMainListener(selectedTitle: String) {
        if (activity is MainActivity) {
            (activity as MainActivity).startSearch(selectedTitle, this)
        }
    }

    fun setMainTitle(title: String) {
        if (activity is MainActivity) {
            (activity as MainActivity).setPendingTab(title)
        }
    }

    fun openNewContact() {
        NewContactActivity.start(context!!, InviteMode.LEAD_WITH_CO_BORROWERS)
    }

    /**
     * The callback is moved to the main thread because it changes view visibility and adapter
     * contents. Errors are only logged, and the views keep their last state.
     */
    private fun subscribeToChats() {
        val disposable = ChatManager.observeChats()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ seq ->
                if (seq.isEmpty()) {
                    binding!!.chatListRecyclerView.visibility = View.GONE
                    // With an empty list, the empty view is shown only in lender mode. In any
                    // other mode the recycler is hidden and the empty view is left as it was, so
                    // neither may show.
                    val mode = LoanModeManager.currentMode()
                    if (mode == LoanModeManager.LoanMode.MODE_LENDER) {
                        binding!!.chatEmptyView.visibility = View.VISIBLE
                    }
                } else {
                    binding!!.chatListRecyclerView.visibility = View.VISIBLE
                    binding!!.chatEmptyView.visibility = View.GONE
                    adapter!!.setChats(seq)
                }
            }, { throwable ->
                logging.Logger.tag(TAG).error("Error getting chat updates", throwable)
            })

        // Relies on BaseFragment having created pendingRequest before onResume runs.
        pendingRequest!!.add(disposable)
    }

    override fun onSearchTextChanged(query: String) {
        // Query text from MainActivity goes to the adapter's Filter. No action is taken when the
        // search collapses.
        adapter!!.filter.filter(query)
    }

    override fun onSearchCollapsed() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers with an empty title as soon as the fragment is attached; onDetach ends the
        // search.
        registerMainListener("")
    }

    override fun onClick(v: View) {
        if (v.id == R.id.inviteBorrowersButton) {
            openNewContact()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null) {
            // Reading the argument here rather than in onCreate still works, because arguments are
            // set by the factory before the fragment is added.
            initialMessage = arguments!!.getString(ARG_MESSAGE, "")
        }

        // Inflated without a parent container; the root view is returned to the framework, which
        // attaches it.
        binding = ChatListBinding.inflate(LayoutInflater.from(context))

        val layoutManager = LinearLayoutManager(context)
        binding!!.chatListRecyclerView.layoutManager = layoutManager
        // The divider follows the layout manager's orientation, which is vertical for a default
        // LinearLayoutManager.
        binding!!.chatListRecyclerView.addItemDecoration(
            DividerItemDecoration(binding!!.chatListRecyclerView.context, layoutManager.orientation)
        )

        return binding!!.root
    }

    override fun onDetach() {
        unregisterMainListener()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        subscribeToChats()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so each return to the started state builds a fresh adapter. The
        // !! throws if AuthSession.authorizedUser is null.
        adapter = ChatListAdapter(AuthSession.authorizedUser!!)
        // Seeds the list with the cached chats so rows appear before the onResume subscription
        // delivers its first update.
        adapter!!.setChats(ChatManager.getChats())
        adapter!!.setOnChatClickListener(object : ChatListAdapter.OnChatClickListener {
            override fun onChatClick(conversation: Conversation, position: Int) {
                // Clears the count on the conversation object itself before the chat opens.
                // setMainTitle records "CHATS" as MainActivity's pending tab.
                conversation.unreadMessagesCount = 0
                setMainTitle("CHATS")
                ChatActivity.launcher.startWithMessage(context!!, conversation, false, initialMessage)
            }
        })

        // binding is already set here, because onCreateView runs before onStart.
        binding!!.chatListRecyclerView.adapter = adapter
        binding!!.inviteBorrowersButton.setOnClickListener(this)
    }
}
