/*
 * Shows conversations in a RecyclerView, newest last message first, and narrows them with a text
 * query. setChats sorts the given list and copies it into filteredChats, which alone backs the
 * item count and binding. The filter reads allChats and replaces filteredChats when results are
 * published. Each row picks its title and two avatars from the current user's role, the
 * conversation's primary loan officer and borrower, and the last message. Row clicks go to the
 * listener set by setOnChatClickListener.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChatListItemBinding
import app.models.Conversation
import app.user.User2 as User
import app.util.AvatarLoader
import app.util.DateFormatter
import io.pridevia.lionecapital.R
import org.joda.time.DateTime
import org.joda.time.base.AbstractInstant
import java.util.Collections
import java.util.Locale

/**
 * Chat adapter for RecyclerView, filterable by member name and last message text.
 */
class ChatListAdapter(private val currentUser: User) :
    RecyclerView.Adapter<ChatListAdapter.ChatViewHolder>(),
    Filterable {

    /**
     * Full sorted list. It is the same list object passed to setChats, so sorting it also reorders
     * the caller's list.
     */
    private var allChats: MutableList<Conversation> = mutableListOf()
    /**
     * Rows actually shown. getItemCount and onBindViewHolder read only this list.
     */
    private val filteredChats: MutableList<Conversation> = mutableListOf()

    private var clickListener: OnChatClickListener? = null

    override fun getFilter(): Filter {

        return object : Filter() {

            private fun filterChats(query: String): MutableList<Conversation> {
                return allChats.filter {
                    it.matchesQuery(currentUser, query)
                }.toMutableList()
            }

            override fun performFiltering(constraint: CharSequence): FilterResults {

                // An empty query returns the full list unchanged, so clearing the search restores
                // every chat in its sorted order.
                val filteredItems = if (constraint.isEmpty()) {
                    allChats
                } else {
                    // Lowercased once here because matchesQuery compares it against lowercased
                    // names and message text.
                    val query = constraint.toString().toLowerCase(Locale.getDefault())
                    filterChats(query)
                }

                return FilterResults().apply {
                    values = filteredItems
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                filteredChats.clear()
                // results.values is the list built in performFiltering, so the cast holds.
                filteredChats.addAll((results.values as Collection<Conversation>))
                notifyDataSetChanged()
            }
        }
    }

    /**
     * True if any member other than the current user has the query in their full name, or if the
     * last message text contains it. For example, the query "ann" matches a chat with member "Anna
     * Lee" or with the last message "Ann will call".
     */
    private fun Conversation.matchesQuery(currentUser: User, query: String): Boolean {
        return this.members!!.any { member ->
            member.userId != currentUser.userId && member.fullName.toLowerCase(Locale.getDefault())
                .contains(query)
        } || this.lastMessage?.text?.toLowerCase(Locale.getDefault())?.contains(query) == true
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setChats(chats: MutableList<Conversation>?) {
        if (chats == null) return
        allChats = chats

        // Sorts newest first; see compareByTime.
        Collections.sort(allChats) { a, b -> compareByTime(a, b) }

        filteredChats.clear()
        filteredChats.addAll(allChats)
        notifyDataSetChanged()
    }

    fun setOnChatClickListener(listener: OnChatClickListener?) {
        clickListener = listener
    }

    inner class ChatViewHolder(val binding: ChatListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return filteredChats.size
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {

        val chat = filteredChats[position]
        // Missing participants fall back to the current user, so the role logic below always has a
        // user to show.
        val loanOfficer: User = chat.primaryLoanOfficer ?: currentUser
        val borrower: User = chat.primaryBorrower ?: currentUser
        val lastMessageSender = chat.lastMessageSender ?: currentUser

        if (chat.unreadMessagesCount > 0) {
            holder.binding.readIndicatorImageView.visibility = View.VISIBLE
        } else {
            holder.binding.readIndicatorImageView.visibility = View.INVISIBLE
        }

        val userLeft: User
        var layersRight: User

        if (chat.lastMessage != null) {

            val lastMessage = chat.lastMessage!!

            holder.binding.timeTextView.visibility = View.VISIBLE
            holder.binding.timeTextView.text = DateFormatter.formatTimeOrDate(time = lastMessage.date)
            holder.binding.descriptionTextView.text = lastMessage.text

            // Left avatar: a borrower sees the loan officer. A lender, lender admin or third-party
            // professional sees themselves if the borrower sent the last message, and the borrower
            // otherwise. Any other role sees themselves.
            userLeft = when (currentUser.role) {
                User.UserRole.BORROWER -> loanOfficer
                User.UserRole.LENDER, User.UserRole.LENDER_ADMIN, User.UserRole.THIRD_PARTY_PROFESSIONAL -> if (lastMessageSender.userId == borrower.userId)
                    currentUser
                else
                    borrower
                else -> currentUser
            }

            // The right avatar is the last message's sender, copied into a fresh User. With no
            // sender it stays an empty User.
            layersRight = User()

            if (lastMessage.sender != null) {
                layersRight.userId = lastMessage.senderId
                layersRight.firstName = lastMessage.sender?.firstName
                layersRight.lastName = lastMessage.sender?.lastName
                layersRight.avatarUrl = lastMessage.sender?.avatarUrl
            }

        } else {
            // Without messages there is no time or unread badge to show, even when
            // unreadMessagesCount is positive.
            holder.binding.timeTextView.visibility = View.INVISIBLE
            holder.binding.readIndicatorImageView.visibility = View.INVISIBLE
            holder.binding.descriptionTextView.setText(R.string.no_messages_yet)

            // With no messages, lenders and lender admins see the borrower on the right and
            // everyone else sees the loan officer, while the left shows the current user.
            layersRight = when (currentUser.role) {
                User.UserRole.LENDER, User.UserRole.LENDER_ADMIN -> borrower
                else -> loanOfficer
            }

            userLeft = currentUser
        }

        // The title names the other side: the borrower for lenders and lender admins, the loan
        // officer for every other role.
        holder.binding.chatNameTextView.text = when (currentUser.role) {
            User.UserRole.LENDER, User.UserRole.LENDER_ADMIN -> borrower.fullName
            else -> loanOfficer.fullName
        }

        // position is captured at bind time, so it is the row's index in filteredChats when it was
        // bound.
        holder.itemView.setOnClickListener {
            clickListener?.onChatClick(
                chat, position
            )
        }

        AvatarLoader.loadAvatar(user = userLeft, imageView = holder.binding.chatPrimaryImageView)
        AvatarLoader.loadAvatar(user = layersRight, imageView = holder.binding.chatSecondaryImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val binding =
            ChatListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChatViewHolder(binding)
    }

    interface OnChatClickListener {
        fun onChatClick(chat: Conversation, position: Int)
    }

    companion object {

        /**
         * Compare two chats by time, last message date
         */
        private fun compareByTime(chat1: Conversation, chat2: Conversation): Int {

            // Chats without a last message date sort after dated ones. Dated chats compare in
            // reverse, so newer comes first. For example, chat1 at 10:00 and chat2 at 12:00 give a
            // positive result, which places chat2 before chat1.
            val chat1Time: DateTime? = chat1.lastMessageDate
            val chat2Time: AbstractInstant? = chat2.lastMessageDate

            if (chat1Time == null && chat2Time == null) return 0

            if (chat1Time == null) return 1

            if (chat2Time == null) return -1

            return chat2Time.compareTo(chat1Time)
        }
    }

}
