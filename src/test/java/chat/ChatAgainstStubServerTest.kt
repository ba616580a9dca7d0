/*
 * Exercises ChatManager and ChatRepository against a running stub server with a real signed-in
 * session. setUp signs in through AuthRepository, puts the token and user into Session and
 * AuthSession, and empties ChatManager's shared state. tearDown stops polling before clearing that
 * state and closing the server, so no poll runs against a closed server. The tests read the chat
 * list as polling emits it, send and sort messages, and merge and fetch chat updates.
 */
package chat

import app.models.Conversation
import app.models.Message2
import app.repository.AuthRepository
import app.repository.ChatRepository
import app.session.AuthSession
import app.session.Session
import io.pridevia.pridevia.App
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import stubserver.openForApp
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * The chat list (ChatManager over ChatRepository) and a conversation against the stub server,
 * signed in as the seed's lender, who has not read the borrower's last message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChatAgainstStubServerTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = openForApp()
        // The login is chained into processLogin and blocked on, so setup goes on only once the
        // result holds a token and a user.
        val result = AuthRepository.login("lender@example.com", "Lender#2026", RuntimeEnvironment.getApplication())
            .flatMap { AuthRepository.processLogin(it) }.blockingFirst()
        Session.getInstance().setSessionToken(result.token)
        AuthSession.setAuthorizedUser(result.user)
        // ChatManager is a singleton, so chats left from an earlier test are removed first.
        ChatManager.clear()
    }

    @After
    fun tearDown() {
        ChatManager.stopPolling()
        ChatManager.clear()
        server.close()
    }

    private fun firstNonEmptyChatList(): List<Conversation> {
        // The stream may first give an empty list, which is skipped; the timeout fails the test
        // after 10 seconds instead of hanging.
        return ChatManager.observeChats().filter { it.isNotEmpty() }.timeout(10, TimeUnit.SECONDS).blockingFirst()
    }

    @Test
    fun theChatListCountsUnreadChatsAndFindsTheChatOfALoanFolder() {
        ChatManager.startPolling()

        val chats = firstNonEmptyChatList()

        assertEquals(1, chats.size)
        assertEquals(1, chats[0].unreadMessagesCount)
        assertEquals(1, ChatManager.getUnreadChatCount())
        // The paging data from the poll also reports one active chat.
        assertEquals(1, ChatManager.paging!!.totalActiveChats)
        // The lookup is by loan-folder id and returns the very instance held in the list, or null
        // for an id it does not hold.
        assertTrue(ChatManager.findConversation("lf-1") === chats[0])
        assertEquals(null, ChatManager.findConversation("lf-unknown"))
    }

    @Test
    fun aSentMessageComesBackLastInTheConversationAndLeadsTheChatList() {
        // Sending into the chat of folder lf-1 returns the created message, whose id is matched
        // below.
        val sent = ChatRepository.createChat("lf-1", "Pay stubs are uploaded").blockingFirst()
        val messages = ArrayList(ChatRepository.getChatMessages("lf-1").blockingFirst())
        Collections.shuffle(messages)
        // Shuffling first shows that the order comes from the messages' own comparison, not from
        // the order the server answered in.
        Collections.sort(messages)

        assertEquals(sent.id, messages.last().id)
        assertEquals(AuthSession.authorizedUser!!.userId, messages.last().senderId)
        // The stored message comes back with the signed-in user as sender and a SENT status.
        assertEquals(Message2.Status2.SENT, messages.last().status)

        // A later poll (asking only for what changed since the first answer) merges the chat in
        // again with its new last message, and the list stays newest first.
        val older = Conversation()
        // getChats returns a pair whose second part is the chat list; the merge puts the fetched
        // chat first and the empty Conversation last.
        val merged = ChatManager.merge(listOf(older), ChatRepository.getChats(null).blockingFirst().second)
        assertEquals("Pay stubs are uploaded", merged[0].lastMessage!!.text)
        assertTrue(merged.last() === older)
    }

    @Test
    fun anUpdateSinceTheLastAnswerHoldsOnlyTheChatsChangedSinceThen() {
        // A time one minute ahead, so no chat can have changed since then.
        val since = DateTime.now().plusMinutes(1)

        val changed = ChatRepository.getChats(since).blockingFirst().second

        assertTrue(changed.isEmpty())
    }
}
