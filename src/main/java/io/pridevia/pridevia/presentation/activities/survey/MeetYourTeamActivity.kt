/*
 * Greets the signed-in loan applicant and lists their lenders. Tapping a lender opens that
 * contact's details, and the next button starts the loan's task chain. The loan is read from the
 * intent extra set by start and kept in renneRo until that button is tapped.
 */
package io.pridevia.pridevia.presentation.activities.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.MeetYourTeamBinding
import app.models.Loan
import app.session.AuthSession
import app.ui.adapters.LenderListAdapter
import app.user.LoanApplication
import app.user.User2 as User
import app.util.TaskChainUtils
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import logging.Logger

class MeetYourTeamActivity : BaseActivity(), View.OnClickListener {


    private var renneRo: Loan? = null

    private var binding: MeetYourTeamBinding? = null

    companion object {
        private val TAG = MeetYourTeamActivity::class.java.simpleName

        fun start(context: Context, renneRo: Loan?) {
            Logger.tagged(TAG).log("Start $TAG")
            val intent = Intent(context, MeetYourTeamActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", renneRo)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MeetYourTeamBinding.inflate(layoutInflater)

        setTitle(R.string.meet_your_team)
        setContentView(binding!!.root)
        // renneRo may be null here; it is only unwrapped when the next button is tapped.
        renneRo = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")

        setupActionBar()

        // The cast throws unless the authorized user is a non-null LoanApplication, so this screen
        // needs an applicant to be signed in.
        val user = AuthSession.getAuthorizedUser() as LoanApplication
        val adapter = LenderListAdapter(user, object : LenderListAdapter.LenderClickListener {
            override fun onLenderClicked(user: User, position: Int) {
                ContactDetailsActivity.start(this@MeetYourTeamActivity, user)
            }
        })
        val layoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter
        // The greeting is filled in with the applicant's first name.
        binding!!.hiTextView.text = getString(R.string.hi_meet_your_team, user.firstName)
        binding!!.nextButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.nextButton -> {
                // The user is fetched again on tap rather than reused from onCreate.
                val user = AuthSession.getAuthorizedUser()
                // Only borrowers move on; with no user or any other role the tap does nothing. For
                // enum constants, identity (===) gives the same result as ==.
                if (user != null && user.role === User.UserRole.BORROWER) {
                    // Tasks are collected for this user's id on this loan; a missing user id or
                    // loan throws here.
                    val taskList = TaskChainUtils.collectUserTasks(user.userId!!, renneRo!!)
                    TaskChainUtils.startTaskChainForLoan(this, renneRo, taskList, null)
                }
            }
        }
    }



}
