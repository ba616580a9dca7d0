/*
 * Shows Program entries as cards, each summarizing the program's best product by total payment,
 * rate and price. A card click goes to onCardClick, then to the holder's onItemClick, then to the
 * listener that onBindViewHolder copied from the adapter into the holder. setOnItemClickListener
 * therefore has to be called before rows bind, or holders bound earlier keep no listener until
 * they rebind. The card whose program name equals the first list item's name is colored as
 * highlighted; the others are white.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding.AllProgramsItemBinding
import app.model.Product
import app.model.Program
import app.util.CurrencyFormatter
import app.util.Money
import io.pridevia.lionecapital.R

class ProductGroupAdapter(private val items: List<Program>?, private val context: Context) : RecyclerView.Adapter<ProductGroupAdapter.GroupViewHolder>() {
    /**
     * Adapter-level listener that is copied into each holder when it binds; while it is null, card
     * clicks reach no one.
     */
    private var clickListener: OnItemClickListener? = null
    /**
     * Starts at -1. It is passed to bind, where it goes unread.
     */
    private var selectedPosition: Int? = -1


    override fun onBindViewHolder(holder: GroupViewHolder, i: Int) {
         val group: Program? = items?.get(i)

        if (clickListener != null) {
            holder.setClickListener(clickListener!!)
        }

        holder.bind(group!!, i, selectedPosition!!,context,items)

    }



    override fun onCreateViewHolder(parent: ViewGroup, i: Int): GroupViewHolder {
        val binding = AllProgramsItemBinding.inflate(LayoutInflater.from(parent.context))
        return GroupViewHolder(binding.root)
    }
    fun setOnItemClickListener(onClickListener: OnItemClickListener) {
        clickListener = onClickListener
    }

    override fun getItemCount(): Int {
        // Requires a non-null items list; a null list throws as soon as RecyclerView asks for the
        // count.
        return items!!.size
    }

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), OnItemClickListener {
        private var clickListener: OnItemClickListener? = null


        /**
         * Asserts the program's products and programId are non-null, then reports them with the
         * card's adapter position.
         */
        private fun onCardClick(holder: GroupViewHolder, item: Program, i: Int, view: View) {
            var products: MutableList<Product> = item.products!!
            var programId = item.programId!!
            holder.onItemClick(products,programId,i)

        }

        /**
         * Forwards to the listener set through setClickListener; with none set, the click is
         * dropped.
         */
        override fun onItemClick(product: List<Product>,programid: String, i: Int) {
            clickListener?.onItemClick(product,programid,i)
        }

        @SuppressLint("ResourceAsColor")
        fun bind(item: Program,position: Int,selectedPosition: Int,context: Context,list: List<Program>?) {
            Log.i("","")
            // The best product is the last product flagged isBestProduct; if no product is
            // flagged, bestProduct is null and the next line throws.
            var bestProduct = item.products!!.lastOrNull { it.isBestProduct!! }
            itemView.findViewById<TextView>(R.id.txt_title_Best2).text = item.name!!
            // Keeps only the text before the first period of the formatted payment, so formatted
            // text "1,234.56" is shown as "1,234".
            itemView.findViewById<TextView>(R.id.txtNumberPayment2).text =  Money.fromFloat(bestProduct!!.totalPayment!!.toFloat()).toString().split(".")[0]
            itemView.findViewById<TextView>(R.id.txtNumberRate2).text =  CurrencyFormatter.Parser.format(bestProduct.rate!!.toFloat())
            itemView.findViewById<TextView>(R.id.txtNumberPrice2).text = bestProduct.price

            // The listener is set again on every bind, so a recycled card reports its current
            // program and position.
            itemView.findViewById<CardView>(R.id.cvAllProgram).setOnClickListener { v ->
                onCardClick(this, item, position, v)
            }
            // Converts 10 dp to pixels with the display density; at a density of 2.0 this gives 20
            // px.
            val radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,10F,
                context.getResources().getDisplayMetrics()
            )
            // Both branches set the color because holders are recycled; without the else, a reused
            // card would keep the highlight color. Matching is by name, so every program sharing
            // the first item's name is highlighted.
            if (item.name == list!!.get(0).name) { 
                itemView.findViewById<CardView>(R.id.cvAllProgram).setCardBackgroundColor(
                    context.resources.getColor(
                        R.color.darkSkyBlue_CardOC))
                itemView.findViewById<CardView>(R.id.cvAllProgram).setRadius(radius)
            }else {
                itemView.findViewById<CardView>(R.id.cvAllProgram).setCardBackgroundColor(
                    context.resources.getColor(
                        R.color.white))
                itemView.findViewById<CardView>(R.id.cvAllProgram).setRadius(radius)
            }

        }

        fun setClickListener(onClickListener: OnItemClickListener) {
            clickListener = onClickListener
        }

    }

    // Receives the products and program id of a clicked program card
    interface OnItemClickListener {
        /**
         * i is the adapter position of the clicked card, as passed by onCardClick.
         */
        fun onItemClick(product: List<Product>,programid: String,i : Int)
    }
}
