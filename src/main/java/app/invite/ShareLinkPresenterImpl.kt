/*
 * Drives the action screen for one contact, deciding which actions the view offers from the
 * current loan mode and the contact's status and role. onAttach sets the visibility of the
 * primary, link, message and edit controls and pushes the invite and awaiting flags through
 * updateUserActions. setUser and restoreState push the same flags again after the contact changes.
 * Most actions just hand the contact to a view dialog, while sendReferralLink builds share text
 * from the contact's self-registration link. Only the contact is kept in saved state.
 */
package app.invite

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.loan2.LoanModeManager
import app.session.AuthSession
import app.text.StringUtils
import app.user.LenderUser
import app.user.User2
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity

/**
 * Implementation of {@link ShareLinkPresenter}
 *
 */
class ShareLinkPresenterImpl(
    /**
     * View showing the contact
     */
    private val view: ShareLinkView,
    user: User2,
) : ShareLinkPresenter {

    /**
     * Current contact
     */
    private var user: User2? = user

    private var disposables: CompositeDisposable? = null

    companion object {
        private val TAG = ShareLinkPresenterImpl::class.java.simpleName
    }

    /**
     * True only in lender mode for a non-active agent or borrower; an inactive borrower seen by a
     * lender is awaiting access, but the same borrower seen in borrower mode is not. Outside
     * lender mode the user is never read, so null gives false.
     */
    private fun isAwaitingAccess(user: User2?): Boolean {
        var awaiting = false

        if (LoanModeManager.getCurrentMode() == LoanModeManager.LoanMode.MODE_LENDER) {
            if ((user!!.status != User2.UserStatus.ACTIVE) && (user.role == User2.UserRole.REAL_ESTATE_AGENT || user.role == User2.UserRole.BORROWER)) {
                awaiting = true
            }
        }
        return awaiting
    }

    /**
     * Lender and agent modes allow inviting a non-active agent or borrower, unless that contact
     * has the signed-in user's id; in other modes the user is never read, so null gives false.
     */
    private fun canSendInvite(user: User2?): Boolean {
        var canInvite = false

        if (LoanModeManager.getCurrentMode() == LoanModeManager.LoanMode.MODE_LENDER ||
            LoanModeManager.getCurrentMode() == LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT
        ) {
            if (user!!.status != User2.UserStatus.ACTIVE && (user.role === User2.UserRole.REAL_ESTATE_AGENT || user.role === User2.UserRole.BORROWER)) {
                // do not show button to invite self
                val self = AuthSession.getAuthorizedUser()!!
                // A signed-in user is required on this path, and only the two ids are compared.
                if (self.userId != user.userId) {
                    canInvite = true
                }
            }
        }
        return canInvite
    }

    override fun showUserDetail() {
        // When the email is null or empty nothing is sent, so the view keeps its previous detail
        // text.
        if (!TextUtils.isEmpty(user!!.email)) {
            view.setDetailText(user!!.email)
        }
    }

    override fun sendReferralLink() {
        val text: String
        val link: String? =
            if (StringUtils.startsWith((user as LenderUser).selfRegistrationLink!!, "http")) {
                (user as LenderUser).selfRegistrationLink
            } else {
                "https://" + (user as LenderUser).selfRegistrationLink
            }

        // In borrower mode the text uses the full name, the company name and the stored link as
        // is; other modes use the full name, the app label and the prefixed link.
        if (LoanModeManager.getCurrentMode() == LoanModeManager.LoanMode.MODE_BORROWER) {
            text = view.context!!.getString(
                R.string.send_link_text,
                user!!.fullName,
                user!!.companyName,
                (user as LenderUser).selfRegistrationLink
            )
        } else {
            text = view.context!!.getString(
                R.string.send_link_text_from_lender,
                user!!.fullName,
                view.context!!.getString(R.string.app_label),
                link
            )
        }
        view.showShareText(text)
    }

    /**
     * A null state keeps the current contact; in both cases the action flags are recomputed and
     * sent to the view.
     */
    override fun restoreState(state: Bundle?) {
        if (null != state) {
            user = state.getParcelable<User2>("EXTRA_USER")
        }
        view.updateUserActions(user, canSendInvite(user), isAwaitingAccess(user))
    }

    override fun getState(): Bundle {
        val state = Bundle()
        // Only the contact is saved, since the flags are derived from it on restore.
        state.putParcelable("EXTRA_USER", user)
        return state
    }

    override fun inviteUser() {
        view.showInviteDialog(user)
    }

    override fun removeUser() {
        view.showRemoveDialog(user)
    }

    override fun editUser() {
        view.showEditDialog(user)
    }

    override fun openAssociatedChat() {
        val context: Context = view.context!!
        // Starts the main screen with a search for associated: followed by the contact's email,
        // and needs the view to have a context.
        MainActivity.startWithSearch(context, "associated:${user!!.email}")
    }

    override fun setUser(user: User2?) {
        this.user = user
        // Flags are computed from the new contact, and the view receives the same object that was
        // just stored.
        view.updateUserActions(user, canSendInvite(user), isAwaitingAccess(user))
    }

    override fun onAttach() {
        disposables = CompositeDisposable()

        // pending borrower
        view.setPrimaryVisible(LoanModeManager.isPendingBorrower(user!!))

        // use cases
        view.updateUserActions(user, canSendInvite(user), isAwaitingAccess(user))

        // enable link
        val isLender =
            user!!.isLender && (user as LenderUser).selfRegistrationLink != null
        // Enabled only for a lender contact with a self-registration link; the cast runs only
        // after isLender is true, because && short-circuits.
        view.setLinkEnabled(isLender)

        // enable text action
        val hasPhone = user!!.phone != null && user!!.phone!!.isNotEmpty()
        // The text action is shown only when the phone is non-null and non-empty.
        view.setMessageVisible(hasPhone)

        // show edit
        val canEdit = (LoanModeManager.getCurrentMode() == LoanModeManager.LoanMode.MODE_LENDER ||
                LoanModeManager.getCurrentMode() == LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT)
        // Edit visibility depends on the mode alone: shown in lender and agent modes, whatever the
        // contact.
        view.setEditVisible(canEdit)
    }

    override fun onDetach() {
        // Must follow onAttach, since the container is null before it.
        disposables!!.dispose()
    }
}
