/*
 * Drives the invite screen for a lead: it shows the owner and members, tracks which SMS invitees
 * still need a phone number, and submits the lead. selections maps each invitation that wants an
 * SMS invite but has no phone to the number chosen for it, and the finish button is enabled only
 * when every entry is selected. selectContact and updateContact edit that map from the view, and
 * onSubmit copies the chosen numbers onto the invitees' users before calling
 * LoanRepository.addLead. Both constructors set the lead before populateView, and onStart must
 * precede onSubmit because it creates the CompositeDisposable.
 */
package app.invite

import android.os.Bundle
import io.pridevia.lionecapital.R
import app.models.Loan
import app.models.RenneRo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.repository.LoanRepository
import app.session.AuthSession
import app.user.Invitation
import app.user.User2
import app.util.Analytics
import app.util.AppFlags

internal class InvitePresenter : LeadSelectionPresenterContract {

  /**
   * True from onSubmit until addLead succeeds or fails; read through isLoading.
   */
  private var inProgress: Boolean = false
  /**
   * Entries whose isSelected is false keep the finish button disabled; an invitation missing from
   * the map never blocks it.
   */
  private var selections = HashMap<Invitation?, Selection>()
  private val view: InviteView
  private var lead: RenneRo? = null
  private lateinit var disposables: CompositeDisposable
  /**
   * Set only by the second constructor and returned by getPhone.
   */
  private var countries: String? = null

  constructor(view: InviteView, savedInstanceState: Bundle?) {
    this.view = view
    restoreState(savedInstanceState)
    populateView()
  }

  constructor(view: InviteView, lead: RenneRo?, countries: String) {
    this.view = view
    setLead(lead)
    this.countries = countries
    populateView()
  }

  private fun updateSelectionState() {
    // An empty map leaves the button enabled.
    var enable = true
    for (selection in selections.values) {
      if (!selection.isSelected()) {
        enable = false
        break
      }
    }
    view.setButtonEnabled(enable)
  }

  private fun buildSelections() {
    // Requires a lead with an owner. Only SMS invitees whose phone is null or empty get an entry,
    // and any earlier entry for them is replaced by an unselected one.
    val primaryContact = lead!!.owner!!
    if (primaryContact.sendSmsInvite) {
      val phone = primaryContact.phone
      if (phone != null && phone.isNotEmpty()) {
      } else {
        if (selections
            .containsKey(primaryContact)) selections.remove(primaryContact)
        selections[primaryContact] = Selection(primaryContact.phone, false)
      }
    }
    for (invitation in lead!!.getOrCreateMembers()) {
      if (invitation.sendSmsInvite) {
        val phone = invitation.phone
        if (phone != null && phone.isNotEmpty()) {
        } else {
          if (selections.containsKey(invitation)) selections.remove(invitation)
          selections[invitation] = Selection(primaryContact.phone, false)
        }
      }
    }
  }

  private fun populateView() {
    // Needs lead set and view.context non-null; the subtitle is shown only when the lead has an
    // owner.
    view.showContacts(lead!!.members)
    view.showContact(lead!!.owner)
    if (lead!!.owner != null) {
      view.showSubtitle(view.context!!.getString(R.string.please_add_coborrowers, lead!!.owner!!.firstName))
    }
    view.showTitle(view.context!!.getString(R.string.invite_borrowers))
    view.showNextLabel(view.context!!.getString(R.string.button_finish))
    buildSelections()
    updateSelectionState()
  }

  private fun sendInvite(invitation: Invitation?, isCoBorrower: Boolean) {
    // Only builds a BORROWER User2 from the invitation's name and email and reports it to
    // Analytics; isCoBorrower is false for the owner and true for members.
    val account = User2()
    account.email = invitation!!.email
    account.firstName = invitation.firstName
    account.lastName = invitation.lastName
    account.role = User2.UserRole.BORROWER
    val authorizedUser: User2 = AuthSession.authorizedUser!!
    Analytics.trackUserInvited(view.context, authorizedUser, account, isCoBorrower)
  }

