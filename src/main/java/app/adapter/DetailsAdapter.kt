/*
 * Shows a list of SectionItem rows in a RecyclerView, each inflated from a two-column layout. In
 * plain mode, a row puts the item's name in the key column and a formatted value in the value
 * column, and both columns are styled by the given text appearances. In section mode, the two
 * columns are hidden and the item's nested data is listed by a DetailAdapter in an inner
 * RecyclerView. The list, the styles and the mode are fixed when the adapter is built, so every
 * row takes the same branch.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailsTwoColumnsBinding
import io.pridevia.lionecapital.R
import app.model.SectionItem
import app.util.Money

class DetailsAdapter(
    private val details: List<SectionItem>,
    private val titleStyle: Int,
    private val valueStyle: Int,
    private val showAsSection: Boolean
) : RecyclerView.Adapter<DetailsAdapter.DetailViewHolder>() {

    private var clickListener: OnDetailClickListener? = null

    /**
     * Binds the item whose index equals position, found by walking the whole list. Indices are
     * unique, so each call binds exactly one item when position is in range.
     */
    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        for ((i, item) in details.withIndex()) {
            if (i == position) {
                clickListener?.let { holder.setClickListener(it) }
                holder.bind(item, titleStyle, valueStyle, showAsSection)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val binding = DetailsTwoColumnsBinding.inflate(LayoutInflater.from(parent.context))
        val view = binding.root
        return DetailViewHolder(view)
    }

    override fun getItemCount() = details.size

    class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var clickListener: OnDetailClickListener? = null

        fun bind(item: SectionItem, titleStyle: Int, valueStyle: Int, showAsSection: Boolean) {
            if (!showAsSection) {
                itemView.findViewById<TextView>(R.id.detailKey).text = item.name
                // The check is case-sensitive, so a name containing only a lower-case "rate" falls
                // through to the money or plain branch. A rate with an empty value shows "TBP";
                // otherwise the value gets a " %" suffix, e.g. "6.5" shows as "6.5 %". The value
                // must be non-null here.
                if (item.name.contains("Rate") || item.name.contains("APR")) {
                    if (item.value!!.isEmpty()) {
                        itemView.findViewById<TextView>(R.id.detailValue).text = "TBP"
                    } else {
                        itemView.findViewById<TextView>(R.id.detailValue).text = "${item.value} %"
                    }
                } else {
                    if (item.type == "money") {
                        // Money values are shown without their decimal part
                        val value = item.value!!.replace(",", "")
                        // Commas are stripped before parsing, so "1,234.50" parses as 1234.5, and
                        // the text of Money's string form before its first dot is shown. The value
                        // must be non-null and numeric once commas are removed.
                        val number = Money.fromFloat(value.toFloat())
                        val roundup = number.toString().split(".")
                        itemView.findViewById<TextView>(R.id.detailValue).text = roundup[0]
                    } else {
                        itemView.findViewById<TextView>(R.id.detailValue).text = item.value
                    }
                }
                itemView.findViewById<TextView>(R.id.detailKey).setTextAppearance(titleStyle)
                itemView.findViewById<TextView>(R.id.detailValue).setTextAppearance(valueStyle)
            } else {
                // A section hides its own title and value and lists its nested details instead
                itemView.findViewById<TextView>(R.id.detailKey).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.detailValue).visibility = View.GONE
                // With no nested data, the inner list is hidden as well, so such a section row
                // shows nothing.
                if (item.data != null) {
                    val detailsAdapter = item.data?.let {
                        DetailAdapter(
                            details = it,
                            keyStyle = titleStyle,
                            valueStyle = valueStyle
                        )
                    }
                    // Each bind builds a new layout manager and nested adapter, which replace any
                    // left on a recycled holder.
                    val mLayoutManager = LinearLayoutManager(itemView.context)
                    itemView.findViewById<RecyclerView>(R.id.recyclerFees).visibility = View.VISIBLE
                    itemView.findViewById<RecyclerView>(R.id.recyclerFees).layoutManager =
                        mLayoutManager
                    itemView.findViewById<RecyclerView>(R.id.recyclerFees).adapter = detailsAdapter
                } else {
                    itemView.findViewById<RecyclerView>(R.id.recyclerFees).visibility = View.GONE
                }
            }
        }

        fun setClickListener(clickListener: OnDetailClickListener) {
            this.clickListener = clickListener
        }
    }

    interface OnDetailClickListener
}
