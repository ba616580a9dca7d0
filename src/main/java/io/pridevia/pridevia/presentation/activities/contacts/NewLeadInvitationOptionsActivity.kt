/*
 * Shows the invitation options for a new lead. The primary borrower is one row bound by a
 * BorrowerViewHolder, and the co-borrowers are listed in a RecyclerView through an
 * InvitationAdapter. The activity is the InviteView of an InvitePresenter. The presenter pushes
 * titles, contacts, loading state, button state and messages into it. The view sends contact
 * edits, selections and the bottom-button tap back to the presenter. The presenter is built in
 * onCreate, saved in onSaveInstanceState, and started and stopped with the activity, so start()
 * must supply the lead and country extras.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.NewLeadDetailsBinding
import app.invite.InvitePresenter
import app.invite.InviteView
import app.invite.LeadSelectionPresenterContract
import logging.Logger
import app.models.RenneRo as LeadInfo
import app.ui.adapters.InvitationAdapter
import app.ui.adapters2.BorrowerViewHolder
import app.user.Invitation
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class NewLeadInvitationOptionsActivity : BaseActivity(), InviteView, View.OnClickListener {

    private var binding: NewLeadDetailsBinding? = null

    private var primaryBorrowerHolder: BorrowerViewHolder? = null

    private var presenter: LeadSelectionPresenterContract? = null

    private var adapter: InvitationAdapter? = null

    private var country: String? = null

    override fun showInviteMessage(text: String?, buttonText: String?) {
        // The dialog cannot be cancelled, so its positive button, which opens the main screen, is
        // the only way to close it.
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(text)
                .setCancelable(false)
                .setPositiveButton(buttonText) { _, _ -> navigateToMain() }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    override fun showSubtitle(subtitle: String?) {
        binding!!.addCoBorrowersTextView.setText(R.string.invitation_options_intro_text)
    }

    /**
     * The primary invitation is bound at position 0 with the flag true. The co-borrower list
     * becomes selectable only if that invitation has email or SMS invites turned on, so with both
     * false it stays unselectable. The listener below is attached even when the invitation is
     * null.
     */
    override fun showContact(invitation: Invitation?) {
        if (invitation != null) {
            primaryBorrowerHolder!!.bind(invitation, true, 0)
            adapter!!.setSelectable(invitation.sendEmailInvite || invitation.sendSmsInvite)
        }
        primaryBorrowerHolder!!.setActionListener(object : BorrowerViewHolder.BorrowerActionListener {
            override fun onContactUpdated(invitation: Invitation?, position: Int, validEmail: Boolean, validPhone: Boolean, validPhoneNumber: String?, validEmailAddress: Boolean) {
                presenter!!.updateContact(invitation, validEmail, validPhone, validPhoneNumber, validEmailAddress)
            }

            override fun onContactSelected(invitation: Invitation?, position: Int, selected: Boolean, partialSelection: Boolean) {
                // Unlike the adapter's listener, this one also changes the adapter's
                // selectability. Co-borrowers can be picked only while the primary borrower is
                // fully or partly selected.
                adapter!!.setSelectable(selected || partialSelection)
                presenter!!.selectContact(invitation, selected, partialSelection)
            }
        })
    }

    override fun setLoading(isLoading: Boolean) {
        // Touch blocking is paired with the progress dialog so the user cannot act while the
        // presenter works, and false undoes both.
        if (isLoading) {
            blockTouchEvents()
            showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            unblockTouchEvents()
            dismissProgressDialog()
        }
    }

    override val context: Context get() {
        return baseContext
    }

    override fun showError(message: String?) {
        showErrorDialog(message)
    }

    fun navigateToMain() {
        MainActivity.start(this)
    }

    /**
     * Set presenter for this view.
     *
     * @param presenter the presenter to be linked to this view.
     */
    fun setPresenter(presenter: LeadSelectionPresenterContract?) {
        this.presenter = presenter
    }

    override fun showNextLabel(text: String?) {
        binding!!.buttonLinearLayout.actionBottomButton.text = text
    }

    /**
     * Back opens NewLeadDetailsActivity with the presenter's lead and phone instead of the default
     * behaviour. The phone must be non-null or the !! throws.
     */
    override fun onBackPressed() {
        NewLeadDetailsActivity.start(this, presenter!!.getLead(), presenter!!.getPhone()!!)
    }

    /**
     * Only the bottom action button uses this listener, so the view argument is not checked.
     */
    override fun onClick(v: View) {

        this.presenter!!.onSubmit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NewLeadDetailsBinding.inflate(layoutInflater)
        setTitle(R.string.new_lead)

        setContentView(binding!!.root)

        // Co-borrowers cannot be added on this screen, so their layout is hidden.
        binding!!.addCoBorrowerLayout.visibility = View.GONE

        // The holder is created for the primary layout and then added to it by hand, because no
        // adapter manages this row.
        primaryBorrowerHolder = BorrowerViewHolder.BorrowerViewHolderFactory.create(binding!!.primaryBorrowerLayout)
        binding!!.primaryBorrowerLayout.addView(primaryBorrowerHolder!!.itemView)

        // Both extras are required. A missing one throws on !!, and the lead extra must be a
        // LeadInfo parcel or the cast fails.
        val lead: LeadInfo = intent.getParcelableExtra<Parcelable>("LEAD_INFO_EXTRA")!! as LeadInfo
        country = intent.getStringExtra("country")!!

        adapter = InvitationAdapter()

        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        binding!!.coBorrowersRecyclerView.layoutManager = layoutManager

        binding!!.coBorrowersRecyclerView.adapter = adapter

        binding!!.buttonLinearLayout.actionBottomButton.setOnClickListener(this)

        // Edits and selections in co-borrower rows go straight to the presenter, without changing
        // the adapter's selectability.
        adapter!!.setListener(object : BorrowerViewHolder.BorrowerActionListener {
            override fun onContactUpdated(invitation: Invitation?, position: Int, validEmail: Boolean, validPhone: Boolean, validPhoneNumber: String?, validEmailAddress: Boolean) {
                presenter!!.updateContact(invitation, validEmail, validPhone, validPhoneNumber, validEmailAddress)
            }

            override fun onContactSelected(invitation: Invitation?, position: Int, selected: Boolean, partialSelection: Boolean) {
                presenter!!.selectContact(invitation, selected, partialSelection)
            }
        })

        // The presenter is set last because the listeners above and the view callbacks dereference
        // the binding, holder and adapter with !!. After recreation it is rebuilt from the
        // "presenterState" bundle. Otherwise it is built from the lead and country extras.
        setPresenter(savedInstanceState?.let { InvitePresenter(this, it.getBundle("presenterState")) } ?: InvitePresenter(this, lead, country!!))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter's state is stored under the key that onCreate reads back when it recreates
        // the presenter.
        presenter?.let {
            outState.putBundle("presenterState", it.getState())
        }

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        // On each start the presenter's onStart runs first, then its onBackClicked.
        presenter?.let {
            it.onStart()

            it.onBackClicked()
        }
    }

    override fun onStop() {
        super.onStop()

        presenter?.onStop()
    }


    override fun setButtonEnabled(enabled: Boolean) {
        binding!!.buttonLinearLayout.actionBottomButton.isEnabled = enabled
    }

    override fun showContacts(contacts: List<Invitation>?) {
        // A null or empty list hides the co-borrower header and separator and leaves the adapter's
        // earlier list as it was.
        if (contacts == null || contacts.isEmpty()) {
            binding!!.coBorrowerTextView.visibility = View.GONE
            binding!!.coBorrowerSeparator.visibility = View.GONE
        } else {
            binding!!.coBorrowerTextView.visibility = View.VISIBLE
            binding!!.coBorrowerSeparator.visibility = View.VISIBLE

            adapter!!.setUsers(contacts)
        }
    }

    override fun showTitle(title: String?) {
        binding!!.pageTitleTextView.text = title
    }

    /**
     * start() writes the extras under the same keys onCreate reads, "LEAD_INFO_EXTRA" and
     * "country".
     */
    companion object NewLeadInvitationOptionsLauncher {

        private val logTag = NewLeadInvitationOptionsActivity::class.java.simpleName

        /**
         * Launch the [NewLeadInvitationOptionsActivity] Activity
         *
         * @param context the context to launch with
         */

        fun start(context: Context, lead: LeadInfo?, country: String?) {

            Logger.forTag(logTag).debug("Start $logTag")

            val startIntent = Intent(context, NewLeadInvitationOptionsActivity::class.java)
            startIntent.putExtra("LEAD_INFO_EXTRA", lead)
            startIntent.putExtra("country", country)

            context.startActivity(startIntent)
        }
    }
}
