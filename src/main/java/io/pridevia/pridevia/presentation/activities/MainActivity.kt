/*
 * Hosts the app's main screen: a bottom bar whose tabs each keep their own stack of fragments, a
 * navigation drawer of links to other screens, and a collapsing toolbar that shows the current
 * loan folder. Tab and drawer selections both arrive in onNavigationItemSelected, which switches
 * tabs through switchToTab. showFragment swaps the visible fragment, and tabFragments records each
 * tab's stack so back presses can pop it. onStart restarts chat and notification polling and picks
 * the starting tab; for borrowers still onboarding, it loads their first loan folder to decide
 * which onboarding screen to open. Child fragments call the public methods to set the title,
 * search mode, banner, filter and back arrow.
 */
package io.pridevia.pridevia.presentation.activities

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.core.view.MenuItemCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import androidx.appcompat.content.res.AppCompatResources
import app.binding.ActivityMainBinding
import app.binding.CollapsingToolbarBinding
import io.reactivex.disposables.Disposable
import androidx.core.graphics.drawable.DrawableCompat
import home.HomeFragment
import jp.wasabeef.glide.transformations.BlurTransformation
import app.invite2.InviteMode
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.borrower_onboarding.BorrowerOnboardingActivity
import io.pridevia.pridevia.presentation.activities.borrower_onboarding.BorrowerOnboardingCompletedActivity
import io.pridevia.pridevia.presentation.activities.calculator.ChooseCalculatorActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactsActivity
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.NewContactActivity
import io.pridevia.pridevia.presentation.activities.feed.FeedActivity
import io.pridevia.pridevia.presentation.activities.los.LOSAccountsActivity
import io.pridevia.pridevia.presentation.activities.profile.ProfileActivity
import io.pridevia.pridevia.presentation.activities.settings.LegalActivity
import io.pridevia.pridevia.presentation.activities.settings.SettingsActivity
import io.pridevia.pridevia.presentation.activities.settings.SupportActivity
import io.pridevia.pridevia.presentation.fragments.ChooseCalculatorFragment
import io.pridevia.pridevia.presentation.utils.DisableableAppBarLayoutBehavior
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.TimeZone
import rennero.LoanTabsFragment
import logging.Logger
import app.linkedaccounts.SystemDisplayMode
import chat.ChatManager
import app.deeplink.NotificationRepository
import app.deeplink.SessionManager
import app.loan2.FeatureFlags
import app.loan2.LoanModeManager
import app.models.Loan
import app.models.Loan as LoanFolder
import notifications.ui.NotificationsFragment
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Interval
import app.product.QuickPricerFragment
import app.repository.AuthRepository
import app.repository.LoanRepository
import app.repository.NetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import app.base.BookOfBusinessFragment
import app.base.ChatFragment
import app.base.RenneRoFragment2 as LoanFolderFragmentPager
import screens.TabFragment
import app.session.AuthSession
import app.session.Session
import app.milestone.SmartFormTask
import app.milestone.Task
import app.user.LenderUser
import app.user.User2
import app.util.AvatarLoader
import app.util.LogUtils
import app.util.ViewUtils

