/*
 * A dialog that shows one loan folder's borrower and its process steps. newInstance puts the Loan
 * in the arguments, and onCreate reads it back, so the loan survives the dialog being recreated.
 * The view binding lives only between onCreateView and onDestroyView. Steps come from the folder's
 * named milestones, or from the loan_process_items array when there are none.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.OriginationBorrowerDialogBinding
import app.borrower.ProcessAdapter
import app.models.Loan
import io.pridevia.lionecapital.R

/**
 * Shows a loan folder's borrower and the steps of its loan process (its milestones, or the
 * default process steps when it has none); tapping a step or the close button dismisses it.
 */
class OriginationBorrowerDialog : DialogFragment(), ProcessAdapter.ProcessClickListener {

    /**
     * Cleared in onDestroyView so the dialog holds no views once they are destroyed.
     */
    private var binding: OriginationBorrowerDialogBinding? = null
    /**
     * Null when newInstance was given null; the name is then empty and the default steps are
     * shown.
     */
    private var renneRo: Loan? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        renneRo = arguments?.getParcelable(ARG_LOAN_FOLDER)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OriginationBorrowerDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val renneRo = renneRo
        // The owner's full name comes first, then the folder's name.
        binding!!.borrowerName.text = renneRo?.owner?.fullName ?: renneRo?.name
        // Milestones without a name are dropped; if none has a name, the list is empty and the
        // default steps are used.
        val milestones = renneRo?.milestones?.mapNotNull { it.name }
        val steps = if (milestones.isNullOrEmpty()) {
            resources.getStringArray(R.array.loan_process_items).toList()
        } else {
            milestones
        }
        val adapter = ProcessAdapter(steps)
        adapter.setClickListener(this)
        binding!!.process.layoutManager = LinearLayoutManager(context)
        binding!!.process.adapter = adapter
        binding!!.btnClose.setOnClickListener { dismiss() }
    }

    /**
     * A tap on any step only closes the dialog; the step and its position are not used.
     */
    override fun onItemSelected(s: String, position: Int) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val ARG_LOAN_FOLDER = "loan_folder"

        fun newInstance(renneRo: Loan?): OriginationBorrowerDialog {
            val dialog = OriginationBorrowerDialog()
            val arguments = Bundle()
            arguments.putParcelable(ARG_LOAN_FOLDER, renneRo)
            dialog.arguments = arguments
            return dialog
        }
    }
}
