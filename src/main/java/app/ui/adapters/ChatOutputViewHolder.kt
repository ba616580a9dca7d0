/*
 * Builds chat output message rows: create inflates view_chat_output_message against the parent
 * without attaching it and wraps that view in a ChatOutputViewHolder through the private
 * constructor.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ChatOutputMessageBinding
import io.pridevia.lionecapital.R

class ChatOutputViewHolder private constructor(view: View) : ChatMessageViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): ChatOutputViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_chat_output_message,
                parent, false)

            ChatOutputMessageBinding.inflate(LayoutInflater.from(parent.context));

            return ChatOutputViewHolder(view)
        }
    }
}
