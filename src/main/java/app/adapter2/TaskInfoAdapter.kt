/*
 * Shows a list of task-name strings in a RecyclerView, one TextView row per string inflated from
 * view_template_task_info; TaskAdapter builds one per template for its nested list.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.lionecapital.R

class TaskInfoAdapter(private val names: ArrayList<String>): RecyclerView.Adapter<TaskInfoAdapter.TaskInfoViewHolder>() {
    override fun onBindViewHolder(holder: TaskInfoViewHolder, position: Int) {
        // Each bind sets only the text of taskNameTextView, so an empty string gives a blank row.
        val taskItem = names[position]
        holder.bind(taskItem, position, names.count())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskInfoViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.view_template_task_info, parent, false)
        return TaskInfoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return names.size
    }

    class TaskInfoViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(item: String, position: Int, itemCount: Int) {
            itemView.findViewById<TextView>(R.id.taskNameTextView).text = item
        }

    }
}
