/*
 * Lets the user pick a due date and returns it to the caller under "EXTRA_DATE". The starting date
 * is a date saved before recreation, otherwise the caller's previous date, otherwise the current
 * time. Tapping the date field opens a DatePickerDialog; picking a date updates both the field and
 * selectedDate. Save returns that date with RESULT_OK and finishes, while going back without
 * saving returns no date.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import app.binding.ChooseDueDateBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import org.joda.time.DateTime
import app.util.DateFormatter

class ChooseDueDateActivity : BaseActivity(), View.OnClickListener {
    private var binding: ChooseDueDateBinding? = null
    /**
     * Non-null after onCreate, since every fallback in the chain yields a date.
     */
    private var selectedDate: DateTime? = null

    override fun onClick(v: View) {
        if (v.id == R.id.actionBottomButton) {
            val resultIntent = Intent()
            resultIntent.putExtra("EXTRA_DATE", selectedDate)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that a date picked before a rotation is not replaced by the intent's previous
        // date.
        outState.putSerializable("EXTRA_SELECTED_DATE", selectedDate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChooseDueDateBinding.inflate(layoutInflater)
        setTitle(R.string.add_new_task)
        setContentView(binding!!.root)
        setupActionBar()

        binding!!.buttonBar.nextButton.setText(R.string.save)

        val previousDate = if (intent.getSerializableExtra("EXTRA_PREVIOUS_DATE") != null) intent.getSerializableExtra("EXTRA_PREVIOUS_DATE") as DateTime else DateTime()
        // Fallback order is the saved selection, then the intent date, then now.
        selectedDate = savedInstanceState?.getSerializable("EXTRA_SELECTED_DATE") as DateTime? ?: previousDate
        val date = selectedDate
        binding!!.dateField.inputText = if (date != null) DateFormatter.formatNarrowDate(date) else ""
        binding!!.buttonBar.nextButton.setOnClickListener(this)
        binding!!.dateField.setOnClickListener({ view -> showDatePicker(this, view) })
    }

    companion object {
        private val tag = ChooseDueDateActivity::class.java.simpleName

        private fun showDatePicker(activity: ChooseDueDateActivity, view: View) {
            // The picker opens on the current selection, or on today when there is none.
            val time = activity.selectedDate ?: DateTime()

            // DatePicker months are zero-based, Joda months start at 1
            val dialog = DatePickerDialog(activity, DatePickerDialog.OnDateSetListener { viewInner, year, monthOfYear, dayOfMonth ->
                onDateSet(activity, viewInner, year, monthOfYear, dayOfMonth)
            }, time.year, time.monthOfYear - 1, time.dayOfMonth)
            dialog.show()
        }

        private fun onDateSet(activity: ChooseDueDateActivity, view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            // Example: choosing 5 March gives monthOfYear 2, which is stored as month 3 at
            // midnight, so any time of day from the previous date is dropped.
            val date = DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0)
            activity.binding!!.dateField.inputText = DateFormatter.formatNarrowDate(date)
            activity.selectedDate = date
        }

        fun start(activity: Activity, previousDate: DateTime?, requestCode: Int) {
            logging.Logger.tag(tag).debug("Start $tag")
            val intent = Intent(activity, ChooseDueDateActivity::class.java)
            // previousDate may be null, and onCreate then falls back to the current time.
            intent.putExtra("EXTRA_PREVIOUS_DATE", previousDate)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
