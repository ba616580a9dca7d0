/*
 * Picks the presenter class for an invite mode, building it either from a saved Bundle or for a
 * fresh form.
 */
package app.invite2

import android.os.Bundle
import app.models.RenneRo
import app.user.Invitation

object PresenterFactory {

    fun createPresenter(view: CoBorrowerView?, state: Bundle): CoBorrowerPresenter {
        val modeVal = state.getInt("EXTRA_MODE")
        // A missing or unknown EXTRA_MODE falls back to LEAD, and the three co-borrower modes
        // share one presenter.
        return when (InviteMode.fromValue(modeVal)) {
            InviteMode.LEAD -> LeadPresenter(view, state)
            InviteMode.CONTACT -> ContactInvitePresenter(view, state)
            InviteMode.LEAD_WITH_CO_BORROWERS,
            InviteMode.ADD_CO_BORROWERS,
            InviteMode.EDIT_CO_BORROWER -> CoBorrowerFormPresenter(view, state)
        }
    }

    fun createPresenterForMode(view: CoBorrowerView?, mode: InviteMode?, invitation: Invitation?, renneRo: RenneRo?, newLoan: Boolean): CoBorrowerPresenter? {
        return when (mode) {
            InviteMode.LEAD -> LeadPresenter(view, mode, invitation, newLoan)
            InviteMode.CONTACT -> ContactInvitePresenter(view, mode, invitation, newLoan)
            InviteMode.LEAD_WITH_CO_BORROWERS,
            InviteMode.ADD_CO_BORROWERS,
            InviteMode.EDIT_CO_BORROWER -> CoBorrowerFormPresenter(view, mode, invitation, renneRo, newLoan)
            // A null mode yields no presenter, and renneRo is passed only to the co-borrower
            // presenter.
            null -> null
        }
    }
}
