/*
 * Binds one feed message row: an icon found by the message's actionKey through DrawableLoader, the
 * message text, and its creation time formatted by DateFormatter.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FeedMessageBinding
import app.models.Message3
import app.util.DateFormatter
import app.util.DrawableLoader

class MessageViewHolder private constructor(private val binding: FeedMessageBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(message: Message3) {
        val drawable = DrawableLoader.getDrawableByName(itemView.context, message.actionKey)
        binding.iconImageView.setImageDrawable(drawable)
        binding.messageTextView.text = message.text
        binding.timeTextView.text = DateFormatter.formatTime(message.createdAt)
    }

    companion object Factory {
        fun create(parent: ViewGroup): MessageViewHolder {
            // The binding is inflated with the parent so it gets layout params, but it is not
            // attached; RecyclerView attaches it itself.
            return MessageViewHolder(FeedMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