/**
 * Registers itself as the listener for both the drawer and the bottom bar, so one
 * onNavigationItemSelected handles tab ids and drawer ids alike. It is also the click listener for
 * the banner views.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private val tabFragments =
        HashMap<String, MutableList<Fragment>>() // Tab stack -> Tab frags
    /**
     * Key of the stack in tabFragments that back presses and replaceContent act on; it stays empty
     * until the first switchToTab, and addToCurrentTab fails while it names no stack.
     */
    private var currentTab = ""
    /**
     * Title the offset listener shows when the app bar is fully collapsed; bindRenneRo replaces it
     * with the owner's or the folder's name.
     */
    private var toolbarTitle: String? = " "
    private var titleVisible = true
    /**
     * Name handed to ProfileActivity when the profile drawer item is picked; it is set from
     * outside through setProfileName.
     */
    private var profileName = ""
    /**
     * Renames the property's JVM setter so it does not clash with the explicit setPendingTab
     * method, which has the same JVM signature.
     */
    @set:JvmName("assignPendingTab")
    var pendingTab: String? = ""
    /**
     * Set from the EXTRA_FROM_TASKS extra; it makes the HOME tab open LoanTabsFragment for renneRo
     * instead of HomeFragment.
     */
    private var fromTasks: Boolean = false
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var avatarView: ImageView? = null
    private var userNameView: TextView? = null
    private var arrowView: ImageView? = null
    private var getLinkView: TextView? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var currentUser: User2? = null
    /**
     * Loan folder from the EXTRA_LOAN_FOLDER extra; onStart consumes it once and then clears it.
     */
    private var renneRo: LoanFolder? = null
    /**
     * Tap counter for the avatar gesture; lastTapTime marks the start of the current three-second
     * window, not the latest tap.
     */
    private var tapCount = 0
    private var lastTapTime: Long = 0
    /**
     * Query restored into the search view on each menu rebuild; a null or empty value keeps the
     * search item collapsed.
     */
    private var searchQuery: String? = null
    private var binding: ActivityMainBinding? = null
    private var contentBinding: CollapsingToolbarBinding? = null
    /**
     * Last id handled by onNavigationItemSelected, from the bottom bar or the drawer; 0 means
     * nothing has been handled yet, which skips the pending-tab and chat shortcuts.
     */
    private var selectedItemId: Int = 0

    // Bit flags selecting which options menu items are shown
    private var searchMode: Int = 0

    private var searchView: SearchView? = null

    /**
     * Tracks whether animateDrawerSlide has moved the toggle indicator to the arrow state, not
     * whether the drawer itself is open.
     */
    private var drawerOpened: Boolean = false
    private var hasBackNavigation: Boolean = false
    /**
     * Listeners are held weakly, so the activity does not keep a fragment alive; once a listener
     * is collected, its callbacks are skipped as if none were set.
     */
    private var searchListener: WeakReference<SearchListener>? = null
    private var filterListener: WeakReference<FilterListener>? = null
    private var filterMenuItem: MenuItem? = null
    /**
     * Kept so that a new subscription can dispose the previous one before replacing it; both
     * subscriptions are also added to pendingRequests.
     */
    private var unreadDisposable: Disposable? = null
    private var chatDisposable: Disposable? = null

    /**
     * Menu from the last onCreateOptionsMenu call; it is null until the framework has built the
     * menu once.
     */
    private var optionsMenu: Menu? = null

    /**
     * For example, a HOME stack [HomeFragment] answers with that fragment's pager, or with the
     * HomeFragment itself when pager is null; a stack [BookOfBusinessFragment] answers with that
     * fragment.
     */
    private val currentFragment: Fragment?
        get() {
            // Only the "HOME" stack is read, whatever tab is current; yields null if that stack
            // was never created.
            val tab = tabFragments["HOME"] ?: return null
            if (!tab.isEmpty()) {
                // The borrower's home answers with the loan folder pager it holds.
                val top = tab[tab.size - 1]
                return (top as? HomeFragment)?.pager ?: top
            }
            return null
        }

    private val appBarOffsetListener = object : AppBarLayout.OnOffsetChangedListener {
        // Cached from the first call that reaches the fully collapsed offset and never refreshed,
        // so later changes to the scroll range are not picked up.
        private var totalScrollRange = -1

        override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {

            // Shows the toolbar title only once the app bar is fully collapsed
            appBarLayout.post(Runnable {
                // The posted block runs after layout, so it reads the laid-out heights. baseLine
                // is the offset of a fully collapsed bar: a 56 px toolbar inside a 200 px
                // collapsing layout gives -144, and every other offset is ignored.
                val baseLine = contentBinding!!.toolbarToCollapse.height - collapsingToolbar!!.height
                if (offset != baseLine) {
                    return@Runnable
                }
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.totalScrollRange
                }
                // With range 144 and offset -144 the sum is 0, so the title appears; a blank title
                // is set rather than null so the toolbar keeps its title slot. Setting the same
                // title again would lay the bar out again and call this listener once more.
                if (totalScrollRange + offset == 0) {
                    if (contentBinding!!.toolbarToCollapse.title != toolbarTitle) contentBinding!!.toolbarToCollapse.title = toolbarTitle
                    titleVisible = true
                } else if (titleVisible) {
                    contentBinding!!.toolbarToCollapse.title = " "
                    titleVisible = false
                }
            })
        }
    }

    /**
     * Precondition: a stack for currentTab must exist, created by switchToTab; otherwise the !!
     * throws.
     */
    private fun addToCurrentTab(fragment: Fragment) {
        tabFragments[currentTab]!!.add(fragment)
    }

    /**
     * Replaces any existing stack for the tab with an empty one, which is why switchToTab calls it
     * only when the tab has no fragments.
     */
    private fun pushTabStack(tab: String) {
        tabFragments[tab] = mutableListOf()
    }

    /**
     * Builds a tab's root fragment from its tab key; an unknown key gets a generic TabFragment for
     * that key. The returns inside the HOME branch leave the function directly, skipping the rest
     * of the run block.
     */
    private fun createTabFragment(tab: String): Fragment? {
        return run {
            when (tab) {
                "CHATS" -> ChatFragment.newInstance()
                "ACCOUNTS" -> ChooseCalculatorFragment.newInstance()
                "HOME" -> {
                    // Lenders and real estate agents get the book of business for the user read in
                    // onCreate or onStart, whatever fromTasks says.
                    if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER ||
                        LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT) {
                        return BookOfBusinessFragment.create(currentUser)
                    }
                    // renneRo is cleared at the end of onStart, so LoanTabsFragment receives the
                    // intent's folder only when the HOME stack is built before that point.
                    return if (fromTasks) {
                        LoanTabsFragment.newInstance(renneRo)
                    } else {
                        HomeFragment.newInstance()
                    }
                }
                "QUICK_PRICER" -> QuickPricerFragment.newInstance()
                "NOTIFICATIONS" -> NotificationsFragment.create()
                else -> TabFragment.newInstance(tab)

            }
        }

    }

    /**
     * Returns 0 for a tab whose stack was never created as well as for an empty one.
     */
    private fun getTabStackSize(tab: String): Int {
        return tabFragments[tab]?.size ?: 0
    }

    /**
     * Precondition: the tab's stack exists and is not empty.
     */
    private fun getTopFragment(tab: String): Fragment {
        return tabFragments[tab]!![tabFragments[tab]!!.size - 1]
    }

    /**
     * Decides whether the signed-in user has finished onboarding on a folder and records the
     * answer in the session. Only onboarding tasks whose responsibleUserName equals the user's
     * userId count, and any of those that is neither COMPLETE nor IN_PROGRESS makes the result
     * false. With no matching tasks the result is true. A null entry in tasks throws at the !!.
     */
    private fun checkLoanFoldersOnboarding(tasks: List<Task?>): Boolean {
        var isOnboardingCompleted = true
        val user = AuthSession.getAuthorizedUser()
        val onboardingTasks = ArrayList<Task>()
        // Defaults to now, so when no completed smart form task is found the elapsed time is about
        // zero and the long-ago flag is not set.
        var lastCompletedDate = DateTime()
        for (task in tasks) {
            if (task!!.isOnboarding()) {
                val assignedUserId = task.responsibleUserName
                if (assignedUserId == user!!.userId) {
                    onboardingTasks.add(task)
                    if (task.status === Task.TaskStatus.COMPLETE || task.status === Task.TaskStatus.IN_PROGRESS) {
                        if (task.status === Task.TaskStatus.COMPLETE && task is SmartFormTask) {
                            // Taken from the last completed smart form task in list order, which
                            // need not be the most recent completion; its survey and completed
                            // date must be non-null.
                            lastCompletedDate = task.survey!!.completedDate!!
                        }
                    } else {
                        isOnboardingCompleted = false
                    }
                }
            }

        }
        if (isOnboardingCompleted) {
            // Converting to UTC changes only the zone, not the instant, so the minute count is the
            // same as with local time.
            val timeZone = TimeZone.getTimeZone("UTC")
            val today = DateTime.now().withZone(DateTimeZone.forTimeZone(timeZone))
            // Joda's Interval requires the start not to be after the end, so a completed date
            // later than now makes this throw.
            val interval = Interval(lastCompletedDate, today)
            val minutes = interval.toDuration().standardMinutes.toInt()
            // Example: a task completed at 10:00 and checked at 10:07 gives 7 minutes, more than
            // 5, so the flag is set; checked at 10:05, it stays unset. This method only ever sets
            // the flag to true.
            if (minutes > 5) {
                Session.getInstance()!!.setOnboardingCompletedLongAgo(true)
            }
        }
        Session.getInstance()!!.setOnboardingCompleted(isOnboardingCompleted)
        return isOnboardingCompleted
    }

    /**
     * Registers the bottom bar listener and selects a tab from pendingTab: "CHATS" selects chat,
     * "ACCOUNTS" selects the files tab, and any other value, including null or empty, selects
     * home.
     */
    private fun selectInitialTab() {
        binding!!.appBarBinding.bottomBar.setOnNavigationItemSelectedListener(this)
        if (pendingTab == "CHATS") {
            binding!!.appBarBinding.bottomBar.selectedItemId = R.id.tab_chat
        } else if (pendingTab == "ACCOUNTS") {
            binding!!.appBarBinding.bottomBar.selectedItemId = R.id.tab_files
        } else {
            binding!!.appBarBinding.bottomBar.selectedItemId = R.id.tab_home
        }
    }

    /**
     * Replaces whatever is in the content container without adding to the fragment back stack,
     * since tabFragments does that bookkeeping. commit() must run before the activity saves its
     * state, or the fragment manager throws.
     */
    private fun showFragment(fragment: Fragment, animate: Boolean) {
        var transaction = supportFragmentManager.beginTransaction()
        if (animate) {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        }
        transaction = transaction.replace(R.id.content, fragment)
        transaction.commit()
    }

    /**
     * Shows the top of the tab's stack if it has one, keeping the tab's history; otherwise it
     * creates the root fragment and starts a stack with it. Example: switching back to CHATS after
     * two fragments were pushed there with replaceContent shows the second one again.
     */
    private fun switchToTab(tab: String) {
        setCurrentTab(tab)
        resetNotificationsIfNeeded(tab)

        if (getTabStackSize(tab) > 0) {
            showFragment(getTopFragment(tab), true)
        } else {
            val tabFragment = createTabFragment(tab)
            pushTabStack(tab)
            showFragment(tabFragment!!, true)
            addToCurrentTab(tabFragment)
        }
    }

    /**
     * Fills the drawer header for the user; null does nothing, which leaves the previous header
     * and tap handler in place.
     */
    private fun bindProfileHeader(user: User2?) {

        if (user == null) {
            return
        }

        userNameView!!.text = String.format("%s (%s)", user.fullName, user.cityOrEmpty)
        AvatarLoader.loadAvatar(user, avatarView!!)

        // Four quick taps on the avatar send the logs
        avatarView!!.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                val time = System.currentTimeMillis()
                // Taps within 3000 ms of the window's first tap count up, and any later tap starts
                // a new window at 1. Example: taps at 0, 900, 1800 and 2700 ms reach 4 and send
                // the logs; a fifth tap in the same window makes 5 and sends nothing.
                if (lastTapTime != 0L && time - lastTapTime <= 3000) {
                    tapCount++
                } else {
                    lastTapTime = time
                    tapCount = 1
                }
                if (tapCount == 4) {
                    LogUtils.sendLogsByEmail(this@MainActivity)
                }
            }
            // Returning true consumes every touch on the avatar, so the view gets no other touch
            // handling.
            true
        }

        // The cast relies on isLender users being LenderUser instances. A lender without a
        // self-registration link sees neither the share text nor the arrow.
        if (!user.isLender || (user as LenderUser).selfRegistrationLink == null) {
            getLinkView!!.visibility = View.GONE
            arrowView!!.visibility = View.GONE
        } else {
            getLinkView!!.visibility = View.VISIBLE
            arrowView!!.visibility = View.VISIBLE
            getLinkView!!.setOnClickListener {
                val lender = user as LenderUser
                // A link that already starts with http, including https, is kept as it is; any
                // other link gets the https scheme prepended.
                val link = if (lender.selfRegistrationLink!!.startsWith("http")) {
                    lender.selfRegistrationLink

                } else {
                    "https://" + lender.selfRegistrationLink

                }
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.send_link_text_from_lender, lender.fullName,
                        getString(R.string.app_label), link))
                sendIntent.type = "text/plain"

                // If no app can take the share, starting the chooser fails with
                // ActivityNotFoundException, which is logged and otherwise ignored.
                try {
                    startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send)))
                } catch (ex: ActivityNotFoundException) {
                    Logger.tag(TAG).warn("Error sending data")
                }

            }
        }
    }

    private fun resetNotificationsIfNeeded(tab: String) {
        // Opening the notifications tab resets the unread notification count.
        if (tab == "NOTIFICATIONS") {
            Session.getInstance()!!.resetUnreadNotifications()
        }
    }

    /**
     * Wires the search action view on each menu rebuild. Its expanded state follows whether
     * searchQuery holds text, text changes and collapse go to the weakly held search listener, and
     * visibility follows bit 2 of searchMode.
     */
    private fun setupSearchMenu(menu: Menu) {
        val search = menu.findItem(R.id.action_search)
        searchView = search.actionView as SearchView

        ViewUtils.configureSearchView(searchView!!)

        if (TextUtils.isEmpty(searchQuery)) {
            search.collapseActionView()
        } else {
            search.expandActionView()
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Returning false leaves the SearchView's own submit handling in place after the
            // keyboard focus is dropped.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchView!!.clearFocus()
                return false
            }

            // Returns true once a listener reference exists, even if the listener has been
            // collected; without one, it returns false so the SearchView handles the change
            // itself.
            override fun onQueryTextChange(newText: String): Boolean {
                if (searchListener == null) {
                    return false
                }
                val k = searchListener!!.get()
                k?.onSearchTextChanged(newText)
                return true
            }
        })

        search.isVisible = (searchMode and 2) != 0

        searchView!!.setQuery(searchQuery, true)
        MenuItemCompat.setOnActionExpandListener(search, object : MenuItemCompat.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                return true
            }

            // Always allows the collapse; the listener, if still alive, is told the search ended.
            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                if (searchListener == null) {
                    return true
                }
                val k = searchListener!!.get()
                k?.onSearchCollapsed()
                return true
            }
        })
    }

    /**
     * Loads one loan folder with its tasks and files and routes a borrower by onboarding state.
     * Finished onboarding outside the external flow opens the completed screen and closes this
     * one; finished onboarding in the external flow shows HomeFragment for the folder on the
     * current tab. Unfinished onboarding opens the onboarding screen and closes this one. The
     * progress dialog opened by requestLoanFolders is dismissed on every outcome.
     */
    private fun loadRenneRo(renneRoId: String) {
        Logger.tag(TAG).info("requestRenneRoTasks")
        val d = LoanRepository.getRenneRoWithTasksAndFiles(renneRoId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ renneRoListPair ->
                if (checkLoanFoldersOnboarding(renneRoListPair.second!!)) {
                    val session = Session.getInstance()!!
                    val isExternalFlow = session.isExternalFlow()
                    if (!isExternalFlow) {
                        BorrowerOnboardingCompletedActivity.start(this@MainActivity, renneRoListPair.first)
                        finish()
                    } else {
                        replaceContent(HomeFragment.forRenneRo(renneRoListPair.first))
                        selectInitialTab()
                    }
                } else {
                    BorrowerOnboardingActivity.start(this@MainActivity)
                    finish()

                }
                dismissProgressDialog()
            }) { throwable ->
                dismissProgressDialog()
                Logger.tag(TAG).exception("onError", throwable)
            }
        pendingRequests.add(d)
    }


    /**
     * Fetches the user's loan folders and hands the first one to loadRenneRo; onStart calls it
     * only for borrowers whose onboarding is not done.
     */
    private fun requestLoanFolders() {
        Logger.tag(TAG).info("requestLoanFolders")

        var more = false

        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER) {
            more = Session.getInstance()!!.isLoadAllFolders()
        } else {
            more = true
        }

        // The flag passed is the negation of more: a lender with load-all set fetches with false,
        // a lender without it fetches with true, and every other mode fetches with false.
        more = !more
        val d = LoanRepository.fetchLoanFolders(more)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ renneRoListPair ->
                val loanFolders = renneRoListPair.second!!

                // Only the first folder is loaded; with none the dialog is closed here, otherwise
                // loadRenneRo closes it.
                if (loanFolders.size > 0) {
                    loadRenneRo(loanFolders[0]!!.loanId!!)
                } else {
                    dismissProgressDialog()
                }
                Logger.tag(TAG).info(String.format(Locale.getDefault(), "onNext %d", loanFolders.size))
            }, { throwable ->
                dismissProgressDialog()
                Logger.tag(TAG).exception("onError", throwable)
            }, { Logger.tag(TAG).info("onCompleted") })
        pendingRequests.add(d)
    }


    /**
     * Shows a red badge with the count for a positive itemCount, so 3 shows 3; zero or a negative
     * count removes the badge altogether.
     */
    private fun setTabBadge(tab: Int, itemCount: Int) {
        if (itemCount > 0) {
            val badge = binding!!.appBarBinding.bottomBar.getOrCreateBadge(tab)
            badge.setNumber(itemCount)
            badge.setBackgroundColor(resources.getColor(R.color.red))
            badge.setBadgeTextColor(resources.getColor(R.color.white))
            badge.setVisible(true)
        } else {
            binding!!.appBarBinding.bottomBar.removeBadge(tab)
        }
    }

    private fun setCurrentTab(tab: String) {
        currentTab = tab
    }

    /**
     * Fills the collapsing header for a folder; null loads no image and leaves the texts
     * unchanged. Lenders and agents see the owner's name and borrowers see the folder name, and
     * the chosen name also becomes the collapsed toolbar title.
     */
    fun bindRenneRo(renneRo: LoanFolder?) {
        loadPropertyImage(renneRo)
        if (renneRo != null) {
            var isClosed = renneRo.isArchived
            var showBlur =
                isClosed && LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER
            var isLender = LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER

            if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER || LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT) {
                val user = renneRo.owner
                contentBinding!!.renneRoNameTextView.text = user!!.fullName
                toolbarTitle = user.fullName
            } else {
                contentBinding!!.renneRoNameTextView.text = renneRo.name
                toolbarTitle = renneRo.name
                // Amount and purpose are written only for open folders, so an archived folder
                // keeps whatever those views showed before.
                if (!renneRo.isArchived) {
                    contentBinding!!.loanAmountTextView.text = String.format(getString(R.string.amount_string),
                        renneRo.getFormattedSum(this))
                    contentBinding!!.loanPurposeTextView.text = renneRo.loanPurpose?.purposeString
                }
            }

            // Example: an archived folder seen by a lender reads archived and hides the borrowers
            // title and progress bar. The same folder seen by a borrower gets its displayStatus,
            // but the state view is invisible outside lender mode.
            if (showBlur) {
                contentBinding!!.renneRoStateTextView.setText(R.string.archived)
            } else {
                contentBinding!!.renneRoStateTextView.text = renneRo.displayStatus
            }
            contentBinding!!.renneRoStateTextView.visibility = if (isLender) View.VISIBLE else View.INVISIBLE
            contentBinding!!.borrowersTitleTextView.visibility = if (showBlur) View.GONE else View.VISIBLE
            contentBinding!!.borrowersProgressBar.visibility = if (showBlur) View.GONE else View.VISIBLE
            contentBinding!!.borrowersProgressBar.setProgress(renneRo.getCompletionPercent())
        }
    }

    /**
     * Switches the app bar between two states. Collapsible gives a scrollable, wrap-content header
     * that starts expanded; otherwise it is a fixed bar of the theme's action bar height that
     * starts collapsed. The collapsed-title listener is added or removed to match. The app bar's
     * layout params must carry a DisableableAppBarLayoutBehavior, or the cast and !! throw. In
     * both states the collapsing layout's own title is off, so the toolbar title is the only one
     * drawn.
     */
    fun setAppBarCollapsible(collapsible: Boolean) {
        if (binding!!.appBarBinding.appBarLayout != null) {
            if (binding!!.appBarBinding.collapsingToolbar != null) {
                if (collapsible) {
                    titleVisible = true
                    binding!!.appBarBinding.appBarLayout.addOnOffsetChangedListener(appBarOffsetListener)
                    val lp = binding!!.appBarBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                    val behavior = lp.behavior as DisableableAppBarLayoutBehavior?
                    behavior!!.setScrollEnabled(true)
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding!!.appBarBinding.appBarLayout.layoutParams = lp
                    binding!!.appBarBinding.appBarLayout.setExpanded(true, false)
                    collapsingToolbar!!.setTitleEnabled(false)
                } else {
                    binding!!.appBarBinding.appBarLayout.removeOnOffsetChangedListener(appBarOffsetListener)
                    binding!!.appBarBinding.appBarLayout.setExpanded(false, false)
                    val lp = binding!!.appBarBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                    var behavior = lp.behavior as DisableableAppBarLayoutBehavior?
                    behavior!!.setScrollEnabled(false)
                    val tv = TypedValue()
                    // If the theme does not resolve actionBarSize, the height is left as it was.
                    if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                        val actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
                        lp.height = actionBarHeight
                    }
                    binding!!.appBarBinding.appBarLayout.layoutParams = lp
                    collapsingToolbar!!.setTitleEnabled(false)
                }
            }
        }
    }

    /**
     * Loads the header image: a custom URL is resolved against the current base URL, and otherwise
     * the folder's defaultImage name picks one of three bundled photos. The blur applies only to
     * closed folders in lender mode.
     */
    private fun loadPropertyImage(renneRo: LoanFolder?) {

        if (renneRo != null) {
            var isClosed = renneRo.isArchived
            // Closed loan folders are shown blurred to lenders
            var showBlur =
                isClosed && LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER

            val imageUrl = renneRo.customPropertyImageUrl
            if (imageUrl != null && imageUrl.length > 0) {
                if (showBlur) {
                    Glide.with(contentBinding!!.propertyImageView.getContext()).load(NetworkManager.currentBaseUrl() + imageUrl).apply(RequestOptions().transform(BlurTransformation(
                        2,
                        20))).into(contentBinding!!.propertyImageView)
                } else {
                    Glide.with(contentBinding!!.propertyImageView.getContext()).load(NetworkManager.currentBaseUrl() + imageUrl).into(contentBinding!!.propertyImageView)
                }
            } else {
                var resId = 0
                val imageName = renneRo.defaultImage
                if (imageName != null) {
                    when (imageName) {
                        "woodHouse" -> resId = R.drawable.property_photo_woodshouse
                        "townHouse" -> resId = R.drawable.property_photo_townhouse
                        "skyHouse" -> resId = R.drawable.property_photo_flat
                    }
                }
                if (showBlur) {
                    Glide.with(contentBinding!!.propertyImageView.getContext()).load(resId).apply(RequestOptions().transform(BlurTransformation(
                        2,
                        20))).into(contentBinding!!.propertyImageView)
                } else {
                    Glide.with(contentBinding!!.propertyImageView.getContext()).load(resId).into(contentBinding!!.propertyImageView)
                }
            }
        }

    }

    /**
     * Bits combine: 3 shows add-property, clear and search, while 4 alone shows only download. The
     * menu is rebuilt so that onCreateOptionsMenu applies them.
     */
    fun setSearchMode(mode: Int) {
        searchMode = mode
        invalidateOptionsMenu()
    }

    /**
     * While this is set, the toolbar navigation button and animateDrawerSlide treat the indicator
     * as a back arrow.
     */
    fun setBackNavigation(value: Boolean) {
        hasBackNavigation = value
    }

    /**
     * With a back button, the drawer is locked and the toolbar's navigation click goes to
     * onBackPressed through the drawer toggle; without one, the drawer is unlocked again.
     */
    fun configureActionBar(backButton: Boolean) {
        val actionBar = supportActionBar
        if (backButton) {
            setDrawerEnabled(false)
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setDisplayHomeAsUpEnabled(true)
                drawerToggle!!.setToolbarNavigationClickListener { onDrawerNavClick(it) }
            }
        } else {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false)
            }
            setDrawerEnabled(true)
        }
    }

    /**
     * Returns early while drawerToggle is still null. Each branch ends in syncState so the toggle
     * redraws its indicator at once.
     */
    fun setDrawerEnabled(enabled: Boolean) {
        if (binding!!.drawerLayout == null || drawerToggle == null) {
            return
        }

        if (enabled) {
            binding!!.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            if (FeatureFlags.isOcVariant()) {
                drawerToggle!!.setDrawerIndicatorEnabled(false)
                // The variant build replaces the hamburger with a white-tinted profile icon.
                val drawable = AppCompatResources.getDrawable(this, R.drawable.ic_profile_icon_oc)!!
                DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.WHITE)
                drawerToggle!!.setHomeAsUpIndicator(drawable)
            } else {
                drawerToggle!!.setDrawerIndicatorEnabled(true)
            }
            drawerToggle!!.syncState()
        } else {
            // Locked closed means swipes cannot open the drawer; the profile icon replaces the
            // hamburger in every build.
            binding!!.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            drawerToggle!!.setDrawerIndicatorEnabled(false)

            val drawable = AppCompatResources.getDrawable(this, R.drawable.ic_profile_icon_oc)!!
            DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.WHITE)
            drawerToggle!!.setHomeAsUpIndicator(drawable)
            drawerToggle!!.syncState()
        }
    }


    /**
     * Disposes any earlier subscription first, so repeated onStart calls keep one live
     * subscription. Each emission is turned into the repository's current count and applied to the
     * notifications badge on the main thread.
     */
    fun subscribeToNotifications() {
        unsubscribeNotifications()
        unreadDisposable = NotificationRepository.observeNotifications()
            .map({ this.fetchNotificationCount(it) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ unusedCount -> this.updateNotificationBadge(this, unusedCount) }
            ) { throwable -> this.onNotificationError(throwable) }
        pendingRequests.add(unreadDisposable!!)
    }

    /**
     * The disposable is kept after disposal; disposing it again is harmless.
     */
    fun unsubscribeNotifications() {
        if (unreadDisposable != null) {
            unreadDisposable!!.dispose()
        }
    }

    private fun fetchNotificationCount(notifications: List<*>): Int {
        return NotificationRepository.notificationCount
    }

    private fun updateNotificationBadge(activity: MainActivity, itemCount: Int) {
        activity.setNotificationBadge(itemCount)
    }

    private fun onNotificationError(throwable: Throwable) {
        Log.e(TAG, "subscribeToNotificationUpdates :  " + throwable.message)
    }

    /**
     * Entry point for fragments to set the notifications badge; the same rule applies, where zero
     * removes the badge.
     */
    fun setNotificationBadge(itemCount: Int) {
        setTabBadge(R.id.tab_notifications, itemCount)
    }

    /**
     * Has no effect before the menu exists. Each menu rebuild hides the filter item again, so
     * callers must repeat this after invalidateOptionsMenu.
     */
    fun setFilterMenuVisible(visible: Boolean) {
        if (filterMenuItem != null) {
            filterMenuItem!!.isVisible = visible
        }
    }

    /**
     * Stores the query, switches searchMode to search only and registers the listener weakly.
     */
    fun startSearch(query: String?, searchListener: SearchListener) {
        setSearchListener(query, searchListener)
    }

    fun setSearchListener(searchListener: SearchListener) {
        this.searchListener = WeakReference(searchListener)
    }

    /**
     * Swaps between the full and empty filter icons; before the menu exists, onCreateOptionsMenu
     * applies the state from the session.
     */
    fun updateFilterIcon(enabled: Boolean) {
        if (filterMenuItem != null) {
            filterMenuItem!!.setIcon(if (enabled) R.drawable.filter_full else R.drawable.filter_empty)
        }
    }

    /**
     * A null listener still yields a reference whose get() is null, so filter clicks become
     * no-ops.
     */
    fun setFilterListener(listener: FilterListener?) {
        filterListener = WeakReference(listener)
    }

    fun logSearchState(isSearchActive: Boolean) {
        if (filterMenuItem != null) {
            val searchViewActivated = searchView != null && !searchView!!.isIconified
            Logger.tag(TAG).info("searchViewActivated = $searchViewActivated")
        }
    }

    /**
     * Follows the same pattern as the notification subscription: the previous chat subscription is
     * disposed before a new one is stored, and the chat tab badge tracks ChatManager's unread
     * count.
     */
    private fun subscribeToUnreadChats() {
        chatDisposable?.dispose()
        val d = ChatManager.observeChats()
            .map({ this.fetchUnreadChatCount(it) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ unusedCount -> this.updateChatBadge(this, unusedCount) }
            ) { throwable -> this.onUnreadChatsError(throwable) }
        chatDisposable = d
        pendingRequests.add(d)
    }

    private fun fetchUnreadChatCount(conversations: List<*>): Int {
        return ChatManager.getUnreadChatCount()
    }

    private fun updateChatBadge(activity: MainActivity, itemCount: Int) {
        activity.setTabBadge(R.id.tab_chat, itemCount)
    }

    private fun onUnreadChatsError(throwable: Throwable) {
        Logger.tag(TAG).warn("Get unread chats error " + throwable.message)
    }

    /**
     * Routed through onBackPressed, so the toolbar back arrow pops the tab stack like the system
     * back key.
     */
    private fun onDrawerNavClick(v: View) {
        onBackPressed()
    }

    /**
     * Shows a fragment without animation and pushes it onto the current tab's stack, so back
     * returns to the fragment below it. Requires a stack for currentTab.
     */
    fun replaceContent(nextFragment: Fragment) {
        showFragment(nextFragment, false)
        addToCurrentTab(nextFragment)
    }

    fun setProfileName(name: String) {
        profileName = name
    }

    /**
     * Explicit setter that the property's renamed JVM setter leaves room for.
     */
    fun setPendingTab(pendingTab: String?) {
        this.pendingTab = pendingTab
    }

    /**
     * Asks for confirmation, then logs out on the server; the local session is cleared and the
     * activity finished whether the request succeeds or fails.
     */
    private fun confirmLogout() {
        Logger.tag(TAG).info("Log Out")
        showTwoButtonDialog(getString(R.string.logout_dialog_question),
            R.string.yes,
            {
                showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
                AuthRepository.logout(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            dismissProgressDialog()
                            SessionManager.logout(this)
                            finish()
                        }
                    ) { throwable ->
                        dismissProgressDialog()
                        Logger.tag(TAG).error("Error processing logout", throwable)
                        SessionManager.logout(this)
                        finish()
                    }
            },
            R.string.no,
            {}
        )
    }

    /**
     * Shows the warning strip with the given text; tapping it opens the loan folder pager's first
     * due task, and its close icon hides it.
     */
    fun showBanner(message: String?) {
        contentBinding!!.textViewInfo.text = message
        contentBinding!!.warningLayout.visibility = View.VISIBLE
    }

    fun hideBanner() {
        contentBinding!!.warningLayout.visibility = View.GONE
    }

    /**
     * Handles bottom bar tabs and drawer items alike and reports every item as handled. Before the
     * first selection, only the normal switch runs. After that, two cases short-circuit. A pending
     * CHATS or ACCOUNTS request that matches the stored tab just reselects it. Moving from home to
     * chat while an unarchived loan folder pager is showing opens that folder's chat screen
     * instead of the chat tab.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (selectedItemId != 0) {
            if ((pendingTab == "CHATS" && selectedItemId == R.id.tab_chat) || (pendingTab == "ACCOUNTS" && selectedItemId == R.id.tab_files)) {
                pendingTab = ""
                // The requested itemId is not handled; the stored tab is selected again, and
                // pendingTab is cleared so this happens only once.
                binding!!.appBarBinding.bottomBar.selectedItemId = selectedItemId
                return true
            }
            val currentFragment = currentFragment
            if (selectedItemId == R.id.tab_home && itemId == R.id.tab_chat && currentFragment is LoanFolderFragmentPager) {
                // Clears the folder's unread count and opens its conversation if ChatManager has
                // one. On this path selectedItemId stays at home and the drawer is not closed. An
                // archived folder falls through to the chat tab.
                val renneRo = currentFragment.getRenneRoArgument()
                if (renneRo != null && !renneRo.isArchived) {
                    renneRo.unreadMessagesCount = 0
                    val conversation = ChatManager.findConversation(renneRo.loanId)
                    if (conversation != null) {
                        ChatActivity.start(this, conversation, true)
                    }
                    return true
                }
            }
        }
        // Drawer items are stored too, so after one of them the home-to-chat shortcut does not
        // apply until home is selected again.
        selectedItemId = itemId
        when (itemId) {
            R.id.nav_calculator -> ChooseCalculatorActivity.start(this)
            R.id.nav_security -> SettingsActivity.start(this)
            R.id.nav_contacts -> ContactsActivity.start(this, 1)
            R.id.nav_contact_us -> SupportActivity.start(this)
            R.id.nav_legal -> LegalActivity.start(this)
            R.id.nav_log_out -> confirmLogout()
            R.id.nav_los_integration -> LOSAccountsActivity.start(this, SystemDisplayMode.MODE_SHOW_CONNECTED_IF_PRESENT)
            R.id.nav_profile_settings -> ProfileActivity.start(this, profileName)
            R.id.nav_activity_feed -> FeedActivity.start(this)

            R.id.tab_chat -> {
                switchToTab("CHATS")
                setTitleRes(R.string.chats_title)
                searchMode = 0
                invalidateOptionsMenu()
            }
            R.id.tab_home -> {
                switchToTab("HOME")
                if (LoanModeManager.currentMode() != LoanModeManager.LoanMode.MODE_LENDER) {
                    setTitleRes(R.string.home_title)
                }
                invalidateOptionsMenu()
                // Hides search on the current menu object; the rebuild queued by
                // invalidateOptionsMenu sets search visibility again from bit 2 of searchMode.
                if (optionsMenu != null) {
                    val searchItem = optionsMenu!!.findItem(R.id.action_search)
                    searchItem.isEnabled = false
                    searchItem.isVisible = false
                }

            }
            R.id.tab_notifications -> {
                switchToTab("NOTIFICATIONS")
                setTitleRes(R.string.notifications)
                invalidateOptionsMenu()
            }
            R.id.tab_files -> {
                switchToTab("ACCOUNTS")
                setTitleRes(R.string.calculator)
                invalidateOptionsMenu()
            }
            R.id.tab_quick_pricer -> {
                switchToTab("QUICK_PRICER")
                setTitleRes(R.string.home_title)
                invalidateOptionsMenu()

                // Requires optionsMenu to be set; the !! throws if the menu has not been built
                // yet.
                val optionsMenu = optionsMenu!!
                val searchItem = optionsMenu.findItem(R.id.action_search)
                searchItem.isVisible = false
                searchItem.isEnabled = false
            }

        }
        // Also runs for bottom bar selections, where closing an already closed drawer has no
        // effect.
        binding!!.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Animates the toggle indicator between hamburger and back arrow over 400 ms by feeding slide
     * offsets from 0 to 1 or back, without moving the drawer. It runs only while back navigation
     * is on and the state actually changes, so repeated calls with the same value are ignored.
     */
    fun animateDrawerSlide(opened: Boolean) {
        if (!hasBackNavigation || drawerOpened == opened) {
            return
        }

        drawerOpened = opened
        val anim: ValueAnimator
        anim = if (drawerOpened) {
            ValueAnimator.ofFloat(0f, 1f)
        } else {
            ValueAnimator.ofFloat(1f, 0f)
        }
        anim.addUpdateListener { valueAnimator ->
            val slideOffset = valueAnimator.animatedValue as Float
            drawerToggle!!.onDrawerSlide(binding!!.drawerLayout, slideOffset)
        }
        anim.interpolator = DecelerateInterpolator()
        anim.duration = 400
        anim.start()
    }

    /**
     * An open drawer is closed first. Otherwise the current tab's stack is popped while it holds
     * more than one fragment, and at the root the default back handling leaves the activity.
     * Example: [HomeFragment, LoanTabsFragment] pops to HomeFragment, while a borrower's two-entry
     * stack topped by HomeFragment leaves at once. The current tab must have a stack.
     */
    override fun onBackPressed() {
        if (binding!!.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding!!.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            val fragments = tabFragments[currentTab]
            val stackSize = fragments!!.size
            if (stackSize > 1) {
                if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_BORROWER && stackSize == 2 && fragments[stackSize - 1] is HomeFragment) {
                    super.onBackPressed()
                } else {
                    val nextFragment = fragments[stackSize - 2]
                    fragments.removeAt(stackSize - 1)
                    showFragment(nextFragment, false)
                }
            } else {
                super.onBackPressed()
            }
        }
        // Runs on every path, so a shown back arrow is animated back to the hamburger.
        animateDrawerSlide(false)
    }

    /**
     * Only the banner's close icon and the banner itself are registered with this listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.imageViewClose -> hideBanner()
            R.id.warningLayout -> {
                val currentFrag = currentFragment
                if (currentFrag is LoanFolderFragmentPager) {
                    currentFrag.openFirstDueTask()
                }
            }
        }
    }

    /**
     * Builds the views and the drawer toggle, reads the launch extras and sets menu visibility by
     * mode.
     */
    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.rootView)

        if (FeatureFlags.isOcVariant()) {
            // The variant build uses its own bottom menu and icon tint; menu items looked up later
            // by id must exist in both menus.
            binding!!.appBarBinding.bottomBar.inflateMenu(R.menu.navigation_bottom_menu_oc)
            binding!!.appBarBinding.bottomBar.itemIconTintList = resources.getColorStateList(R.drawable.selector_bottom_navigation_oc)
        } else {
            binding!!.appBarBinding.bottomBar.inflateMenu(R.menu.navigation_bottom_menu)
        }

        collapsingToolbar = binding!!.appBarBinding.collapsingToolbar.root
        contentBinding = binding!!.appBarBinding.collapsingToolbar
        contentBinding!!.imageViewClose.setOnClickListener(this)
        contentBinding!!.warningLayout.setOnClickListener(this)
        // Launch extras: EXTRA_FROM_TASKS and EXTRA_LOAN_FOLDER shape the HOME tab and onStart,
        // EXTRA_SEARCH_QUERY restores the search view, and LOAD_TAB feeds pendingTab.
        fromTasks = intent.getBooleanExtra("EXTRA_FROM_TASKS", false)
        renneRo = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        searchQuery = intent.getStringExtra("EXTRA_SEARCH_QUERY")
        pendingTab = intent.getStringExtra("LOAD_TAB")
        val headerLayout = binding!!.navView.getHeaderView(0)
        avatarView = headerLayout.findViewById(R.id.avatarImageView)
        userNameView = headerLayout.findViewById(R.id.userNameTextView)
        arrowView = headerLayout.findViewById(R.id.arrowImageView)
        getLinkView = headerLayout.findViewById(R.id.getLinkTextView)

        setSupportActionBar(contentBinding!!.toolbarToCollapse)
        setAppBarCollapsible(false)
        val drawer = binding!!.drawerLayout
        // The toggle ties the toolbar's navigation icon to the drawer; registering it as a drawer
        // listener makes the icon follow drawer slides.
        drawerToggle = ActionBarDrawerToggle(
            this, drawer, contentBinding!!.toolbarToCollapse, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close)
        drawer.addDrawerListener(drawerToggle!!)
        drawerToggle!!.syncState()
        // Closes an open drawer, goes back while the back arrow is shown, else opens the drawer
        contentBinding!!.toolbarToCollapse.setNavigationOnClickListener {
            if (binding!!.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding!!.drawerLayout.closeDrawer(GravityCompat.START)
            } else if (hasBackNavigation && drawerOpened) {
                onBackPressed()
            } else {
                binding!!.drawerLayout.openDrawer(GravityCompat.START)
            }
        }

        val navigationView = binding!!.navView
        navigationView.setNavigationItemSelectedListener(this)

        // Borrowers get search bits 1 or 0 from the add-property flag and no calculator in the
        // drawer. Lenders and agents outside the variant get the files tab hidden, the same bits
        // from the lender flag, and the calculator shown. Lenders and agents in the variant keep
        // searchMode 0 and the default menus.
        currentUser = AuthSession.getAuthorizedUser()
        LoanModeManager.currentMode()
        if (LoanModeManager.currentMode() != LoanModeManager.LoanMode.MODE_LENDER && LoanModeManager.currentMode() != LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT) {
            searchMode = if (FeatureFlags.isBorrowerAddPropertyEnabled()) 1 else 0
            binding!!.navView.getMenu().findItem(R.id.nav_calculator).isVisible = false
        } else if (!FeatureFlags.isOcVariant()) {
            binding!!.appBarBinding.bottomBar.getMenu().findItem(R.id.tab_files).isVisible = false
            searchMode = if (FeatureFlags.isLenderAddPropertyEnabled()) 1 else 0
            binding!!.navView.getMenu().findItem(R.id.nav_calculator).isVisible = true
        }

        binding!!.appBarBinding.bottomBar.getMenu().findItem(R.id.tab_quick_pricer).isVisible =
            FeatureFlags.isOcVariant() || FeatureFlags.isQuickPricerEnabled()
        // Selecting home here triggers the first tab switch, which creates the "HOME" stack that
        // currentFragment reads.
        binding!!.appBarBinding.bottomBar.setSelectedItemId(R.id.tab_home)
    }

    /**
     * Replacing searchMode with 2 hides add-property, clear and download while the search runs.
     */
    fun setSearchListener(query: String?, searchListener: SearchListener) {
        this.searchQuery = query
        setSearchMode(2)
        this.searchListener = WeakReference(searchListener)
    }

    /**
     * Drops the listener only if it is the registered one, so a stale caller cannot end another
     * caller's search; the query, search view and toolbar action view are reset in every case.
     */
    fun endSearch(listener: SearchListener) {
        if (searchListener != null) {
            val currentListener = searchListener!!.get()
            if (listener == currentListener) {
                searchListener!!.clear()
                searchListener = null
            }
        }
        searchQuery = ""
        if (searchView != null) {
            searchView!!.setQuery("", false)
            searchView!!.setIconified(true)
        }

        if (contentBinding!!.toolbarToCollapse != null) {
            contentBinding!!.toolbarToCollapse.collapseActionView()
        }
    }

    /**
     * Runs on every invalidateOptionsMenu. All visibility here is derived from searchMode, mode
     * and flags, so any hiding done directly on the old menu is lost.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        optionsMenu = menu

        val addPropertyItem = menu.findItem(R.id.action_add_property)
        // searchMode bits: 1 shows add-property and clear, 2 shows search, 4 shows download.
        addPropertyItem.isVisible = (searchMode and 1) != 0

        // The LOS integration drawer item is shown only to lenders.
        val mode = LoanModeManager.currentMode()
        binding!!.navView.getMenu().findItem(R.id.nav_los_integration).isVisible =
            mode == LoanModeManager.LoanMode.MODE_LENDER

        if (!FeatureFlags.isOcVariant()) {
            setupSearchMenu(menu)
            val clear = menu.findItem(R.id.action_clear)
            clear.isVisible = (searchMode and 1) != 0
        } else {
            menu.findItem(R.id.action_search).isVisible = (searchMode and 1) != 0
        }

        val download = menu.findItem(R.id.action_download)
        download.isVisible = (searchMode and 4) != 0

        // The filter item starts hidden on every rebuild; fragments show it through
        // setFilterMenuVisible.
        filterMenuItem = menu.findItem(R.id.action_filter)
        if (filterMenuItem != null) {
            filterMenuItem!!.isVisible = false
        }
        val session = Session.getInstance()!!
        updateFilterIcon(session.isFilterApplied())
        // Runs after setupSearchMenu; bit 2 decides final search visibility, as it does there.
        menu.findItem(R.id.action_search).isVisible = (searchMode and 2) != 0
        return true
    }

    /**
     * Every item is reported as handled, including ids with no action here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            R.id.action_add_property -> openNewContact()
            R.id.action_filter -> onFilterClick()
        }

        return true
    }

    /**
     * Borrowers get no action.
     */
    fun openNewContact() {
        val mode = LoanModeManager.currentMode()
        if (mode == LoanModeManager.LoanMode.MODE_LENDER) {
            NewContactActivity.start(this, InviteMode.LEAD_WITH_CO_BORROWERS)
        } else if (mode == LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT) {
            NewContactActivity.start(this, InviteMode.LEAD)
        }
    }


    /**
     * Polling runs only between onStart and onStop. Borrowers still onboarding go to
     * requestLoanFolders, which may close this activity. Others pick the tab and, if launched with
     * a loan folder, push LoanTabsFragment for it onto the current tab. renneRo is then cleared,
     * so returning to this activity does not push it again. The profile header and badge
     * subscriptions are refreshed on every start.
     */
    override fun onStart() {
        super.onStart()
        ChatManager.startPolling()
        NotificationRepository.startPolling()

        selectInitialTab()
        val session = Session.getInstance()!!
        val isOnboardingDone = session.isOnboardingDone()

        if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_BORROWER) {
            if (!isOnboardingDone) {
                requestLoanFolders()
            } else {
                selectInitialTab()
            }
        } else {
            selectInitialTab()
            if (renneRo != null) {
                replaceContent(
                    LoanTabsFragment.newInstance(
                        renneRo))
            }
        }
        renneRo = null
        currentUser = AuthSession.getAuthorizedUser()
        bindProfileHeader(currentUser)
        subscribeToUnreadChats()
        subscribeToNotifications()
    }

    /**
     * Implemented by fragments that filter their content from the toolbar search; the activity
     * holds it weakly.
     */
    interface SearchListener {

        fun onSearchCollapsed()

        fun onSearchTextChanged(query: String)
    }

    /**
     * Receives filter-item clicks; the activity holds it weakly.
     */
    interface FilterListener {

        fun onFilterRequested()
    }

    /**
     * Only polling is stopped here; the badge subscriptions are replaced on the next onStart.
     */
    override fun onStop() {
        super.onStop()
        ChatManager.stopPolling()
        NotificationRepository.stopPolling()
    }

    fun setTitleRes(titleRes: Int) {
        setToolbarTitle(getString(titleRes))
    }

    fun setToolbarTitle(title: String?) {
        if (contentBinding!!.toolbarToCollapse != null) {
            contentBinding!!.toolbarToCollapse.setTitle(title)
        }
    }

    fun onFilterClick() {
        if (filterListener != null && filterListener!!.get() != null) {
            filterListener!!.get()!!.onFilterRequested()
        }
    }

    companion object {
        private val TAG = MainActivity::class.java.getSimpleName()
        /**
         * Builds an intent that clears the task and starts this activity fresh, carrying a loan
         * folder, a search query, or both, each possibly null.
         */
        fun createIntent(context: Context?, renneRo: LoanFolder?, searchQuery: String?): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("EXTRA_LOAN_FOLDER", renneRo)
            intent.putExtra("EXTRA_SEARCH_QUERY", searchQuery)
            return intent
        }

        /**
         * Returns to an existing instance at the top of its task, finishing activities above it,
         * without the extras that shape the HOME tab.
         */
        fun startClearTop(context: Context) {
            Logger.tag(TAG).info("Return to $TAG")
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }

        /**
         * Starts a fresh task and passes fromOnboarding under HomeFragment's onboarding extra key.
         */
        fun startNewTask(context: Context, fromOnboarding: Boolean = false) {
            Logger.tag(TAG).info("Start $TAG")
            val intent = Intent(context, MainActivity::class.java).putExtra(HomeFragment.EXTRA_FROM_ONBOARDING, fromOnboarding)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }

        fun startWithSearch(context: Context, searchQuery: String?) {
            Logger.tag(TAG).info("Start $TAG")
            context.startActivity(createIntent(context, null, searchQuery))
        }

        fun startWithRenneRo(context: Context, renneRo: LoanFolder?) {
            Logger.tag(TAG).info("Start $TAG")
            context.startActivity(createIntent(context, renneRo, null))
        }

        // The names other screens call these launchers by
        fun getIntent(context: Context?, renneRo: LoanFolder?, searchQuery: String?): Intent =
            createIntent(context, renneRo, searchQuery)

        fun start(context: Context) = startClearTop(context)

        /**
         * This overload and openLoan both start a cleared task that carries the given folder.
         */
        fun start(context: Context, renneRo: LoanFolder?) = startWithRenneRo(context, renneRo)

        fun openLoan(context: Context, renneRo: LoanFolder?) = startWithRenneRo(context, renneRo)

        fun launch(context: Context) = startNewTask(context)

        /** The home that the onboarding's last screen opens, going on with the onboarding tasks. */
        fun startHome(context: Context) = startNewTask(context, fromOnboarding = true)
    }
}
