/*
 * Shows two lists in one RecyclerView with a single built-in row layout. The first rows are the
 * query strings and the rows after them are the place predictions. updateItems replaces both lists
 * and redraws everything. onBindViewHolder uses the position to choose which list to read, and it
 * sets the click handler again on each bind so a recycled row reports its current item.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * Rows of an address search: the user's own queries first, then the places the search predicted.
 * A tap reports the query or the prediction to the listener.
 */
class PlaceSearchAdapter : RecyclerView.Adapter<PlaceSearchAdapter.RowViewHolder>() {

    interface SelectionListener {
        fun onQuerySelected(query: String?)
        fun onPredictionSelected(prediction: AutocompletePrediction?)
    }

    private val predictions = ArrayList<AutocompletePrediction>()
    private val queries = ArrayList<String>()
    private var listener: SelectionListener? = null

    fun setListener(listener: SelectionListener?) {
        this.listener = listener
    }

    fun updateItems(predictions: List<AutocompletePrediction?>, queries: List<String>) {
        this.predictions.clear()
        // Null predictions are dropped, so the row count matches the predictions actually shown.
        this.predictions.addAll(predictions.filterNotNull())
        this.queries.clear()
        this.queries.addAll(queries)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = queries.size + predictions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        return RowViewHolder(view)
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        // With 2 queries and 3 predictions there are 5 rows; position 1 is queries[1] and position
        // 3 is predictions[1].
        if (position < queries.size) {
            val query = queries[position]
            holder.text.text = query
            holder.itemView.setOnClickListener { listener?.onQuerySelected(query) }
        } else {
            val prediction = predictions[position - queries.size]
            // A null style gives the full prediction text as plain text, with no spans marking the
            // matched parts.
            holder.text.text = prediction.getFullText(null)
            holder.itemView.setOnClickListener { listener?.onPredictionSelected(prediction) }
        }
    }

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(android.R.id.text1)
    }
}
