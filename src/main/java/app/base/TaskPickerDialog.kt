/*
 * Shows a dialog from a shared layout binding and reports the user's choice to a target fragment.
 * newInstance packs two strings, a Loan and a Task into the arguments, and onCreate reads them
 * back. onCreateView stores the binding in BindingHolder, and onStart wires its two buttons.
 * Either button puts the Task into the activity's intent, calls the target's onActivityResult with
 * OK or CANCELED, and dismisses.
 */
package app.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import app.binding.FragmentCompleteTaskDialogBinding

import app.milestone.Task

import app.models.Loan

class TaskPickerDialog : DialogFragment() {
    private var arg1: String? = null
    private var arg2: String? = null
    private var renneRo: Loan? = null
    private var task: Task? = null
    /**
     * Fields are filled only when arguments were set; otherwise all four stay null, and the task
     * extra is then null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            arg1 = arguments.getString("param1")
            arg2 = arguments.getString("param2")
            renneRo = arguments.getParcelable("param3")
            task = arguments.getParcelable("param4")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        BindingHolder.binding = FragmentCompleteTaskDialogBinding.inflate(LayoutInflater.from(context))
        return BindingHolder.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared binding only if it still belongs to this dialog's view, so a binding
        // inflated later by another instance is left in place.
        if (BindingHolder.binding?.root === view) {
            BindingHolder.binding = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Relies on onCreateView having filled BindingHolder before onStart.
        BindingHolder.binding!!.approveAllButton.setOnClickListener { view: View? ->
            onConfirmClick(this, view)
        }
        BindingHolder.binding!!.skipApprovalsButton.setOnClickListener { view: View? ->
            onCancelClick(this, view)
        }
    }

    companion object {
        private val TAG = TaskPickerDialog::class.java.simpleName

        /**
         * These keys must match those read in onCreate.
         */
        fun newInstance(param1: String, param2: String, param3: Loan, param4: Task): TaskPickerDialog {
            val fragment = TaskPickerDialog()
            val arguments = Bundle()
            arguments.putString("param1", param1)
            arguments.putString("param2", param2)
            arguments.putParcelable("param3", param3)
            arguments.putParcelable("param4", param4)
            fragment.arguments = arguments
            return fragment
        }

        private fun onConfirmClick(fragment: TaskPickerDialog, view: View?) {
            val activity = fragment.activity
            val intent = activity?.intent
            // The activity's own intent is reused as the result; with no activity or no target
            // fragment nothing is delivered, yet the dialog still dismisses.
            intent?.putExtra("task", fragment.task)
            val targetFragment = fragment.targetFragment
            targetFragment?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_OK, intent)
            fragment.dismiss()
        }

        private fun onCancelClick(fragment: TaskPickerDialog, view: View?) {
            val activity = fragment.activity
            val intent = activity?.intent
            intent?.putExtra("task", fragment.task)
            val targetFragment = fragment.targetFragment
            targetFragment?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_CANCELED, intent)
            fragment.dismiss()
        }
    }
}
