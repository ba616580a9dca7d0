/*
 * Shows one conversation. On start it loads the messages once, marks the newest as read, then
 * polls the repository every ten seconds and redraws the list. Messages the server has confirmed
 * live in messages, and each load or poll replaces that list. Text the user sends is shown at once
 * as a message held in pendingMessages, and every redraw passes both lists to ChatAdapter through
 * updateAdapter. A send or resend turns a message into SENT with the server's id and date, or into
 * ERROR, and tapping an ERROR message offers resend or delete. The companion functions build the
 * launching Intent, and onCreate requires its EXTRA_CHAT extra and an authorized user.
 */
package io.pridevia.pridevia.presentation.activities.chat

import app.ui.adapters.ChatAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ChatBinding
import app.deeplink.DeepLinkRouter
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import logging.Logger
import app.models.Conversation
import app.models.Message2 as Message
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.loan2.LoanModeManager
import org.joda.time.DateTime
import app.repository.ChatRepository
import app.repository.LoanRepository
import app.session.AuthSession
import app.user.User2 as User
import java.util.concurrent.TimeUnit

class ChatActivity : BaseActivity(), TextWatcher, ChatAdapter.ChatMessageListener, View.OnClickListener {

    /**
     * Every start variant goes through createIntent, so the extra keys always match the ones
     * onCreate reads; the variants differ only in the flags and message they pass.
     */
    companion object launcher {
        private val TAG = ChatActivity::class.java.simpleName

        /**
         * EXTRA_MESSAGE is put only when message is non-null, so onCreate then reads null for it;
         * EXTRA_FROM_ONBOARDING is never set here and reads as false unless startWithFlags adds
         * it.
         */
        private fun createIntent(
            context: Context, chat: Conversation?, fromLoan: Boolean, fromReminder: Boolean, message: String?
        ): Intent {
            Logger.withTag(TAG).info("Start " + TAG)
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("EXTRA_CHAT", chat)
            intent.putExtra("EXTRA_FROM_LOAN", fromLoan)
            intent.putExtra("EXTRA_FROM_REMINDER", fromReminder)
            if (message != null) intent.putExtra("EXTRA_MESSAGE", message)
            return intent
        }

        fun start(context: Context, chat: Conversation, fromLoan: Boolean) {
            context.startActivity(createIntent(context, chat, fromLoan, false, null))
        }

        fun startWithMessage(context: Context, chat: Conversation, fromLoan: Boolean, message: String?) {
            context.startActivity(createIntent(context, chat, fromLoan, false, message))
        }

        fun startFromReminder(context: Context, chat: Conversation, fromLoan: Boolean, fromReminder: Boolean) {
            context.startActivity(createIntent(context, chat, fromLoan, fromReminder, null))
        }

        fun startWithFlags(context: Context, chat: Conversation, fromLoan: Boolean, fromReminder: Boolean, fromOnboarding: Boolean) {
            val intent = createIntent(context, chat, fromLoan, fromReminder, null)
            intent.putExtra("EXTRA_FROM_ONBOARDING", fromOnboarding)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ChatBinding
    /**
     * Set on the first edit by beforeTextChanged and cleared by onKeyboardHidden, so the composer
     * expands once per editing session instead of on every keystroke.
     */
    private var expanded = false
    private lateinit var adapter: ChatAdapter
    private var chat: Conversation? = null
    private var fromLoan = false
    private var fromOnboarding = false
    /**
     * Replaced wholesale by each load or poll result. onRestoreInstanceState assigns whatever the
     * Bundle returns, which is null when the key is absent.
     */
    private var messages: ArrayList<Message?>? = ArrayList()
    /**
     * Locally created messages not yet confirmed by the server. Polls only replace messages, so
     * these stay visible across polls; they are not written to the saved instance state.
     */
    private val pendingMessages: MutableList<Message> = ArrayList()
    /**
     * Adds to the adapter at once for immediate display, and to the list so later updateAdapter
     * calls keep showing it.
     */
    private fun addPendingMessage(message: Message) {
        adapter.addMessage(message)
        pendingMessages.add(message)
    }

    /**
     * Only the current user's own messages can be deleted, and only when not PENDING, because a
     * PENDING message still has a send request in flight.
     */
    override fun onMessageLongPressed(message: Message?, position: Int) {
        val currentUser = AuthSession.getAuthorizedUser()
        if (message!!.senderId == currentUser!!.userId && message.status != Message.Status2.PENDING) {
            showTwoButtonDialog(
                getString(R.string.delete_message), R.string.delete,
                Runnable {
                    deleteMessage(message)
                }, R.string.item_cancel, Runnable { })
        }
    }

    /**
     * Collapses the composer to one line and hides the send button; moving focus to
     * closeKeyboardView takes it off the text field before the keyboard is hidden.
     */
    override fun onKeyboardHidden() {
        binding.newMessageEditText.maxLines = 1
        binding.sendButton.visibility = View.GONE
        binding.closeKeyboardView.requestFocus()
        hideKeyboard()
        expanded = false
    }

    /**
     * Lets the field grow without limit and sets the button's enabled state from the text already
     * typed.
     */
    override fun onKeyboardShown() {
        binding.newMessageEditText.maxLines = Int.MAX_VALUE
        binding.sendButton.visibility = View.VISIBLE
        updateSendButton(binding.newMessageEditText.getText())
    }

    override fun afterTextChanged(s: Editable) {
        updateSendButton(s)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (!expanded) {
            expanded = true
            onKeyboardShown()
        }
    }

    /**
     * Takes the last element of messages as the newest and sends its id as the read marker.
     * Nothing happens on an empty list. Each successful poll calls this, so the server's read
     * position follows the latest poll.
     */
    fun markMessagesRead(chat: Conversation) {
        if (messages!!.size > 0) {
            disposables.add(ChatRepository.setLastReadMessage(chat.id, messages!![messages!!.size - 1]!!.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { success ->
                        Logger.withTag(TAG).info("unreadMessages reset")
                    },
                    { error ->
                        Logger.withTag(TAG).error("Error during reset unread messages: ", error)
                    })
            )
        }
    }

    /**
     * Only ERROR messages react to a tap: resend retries the same object, delete drops it locally
     * because it is not SENT.
     */
    override fun onMessageSelected(message: Message?, position: Int) {
        if (message!!.status == Message.Status2.ERROR) {
            showAlertDialogResTitle(
                R.string.message_not_sent,
                null,
                false,
                R.string.resend,
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    resendMessage(
                        message
                    )
                },
                R.string.delete,
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    deleteMessage(
                        message
                    )
                })
        }
    }

