/*
 * Shows up to three borrower avatars in a row, and the third slot can stand for all remaining
 * borrowers as a count. The adapter hands its click listener to each holder on bind. The holder
 * then reports either the one tapped borrower or the whole list. setOnClickListener must be called
 * before any row binds, because binding asserts that the listener is non-null.
 */
package app.borrower

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BorrowerBookBusinessItemBinding
import io.pridevia.lionecapital.R
import app.user.User2

class BorrowerAdapter(private val borrowers: List<User2>) : RecyclerView.Adapter<BorrowerAdapter.BorrowerViewHolder>() {
    private var clickListener: OnBorrowerClickListener? = null
    private var truncated = false
    /**
     * Caps getItemCount, so five borrowers still produce only three rows.
     */
    private val MAX_VISIBLE = 3

    override fun onBindViewHolder(holder: BorrowerViewHolder, position: Int) {
        val borrower = borrowers[position]
        // The listener is set again on every bind because holders are recycled across positions.
        holder.setOnClickListener(clickListener!!)
        holder.bind(borrower, position, borrowers)
    }

    fun setOnClickListener(onClickListener: OnBorrowerClickListener) {
        clickListener = onClickListener
    }

    class BorrowerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
        private var clickListener: OnBorrowerClickListener? = null

        fun bind(item: User2, position: Int, borrowers: List<User2>){
            // The third slot shows how many more borrowers there are
            val countSlot = position==2 && borrowers.size > position + 1
            // With exactly three borrowers, the third slot shows initials instead of a count. A
            // missing first or last name adds no letter to the initials.
            if(countSlot){
                // Counts the third borrower plus the hidden ones, so five borrowers give "+3".
                itemView.findViewById<TextView>(R.id.tvAvatar).text = "+${borrowers.size-2}"
            }else itemView.findViewById<TextView>(R.id.tvAvatar).text = "${item.firstName?.take(1).orEmpty()}${item.lastName?.take(1).orEmpty()}"

            itemView.findViewById<View>(R.id.flAvatar).setOnClickListener {
                if(countSlot) {
                    // The count slot reports the full list, and an ordinary avatar reports a
                    // one-element list holding its own borrower.
                    clickListener?.onBorrowerClick(borrowers, position)
                }else clickListener?.onBorrowerClick(arrayListOf(item), position)
            }
        }

        fun setOnClickListener(onClickListener: OnBorrowerClickListener) {
            clickListener = onClickListener
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BorrowerViewHolder {
        val binding = BorrowerBookBusinessItemBinding.inflate(LayoutInflater.from(parent.context))
        return BorrowerViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        if(borrowers.size>MAX_VISIBLE){
            truncated = true
            return MAX_VISIBLE
        }
        return borrowers.size
    }

    interface OnBorrowerClickListener{
        fun onBorrowerClick(borrowers: List<User2>, position: Int)
    }

}
