package chat

import app.models.Conversation
import app.repository.ChatRepository
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import logging.Logger
import org.joda.time.DateTime
import user.stats.ChatPaging
import java.util.concurrent.TimeUnit

/**
 * The signed-in user's chats, one list for the whole process. A chat's id is the id of its loan
 * folder. Polling asks first for every chat, then only for the chats changed since the last
 * answer (lastRequestDate), and merges those into the list; every observer gets the merged list.
 */
object ChatManager {
    private val tag = ChatManager::class.java.simpleName
    private const val POLL_INTERVAL_MILLIS = 10000L

    private val chatsSubject = BehaviorProcessor.create<MutableList<Conversation>>()
    private var chats: MutableList<Conversation> = ArrayList()
    private var lastRequestDate: DateTime? = null
    private var generation = 0
    private var pollingDisposables: CompositeDisposable? = null

    /** Meta of the last answer; null before the first one. */
    @JvmStatic
    var paging: ChatPaging? = null
        private set

    /** The merged list now and after every poll; the current list comes first when there is one. */
    @JvmStatic
    fun observeChats(): Flowable<MutableList<Conversation>> {
        return chatsSubject.onBackpressureLatest()
    }

    @JvmStatic
    fun getChats(): MutableList<Conversation> {
        return chats
    }

    /** The number of chats with at least one unread message. */
    @JvmStatic
    fun getUnreadChatCount(): Int {
        return chats.count { it.unreadMessagesCount > 0 }
    }

    @JvmStatic
    fun findConversation(loanId: String?): Conversation? {
        if (loanId == null) return null
        return chats.firstOrNull { it.id == loanId }
    }

    @JvmStatic
    fun findChat(loanId: String?): Conversation? = findConversation(loanId)

    @JvmStatic
    fun findByLoanId(loanId: String?): Conversation? = findConversation(loanId)

    @JvmStatic
    fun findChatForLoan(loanId: String?): Conversation? = findConversation(loanId)

    /**
     * Polls at once and then every ten seconds. Calling it again restarts polling rather than
     * running it twice.
     */
    @JvmStatic
    fun startPolling() {
        pollingDisposables?.dispose()
        val disposables = CompositeDisposable()
        pollingDisposables = disposables
        disposables.add(Flowable.interval(0L, POLL_INTERVAL_MILLIS, TimeUnit.MILLISECONDS, Schedulers.io())
            .onBackpressureDrop()
            .concatMap { fetchChats() }
            .doOnError { e -> Logger.tag(tag).error("Error getting chats", e) }
            .retryWhen { errors -> errors.delay(POLL_INTERVAL_MILLIS, TimeUnit.MILLISECONDS) }
            .subscribe({ merged -> chatsSubject.onNext(merged) },
                { e -> Logger.tag(tag).error("Chat polling stopped", e) }))
    }

    @JvmStatic
    fun stopPolling() {
        pollingDisposables?.dispose()
        pollingDisposables = null
    }

    /**
     * The lender position changed, so the chats are another position's: forget them and, when
     * polling, ask again for every chat.
     */
    @JvmStatic
    fun logLenderChanged() {
        val polling = pollingDisposables != null
        stopPolling()
        clear()
        if (polling) startPolling()
    }

    /** Forgets the chats (for instance on sign-out); observers get an empty list. */
    @JvmStatic
    fun clear() {
        synchronized(this) {
            chats = ArrayList()
            lastRequestDate = null
            paging = null
            generation++
        }
        chatsSubject.onNext(chats)
    }

    private fun fetchChats(): Flowable<MutableList<Conversation>> {
        val (since, gen) = synchronized(this) { lastRequestDate to generation }
        val requestTime = DateTime.now()
        return ChatRepository.getChats(since)
            .map { pair ->
                synchronized(this) {
                    if (gen == generation) {
                        paging = pair.first
                        chats = merge(if (since == null) emptyList() else chats, pair.second)
                        lastRequestDate = requestTime
                    }
                    chats
                }
            }
    }

    /**
     * Chats in the update replace the held ones with the same id, new ones are added, and the
     * list is ordered by last message, newest first; chats without messages go last.
     */
    @JvmStatic
    fun merge(held: List<Conversation>, update: List<Conversation>): MutableList<Conversation> {
        val byId = LinkedHashMap<String?, Conversation>()
        for (chat in held) byId[chat.id] = chat
        for (chat in update) byId[chat.id] = chat
        return ArrayList(byId.values.sortedByDescending { it.lastMessageDate?.millis ?: Long.MIN_VALUE })
    }
}
