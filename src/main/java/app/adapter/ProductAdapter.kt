/*
 * Lists IneligibleEntry items, each row showing the entry's name and its combined reasons.
 * onBindViewHolder passes the entry at the bound position straight to the holder's bind.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewIneligibleProductQpItemBinding
import io.pridevia.lionecapital.R
import app.model.IneligibleEntry

class ProductAdapter(private val products: List<IneligibleEntry>):
    RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: IneligibleEntry,i: Int) {

            itemView.findViewById<TextView>(R.id.txt_title_Inelegible).text = item.name
            var reason = ""
            // Reason descriptions are joined in list order with no separator, so descriptions "A"
            // and "B" show as "AB"; a null reasons list throws.
            item.reasons!!.forEach { f ->
                reason = reason + f.description
            }
            itemView.findViewById<TextView>(R.id.txtRason).text = reason
        }

    }

//    This will return the ViewHolder created from our layout xml file
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ProductViewHolder {
        val binding = ViewIneligibleProductQpItemBinding.inflate(LayoutInflater.from(parent.context))
        return ProductViewHolder(binding.root)
    }

    //this will set data from list to the view
    override fun onBindViewHolder(holder: ProductViewHolder, i: Int) {
        holder.bind(products[i],i)

    }


    override fun getItemCount(): Int {
        return products.size
    }


}
