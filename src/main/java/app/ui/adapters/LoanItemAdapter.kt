/*
 * Displays Task items in a RecyclerView and picks one of two row layouts by task type:
 * SmartFormTask and DocumentTask use the RenneRoTaskSoon layout, and every other task uses the
 * ExternalTask layout. One ItemVH class serves both layouts and looks up views by id at bind time.
 * Each row shows the title and a relative age built from createdDate. ExternalQuoteTask rows add
 * up to two attachment link buttons and an image, while other tasks wire a taskAction icon to the
 * listener. setItemClickListener must be called before any row is bound.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ExternalTaskBinding
import app.binding.RenneRoTaskSoonBinding
import app.milestone.DocumentTask
import app.milestone.ExternalQuoteTask
import app.milestone.SmartFormTask
import app.milestone.Task
import com.bumptech.glide.Glide
import io.pridevia.lionecapital.R
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes

class LoanItemAdapter(
        private val items: List<Task>
) : RecyclerView.Adapter<LoanItemAdapter.ItemVH>() {

    private var itemClickListener: OnItemActionListener? = null

    /**
     * Throws if setItemClickListener has not been called, because the listener is unwrapped with
     * !!.
     */
    override fun onBindViewHolder(holder: ItemVH, position: Int) = holder.bind(items[position], position, itemClickListener!!)
    /**
     * viewType 0 or 1 comes from getItemViewType, and rows are inflated without a parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH = when (viewType) {
        0 -> {
            val binding = RenneRoTaskSoonBinding.inflate(LayoutInflater.from(parent.context))
            ItemVH(binding.root)
        }
        else -> {
            val binding = ExternalTaskBinding.inflate(LayoutInflater.from(parent.context))
            ItemVH(binding.root)
        }
    }

    fun setItemClickListener(onClickItemListener: OnItemActionListener) {
        itemClickListener = onClickItemListener
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
            if (items[position] is SmartFormTask || items[position] is DocumentTask) 0
            else 1

    class ItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: Task, position: Int, onClickListener: OnItemActionListener) {
            (itemView.findViewById(R.id.taskTitle) as TextView).text = item.title
            // Days are counted between calendar dates, and abs treats future dates the same as
            // past ones. So 23:50 yesterday to 00:10 today gives daysAgo 1, even though only 20
            // minutes passed.
            val daysAgo = Math.abs(Days.daysBetween(item.createdDate?.toLocalDate(), DateTime.now().toLocalDate()).days)
            when {
                daysAgo < 1 -> {
                    // On the same calendar date, modulo 24 and 60 split the elapsed time, so 2
                    // hours 5 minutes gives hoursAgo 2 and minutesAgo 5. Minutes are shown only
                    // when less than an hour has passed. The last format argument is "s" for any
                    // count other than 1.
                    val hoursAgo = Math.abs(Hours.hoursBetween(item.createdDate?.toLocalDateTime(), DateTime.now().toLocalDateTime()).hours % 24)
                    val minutesAgo = Math.abs(Minutes.minutesBetween(item.createdDate?.toLocalDateTime(), DateTime.now().toLocalDateTime()).minutes % 60)
                    if (hoursAgo < 1) {
                        (itemView.findViewById(R.id.taskTime) as TextView).text =
                                itemView.context.getString(R.string.borrower_dashboard_minutes_ago, minutesAgo, if (minutesAgo != 1) "s" else "")
                    } else {
                        (itemView.findViewById(R.id.taskTime) as TextView).text =
                                itemView.context.getString(R.string.borrower_dashboard_hours_ago, hoursAgo, if (hoursAgo != 1) "s" else "")
                    }
                }
                else -> {
                    (itemView.findViewById(R.id.taskTime) as TextView).text =
                            itemView.context.getString(R.string.borrower_dashboard_days_ago, daysAgo, if (daysAgo != 1) "s" else "")
                }
            }
            // In the ExternalQuoteTask branch, both buttons get an explicit visibility on every
            // path, since a recycled holder may still show buttons from an earlier task.
            when (item) {
                is ExternalQuoteTask -> {
                    // attachments must not be null. Only the first two attachments get buttons,
                    // and any further ones are not shown.
                    if (item.attachments!!.count() > 0) {
                        (itemView.findViewById(R.id.firstButton) as AppCompatButton).text = item.attachments!![0].label
                        (itemView.findViewById(R.id.firstButton) as AppCompatButton).visibility = View.VISIBLE
                        (itemView.findViewById(R.id.firstButton) as AppCompatButton).setOnClickListener { view: View ->
                            onClickListener.onLinkClick(item.attachments!![0].url)
                        }
                        if (item.attachments!!.count() > 1) {
                            (itemView.findViewById(R.id.secondButton) as AppCompatButton).text = item.attachments!![1].label
                            (itemView.findViewById(R.id.secondButton) as AppCompatButton).visibility = View.VISIBLE
                            (itemView.findViewById(R.id.secondButton) as AppCompatButton).setOnClickListener { view: View ->
                                onClickListener.onLinkClick(item.attachments!![1].url)
                            }
                        } else {
                            itemView.findViewById<AppCompatButton>(R.id.secondButton).visibility = View.GONE
                        }
                    } else {
                        itemView.findViewById<AppCompatButton>(R.id.secondButton).visibility = View.GONE
                        itemView.findViewById<AppCompatButton>(R.id.firstButton).visibility = View.GONE
                    }
                    // An empty URL, or one not starting with http, skips loading: the pending
                    // Glide request on the view is cleared and progressive_home is set as the
                    // background instead.
                    if (item.imageUrl.isNullOrEmpty() || !item.imageUrl!!.startsWith("http")) {
                        Glide.with((itemView.findViewById(R.id.taskImage) as ImageView).context)
                                .clear(itemView.findViewById(R.id.taskImage) as ImageView)
                        (itemView.findViewById(R.id.taskImage) as ImageView).setBackgroundDrawable(
                                ContextCompat.getDrawable((itemView.findViewById(R.id.taskImage) as ImageView)
                                        .context, R.drawable.progressive_home));

                    } else {
                        // Remote images load through Glide, with progressive_home shown if the
                        // load fails.
                        Glide.with((itemView.findViewById(R.id.taskImage) as ImageView).context).load(item.imageUrl)
                                .error(ContextCompat.getDrawable((itemView.findViewById(R.id.taskImage) as ImageView)
                                        .context,
                                        R.drawable.progressive_home))
                                .into(itemView.findViewById(R.id.taskImage) as ImageView)
                    }
                }
                else -> {
                    (itemView.findViewById(R.id.taskAction) as ImageView).setOnClickListener { view: View ->
                        onClickListener.onItemClick(
                                item,
                                position
                        )
                    }
                }
            }
        }
    }

    /**
     * Callbacks from rows: onItemClick gets the task and the position captured at bind time, and
     * onLinkClick gets an attachment's url, which may be null.
     */
    interface OnItemActionListener {
        fun onItemClick(item: Task, position: Int)
        fun onLinkClick(link: String?)
    }

    companion object {

    }
}
