/*
 * Shows a fixed number of rows for one Loan, and each row's content depends on its position and a
 * shared expanded flag. When expanded, row 0 fills the loan info section, row 1 hides its card,
 * and row 2 shows the formatted amounts and rate. When collapsed, every row hides its detail
 * layouts. Tapping a row's expand icon sends the opposite of the current flag to the listener.
 * setExpanded stores a new flag and rebinds every row.
 */
package app.tasks.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewRenneRoTaskInfoBinding
import app.milestone.Milestone
import app.milestone.Task
import app.session.AuthSession
import app.util.CurrencyFormatter
import io.pridevia.lionecapital.R
import app.models.Loan

/**
 * itemCount is used as given, not derived from the loan; positions above 2 get no expanded
 * content.
 */
class LoanInfoAdapter(
    private val renneRo: Loan,
    private val itemCount: Int,
    isExpanded: Boolean
) :
    RecyclerView.Adapter<LoanInfoAdapter.LoanInfoViewHolder>() {
    /**
     * Must be set before the first bind, because onBindViewHolder unwraps it with !!.
     */
    private var onClickItemListener: OnClickItemListener? = null

    private var isExpanded = false


    init {
        this.isExpanded = isExpanded
    }

    override fun onBindViewHolder(holder: LoanInfoViewHolder, position: Int) {
        holder.bindLoanItem(renneRo, position, isExpanded, onClickItemListener!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanInfoViewHolder {
        val binding =
            ViewRenneRoTaskInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val view = binding.root
        return LoanInfoViewHolder(view)
    }

    fun setOnClickItemListener(listener: OnClickItemListener) {
        onClickItemListener = listener
    }

    /**
     * All rows are rebound because every row's layout depends on the flag.
     */
    fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    class LoanInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Sends the toggled state: a tap while expanded reports false. The host decides whether to
         * call setExpanded.
         */
        private fun onItemClick(listener: OnClickItemListener, expanded: Boolean, view: View) {
            listener.onClick(!expanded)
        }

        /**
         * item.milestones must be non-null. In the expanded row 2, the amount, monthly payment,
         * down payment and product must also be non-null, or the !! throws.
         */
        fun bindLoanItem(item: Loan, index: Int, expanded: Boolean, listener: OnClickItemListener) {
            val milestones: List<Milestone> = item.milestones!!
            val milestone:String = milestoneSummary(milestones)

            if (expanded) {
                when (index) {
                    1 -> {
                        itemView.findViewById<CardView>(R.id.sectionCard).visibility = View.GONE
                    }

                    0 -> {
                        itemView.findViewById<TextView>(R.id.sectionTitle).text =
                            itemView.context.getString(R.string.loan_info)
                        itemView.findViewById<ConstraintLayout>(R.id.loanInfoLayout).visibility =
                            View.VISIBLE
                        itemView.findViewById<TextView>(R.id.losIdText).text =
                            item.los?.losId
                        itemView.findViewById<TextView>(R.id.loanPurposeText).text =
                            item.los?.losLoanPurpose
                        itemView.findViewById<TextView>(R.id.milestoneText).text = milestone
                        itemView.findViewById<TextView>(R.id.productTypeText).text =
                            item.product?.type
                    }

                    2 -> {
                        itemView.findViewById<ImageView>(R.id.expandIcon).setColorFilter(
                            itemView.context.resources.getColor(R.color.white))

                        itemView.findViewById<TextView>(R.id.sectionTitle).text =
                            itemView.context.getString(R.string.loan_amount)
                        itemView.findViewById<ConstraintLayout>(R.id.loanAmountLayout).visibility =
                            View.VISIBLE
                        itemView.findViewById<TextView>(R.id.loanAmountText).text =
                            CurrencyFormatter.formatCurrency(item.product?.amount!!.toLong())
                        itemView.findViewById<TextView>(R.id.monthlyPaymentText).text =
                            CurrencyFormatter.formatCurrency(item.product?.monthlyPayment!!.toLong())
                        itemView.findViewById<TextView>(R.id.downPaymentText).text =
                            CurrencyFormatter.formatCurrency(item.product?.downPayment!!.toLong())
                        itemView.findViewById<TextView>(R.id.rateText).text =
                            CurrencyFormatter.formatRate(item.product!!.rate)
                    }
                }
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.detailsLayout).visibility =
                    View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.loanInfoLayout).visibility =
                    View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.loanAmountLayout).visibility =
                    View.GONE
            }

            // The click handler is set again on every bind, so a recycled row reports the flag
            // from its latest bind.
            itemView.findViewById<ImageView>(R.id.expandIcon).setOnClickListener { v: View ->
                onItemClick(
                    listener,
                    expanded,
                    v
                )
            }
        }

        // Name of the first milestone that has no tasks or an unfinished task
        fun milestoneSummary(list: List<Milestone>): String {
            AuthSession.getAuthorizedUser()
            // For milestones [A with all tasks COMPLETE, B with one task pending], the result is
            // "B". If every milestone has tasks and all of them are COMPLETE, the result is an
            // empty string. Names and task lists must be non-null.
            for (milestone in list) {
                val tasks = milestone.tasks!!
                val milestoneName = milestone.name!!
                if (tasks.isNotEmpty() && tasks.all { it.status == Task.TaskStatus.COMPLETE }) {
                    continue
                }
                return milestoneName
            }
            return ""
        }

    }

    /**
     * Receives the requested expanded state after an expand icon tap.
     */
    interface OnClickItemListener {
        fun onClick(expanded: Boolean)
    }
}
