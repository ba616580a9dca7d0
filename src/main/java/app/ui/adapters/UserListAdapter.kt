/*
 * Builds an alphabetical list of Item rows, with a letter header before each run of labels that
 * share a first character. setUsers sorts the given list by getDetailLabel, walks it once and
 * stores Char headers and Items in one list; getItemViewType tells them apart by class, and
 * onCreateViewHolder inflates the matching binding. The row whose itemId equals query shows a
 * check mark, and taps on the other rows go to listener.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.LenderPositionsLetterItemBinding
import app.binding.LenderPositionsPositionItemBinding
import app.models.Item
import java.util.Collections

class UserListAdapter : RecyclerView.Adapter<ViewHolder>() {
    private val items = mutableListOf<Any>()
    /**
     * Collections.sort sorts the caller's list in place, so its order changes too.
     */
    fun setUsers(users: MutableList<Item>) {
        items.clear()
        Collections.sort(
            users
        ) { o1: Item, o2: Item ->
            compareByName(
                o1,
                o2
            )
        }
        var letter =
            '\u0000'
        // Insert a letter header whenever the first letter of the label changes
        for (user in users) {
            // Labels "Ann", "Bob", "Bea" sort to Ann, Bea, Bob and give A, Ann, B, Bea, Bob; an
            // empty label gets no header and falls under the previous one.
            if (user.getDetailLabel().isNotEmpty() && (letter == '\u0000' || letter != user.getDetailLabel()[0])) {
                letter = user.getDetailLabel()[0]
                items.add(letter)
            }
            items.add(user)
        }
        notifyDataSetChanged()
    }

    /**
     * Plain compareTo is case-sensitive: "Zed" sorts before "apple", giving header Z and then a
     * lowercase a.
     */
    private fun compareByName(o1: Item, o2: Item): Int {
        val firstName: String = o1.getDetailLabel()
        val secondName: String = o2.getDetailLabel()
        return firstName.compareTo(secondName)
    }

    /**
     * Compared with each row's itemId when it binds; setting it does not redraw.
     */
    var query: String? = null
    /**
     * Read when a row is tapped, not when it binds.
     */
    var listener: OnUserClickListener? = null
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is Char) {
            // 0 for letter headers, 1 for items, -1 for anything else.
            0
        } else if (item is Item) {
            1
        } else {
            -1
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        val item = items[i]
        if (item is Char) {
            val letterViewHolder = viewHolder as LetterViewHolder
            letterViewHolder.bind(item)
        } else if (item is Item) {
            val userViewHolder = viewHolder as UserViewHolder
            userViewHolder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: ViewHolder
        // Every view type other than 0 gets a position row.
        if (i == 0) {
            val binding = LenderPositionsLetterItemBinding.inflate(
                inflater
            )
            viewHolder = LetterViewHolder(binding)
        } else {
            val binding = LenderPositionsPositionItemBinding.inflate(
                inflater
            )
            viewHolder = UserViewHolder(binding)
        }
        return viewHolder
    }

    interface OnUserClickListener {
        fun onUserClick(item: Item?)
    }

    internal class LetterViewHolder(private val binding: LenderPositionsLetterItemBinding) :
        ViewHolder(binding.getRoot()) {
        fun bind(letter: Char) {
            binding.letterTextView.setText(letter.toString())
        }
    }

    /**
     * Inner, so bind and the click handler can read query and listener.
     */
    internal inner class UserViewHolder(private val binding: LenderPositionsPositionItemBinding) :
        ViewHolder(binding.getRootView()) {
        fun bind(item: Item) {
            binding.positionTextView.setText(item.getDetailLabel())
            // Shows the job title when detail is present, otherwise an empty string.
            binding.titleTextView.setText(if (item.detail != null) item.detail!!.jobTitle else "")
            binding.nameTextView.setText(item.itemName)
            // The selected state is fixed at bind time and is used for both the check mark and the
            // click handler.
            val selected = item.itemId == query
            binding.checkedImageView.setVisibility(if (selected) View.VISIBLE else View.INVISIBLE)
            itemView.setOnClickListener { v: View? ->
                if (listener != null && !selected) {
                    listener!!.onUserClick(item)
                }
            }
        }
    }
}
