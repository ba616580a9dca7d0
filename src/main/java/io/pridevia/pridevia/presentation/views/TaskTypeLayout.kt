package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.milestone.Task
import io.pridevia.lionecapital.R

/**
 * One choice of task type: its icon, name and a line on what it is for. The type comes from
 * app:taskType in a layout, or is set in code followed by setup().
 */
class TaskTypeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var taskType: Task.TaskType? = null

    private val iconImageView: ImageView
    private val titleTextView: TextView
    private val descriptionTextView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_task_type, this, true)
        iconImageView = findViewById(R.id.taskTypeIconImageView)!!
        titleTextView = findViewById(R.id.taskTypeTitleTextView)!!
        descriptionTextView = findViewById(R.id.taskTypeDescriptionTextView)!!
        val styled = context.obtainStyledAttributes(attrs, R.styleable.TaskTypeLayout)
        val typeValue = styled.getInt(R.styleable.TaskTypeLayout_taskType, Task.TaskType.NONE.value)
        styled.recycle()
        if (typeValue != Task.TaskType.NONE.value) {
            taskType = Task.TaskType.fromValue(typeValue)
            setup()
        }
    }

    /** Shows the icon and texts of taskType; NONE or no type leaves the row empty. */
    fun setup() {
        val (icon, title, description) = when (taskType) {
            Task.TaskType.SMART_FORM -> Triple(R.drawable.task_type_smart_form, R.string.task_type_smart_form, R.string.task_type_smart_form_description)
            Task.TaskType.DOCUMENT -> Triple(R.drawable.task_type_document, R.string.task_type_document, R.string.task_type_document_description)
            Task.TaskType.SOLNERO -> Triple(R.drawable.task_type_solnero, R.string.task_type_solnero, R.string.task_type_solnero_description)
            else -> {
                iconImageView.setImageDrawable(null)
                titleTextView.text = ""
                descriptionTextView.text = ""
                return
            }
        }
        iconImageView.setImageResource(icon)
        titleTextView.setText(title)
        descriptionTextView.setText(description)
    }
}
