/*
 * Shows the members of the Loan passed in the intent in a RecyclerView through a ContactAdapter,
 * under a Continue button.
 */
package io.pridevia.pridevia.presentation.activities.loan_folder.templates

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.ContactAdapter
import app.binding.ActivityChooseCoBorrowersTemplateBinding
import app.models.Loan
import app.dialog.TemplateSuccessDialog
import com.google.gson.Gson
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.tasks.AddNewTaskActivity

/**
 * Also acts as the TemplateSuccessDialog listener, which leads back to MainActivity.
 */
class ChooseCoBorrowersTemplate : BaseActivity(), View.OnClickListener,
    TemplateSuccessDialog.TemplateSuccessListener {

    companion object {
        private val TAG = AddNewTaskActivity::class.java.simpleName

        private fun onContinueClicked(activity: ChooseCoBorrowersTemplate, view: View?) {
            val processedRenneRo = Gson().toJson(activity.renneRo)
        }

    }

    private var binding: ActivityChooseCoBorrowersTemplateBinding? = null
    private val extraRenneRo = "EXTRA_LOAN_FOLDER"
    private var renneRo: Loan? = null
    private val coBorrowerOptions = arrayOf("Purchase-Conventional", "Test 2"," Test 3")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChooseCoBorrowersTemplateBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // The safe cast leaves renneRo null when the extra is missing or not a Loan, and the
        // member lookup below then throws.
        renneRo = intent.getParcelableExtra<Parcelable>(extraRenneRo) as? Loan
        // The button is made visible and enabled at once, so it does not depend on any selection
        // in the list.
        binding!!.chooseCoButtons.continueButton.visibility = View.VISIBLE
        binding!!.chooseCoButtons.continueButton.isEnabled = true
        binding!!.chooseCoButtons.continueButton.text = "Continue"
        binding!!.chooseCoButtons.continueButton.setOnClickListener { view ->
            onContinueClicked(this, view)
        }
        binding!!.chooseCoRecyclerView?.layoutManager = LinearLayoutManager(this)
        binding!!.chooseCoRecyclerView?.setHasFixedSize(true)
        // The loan and its members must both be non-null here, or these unwraps throw; the list is
        // handed straight to ContactAdapter.
        val members = renneRo!!.members!!
        val adapter = ContactAdapter(members)
        binding!!.chooseCoRecyclerView?.adapter = adapter
    }

    override fun onClick(v: View?) {}

    /**
     * Opens MainActivity for the same loan whatever wasCategoryChanged holds.
     */
    override fun onNavigateToMain(wasCategoryChanged: Boolean) {
        MainActivity.start(this, renneRo)
    }


}
