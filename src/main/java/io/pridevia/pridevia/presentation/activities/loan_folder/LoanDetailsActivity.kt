package io.pridevia.pridevia.presentation.activities.loan_folder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.models.Loan
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import loan.details.LoanDetailsFragment
import logging.Logger

/**
 * Shows one loan folder's details (milestones, tasks, loan officers) in LoanDetailsFragment,
 * outside the main screen's tabs.
 */
class LoanDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.content
        setContentView(container)
        setupActionBar()
        if (savedInstanceState == null) {
            val loan: Loan? = intent.getParcelableExtra(EXTRA_LOAN_FOLDER)
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, LoanDetailsFragment.createWithLoan(loan))
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // Opened from a loan folder, which is the screen under this one: Go to loan, which opens a
        // folder in the main screen's tabs, is not offered.
        if (intent.getBooleanExtra(EXTRA_FROM_FOLDER, false)) findViewById<View>(R.id.keppGoingTasks)?.visibility = View.GONE
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        private val TAG = LoanDetailsActivity::class.java.simpleName
        private const val EXTRA_LOAN_FOLDER = "EXTRA_LOAN_FOLDER"
        private const val EXTRA_FROM_FOLDER = "EXTRA_FROM_FOLDER"

        fun start(context: Context, loan: Loan?, fromFolder: Boolean) {
            Logger.tag(TAG).info("Start $TAG")
            val intent = Intent(context, LoanDetailsActivity::class.java)
            intent.putExtra(EXTRA_LOAN_FOLDER, loan)
            intent.putExtra(EXTRA_FROM_FOLDER, fromFolder)
            context.startActivity(intent)
        }
    }
}
