/*
 * Presents a lead's members and owner in a LeadInfoView and passes next, contact selection and
 * submit actions back to the view, along with the lead and, on submit, the source. One constructor
 * takes the lead and source directly; the other restores the lead from a Bundle. Both fill the
 * view at once.
 */
package app.invite

import android.os.Bundle
import app.models.RenneRo
import app.user.Invitation
import io.pridevia.lionecapital.R

class LeadDetailsPresenterImpl : LeadInfoPresenterContract {

    private val view: LeadInfoView
    private var lead: RenneRo? = null
    private var source: String? = null

    constructor(view: LeadInfoView, lead: RenneRo?, source: String?) {
        this.view = view
        this.lead = lead
        this.source = source
        populateView()
    }

    constructor(view: LeadInfoView, bundle: Bundle) {
        this.view = view
        restoreState(bundle)
        populateView()
    }

    /**
     * The lead must be non-null here; the subtitle naming the owner appears only when an owner
     * exists.
     */
    private fun populateView() {
        view.showContacts(lead!!.getOrCreateMembers())
        view.showContact(lead!!.owner)
        if (lead!!.owner != null)
            view.showSubtitle(view.getContext()!!.getString(R.string.please_add_coborrowers, lead!!.owner!!.firstName))
        view.showNextLabel(view.getContext()!!.getString(R.string.next))
    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun onNextClicked() {
        view.showLead(lead)
    }

    override fun onContactSelected(contact: Invitation?) {
        view.selectContact(lead, contact)
    }

    /**
     * Only the lead is read from the bundle, and the bundle must be non-null.
     */
    override fun restoreState(bundle: Bundle?) {
        lead = bundle!!.getParcelable(EXTRA_LEAD)
    }

    override fun onSubmit() {
        view.submitLead(lead, source)
    }

    override fun getState(): Bundle {
        // Only the lead is saved, under the same key restoreState reads.
        val bundle = Bundle()
        bundle.putParcelable(EXTRA_LEAD, lead)
        return bundle
    }

    companion object {
        private const val EXTRA_LEAD = "LEAD_INFO_EXTRA"
    }
}
