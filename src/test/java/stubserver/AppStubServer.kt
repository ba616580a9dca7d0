package stubserver

import android.view.View
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.SessionManager
import app.repository.AuthRepository
import app.repository.NetworkManager
import app.session.AuthSession
import app.session.Session
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.views.NeonLabeledField
import io.pridevia.pridevia.start.AppRunner
import io.pridevia.pridevia.start.rowShowing
import io.pridevia.pridevia.start.texts
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment

/** A stub server with fresh data, the app's Session and NetworkManager pointed at it; no screen of an earlier test is left open. */
fun openForApp(): StubServer {
    AppRunner.closeScreensLeftOpen()
    val server = StubServer.open()
    Session.getInstance().setBaseUrl(server.url())
    NetworkManager.setBaseUrl(server.url())
    return server
}

/** Signs in against the open stub server and opens the session as the app's sign-in ends it. */
fun signInForApp(email: String, password: String) =
    AuthRepository.login(email, password, RuntimeEnvironment.getApplication())
        .flatMap { AuthRepository.processLogin(it) }.blockingFirst()
        .also { SessionManager.login(it, RuntimeEnvironment.getApplication()) }

/** The request of the last quick pricing the app asked the stub server for, as it received it. */
fun StubServer.lastQuickPricingRequest(): JsonObject = store().quickPricings.values.last().getAsJsonObject("request")

/** The loan folder the stub server created last. */
fun StubServer.lastLoanFolder(): JsonObject = store().folders.values.last()

/** The user who owns the newest loan folder, as the server stores them. */
fun StubServer.lastLoanFolderOwner(): JsonObject = store().users.getValue(lastLoanFolder().get("ownerId").asString)

/** The answers the stub server received to the questions of the connection to the document source [sourceId]. */
fun StubServer.answersTo(sourceId: String) = store().connections.values.single { it.get("sourceID").asString == sourceId }.get("answers")

/**
 * Signs in from the launcher as a signed-out user of a fresh install does: intro, log in with
 * e-mail and password (and, for a two-step sign-in, the code sent to [phone]), a new passcode
 * 1234; ends on the main screen.
 */
fun StubServer.signInFromLauncher(email: String, password: String, phone: String? = null): AppRunner {
    Session.getInstance().clear() // no user of an earlier test is remembered
    AuthSession.setAuthorizedUser(null)
    AuthSession.lenderPositionName = null
    AuthSession.lenderPositionDetail = null
    return AppRunner(url()).launch().also { signIn(it, email, password, phone) }
}

/** From the intro screen on [app], signs in as [signInFromLauncher] does. */
fun StubServer.signIn(app: AppRunner, email: String, password: String, phone: String? = null) {
    app.click(R.id.loginButton)
    app.current.findViewById<NeonLabeledField>(R.id.emailNeonField).inputText = email
    app.current.findViewById<NeonLabeledField>(R.id.passwordNeonField).inputText = password
    app.click(R.id.loginButton)
    if (phone != null) {
        app.current.findViewById<EditText>(R.id.verificationEditText).setText(store().lastCodeSentTo(phone))
        app.click(R.id.verifyCodeButton)
    }
    "12341234".forEach { app.clickText("$it") }
}

/** On the main screen: opens the drawer, scrolls its list down to the item [title] and taps it. */
fun AppRunner.tapInTheDrawer(title: String) {
    current.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
    val items = current.findViewById<NavigationView>(R.id.nav_view).getChildAt(0) as RecyclerView
    while (title !in items.texts() && items.canScrollVertically(1)) items.scrollBy(0, items.height / 2)
    tap(items.rowShowing(title))
}

/** On a loan folder's Task tab: the folder's "Add new task" button, then [option] of the sheet it opens. */
fun AppRunner.addNewTask(option: Int) {
    assertTrue(current.findViewById<View>(R.id.btnNewCondition).isShown)
    click(R.id.btnNewCondition)
    tap((current as FragmentActivity).supportFragmentManager.findFragmentByTag("NewConditionDialogFragment")!!
        .view!!.findViewById<View>(option))
}
