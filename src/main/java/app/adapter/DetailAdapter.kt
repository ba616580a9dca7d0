/*
 * Shows a list of AmountDetail entries as key/value rows, each inflated from a two-column layout.
 * For each row, onBindViewHolder finds the entry at the bound position. It passes that entry's
 * description and amount to the holder's bind, with the two text appearance styles given at
 * construction.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailsTwoColumnsBinding
import io.pridevia.lionecapital.R
import app.model.AmountDetail

class DetailAdapter(
    private val details: List<AmountDetail>,
    private val keyStyle: Int,
    private val valueStyle: Int
) : RecyclerView.Adapter<DetailAdapter.DetailViewHolder>() {

    class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * keyStyle and valueStyle are applied as text appearance resources, to the key and the
         * value respectively.
         */
        fun bind(itemKey: String, itemValue: String, keyStyle: Int, valueStyle: Int) {
            itemView.findViewById<TextView>(R.id.detailKey).text = itemKey
            itemView.findViewById<TextView>(R.id.detailValue).text = itemValue
            itemView.findViewById<TextView>(R.id.detailKey).setTextAppearance(keyStyle)
            itemView.findViewById<TextView>(R.id.detailValue).setTextAppearance(valueStyle)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): DetailViewHolder {
        val binding = DetailsTwoColumnsBinding.inflate(LayoutInflater.from(parent.context))
        return DetailViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: DetailViewHolder, i: Int) {

        // Walks the whole list and binds only the entry whose index equals the position i, so each
        // bind costs time in proportion to the list size.
        details.forEachIndexed { index, detail ->

            if (index == i) {
                // Description and amount are asserted non-null; an entry missing either one throws
                // NullPointerException when its row is bound.
                val itemKey = detail.description!!
                val itemValue = detail.amount!!
                holder.bind(itemKey, itemValue,keyStyle,valueStyle)
            }

        }
    }
    override fun getItemCount(): Int {
        return details.size
    }
}
