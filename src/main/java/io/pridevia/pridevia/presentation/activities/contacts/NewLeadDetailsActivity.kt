/*
 * Shows a lead's primary borrower and co-borrowers and forwards each user action to a
 * LeadDetailsPresenterImpl, which answers through the LeadInfoView methods. The presenter pushes
 * data through showContact, showContacts, showSubtitle and showNextLabel, and requests navigation
 * through submitLead, selectContact and showLead, each of which starts another activity. The lead
 * and country code arrive as required extras. The presenter is rebuilt from them on a new intent,
 * or from its saved presenterState bundle after recreation.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import app.ui.adapters.UserInvitationAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.NewLeadDetailsBinding
import app.invite2.InviteMode
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.NewContactActivity
import app.invite.LeadDetailsPresenterImpl
import app.invite.LeadInfoPresenterContract
import app.invite.LeadInfoView
import logging.Logger
import app.models.RenneRo
import app.user.Invitation
import app.util.ViewUtils
import app.ui.adapters2.CreditViewHolder

class NewLeadDetailsActivity : BaseActivity(), LeadInfoView, View.OnClickListener {

    private var binding: NewLeadDetailsBinding? = null
    private var presenter: LeadInfoPresenterContract? = null
    private var primaryBorrowerAdapter: CreditViewHolder? = null
    private var coBorrowersAdapter: UserInvitationAdapter? = null

    override fun showSubtitle(subtitle: String?) {
        binding!!.addCoBorrowersTextView.text = subtitle
    }

    /**
     * The holder is bound at position 0 only for a non-null contact. The listener is reattached on
     * every call and routes clicks to the presenter, like co-borrower clicks.
     */
    override fun showContact(contact: Invitation?) {
        contact?.let {
            primaryBorrowerAdapter!!.bind(it, 0)
        }

        primaryBorrowerAdapter!!.setListener(object : CreditViewHolder.CreditClickListener {
            override fun onItemClick(contact: Invitation?, position: Int) {
                presenter!!.onContactSelected(contact)
            }
        })
    }

    override fun submitLead(renneRo: RenneRo?, countryCode: String?) {
        NewLeadInvitationOptionsActivity.start(this, renneRo, countryCode)
    }

    override fun selectContact(renneRo: RenneRo?, contact: Invitation?) {
        NewContactActivity.start(this, contact, renneRo, InviteMode.EDIT_CO_BORROWER)
    }

    override fun getContext(): Context {
        return baseContext
    }

    fun setPresenter(presenter: LeadInfoPresenterContract?) {
        this.presenter = presenter
    }

    override fun showNextLabel(label: String?) {
        binding!!.buttonLinearLayout.actionBottomButton.text = label
    }

    override fun showLead(renneRo: RenneRo?) {
        NewContactActivity.start(this, null, renneRo, InviteMode.ADD_CO_BORROWERS)
    }

    /**
     * The bottom button submits, and the add co-borrower text view asks the presenter for the next
     * step; other views are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.actionBottomButton -> {
                presenter!!.onSubmit()
            }
            R.id.addCoBorrowerTextView -> {
                presenter!!.onNextClicked()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewLeadDetailsBinding.inflate(layoutInflater)
        setTitle(R.string.new_lead)

        setContentView(binding!!.root)

        //primary borrower
        primaryBorrowerAdapter = CreditViewHolder.factory.create(binding!!.primaryBorrowerLayout)
        // The holder lives outside any RecyclerView, so its itemView is added to the layout by
        // hand.
        binding!!.primaryBorrowerLayout.addView(primaryBorrowerAdapter!!.itemView)

        // Both extras are read even on recreation, and !! throws if either is missing.
        val renneRo = intent.getParcelableExtra<RenneRo>("LEAD_INFO_EXTRA")!!
        val countryCode = intent.getStringExtra("COUNTRYS_CODE")!!

        //CO-BORROWERS
        coBorrowersAdapter = UserInvitationAdapter()

        binding!!.coBorrowersRecyclerView.layoutManager = LinearLayoutManager(this)
        binding!!.coBorrowersRecyclerView.adapter = coBorrowersAdapter
        binding!!.addCoBorrowerTextView.setOnClickListener(this)
        binding!!.buttonLinearLayout.actionBottomButton.setOnClickListener(this)

        coBorrowersAdapter!!.setListener(object : CreditViewHolder.CreditClickListener {
            override fun onItemClick(contact: Invitation?, position: Int) {
                presenter!!.onContactSelected(contact)
            }
        })

        // This tints addCoBorrowersTextView, the subtitle view, not the clickable
        // addCoBorrowerTextView.
        ViewUtils.tintCompoundDrawables(this,
                binding!!.addCoBorrowersTextView,
                R.color.colorPrimary)

        // The presenter is created last, after every binding and adapter that the view methods
        // dereference with !! exists.
        if (savedInstanceState == null) {
            presenter = LeadDetailsPresenterImpl(this, renneRo, countryCode)
        } else {
            val state = savedInstanceState.getBundle("presenterState")!!
            presenter = LeadDetailsPresenterImpl(this, state)
        }
    }

    /**
     * Because start uses CLEAR_TOP with SINGLE_TOP, a running instance receives the new extras
     * here, and a fresh presenter replaces the old one without its state.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val renneRo = intent.getParcelableExtra<RenneRo>("LEAD_INFO_EXTRA")!!
        val countryCode = intent.getStringExtra("COUNTRYS_CODE")!!
        presenter = LeadDetailsPresenterImpl(this, renneRo, countryCode)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The presenter built in onCreate from this same bundle receives it again through
        // restoreState.
        presenter!!.restoreState(savedInstanceState.getBundle("presenterState"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        presenter?.apply {
            outState.putBundle("presenterState", getState())
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * A null list leaves the current items in place.
     */
    override fun showContacts(contacts: List<Invitation>?) {
        contacts?.apply {
            coBorrowersAdapter!!.setItems(contacts)
        }
    }

    companion object {
        private val TAG = NewLeadDetailsActivity::class.java.simpleName

        fun start(context: Context, renneRo: RenneRo?, countrys: String) {
            Logger.forTag(TAG).debug("Return to $TAG")
            val starter = Intent(context, NewLeadDetailsActivity::class.java)
            starter.putExtra("LEAD_INFO_EXTRA", renneRo)
            starter.putExtra("COUNTRYS_CODE", countrys)
            starter.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(starter)
        }
    }
}
