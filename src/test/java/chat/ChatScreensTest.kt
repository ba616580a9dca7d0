/*
 * Drives the lender's chat, notification, activity-feed and push screens end to end. The app is
 * signed in through its launcher against the stub server and tapped through by an AppRunner, and
 * results are checked on screen and against the server. setUp also signs in at the data layer and
 * empties ChatManager, and tearDown stops its polling before closing the server. chatList and
 * openConversation are the shared routes into the chat tab and the seeded conversation. push hands
 * a message to the messaging service and returns the notifications posted.
 */
package chat

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.repository.ChatRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import app.repository.LoanRepository2
import io.pridevia.pridevia.presentation.activities.MainActivity
import java.io.File
import io.pridevia.pridevia.presentation.utils.PrideViaFirebaseMessagingService
import io.pridevia.pridevia.start.AppRunner
import io.pridevia.pridevia.start.rowShowing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.signInFromLauncher
import stubserver.tapInTheDrawer
import stubserver.openForApp
import stubserver.signInForApp

/** The chat, notification, feed and push jobs, the lender signed in against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChatScreensTest {

    private lateinit var server: StubServer
    /**
     * A getter, so each use fetches the running test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = openForApp()
        signInForApp("lender@example.com", "Lender#2026")
        ChatManager.clear()
    }

    @After
    fun tearDown() {
        ChatManager.stopPolling()
        ChatManager.clear()
        server.close()
    }

    /** The chat list on the main screen's chat tab, its chats polled as the main screen polls them. */
    private fun chatList(): Pair<AppRunner, RecyclerView> {
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        app.click(R.id.tab_chat)
        val list = app.current.findViewById<RecyclerView>(R.id.chatListRecyclerView)
        // Rows appear only after the chat poll answers, so the runner settles until the list has a
        // child.
        app.settleUntil { list.childCount > 0 }
        return app to list
    }

    private fun openConversation(): AppRunner {
        val (app, list) = chatList()
        // The seeded conversation is found by the text of its last message.
        app.tap(list.rowShowing("Will do this week."))
        return app
    }

    @Test
    fun theChatListMarksTheUnreadChatAndOpensItsConversation() {
        val (app, list) = chatList()
        val row = list.rowShowing("Will do this week.")
        // The unread chat shows its read indicator.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.readIndicatorImageView).visibility)

        app.tap(row)
        assertEquals("ChatActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().contains("Welcome aboard, Ben! Please upload your pay stubs."))
        // It opens without an error
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** The chat tab's badge counts the signed-in user's chats with unread messages, until they are read. */
    @Test
    fun theChatBadgeIsTheSignedInUsersAndGoesWhenTheChatIsReadFromTheFoldersRow() {
        // The borrower signs out and the lender signs in on the same device
        val borrower = server.signInFromLauncher("borrower@example.com", "Borrower#2026", "+15555550101")
        borrower.click(R.id.startTasks)
        borrower.tapInTheDrawer("Log out")
        // Confirms the sign-out prompt with its positive button.
        borrower.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        val bar = app.current.findViewById<BottomNavigationView>(R.id.bottomBar)
        // The badge appears only once the unread count has come back from the server, so the
        // runner waits for it.
        app.settleUntil { bar.getBadge(R.id.tab_chat) != null }
        assertEquals(1, bar.getBadge(R.id.tab_chat)?.number)

        // The conversation is opened from the folder's "1 message" row rather than from the chat
        // tab.
        app.clickText("1 message")
        assertEquals("ChatActivity", app.current.javaClass.simpleName)
        app.back()
        // After going back the badge is gone, and the heading falls back to the plain chats
        // string.
        assertNull(bar.getBadge(R.id.tab_chat))
        assertEquals(context.getString(R.string.chats), app.current.findViewById<TextView>(R.id.newMessagesTextView).text.toString())
    }

    @Test
    fun aSentMessageShowsInTheConversationAndReachesTheServer() {
        val app = openConversation()
        // Send is off until something is typed
        assertFalse(app.current.findViewById<View>(R.id.sendButton).isEnabled)
        // The list scrolls as it grows; the field and Send stay in reach
        for (text in listOf("The appraisal is booked", "It is on Monday", "At nine", "See you there")) {
            app.current.findViewById<EditText>(R.id.newMessageEditText).setText(text)
            // Each message must show on screen right after Send.
            app.tap(app.current.findViewById<View>(R.id.sendButton))
            assertTrue(app.texts().contains(text))
        }
        // maxOrNull uses the messages' own ordering, so the latest message the server holds must
        // be the last one sent.
        assertEquals("See you there", ChatRepository.getChatMessages("lf-1").blockingFirst().maxOrNull()!!.text)
    }

    @Test
    fun theChatsMembersAreListed() {
        val app = openConversation()
        app.click(R.id.details)

        assertEquals("ChatUsersActivity", app.current.javaClass.simpleName)
        // The screen's texts serve as the failure message, so a miss lists what was shown.
        assertTrue(app.texts().toString(), app.texts().any { it.contains("Ben") })
    }

    @Test
    fun aTapOnAMembersRowOpensTheirContactDetails() {
        val app = openConversation()
        app.click(R.id.details)
        app.clickText("Ben Borrower")

        assertEquals("ContactDetailsActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().toString(), app.texts().contains("borrower@example.com"))
    }

    @Test
    fun theNotificationsTabListsTheNewNotificationUnderItsBadge() {
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        val bar = app.current.findViewById<BottomNavigationView>(R.id.bottomBar)
        // The seeded notification shows as a badge of 1 before the tab is opened.
        assertEquals(1, bar.getBadge(R.id.tab_notifications)?.number)

        app.click(R.id.tab_notifications)
        assertTrue(app.texts().toString(), app.texts().contains("Ben Borrower uploaded a pay stub"))
        // The row's title and date each have their own place.
        val row = app.current.findViewById<RecyclerView>(R.id.rvNotifications).rowShowing("Ben Borrower uploaded a pay stub")
        // Each view's global visible rect is taken in screen coordinates so the two can be
        // compared; overlap would mean the title runs over the date.
        val (title, date) = listOf(R.id.notificationItemDescrTextView, R.id.notificationItemDateTimeTextView)
            .map { id -> Rect().also { row.findViewById<View>(id).getGlobalVisibleRect(it) } }
        assertFalse("$title $date", Rect.intersects(title, date))
        // A tap opens the task the file went to
        app.clickText("Ben Borrower uploaded a pay stub")
        assertEquals("TasksAccountsActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().contains("Last two pay stubs"))
    }

    @Test
    fun theActivityFeedShowsAFileUploadedForATask() {
        // The upload a lender makes for a borrower's task (ApproveFileActivity's call) notifies the
        // loan officers, which the feed then lists.
        val pdf = File(context.cacheDir, "stub.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
        // The PDF is written to the cache dir and uploaded through the repository before the app
        // starts, so the feed already has the entry when opened.
        LoanRepository2.uploadPdf("u-borrower-1", pdf, "Pay stub", "", "t-2").blockingFirst()

        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        app.tapInTheDrawer("Activity feed")

        // The row spans the list, its text whole.
        val list = app.current.findViewById<RecyclerView>(R.id.feedRecyclerView)
        assertEquals(list.width, list.rowShowing("New file for Last two pay stubs").width)
    }

    private fun push(chatId: String): List<android.app.Notification> {
        // Without this permission newer Android versions do not post notifications.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The service is built through Robolectric so its lifecycle runs, and the message is built
        // from a Bundle holding the message and chatId data keys.
        Robolectric.setupService(PrideViaFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            putString("message", "<b>Ben</b> sent a file")
            putString("chatId", chatId)
        }))
        // Every notification posted so far is returned, so a suppressed push gives an empty list.
        return shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
    }

    @Test
    fun aPushMessageIsShownAsPlainTextAndOpensTheMainScreen() {
        val shown = push("lf-9").single()

        // The bold tags in the pushed text are stripped from the text shown.
        assertEquals("Ben sent a file", shadowOf(shown).contentText.toString())
        // The notification's tap intent targets MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aPushMessageForTheOpenConversationIsNotShown() {
        openConversation()

        // A push for the conversation on screen posts nothing.
        assertEquals(0, push("lf-1").size)
    }

}
