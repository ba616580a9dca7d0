/*
 * Shows a congratulation screen once borrower onboarding is complete. It names the signed-in user
 * and the folder's first loan officer and offers a button that goes to the home screen. start puts
 * the folder into the intent under "EXTRA_LOAN_FOLDER", and onCreate reads it back. The texts and
 * the button listener are set only when the intent carries extras.
 */
package io.pridevia.pridevia.presentation.activities.borrower_onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.LoanHomeCompletedBinding
import app.models.Loan as LoanFolder
import app.session.AuthSession
import app.user.LenderUser
import app.user.User2 as User
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger

class BorrowerOnboardingCompletedActivity : BaseActivity(), View.OnClickListener {

    private var renneRo: LoanFolder? = null
    private var binding: LoanHomeCompletedBinding? = null

    private fun initViews() {
        setTitle(getString(R.string.onboading_start_task_title))
        // A signed-in user is required; a null user throws here.
        val borrower: User = AuthSession.getAuthorizedUser()!!
        val congratsMsg = getString(R.string.onboading_loan_finish, borrower.fullName)
        binding!!.congratsTitleTextView.setText(congratsMsg)
        // Uses the first loan officer, so loanOfficers must be non-null and non-empty or this line
        // throws.
        val lender: LenderUser = renneRo!!.loanOfficers!![0]
        // The lender's full name is passed twice to fill both placeholders of the description
        // string.
        val congratsDetails = getString(R.string.onboading_loan_finish_descr,
            lender.fullName, lender.fullName)
        binding!!.congratsDescriptionTextView.setText(congratsDetails)
        binding!!.startTasksButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.startTasks -> {
                MainActivity.startHome(this)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoanHomeCompletedBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        val extras = intent.extras
        // Without extras the views keep their layout defaults and the button gets no click
        // listener.
        if (extras != null) {
            renneRo = extras.getParcelable("EXTRA_LOAN_FOLDER")
            initViews()
        }
    }

    companion object {
        private val TAG = BorrowerOnboardingCompletedActivity::class.java.simpleName

        fun start(context: Context, lf: LoanFolder?) {
            Logger.tag(TAG).info("Start $TAG")
            val intent = Intent(context, BorrowerOnboardingCompletedActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", lf)
            context.startActivity(intent)
        }
    }
}
