package app.ui.adapters2

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.NotificationItemBinding
import app.models.Notification
import app.ui.adapters.NotificationAdapter
import com.bumptech.glide.Glide

/**
 * One notification row. The foreground layout lies over the OK layout: a swipe to the start opens
 * the row (selected) and uncovers OK, which reports onItemAction; a tap on the foreground reports
 * onItemClick. The item view's tag is the notification id, which the swipe callbacks read.
 */
class NotificationViewHolder private constructor(
    private val binding: NotificationItemBinding,
    private val adapter: NotificationAdapter
) : RecyclerView.ViewHolder(binding.root) {

    private var item: NotificationAdapter.NotificationItem? = null

    fun bind(item: NotificationAdapter.NotificationItem, listener: NotificationAdapter.NotificationClickListener?) {
        this.item = item
        val notification = item.item
        itemView.tag = notification.id

        binding.notificationItemDescrTextView.text = notification.title
        // Notifications not yet viewed stand out in bold.
        binding.notificationItemDescrTextView.setTypeface(null,
            if (notification.status == Notification.NotificationStatus.NEW) Typeface.BOLD else Typeface.NORMAL)
        binding.notificationItemDateTimeTextView.text =
            NotificationAdapter.NotificationItem.formatTime(itemView.context, notification.createdDate)
        if (notification.icon != null) {
            Glide.with(itemView.context).load(notification.icon).into(binding.notificationItemTypeImageView)
        } else {
            Glide.with(itemView.context).clear(binding.notificationItemTypeImageView)
            binding.notificationItemTypeImageView.setImageDrawable(null)
        }

        binding.notificationItemForegroundLayout.setOnClickListener { listener?.onItemClick(notification) }
        binding.notificationItemTextLayout.setOnClickListener { listener?.onItemClick(notification) }
        binding.notificationItemOkLayout.setOnClickListener { listener?.onItemAction(notification) }
        showSelection()
    }

    fun isSelected(): Boolean {
        return item?.isSelected ?: false
    }

    /**
     * Opens a closed row and closes an open one. The adapter rebinds the row, which also puts back
     * the view the swipe moved away.
     */
    fun toggleSelected() {
        val current = item ?: return
        current.isSelected = !current.isSelected
        showSelection()
        if (adapterPosition != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(adapterPosition)
        }
    }

    /**
     * Moves the foreground with the finger, from where the row rests (open or closed), never past
     * the OK layout's width nor to the end side.
     */
    fun setSwipeOffset(dX: Float) {
        val openWidth = okWidth()
        val base = if (isSelected()) -openWidth else 0f
        binding.notificationItemForegroundLayout.translationX = Math.min(0f, Math.max(-openWidth, base + dX))
    }

    private fun okWidth(): Float {
        val width = binding.notificationItemOkLayout.width
        return if (width > 0) width.toFloat() else itemView.width / 4f
    }

    private fun showSelection() {
        val selected = isSelected()
        binding.notificationItemForegroundLayout.translationX = if (selected) -okWidth() else 0f
        binding.notificationItemOkLayout.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        fun create(parent: ViewGroup, adapter: NotificationAdapter): NotificationViewHolder {
            val binding = NotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return NotificationViewHolder(binding, adapter)
        }
    }
}