    /**
     * Treats value as a user id and opens the details of the first chat member with that userId; a
     * null value or no match does nothing.
     */
    override fun onErrorMessage(value: String?) {
        value ?: return

        for (user in chat!!.members!!) {
            if (value == user.userId) {
                ContactDetailsActivity.start(this, user)

                break
            }
        }
    }

    /**
     * The loan bar returns to the loan screen when the chat was opened from a loan (fromLoan);
     * otherwise it loads the loan through openRenneRo.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.sendButton -> {
                sendMessage()
                onKeyboardHidden()
            }
            R.id.loanNameLayout ->
                if (fromLoan) finish()
                else openRenneRo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatBinding.inflate(layoutInflater)
        setTitle(R.string.chat_title)
        setContentView(binding.rootView)
        setupActionBar()

        // The !! means launching without EXTRA_CHAT throws here, so the Intent must be built by
        // the companion functions.
        chat = intent.getParcelableExtra<Parcelable>("EXTRA_CHAT")!! as Conversation
        fromLoan = intent.getBooleanExtra("EXTRA_FROM_LOAN", false)
        fromOnboarding = intent.getBooleanExtra("EXTRA_FROM_ONBOARDING", false)
        val fromReminder = intent.getBooleanExtra("EXTRA_FROM_REMINDER", false)
        val message = intent.getStringExtra("EXTRA_MESSAGE")

        val currentUser = AuthSession.getAuthorizedUser()

        adapter = ChatAdapter(currentUser!!)
        adapter.setListener(this)

        val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
        binding.chatRecyclerView.layoutManager = layoutManager
        binding.chatRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.chatRecyclerView.adapter = adapter
        binding.newMessageEditText.addTextChangedListener(this)
        binding.sendButton.setOnClickListener(this)
        binding.loanNameLayout.setOnClickListener(this)
        // Falls back to the go_to_loan text when the chat has no renneRoName.
        binding.loanNameTextView.text = if (chat!!.renneRoName != null) chat!!.renneRoName else getString(R.string.go_to_loan)

        // A pre-filled message is placed and focused. If the reminder case below also applies, its
        // greeting overwrites this text.
        if (message != null && message.isNotEmpty()) {
            binding.newMessageEditText.setText(message)
            binding.newMessageEditText.requestFocus()
        }

        // Set default text if launched from reminder screen
        if (fromReminder && LoanModeManager.getCurrentMode() == LoanModeManager.LoanMode.MODE_LENDER) {
            // Skipped when there is no primaryBorrower; otherwise the greeting is formatted with
            // that borrower's firstName.
            chat!!.primaryBorrower?.let {
                binding.newMessageEditText.setText(getString(R.string.hey_message, it.firstName))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.chat, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.details) {
            // The cast does not copy, so the current user is removed from chat.members itself,
            // matched by User equality, before the list is passed on.
            val members = chat!!.members as ArrayList<User>
            members.remove(AuthSession.getAuthorizedUser())
            ChatUsersActivity.start(this, members)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Android calls this after onStart, so loadChatMessages has already been started. The restored
     * messages are shown only until that load or a poll replaces them.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        chat = savedInstanceState.getParcelable("EXTRA_CHAT")
        messages = savedInstanceState.getParcelableArrayList("EXTRA_MESSAGES")
    }

    /**
     * Only the chat and the confirmed messages are saved; pendingMessages is not, so unsent
     * messages are lost when the activity is recreated.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putParcelable("EXTRA_CHAT", chat)
        savedInstanceState.putParcelableArrayList("EXTRA_MESSAGES", ArrayList<Parcelable?>(messages!!))
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Draws whatever is held now (restored or empty) before the fresh load. The open chat id
     * recorded here is reset to an empty string in onStop.
     */
    override fun onStart() {
        super.onStart()
        updateAdapter()
        scrollToBottom()
        loadChatMessages()
        LoanModeManager.setOpenChatId(chat!!.id.toString())
    }

