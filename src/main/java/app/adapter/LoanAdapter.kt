/*
 * Lists loan products in a RecyclerView and reports a tapped row to an OnLoanClickListener. The
 * adapter's listener is copied into each holder at bind time, and a tap on the row layout calls
 * onLoanSelected with that row's Product. Binding turns the product's comma-grouped number strings
 * into display text: the monthly payment and positive dollar prices lose their decimal part, and
 * negative prices are shown in parentheses. A missing rate, price or dollar price shows "TBP".
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewProgramItemBinding
import io.pridevia.lionecapital.R
import app.model.Product
import app.util.Money

class LoanAdapter(private val programs: List<Product>) :
    RecyclerView.Adapter<LoanAdapter.LoanViewHolder>() {

    private var listener: OnLoanClickListener? = null
    private val title = "Loan Details"

    override fun onBindViewHolder(holder: LoanViewHolder, position: Int) {
        val program = programs[position]
        // The listener is forced non-null, so setListener must be called before the first row is
        // bound.
        listener.let {
            holder.setListener(it!!)
        }
        holder.bind(program, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanViewHolder {
        val binding = ViewProgramItemBinding.inflate(LayoutInflater.from(parent.context))
        val view = binding.rootView
        return LoanViewHolder(view)
    }

    fun setListener(listener: OnLoanClickListener) {
        this.listener = listener
    }

    override fun getItemCount() = programs.size

    class LoanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var listener: OnLoanClickListener? = null

        fun bind(item: Product, position: Int) {
            // A missing closing cost is stored as "TBD"
            var closingCost: Any? = null
            if (item.closingCost != null) {
                if (item.closingCost != "TBD") {
                    closingCost =
                        Money.fromFloat(item.closingCost!!.replace(",", "").toFloat())
                } else {
                    closingCost = item.closingCost
                }
            } else {
                // A null closing cost is written back into the product as "TBD", so binding
                // changes the model itself.
                item.closingCost = "TBD"
            }
            // totalPayment must be non-null and numeric once commas are removed. For example,
            // "1,845.20" parses as 1845.2, and the part of Money's string before its first dot is
            // what the payment field shows.
            val monthlypayment = item.totalPayment!!.replace(",", "")
            val monthlypay = Money.fromFloat(monthlypayment.toFloat())
            var amountmoney: String
            val amount = item.priceInDollars?.let { it.replace(",", "") }
            // A leading minus sign selects the bracketed format from formatAmount instead of the
            // rounded Money text.
            if (amount == null) { amountmoney = "TBP" } else if (item.priceInDollars!!.startsWith("-")) {
                amountmoney = formatAmount(item.priceInDollars!!)
            } else {
                amountmoney = Money.fromFloat(amount!!.toFloat()).toString()
                val roundup = amountmoney.split(".")
                amountmoney = roundup[0]
            }

            val money = monthlypay.toString().split(".")
            itemView.findViewById<TextView>(R.id.payment).text = if(item.totalPayment!=null){ money[0]}
            else{"TBP"}
            // The rate gets a bare "%" suffix with no space, so "6.25" shows as "6.25%". The price
            // is shown exactly as stored.
            itemView.findViewById<TextView>(R.id.rate).text = if(item.rate!=null){ item.rate + "%"}
            else{"TBP"}
            itemView.findViewById<TextView>(R.id.price).text = if(item.price!=null){ item.price}
            else{"TBP"}
            itemView.findViewById<TextView>(R.id.priceInDollars).text =  if(item.priceInDollars == null){"TBP"}
            else{ amountmoney}
            itemView.findViewById<LinearLayout>(R.id.rowProgram).setOnClickListener {
                onItemClick(this, item, it)
            }
        }

        fun formatAmount(value: String): String {
            // Strings longer than four characters drop their first character (the minus sign),
            // lose their commas and go through Money's formatDollars(false) inside parentheses.
            // Shorter ones are wrapped as they are, so "-125" becomes "($ 125)".
            return if(value.length > 4) {
                value.replace("-", "")
                "(" + Money.fromFloat(value.drop(1).replace(",", "").toFloat()).formatDollars(false) + ")"
            }else{
                "($ " + value.drop(1) +")"
            }

        }

        private fun onItemClick(
            holder: LoanViewHolder,
            item: Product,
            view: View
        ) {
            // Does nothing when no listener has reached this holder through setListener.
            holder.listener?.onLoanSelected(item)
        }

        fun setListener(listener: OnLoanClickListener) {
            this.listener = listener
        }
    }

    interface OnLoanClickListener {
        fun onLoanSelected(product: Product)
    }
}
