/*
 * Binds a chat message row that adds the sender's avatar to what the parent holder binds, and
 * builds itself from the view_chat_input_message layout through create. Each bind looks up the
 * avatar view again, loads the sender's image into it and wires a tap on it to the adapter
 * listener.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.ChatInputMessageBinding
import app.models.Message2
import app.util.AvatarLoader
import io.pridevia.lionecapital.R

class ChatMessageViewHolder2 private constructor(view: View) : ChatMessageViewHolder(view) {

    private var avatarView: ImageView? = null

    /**
     * The parent bind runs first. sender, the avatar view and listener must all be non-null, or
     * the !! calls throw. A tap on the avatar reports senderId through onErrorMessage.
     */
    override fun bind(chatMessage: Message2, listener: ChatAdapter.ChatMessageListener?) {
        super.bind(chatMessage, listener)
        avatarView = itemView.findViewById(R.id.avatarImageView)
        AvatarLoader.loadAvatar(chatMessage.sender!!, avatarView!!)
        avatarView!!.setOnClickListener { listener!!.onErrorMessage(chatMessage.senderId) }
    }

    companion object {
        fun create(parent: ViewGroup): ChatMessageViewHolder2 {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_chat_input_message, parent, false)
            // the binding is inflated separately and its view is not used by this holder
            ChatInputMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChatMessageViewHolder2(view)
        }
    }
}