    override fun onStop() {
        super.onStop()
        LoanModeManager.setOpenChatId("")
    }

    /**
     * An initial delay of 0 makes the first poll run at once, then every 10000 ms on the io
     * scheduler. retryWhen resubscribes 2000 ms after an error, so a failed fetch restarts the
     * interval instead of ending polling. The subscription lives in disposables, and each call
     * adds another one.
     */
    fun startChatPolling(chat: Conversation) {
        disposables.add(
            Flowable.interval(0L, 10000L, TimeUnit.MILLISECONDS, Schedulers.io())
                .flatMap { ChatRepository.getChatMessages(chat.id) }
                .doOnError { e: Throwable -> Logger.withTag(TAG).error("Error getting chats", e) }
                .retryWhen { throwableFlowable ->
                    throwableFlowable
                        .delay(2000L, TimeUnit.MILLISECONDS)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { messages ->
                        this.messages = messages as ArrayList<Message?>
                        markMessagesRead(chat)
                        updateAdapter()
                        scrollToBottom()
                        Logger.withTag(TAG).info("ChatManager.getChatMessages [SUCCESS], loaded " + messages.size + " messages")
                    },
                    { e ->
                        Logger.withTag(TAG).error("Error getting chat messages", e)
                    },
                    {
                        Logger.withTag(TAG).info("get chat messages onCompleted")
                    }))
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * Parses url into a pending deep link, then starts the Intent the router resolves for it; if
     * resolving fails, this only logs.
     */
    override fun onTextSubmitted(url: String?) {
        DeepLinkRouter.setPendingUri(Uri.parse(url))
        DeepLinkRouter.getPendingIntent(this).subscribe(
            { intent: Intent? ->
                startActivity(
                    intent
                )
            },
            { e: Throwable? ->
                Logger.withTag(TAG).info("Can not get screen from link")
            })
    }

    /**
     * The message has no id until the server confirms it. Its date is local time, which a
     * successful send replaces with the server's date.
     */
    private fun createMessage(text: String): Message {
        val currentUser = AuthSession.getAuthorizedUser()
        val message = Message()
        message.text = text
        message.sender = currentUser
        message.date = DateTime()
        message.status = Message.Status2.PENDING
        return message
    }

    /**
     * A SENT message is deleted on the server with touches blocked and a loading dialog; on
     * success it is removed from messages by equality. Any other status exists only locally, so it
     * is just dropped from pendingMessages. Both branches redraw through updateAdapter.
     */
    private fun deleteMessage(message: Message?) {
        if (message!!.status == Message.Status2.SENT) {
            blockTouchEvents()
            showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
            Logger.withTag(TAG).info("ChatManager.deleteMessage...")
            disposables.add(ChatRepository.deleteChat(chat!!.id, message.id)
                .take(1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { chats ->
                        unblockTouchEvents()
                        dismissProgressDialog()
                        Logger.withTag(TAG).info("ChatManager.deleteMessage success")
                        messages!!.remove(message)
                        updateAdapter()
                    },
                    { error ->
                        unblockTouchEvents()
                        dismissProgressDialog()
                        Logger.withTag(TAG).error("ChatManager.deleteMessage [FAILURE], error: " + error.message, error)
                        showErrorMessage(error)
                    }))
        } else {
            pendingMessages.remove(message)
            updateAdapter()
        }
    }

    /**
     * Shows the loading state before the null check. take(1) uses only the first emitted list.
     * Polling is started whether this load succeeds or fails, so the screen keeps refreshing after
     * an error.
     */
    private fun loadChatMessages() {
        blockTouchEvents()
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading_messages))
        Logger.withTag(TAG).info("ChatManager.getChatMessages...")
        chat ?: return

