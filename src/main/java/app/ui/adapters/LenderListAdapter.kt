/*
 * Shows the borrower's lenders as rows of a single view type and passes row taps to the listener
 * with the lender and its position.
 */
package app.ui.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters2.LenderItemViewHolder
import app.user.LenderUser as Lender
import app.user.LoanApplication
import app.user.User2

class LenderListAdapter(borrower: LoanApplication, private val listener: LenderClickListener?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface LenderClickListener {
        fun onLenderClicked(user: User2, position: Int)
    }

    private var lenders: MutableList<Lender> = mutableListOf()

    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder = LenderItemViewHolder.Factory.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as LenderItemViewHolder) {
            val lender = lenders[position]
            bind(lender, position)

            // Set again on each bind, so a tap reports the lender and position from this row's
            // latest bind.
            itemView.setOnClickListener { onLenderItemClicked(this@LenderListAdapter, lender, position, it) }
        }
    }

    override fun getItemCount(): Int {
        return lenders.size
    }

    private fun onLenderItemClicked(
            adapter: LenderListAdapter,
            lender: Lender,
            position: Int,
            view: View
    ) {
        // With a null listener the tap does nothing.
        adapter.listener?.onLenderClicked(lender, position)
    }

    init {
        borrower.primaryLender?.let { lenders.add(it) }

        // The list ends as the borrower's lenders, cast to a mutable list, or empty when there are
        // none.
        lenders = when (borrower.lenders) {
            null -> mutableListOf()
            else -> borrower.lenders as MutableList<Lender>
        }

        notifyDataSetChanged()
    }
}
