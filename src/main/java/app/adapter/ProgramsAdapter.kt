/*
 * Shows one card per Program, featuring that program's best product, and passes button taps on to
 * an OnProductClickListener. The adapter's listener is handed to every holder at bind time. The
 * holder implements the same interface and forwards each call to that listener. Both card buttons
 * report the program's full product list and id, and they differ only in the isBestPriceSelected
 * flag.
 */
package app.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductQpItemBinding
import io.pridevia.lionecapital.R
import app.model.Product
import app.model.Program
import app.util.CurrencyFormatter

class ProgramsAdapter(private val programs: List<Program>, private val context: Context) :
        RecyclerView.Adapter<ProgramsAdapter.ProgramViewHolder>() {

    private var productListener: OnProductClickListener? = null

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        val program = programs[position]
        // If no listener has been set yet, the holder keeps whatever listener it got in an earlier
        // bind, or none.
        productListener?.let {
            holder.setProductListener(it)
        }
        holder.bind(program, position,context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
        val binding = ProductQpItemBinding.inflate(LayoutInflater.from(parent.context))
        val view = binding.root
        return ProgramViewHolder(view)
    }

    fun setProductListener(listener: OnProductClickListener) {
        productListener = listener
    }
    companion object {

    }
    class ProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        OnProductClickListener {

        private var productListener: OnProductClickListener? = null

        override fun onProductSelected(
            products: List<Product>,
            programId: String,
            isBestPriceSelected: Boolean
        ) {
            // Forwards to the listener copied in from the adapter; without one, the tap is
            // dropped.
            productListener?.onProductSelected(products,programId, isBestPriceSelected)
        }

        fun bind(program: Program, position: Int, context:Context) {
            Log.i("","")
            var  products = program.products
            var bestSelectedproduct:Product?=null
            // The last product flagged as best is shown
            for(eachProduct in products!!){
                // Every product must have a non-null isBestProduct, and at least one must be true,
                // because the flag and the chosen product are forced non-null.
                if(eachProduct.isBestProduct!!){
                    bestSelectedproduct =eachProduct
                }
            }


            itemView.findViewById<TextView>(R.id.txtNumberPrice).text= bestSelectedproduct!!.price
            // The rate string is parsed as a Float before it is formatted, so it must be numeric;
            // the price is shown unchanged.
            itemView.findViewById<TextView>(R.id.txtNumberRate).text= CurrencyFormatter.formatRate(bestSelectedproduct!!.rate!!.toFloat())

            itemView.findViewById<TextView>(R.id.txt_title_Best).text= program.name!!
            itemView.findViewById<Button>(R.id.btnAllPrograms).setOnClickListener {
                onFirstOptionClick(this,program,it)
            }
            itemView.findViewById<Button>(R.id.btnDetailsProduct).setOnClickListener {
                onSecondOptionClick(this,program,it)
            }
        }

        private fun onFirstOptionClick(
            holder: ProgramViewHolder,
            program: Program,
            view: View,
        ) {
            Log.i("","")
            // The all-programs button sends false and the details button sends true. Both require
            // the program's products and programId to be non-null.
            holder.onProductSelected(program.products!!,program.programId!!, false)
        }
        private fun onSecondOptionClick(
            holder: ProgramViewHolder,
            program: Program,
            view: View,
        ) {
            holder.onProductSelected(program.products!!,program.programId!!, true)
        }

        fun setProductListener(listener: OnProductClickListener) {
            productListener = listener
        }
    }

    override fun getItemCount() = programs.size

    interface OnProductClickListener {

        fun onProductSelected(
            products: List<Product>,
            programId: String,
            isBestPriceSelected: Boolean
        )
    }
}
