/*
 * Builds a user list once in onCreate from the Loan in the intent and shows it in a RecyclerView.
 * A tap on a user whose status is INVITED sends an e-mail invitation through LoanRepository. A
 * progress dialog covers the request and is dismissed on both success and failure. Results are
 * handled on the main thread, and the subscription is added to pendingRequests. The list is never
 * rebuilt after onCreate, so it reflects the folder as it was passed in.
 */
package io.pridevia.pridevia.presentation.activities.loan_folder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RenneRoUpdateInvitationBinding
import app.models.Loan
import app.repository.LoanRepository
import app.ui.adapters2.UserViewHolder
import app.user.NotificationType
import app.user.User2
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger

/**
 * Lists the borrowers of a loan folder with their invitation state; tapping one who has not
 * joined yet sends the invitation again by e-mail.
 */
class RenneRoUpdateInvitationActivity : BaseActivity() {

    private var binding: RenneRoUpdateInvitationBinding? = null
    /**
     * Null when the intent carries no folder, and the list then stays empty.
     */
    private var renneRo: Loan? = null
    private val users = ArrayList<User2>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RenneRoUpdateInvitationBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setupActionBar()
        renneRo = intent.getParcelableExtra(EXTRA_LOAN_FOLDER)

        val folder = renneRo
        if (folder != null) {
            // The owner comes first, then each member not already listed by userId. Owner A with
            // members [A, B, B] gives [A, B].
            folder.owner?.let { users.add(it) }
            folder.members?.forEach { member -> if (users.none { it.userId == member.userId }) users.add(member) }
        }
        binding!!.recyclerView.layoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.adapter = object : RecyclerView.Adapter<UserViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder = UserViewHolder.create(parent)

            override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
                val user = users[position]
                holder.bind(user, false)
                // The listener captures the user bound at this position and is replaced on each
                // bind.
                holder.itemView.setOnClickListener { resendInvitation(user) }
            }

            override fun getItemCount(): Int = users.size
        }
    }

    private fun resendInvitation(user: User2) {
        // Taps on users with any other status are ignored, with no message.
        if (user.status != User2.UserStatus.INVITED) {
            return
        }
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        val d = LoanRepository.sendInvitation(user.userId, NotificationType.EMAIL)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dismissProgressDialog()
                Toast.makeText(this, R.string.resend_invitation, Toast.LENGTH_SHORT).show()
            }) { throwable ->
                dismissProgressDialog()
                Logger.tag(TAG).error("Error sending invitation", throwable)
                showErrorMessage(throwable)
            }
        pendingRequests.add(d)
    }

    /**
     * The up arrow acts like back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        private val TAG = RenneRoUpdateInvitationActivity::class.java.simpleName
        private const val EXTRA_LOAN_FOLDER = "EXTRA_LOAN_FOLDER"

        fun start(activity: Activity, renneRo: Loan?) {
            Logger.tag(TAG).info("Start $TAG")
            val intent = Intent(activity, RenneRoUpdateInvitationActivity::class.java)
            intent.putExtra(EXTRA_LOAN_FOLDER, renneRo)
            activity.startActivity(intent)
        }
    }
}