        disposables.add(ChatRepository.getChatMessages(chat!!.id)
            .take(1L)
            .flatMap { messages ->
                val lastMessage = when (!messages.isNullOrEmpty()) {
                    true -> messages[messages.size - 1]
                    else -> null
                }
                when (lastMessage != null && lastMessage.id != null) {
                    // Sets the read marker first, then emits the original list, so subscribers
                    // always receive the messages and never the Boolean result.
                    true -> ChatRepository.setLastReadMessage(
                        chat!!.id, lastMessage.id
                    ).flatMap { _: Boolean -> Flowable.just(messages) }
                    false -> Flowable.just(messages)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { messages ->
                    unblockTouchEvents()
                    dismissProgressDialog()
                    this.messages = messages as ArrayList<Message?>

                    updateAdapter()
                    scrollToBottom()
                    Logger.withTag(TAG).info("ChatManager.getChatMessages [SUCCESS], loaded " + messages.size + " messages")
                    startChatPolling(chat!!)
                },
                { error ->
                    unblockTouchEvents()
                    dismissProgressDialog()
                    Logger.withTag(TAG).error("ChatManager.getChatMessages [FAILURE], error: " + error.message, error)
                    showErrorMessage(error)
                    startChatPolling(chat!!)
                }))
    }

    /**
     * Fetches the loan by this chat's id and opens MainActivity with the first item of the
     * returned pair. The dialog is dismissed on both outcomes.
     */
    private fun openRenneRo() {
        blockTouchEvents()
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading_messages))
        Logger.withTag(TAG).info("ChatManager.getChatMessages...")
        disposables.add(LoanRepository.getRenneRoWithTasksAndFiles(chat!!.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { pair ->
                    unblockTouchEvents()
                    dismissProgressDialog()
                    MainActivity.startWithRenneRo(this, pair.first)
                },
                { error ->
                    unblockTouchEvents()
                    dismissProgressDialog()
                    Logger.withTag(TAG).error("error getting loan folder", error)
                    showErrorMessage(error)
                },
                {
                    Logger.withTag(TAG).info("onCompleted")
                }))
    }

    /**
     * Reuses the same Message object, so adapter.updateMessage changes the existing row in place.
     * The message stays in pendingMessages until the server confirms it.
     */
    private fun resendMessage(message: Message) {
        message.status = Message.Status2.PENDING
        adapter.updateMessage(message)
        scrollToBottom()
        Logger.withTag(TAG).info("ChatManager.sendChatMessage...")
        disposables.add(ChatRepository.createChat(chat!!.id, message.text)
            .take(1L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entity ->
                    pendingMessages.remove(message)
                    message.status = Message.Status2.SENT
                    message.id = entity?.id
                    message.date = entity?.date
                    adapter.updateMessage(message)
                    Logger.withTag(TAG).info("ChatManager.sendChatMessage [SUCCESS], sent message with id = " + entity?.id)
                },
                { error ->
                    message.status = Message.Status2.ERROR
                    adapter.updateMessage(message)
                    Logger.withTag(TAG).error("ChatManager.sendChatMessage [FAILURE], error: " + error.message, error)
                    updateSendButton(binding.newMessageEditText.getText())
                    showErrorMessage(error)
                },
                {
                    scrollToBottom()
                    updateSendButton(binding.newMessageEditText.getText())
                })
        )
    }

    /**
     * Clears the field before the request, so the message text comes only from the local copy. On
     * success the message leaves pendingMessages and becomes SENT with the server's id and date.
     * On error it stays pending with ERROR, ready for a tap to resend.
     */
    private fun sendMessage() {
        val text = binding.newMessageEditText.getText().toString()
        binding.newMessageEditText.setText("")
        val message = createMessage(text)
        addPendingMessage(message)
        scrollToBottom()
        Logger.withTag(TAG).info("ChatManager.sendChatMessage...")
        disposables.add(ChatRepository.createChat(chat!!.id, text)
            .take(1L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entity ->
                    pendingMessages.remove(message)
                    message.status = Message.Status2.SENT
                    message.id = entity?.id
                    message.date = entity?.date
                    adapter.updateMessage(message)
                    Logger.withTag(TAG).info("ChatManager.sendChatMessage [SUCCESS], sent message with id = " + entity?.id)
                },
                { error ->
                    message.status = Message.Status2.ERROR
                    adapter.updateMessage(message)
                    Logger.withTag(TAG).error("ChatManager.sendChatMessage [FAILURE], error: " + error.message, error)
                    updateSendButton(binding.newMessageEditText.getText())
                    showErrorMessage(error)
                },
                {
                    scrollToBottom()
                    updateSendButton(binding.newMessageEditText.getText())
                })
        )
    }

    /**
     * The button is enabled for any non-empty text, whitespace included.
     */
    private fun updateSendButton(text: Editable?) {
        binding.sendButton.isEnabled = text!!.length > 0
    }

    private fun scrollToBottom() {
        binding.chatRecyclerView.scrollToPosition(adapter.lastIndex())
    }

    /**
     * The confirmed list and the pending list are passed side by side. The cast assumes messages
     * holds no null elements.
     */
    private fun updateAdapter() {
        adapter.setMessages(messages!! as List<Message>, pendingMessages)
    }
}