  override fun selectContact(invitation: Invitation?, isEmail: Boolean, isPhone: Boolean) {
    // Turning SMS off drops the pending selection, so that invitee no longer blocks the button.
    if (!isPhone) {
      selections.remove(invitation)
    }
    invitation!!.sendSmsInvite = isPhone
    invitation.sendEmailInvite = isEmail
    lead!!.updateMember(invitation)
    updateSelectionState()
  }

  override fun updateContact(member: Invitation?, isPhone: Boolean, isSelected: Boolean, value: String?, isEmail: Boolean) {
    // Only a selected value replaces the entry; an unselected call leaves the map as it was and
    // just refreshes the button.
    if (isSelected) {
      selections.remove(member)
      selections[member] = Selection(value, isSelected)
    }
    updateSelectionState()
  }

  override fun getLead(): RenneRo? {
    return lead
  }

  fun setLead(lead: RenneRo?) {
    this.lead = lead
  }

  override fun getState(): Bundle {
    // Only the lead is saved; after restore, populateView rebuilds selections from it.
    val savedInstanceState = Bundle()
    savedInstanceState.putParcelable("LEAD_INFO_EXTRA", lead)
    return savedInstanceState
  }

  fun restoreState(savedInstanceState: Bundle?) {
    if (savedInstanceState != null) {
      setLead(savedInstanceState.getParcelable("LEAD_INFO_EXTRA"))
    }
  }

  override fun getPhone(): String? {
    return countries
  }

  override fun onStart() {
    disposables = CompositeDisposable()
  }

  override fun onStop() {
    disposables.dispose()
  }

  fun isLoading(): Boolean {
    return inProgress
  }

  override fun onBackClicked() {
    if (isLoading()) {
      onSubmit()
    }
  }

  override fun onSubmit() {
    view.setLoading(true)
    inProgress = true
    val primaryContact = lead!!.owner!!
    // Only SMS invitees with a selected entry get their user's phone overwritten with the chosen
    // value; all others keep their phone.
    if (primaryContact.sendSmsInvite) {
      if (selections.containsKey(primaryContact)) {
        val selection = selections[primaryContact]
        if (selection!!.isSelected()) {
          primaryContact.user!!.phone = selection.getValue()
        }
      }
    }
    for (invitation in lead!!.getOrCreateMembers()) {
      if (invitation.sendSmsInvite) {
        if (selections.containsKey(invitation)) {
          val selection = selections[invitation]
          if (selection!!.isSelected()) {
            invitation.user!!.phone = selection.getValue()
          }
        }
      }
    }
    // On success the owner is reported first, then each member, and the success message is shown;
    // on failure the error's message is shown. Both paths clear the loading state.
    val disposable = LoanRepository.addLead(lead!!)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { t: Loan? ->
          view.setLoading(false)
          inProgress = false
          // The book of business loads its folders again, the new lead's among them.
          AppFlags.setReloadRequired(true)
          sendInvite(primaryContact, false)
          for (invitation in lead!!.getOrCreateMembers()) {
            sendInvite(invitation, true)
          }
          view.showInviteMessage(
            view.context!!.getString(R.string.success),
            view.context!!.getString(R.string.ok))
        }
      ) { throwable: Throwable ->
        view.setLoading(false)
        inProgress = false
        view.showError(throwable.message)
      }
    disposables.add(disposable)
  }

  companion object {
    private val TAG = InvitePresenter::class.java.simpleName
  }

  /**
   * Immutable pair of a phone value and whether it was chosen; updateContact replaces entries
   * rather than changing them.
   */
  private class Selection internal constructor(private val value: String?, private val isSelected: Boolean) {

    fun getValue(): String? {
      return value
    }

    fun isSelected(): Boolean {
      return isSelected
    }

  }

}
