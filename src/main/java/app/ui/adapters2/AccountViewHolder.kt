/*
 * Shows one Connection as a list row: bind stores the item and its adapter position, then
 * updateViews fills the icon, name, connection-date line and status label from it. The status and
 * description views may be absent from the inflated layout, so each is touched only when present;
 * this lets create take any layout resource that has the required ids. Taps on itemLayout go
 * through onClick to the ClickListener given to setClickListener, which receives the last bound
 * item and position.
 */
package app.ui.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.models.Connection
import app.models.Connection.ConnectionStatus
import app.repository.NetworkManager
import app.util.DateFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.pridevia.lionecapital.R

class AccountViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Callback for row taps; item may be null because bind accepts a null Connection.
     */
    interface ClickListener {

        fun onItemClick(item: Connection?, position: Int)
    }

    private val itemLayout: RelativeLayout = itemView.findViewById(R.id.itemLayout)
    private val iconView: ImageView = itemView.findViewById(R.id.iconImageView)
    private val nameView: TextView = itemView.findViewById(R.id.accountNameTextView)
    private val statusView: TextView? = itemView.findViewById(R.id.statusTextView)
    private val descriptionView: TextView? = itemView.findViewById(R.id.descriptionTextView)

    private var item: Connection? = null
    private var clickListener: ClickListener? = null
    private var position: Int = 0

    init {
        itemLayout.setOnClickListener(this)
    }

    /**
     * Does nothing when no listener has been set.
     */
    private fun notifyClick() {
        if (clickListener != null) {
            clickListener!!.onItemClick(item, position)
        }
    }

    /**
     * Needs a non-null item before updateViews runs, since updateViews dereferences item with !!;
     * the stored position is what later click callbacks report.
     */
    fun bind(item: Connection?, position: Int) {
        this.item = item
        this.position = position
        updateViews()
    }

    fun updateViews() {
        val context = itemView.context

        // The icon path is appended to the current base URL; with no link the icon is cleared.
        if (item!!.link != null && !item!!.link!!.isEmpty()) {
            Glide.with(context)
                    .load(NetworkManager.currentBaseUrl() + item!!.link!!)
                    .apply(RequestOptions().fitCenter())
                    .into(iconView)
        } else {
            // Clearing cancels any pending Glide load for this view, so a recycled row does not
            // later show the previous item's icon.
            Glide.with(context).clear(iconView)
            iconView.setImageDrawable(null)
        }

        // With a null description the name text is left as it was, which on a reused view is the
        // previous item's value.
        if (item!!.description != null) {
            nameView.text = item!!.description
        }

        if (item!!.connection != null && item!!.connection!!.connectionDate != null && descriptionView != null) {
            descriptionView.text = context.getString(R.string.file_added, DateFormatter.formatMediumDate(item!!.connection!!.connectionDate))
        }

        statusView?.let {
            // A missing connection or a missing status both count as not connected, shown in red.
            if (item!!.connection == null || item!!.connection!!.status == null) {
                it.setTextColor(it.context.resources.getColor(R.color.red))
                it.setText(R.string.not_connected)
            } else {
                // Statuses other than CONNECTED and ERROR leave the text and color the view
                // already had.
                when (item!!.connection!!.status) {
                    ConnectionStatus.CONNECTED -> {
                        it.setTextColor(it.context.resources.getColor(R.color.darkSkyBlue))
                        it.setText(R.string.connected)
                    }
                    ConnectionStatus.ERROR -> {
                        it.setTextColor(it.context.resources.getColor(R.color.red))
                        it.setText(R.string.error)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun setClickListener(listener: ClickListener?) {
        clickListener = listener
    }

    override fun onClick(v: View) {
        // The id check means only taps on itemLayout fire the callback, even if this listener is
        // attached to other views.
        if (v.id == R.id.itemLayout) {
            notifyClick()
        }
    }

    companion object {

        /**
         * The view is inflated against parent without attaching it, so the parent's layout params
         * apply; RecyclerView attaches the view itself.
         */
        fun create(parent: ViewGroup, layoutRes: Int): AccountViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            return AccountViewHolder(view)
        }
    }
}
