/*
 * Lists named on/off switches from a map of names to selection states and reports each toggle to
 * an OnSelectionChangedListener. Rows are matched to map entries by copying the keys and values
 * into lists on every bind. Row order is therefore the map's iteration order, which for a HashMap
 * is not insertion order. A partial bind with a Boolean payload redraws a row's switch with the
 * payload's state instead of the state in the map.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import io.pridevia.lionecapital.R

class SelectionAdapter(
    private val selections: HashMap<String, Boolean>?,
    private val listener: OnSelectionChangedListener?
) : RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder>() {

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        // Keys and values are copied from the same unmodified map, so their list positions line
        // up. The map must be non-null here and in getItemCount.
        val names = ArrayList(selections!!.keys)
        val selected = ArrayList(selections!!.values)
        holder.bind(names[position], selected[position], listener)
    }

    override fun onBindViewHolder(
        holder: SelectionViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read, and it must be a Boolean. An empty payload list falls
        // back through super to the full bind above.
        if (payloads.isNotEmpty()) {
            payloads[0] as Boolean
            val names = ArrayList(selections!!.keys)
            val selected = ArrayList(selections!!.values)

            holder.bind(names[position], payloads[0] as Boolean, listener)
        } else
            super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        return SelectionViewHolder.create(parent)
    }

    override fun getItemCount() = selections!!.size

    interface OnSelectionChangedListener {

        fun onSelectionChanged(
            position: Int,
            name: String?,
            isSelected: Boolean?
        )
    }

    class SelectionViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        fun bind(item: String?, selected: Boolean, listener: OnSelectionChangedListener?) {
            // The listener left from an earlier bind of this recycled holder is cleared before
            // isChecked is set, and the new one is set only afterwards.
            itemView.findViewById<SwitchMaterial>(R.id.selectionSwitch).text = item!!
            itemView.findViewById<SwitchMaterial>(R.id.selectionSwitch).setOnCheckedChangeListener(null)
            itemView.findViewById<SwitchMaterial>(R.id.selectionSwitch).isChecked = selected
            itemView.findViewById<SwitchMaterial>(R.id.selectionSwitch)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    onToggle(listener, this, buttonView, isChecked)
                }
        }

        /**
         * Calls [OnSelectionChangedListener.onSelectionChanged] with the switch text and its new state.
         */
        private fun onToggle(
            listener: OnSelectionChangedListener?,
            holder: SelectionViewHolder,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            // The position argument is always 0, so the row is identified by the switch text. The
            // listener must be non-null whenever a switch is toggled.
            listener!!.onSelectionChanged(
                0,
                holder.itemView.findViewById<SwitchMaterial>(R.id.selectionSwitch).text.toString(),
                isChecked
            )
        }

        companion object {

            fun create(parent: ViewGroup): SelectionViewHolder {
                // Passing the parent with attachToRoot false lets the row take its layout params
                // from the parent, while RecyclerView adds the view itself.
                val adapter = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_multiple_selection_sheet,
                    parent,
                    false
                )

                return SelectionViewHolder(adapter)
            }
        }
    }
}
