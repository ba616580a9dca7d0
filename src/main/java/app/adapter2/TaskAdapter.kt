/*
 * Displays task templates in a RecyclerView, each row showing the template name, a nested list of
 * its task names and a check icon. onBindViewHolder passes the template to TaskViewHolder.bind,
 * which fills the nested list through TaskInfoAdapter, draws the icon from item.check via
 * updateCheckState and sets a click handler on it. A click reports the opposite of item.check to
 * the adapter's context when that context implements OnTaskCheckedListener. The adapter never
 * writes item.check, so the icon after a rebind depends on what the listener does.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import template.TaskTemplate
import io.pridevia.lionecapital.R

class TaskAdapter (private val tasks: List<TaskTemplate>, private val context: Context, private val select: String): RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {

    /**
     * Nothing in this class assigns it, so bind always receives a null selector.
     */
    private var selector: Selector? = null
    interface Selector
    private lateinit var visibleTasks: List<TaskTemplate>
    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val templates = tasks[position]
        // Reassigned on every bind to the same list, so visibleTasks.count() equals tasks.size.
        visibleTasks = tasks
        holder.bind(templates, position, visibleTasks.count(), selector,context, select)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.view_templeate_task, parent, false)
        return TaskViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tasks.size
    }


    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TaskTemplate, position: Int, itemCount: Int, selector: Selector?, context: Context, selection: String) {
            itemView.findViewById<TextView>(R.id.templateNameTextView).text = item.name
            val list = ArrayList<String>()
            for(task in item.tasks) {
                // A null task name becomes an empty string, so names ["A", null] give rows "A" and
                // "".
                list.add(task.name ?: "")
            }
                // The safe call skips setup when the row has no tasksRecyclerView; each bind
                // creates a fresh layout manager and adapter for it.
                itemView.findViewById<RecyclerView>(R.id.tasksRecyclerView)?.apply {
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(context)
                }
                val adapter = TaskInfoAdapter(list)
            updateCheckState(item, context)
            itemView.findViewById<RecyclerView>(R.id.tasksRecyclerView)?.adapter = adapter
            itemView.findViewById<ImageView>(R.id.taskCheckImageView).setOnClickListener {
                // A check of true reports false and shows checkcircle; false or null reports true
                // and shows checkmark.
                if(item.check != null) {
                    if (item.check!!) {
                        itemView.findViewById<ImageView>(R.id.taskCheckImageView).setImageResource(R.drawable.checkcircle)
                        itemView.findViewById<ImageView>(R.id.taskCheckImageView).tag = "disable"
                        if(context is OnTaskCheckedListener) {
                            context.onTaskChecked(false, item)
                        }
                    }
                    else{
                        itemView.findViewById<ImageView>(R.id.taskCheckImageView).setImageResource(R.drawable.checkmark)
                        if(context is OnTaskCheckedListener) {
                            context.onTaskChecked(true, item)
                        }
                    }
                }
                else{
                    itemView.findViewById<ImageView>(R.id.taskCheckImageView).setImageResource(R.drawable.checkmark)
                    if(context is OnTaskCheckedListener) {
                        context.onTaskChecked(true, item)
                    }
                }

            }
        }
        /**
         * Maps item.check to the icon: true shows checkmark, while false or null shows checkcircle
         * with tag "disable".
         */
        fun updateCheckState (item: TaskTemplate, context: Context) {
            if (item.check != null) {
                if(item.check!!)
                    itemView.findViewById<ImageView>(R.id.taskCheckImageView).setImageResource(R.drawable.checkmark)
                else{
                    itemView.findViewById<ImageView>(R.id.taskCheckImageView).setImageResource(R.drawable.checkcircle)
                    itemView.findViewById<ImageView>(R.id.taskCheckImageView).tag = "disable"
                }
            }else{
                itemView.findViewById<ImageView>(R.id.taskCheckImageView).setImageResource(R.drawable.checkcircle)
                itemView.findViewById<ImageView>(R.id.taskCheckImageView).tag = "disable"
            }

        }

    }
    /**
     * Implemented by the Context given to TaskAdapter to receive check clicks; checked is the
     * state requested for task.
     */
    interface OnTaskCheckedListener {
        fun onTaskChecked(checked: Boolean, task: TaskTemplate)
    }
}
