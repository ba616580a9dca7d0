/*
 * Shows the notification list in a RecyclerView and forwards user actions to a
 * NotificationsPresenter, while implementing NotificationsView so the presenter can drive the
 * list, the empty state, loading and errors. onViewCreated creates the presenter, and onStart and
 * onStop relay to it. The presenter's onViewStart calls initViews, which attaches swipe handling
 * and then builds the adapter. Swiping an item toggles its selection; scrolling, losing focus,
 * tapping the container or changing the search collapse selections. Callbacks guarded by an is
 * MainActivity check update the badge and search UI and do nothing under another host.
 */
package notifications.ui

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.binding.NotificationsBinding
import app.models.Notification
import app.ui.adapters.NotificationAdapter
import app.ui.adapters2.NotificationViewHolder
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class NotificationsFragment : BaseFragment(), NotificationsView, MainActivity.SearchListener, View.OnClickListener {

    /**
     * Null until onViewCreated; every presenter!! call before then throws.
     */
    private var presenter: NotificationsPresenter? = null

    /**
     * Created in setupRecyclerView, which runs from initViews, so it is null before the
     * presenter's first onViewStart.
     */
    private var adapter: NotificationAdapter? = null

    /**
     * Set in onCreateView; all binding!! accesses assume the view has been created.
     */
    private var binding: NotificationsBinding? = null

    /**
     * The list received is already filtered by the search query, so the badge counts matching
     * items rather than every notification. Requires a non-null list and a MainActivity host.
     */
    override fun showNotifications(notifications: List<Notification>?) {
        if (adapter != null) {
            adapter!!.setItems(notifications as List<Notification>)
        }
        (activity as MainActivity?)!!.setNotificationBadge(notifications!!.size)
    }

    /**
     * Removes the row locally and recounts the badge from the adapter, without waiting for the
     * next repository emission.
     */
    override fun removeNotification(id: String?) {
        adapter!!.removeItem(id!!)
        if (activity is MainActivity) {
            (activity as MainActivity?)!!.setNotificationBadge(adapter!!.itemCount)
        }
    }

    override fun showError(error: Throwable?) {
        if (getHostActivity() != null) {
            getHostActivity()!!.showErrorMessage(error)
        }
    }

    /**
     * Null while the fragment is detached; the cast requires a BaseActivity host.
     */
    private fun getHostActivity(): BaseActivity? {
        return activity as BaseActivity?
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        binding!!.rvNotifications.layoutManager = layoutManager
        adapter = NotificationAdapter()
        binding!!.rvNotifications.adapter = adapter
        // Any scroll state change, including the start of a drag, clears the current selection.
        binding!!.rvNotifications.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                collapseItems()
            }
        })
        binding!!.rvNotifications.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                collapseItems()
            }
        }
        // Taps on a row open the notification, and the row's action deletes it; both go through
        // the presenter.
        adapter!!.setOnItemClickListener(object : NotificationAdapter.NotificationClickListener {
            override fun onItemClick(item: Notification?) {
                presenter!!.openNotification(item)
            }

            override fun onItemAction(notification: Notification?) {
                presenter!!.deleteNotification(notification)
            }
        })
    }

    override fun collapseItems() {
        adapter!!.clearSelection()
    }

    override fun showFilterDialog() {
        if (activity is MainActivity) {
            (activity as MainActivity?)!!.endSearch(this)
        }
    }

    override fun showTitle(title: String?) {
        if (activity is MainActivity) {
            (activity as MainActivity?)!!.startSearch(title, this)
        }
    }

    override fun showNotificationsScreen() {
        if (activity is MainActivity) {
            (activity as MainActivity?)!!.subscribeToNotifications()
        }
    }

    override fun getCtx(): Context? {
        return context
    }

    /**
     * Runs from the presenter's onViewStart, so it repeats on every start and installs a fresh
     * adapter each time.
     */
    override fun initViews() {
        val simpleItemTouchCallback = object : ItemTouchHelper.Callback() {

            // Blocks new swipes from the end of one swipe until the delayed reset runs.
            private var swipeInProgress = false
            private val delayMillis = 1000

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            // A finished swipe toggles the item's selection instead of removing it. After 1000 ms
            // swiping is re-enabled and every other item is deselected, with the view tag used as
            // the item id.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
                swipeInProgress = true
                asNotificationHolder(viewHolder).toggleSelected()
                // The no-argument Handler binds to the current thread's Looper, so the delayed
                // block runs on the thread that handled the swipe.
                val handler = Handler()
                handler.postDelayed({
                    swipeInProgress = false

                    adapter!!.deselectOthers(viewHolder.itemView.tag as String)
                }, delayMillis.toLong())
            }

            // The allowed direction depends on state: a selected item can only be swiped right/end
            // to close it, and an unselected one only left/start to open it.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return ItemTouchHelper.Callback.makeMovementFlags(0, if (asNotificationHolder(viewHolder).isSelected()) ItemTouchHelper.RIGHT or ItemTouchHelper.END else ItemTouchHelper.LEFT or ItemTouchHelper.START)
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return !swipeInProgress
            }

            // super is not called, so ItemTouchHelper's default translation of the item view is
            // skipped. The holder applies the offset itself, and every frame of a swipe deselects
            // the other items.
            override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    asNotificationHolder(viewHolder).setSwipeOffset(dX)
                    adapter!!.deselectOthers(viewHolder.itemView.tag as String)
                }
            }

            private fun asNotificationHolder(viewHolder: RecyclerView.ViewHolder): NotificationViewHolder {
                return viewHolder as NotificationViewHolder
            }
        }

        // Attached before setupRecyclerView assigns the layout manager and adapter.
        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        itemTouchHelper.attachToRecyclerView(binding!!.rvNotifications)

        setupRecyclerView()

        // A tap on the container outside the rows closes any open swipe through the presenter.
        binding!!.container.setOnClickListener(this)
    }

    override fun setListVisible(show: Boolean) {
        binding!!.rvNotifications.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onSearchTextChanged(s: String) {
        presenter!!.setSearchQuery(s)
    }

    override fun onSearchCollapsed() {

    }

    override fun onClick(v: View) {
        onCloseClicked()
    }

    fun onCloseClicked() {
        presenter!!.closeSwipe()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NotificationsBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        presenter!!.onViewStart()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onViewStop()
    }

    /**
     * The presenter is created here, so it exists before onStart calls onViewStart.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPresenter(NotificationsPresenterImpl(this))
    }

    fun setPresenter(presenter: NotificationsPresenter?) {
        this.presenter = presenter
    }

    override fun setEmptyVisible(show: Boolean) {
        binding!!.notificationsEmptyView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showWelcome() {
        if (activity is MainActivity) {
            (activity as MainActivity?)!!.unsubscribeNotifications()
        }
    }

    companion object Factory {
        private val TAG = NotificationsFragment::class.java.simpleName

        fun create(): NotificationsFragment {
            return NotificationsFragment()
        }
    }
}
