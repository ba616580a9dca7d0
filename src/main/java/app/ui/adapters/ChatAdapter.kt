/*
 * Displays a chat conversation in a RecyclerView, giving messages from the authorized user an
 * outgoing layout and all others an incoming one. setMessages replaces the whole list, addMessage
 * appends one row and updateMessage swaps one row in place, and each sends the matching
 * RecyclerView notification. Row clicks and long presses are forwarded to the ChatMessageListener
 * along with the message and its bound position; the listener may be null.
 */
package app.ui.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.models.Message2
import app.models.Message2.Status2
import app.user.User2
import logging.Logger
import java.util.Collections

class ChatAdapter constructor(private val authorizedUser :User2) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: ChatMessageListener? = null
    private var messages :MutableList<Message2> = ArrayList()
    fun addMessage(message:Message2)
    {
        messages.add(message)
        // The message is appended without re-sorting, so it always shows last; with three messages
        // already present it is reported as inserted at index 3.
        notifyItemInserted(messages.size-1)
    }
    fun lastIndex():Int{
        return messages.size-1
    }

    override fun getItemCount(): Int {
      return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        // Compares the sender id with the authorized user's id; onCreateViewHolder maps the
        // resulting 1 or 0 back to an outgoing or incoming holder.
        return if(messages[position].senderId==authorizedUser.userId)MessageType.OUTPUT_MESSAGE.value else MessageType.INPUT_MESSAGE.value

    }
    private enum class MessageType(val value:Int)
    {
        INPUT_MESSAGE(0),
        OUTPUT_MESSAGE(1)

    }

    fun setMessages(discussion: List<Message2>,unsent:List<Message2>?)
    {
        // Both lists are copied before sorting, so the caller's lists keep their order; unsent
        // messages are sorted among themselves and placed after the whole discussion, even when
        // their natural order would be earlier.
        this.messages=ArrayList(discussion)
        Collections.sort(messages)
        if(unsent!=null){
            val sortedUnsent=ArrayList(unsent)
            Collections.sort(sortedUnsent)
            this.messages.addAll(sortedUnsent)
        }
        notifyDataSetChanged()
    }


    fun setListener(listener:ChatMessageListener?){
        this.listener=listener
    }

    fun updateMessage(message:Message2)
    {
        // Sent messages are matched by id, all others by key; the newest match is replaced
        for (i in messages.indices.reversed()) {
            // The branch follows the status of the stored entry, not of the incoming message. If
            // nothing matches, the list is left unchanged and no notification is sent.
            when (messages[i].statusOrNull) {
                Status2.SENT -> {

                    if (messages[i].id == message.id) {
                        messages[i] = message
                        notifyItemChanged(i)
                        return
                    }
                }
                else -> {

                    if (messages[i].key == message.key) {
                        messages[i] = message
                        notifyItemChanged(i)
                        return
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val currentMessage = messages[position]
        // Every holder must be a ChatMessageViewHolder or this cast throws; click handlers are
        // reset on each bind because holders are recycled, and they capture the position at bind
        // time.
        val chatHolder=(holder as ChatMessageViewHolder)
        chatHolder.bind(currentMessage,listener)
        chatHolder.itemView.setOnLongClickListener {it-> onMessageLongClick(currentMessage,position,it) }
        chatHolder.itemView.setOnClickListener { it-> onMessageClick(currentMessage,position,it)}
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == MessageType.INPUT_MESSAGE.value) {
            ChatMessageViewHolder2.create(parent)
        } else {
            ChatOutputViewHolder.create(parent)
        }
    }
    private fun onMessageLongClick(message:Message2,position: Int,view:View):Boolean{
        listener?.onMessageLongPressed(message,position)
        // Returning true consumes the long press, so the click listener does not also fire.
        return true
    }

    private fun onMessageClick(message:Message2,position: Int,view:View)
    {
        Logger.tag("ChatAdapter").debug("on item click")
        listener?.onMessageSelected(message,position)
    }

    interface TextCallback
    {
        fun onTextAction(text: String)
    }

    /**
     * The adapter itself calls only the long-press and select methods, and it also hands the
     * listener to each holder's bind.
     */
    interface ChatMessageListener
    {
        fun onMessageLongPressed(message: Message2?,pos:Int)
        fun onMessageSelected(message: Message2?,pos:Int)
        fun onErrorMessage(value: String?)
        fun onTextSubmitted(url: String?)
    }

}
