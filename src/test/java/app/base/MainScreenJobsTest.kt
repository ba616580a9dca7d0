package app.base

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import app.deeplink.SessionManager
import app.repository.AuthRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.start.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import stubserver.openForApp
import stubserver.signInForApp

/** Issue 8's jobs, each from the main screen as a signed-in user reaches it, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MainScreenJobsTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = openForApp()
    }

    @After
    fun tearDown() {
        server.close()
    }

    /** The borrower signs in in two steps: password, then the code the server sent to the phone. */
    private fun signInBorrower() {
        val context = RuntimeEnvironment.getApplication()
        val first = AuthRepository.login("borrower@example.com", "Borrower#2026", context).blockingFirst()
        val done = AuthRepository.fetchUserInfo(first.token, server.store().lastCodeSentTo("+15555550101"))
            .flatMap { AuthRepository.processLogin(it) }.blockingFirst()
        SessionManager.login(done, context)
    }

    private fun openMain() = AppRunner(server.url()).open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))

    private fun AppRunner.tab(id: Int): String {
        current.findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = id
        settle()
        return (current as FragmentActivity).supportFragmentManager.fragments.last().javaClass.simpleName
    }

    private fun AppRunner.drawerItemVisible(id: Int) =
        current.findViewById<NavigationView>(R.id.nav_view).menu.findItem(id).isVisible

    @Test
    fun theMainScreenWithItsTabsAndDrawerForALenderAndForABorrower() {
        signInForApp("lender@example.com", "Lender#2026")
        val lender = openMain()
        assertTrue(lender.texts().contains("Laura Lender"))
        assertEquals("ChatFragment", lender.tab(R.id.tab_chat))
        assertEquals("NotificationsFragment", lender.tab(R.id.tab_notifications))
        assertEquals("BookOfBusinessFragment", lender.tab(R.id.tab_home))
        val drawer = lender.current.findViewById<DrawerLayout>(R.id.drawerLayout)
        drawer.openDrawer(GravityCompat.START, false)
        lender.settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals("Laura Lender (San Francisco)", lender.current.findViewById<TextView>(R.id.userNameTextView).text.toString())
        assertTrue(lender.drawerItemVisible(R.id.nav_calculator))

        // A borrower first sees that the onboarding is done, then the loan folder's milestones
        signInBorrower()
        val borrower = openMain()
        assertEquals("BorrowerOnboardingCompletedActivity", borrower.current.javaClass.simpleName)
        borrower.current.findViewById<View>(R.id.startTasks).performClick()
        borrower.settle()
        assertTrue(borrower.texts().containsAll(listOf("Application", "Last two pay stubs", "123 Main St Purchase")))
        assertFalse(borrower.drawerItemVisible(R.id.nav_calculator))
        assertEquals("ChooseCalculatorFragment", borrower.tab(R.id.tab_files))
        assertEquals("HomeFragment", borrower.tab(R.id.tab_home))
    }
}
