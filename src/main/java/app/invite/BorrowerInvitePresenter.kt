/*
 * Drives a borrower invite or remind dialog by tracking a mode, whether email and SMS are enabled
 * and sent, and a result code, and rendering them into ReferralView. refreshView picks one of four
 * state renderers from mode, and every request handler calls it again after success. User actions
 * (dismissDialog, onCancel, onPhoneNumberEntered, remindOrOpenNewContact) start RxJava requests
 * through BaseApiV2Manager and observe the results on the main thread. Subscriptions go into a
 * CompositeDisposable that is created in onStart and disposed in onStop, so requests need onStart
 * to have run first. getState and restoreState carry the flags, mode and user through a Bundle,
 * and refreshList reports resultCode and user to view.updateUserRole.
 */
package app.invite

import android.app.Activity
import android.os.Bundle
import app.invite2.InviteMode
import app.loan2.LoanModeManager
import app.repository.LoanRepository as BaseApiV2Manager
import app.user.Invitation
import app.user.NotificationType as InvitationType
import app.user.Participant
import app.user.User2 as User
import app.util.CurrencyFormatter as PhoneFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.NewContactActivity

class BorrowerInvitePresenter(
        private val view: ReferralView,
        private var user: User?,
        private var mode: ContactDialogType?,
        private var emailSent: Boolean,
        private var smsSent: Boolean,
        private var emailEnabled: Boolean,
        private var smsEnabled: Boolean) : InviteDialogPresenter {

    /**
     * Set only by remindOrOpenNewContact; once true, updateDoneButton needs both channels sent
     * rather than either one before it offers "done".
     */
    private var remindTriggered = false

    /**
     * Null until onStart, and the request methods dereference it with !!, so they throw if called
     * before onStart.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Starts at 0, becomes Activity.RESULT_OK after a successful invite or after opening
     * NewContactActivity, and becomes 2 in showDialog; refreshList passes the current value to the
     * view.
     */
    private var resultCode: Int = 0

    /**
     * The number is first put into international format, and a null or empty result shows the
     * missing-contact label instead of sending. A user without a userId is invited as a new
     * participant; otherwise createSmsInvite sends the SMS, saving the phone first if it changed.
     */
    private fun inviteBySms(contact: String?) {
        val contactInfo = PhoneFormatter.formatPhoneInternational(contact)
        if (contactInfo?.isNotEmpty() == true) {

            view.setLoading(true)
            val previousPhone = user!!.phone
            // True when the formatted number differs from the stored one, for example a stored
            // null phone and any non-empty formatted number, so createSmsInvite saves the new
            // number before sending.
            val create = contactInfo != previousPhone
            // The phone is replaced before the request completes; the error handler puts
            // previousPhone back so a failed send leaves the user as it was.
            user!!.phone = contactInfo

            val source =
                    if (user!!.userId == null)
                        BaseApiV2Manager.inviteUser(Participant.FACTORY.fromUser(user!!), InvitationType.SMS)
                    else
                        createSmsInvite(create)

            val submission = source
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { onInviteSuccess(it) },
                            {
                                user?.phone = previousPhone
                                onInviteError(it)
                            })

            disposables!!.add(submission)
        } else {
            showMissingContact()
        }
    }

    /**
     * The argument is ignored, so this handler accepts both the inviteUser result and the Boolean
     * from createSmsInvite.
     */
    private fun onInviteSuccess(any: Any?) {
        view.setLoading(false)
        logging.Logger.tag(TAG).debug("inviteBorrower [SUCCESS], invited user with id = ")
        smsSent = true
        resultCode = Activity.RESULT_OK
        refreshView()
    }

    private fun onInviteError(throwable: Throwable) {
        view.setLoading(false)
        logging.Logger.tag(TAG).error("inviteBorrower [FAILURE], error: " + throwable.message, throwable)
        view.showToast(throwable.message)
    }

    /**
     * With emailSent true and smsSent false, the remind flow still shows "cancel" with the
     * checkbox checked, while the invite flow shows "done" with it unchecked.
     */
    private fun updateDoneButton() {
        if (remindTriggered) {
            view.setDescription(if (emailSent && smsSent) view.getContext()!!.getText(R.string.done_underlined) else view.getContext()!!.getText(R.string.cancel))
            view.setCheckboxChecked(if (emailSent && smsSent) false else true)
        } else {
            view.setDescription(if (emailSent || smsSent) view.getContext()!!.getText(R.string.done_underlined) else view.getContext()!!.getText(R.string.cancel))
            view.setCheckboxChecked(if (emailSent || smsSent) false else true)
        }
    }

    /**
     * Each channel text is the reminder or invitation wording while unsent, and after sending it
     * is the "sent" text if the channel is enabled, otherwise not_available.
     */
    private fun updateSentStatusTexts(remind: Boolean) {
        updateEmailButtons()
        view.setInputEnabled(true)
        view.showMessage(view.getContext()!!.getString(if (!emailSent) (if (remind) R.string.email_reminder else R.string.email_invitation) else if (emailEnabled) R.string.email_sent_button_text else R.string.not_available))

        updateSmsButtons()
        view.setSubmitEnabled(true)
        view.showWarning(view.getContext()!!.getString(if (!smsSent) (if (remind) R.string.sms_reminder else R.string.sms_invitation) else if (smsEnabled) R.string.sms_sent else R.string.not_available))
    }

    /**
     * The invite form is shown when nothing has been sent yet or when reminding; otherwise a
     * confirmation title is shown. A null user leaves the view untouched.
     */
    private fun showInviteState(remind: Boolean) {
        if (user != null) {
            if (!emailSent && !smsSent || remind) {
                view.showErrorMessage(view.getContext()!!.getString(if (remind) R.string.send_reminder else R.string.send_invitation))
                view.setEmailVisible(true)
                view.setRefreshing(LoanModeManager.isPendingBorrower(user!!))
                view.showSubtitle(user!!.fullName)
                view.setPlaceholder(user!!.email)
                view.showHint(user!!.phone?: "")
            } else {
                view.showErrorMessage(view.getContext()!!.getString(R.string.user_invited))
                view.setEmailVisible(false)
                view.setRefreshing(false)
                view.showTitle(view.getContext()!!.getString(R.string.you_just_invited_user, user!!.fullName, view.getContext()!!.getString(R.string.app_label)))
            }
        }
    }

    /**
     * The SMS warning is chosen in order: SMS disabled gives not_available, email not yet sent
     * gives sms_and_email, then sent or invitation wording. The done text reads dont_invite until
     * either channel is sent.
     */
    private fun showContactAddedState() {
        if (user != null) {
            val context = view.getContext()!!
            view.showErrorMessage(context.getString(R.string.contact_added))
            view.setEmailVisible(false)
            view.setRefreshing(false)
            view.showTitle(context.getString(R.string.new_contact_added, user!!.fullName))
        }
        updateEmailButtons()
        view.setInputEnabled(true)
        view.showMessage(view.getContext()!!.getString(if (emailEnabled) if (emailSent) R.string.email_sent_button_text else R.string.email_invitation else R.string.not_available))
        updateSmsButtons()
        view.setSubmitEnabled(true)
        view.showWarning(view.getContext()!!.getString(
                when {
                    !smsEnabled -> R.string.not_available
                    !emailSent -> R.string.sms_and_email
                    smsSent -> R.string.sms_sent
                    else -> R.string.sms_invitation
                }
                ))
        view.setCancelVisible(false)
        view.setDescription(view.getContext()!!.getText(if (emailSent || smsSent) R.string.done_underlined else R.string.dont_invite_underlined))
        view.setCheckboxChecked(false)
    }

    /**
     * An invitationCounter above 0 switches the header and message to reminder wording; cancel
     * stays visible and the checkbox is always checked here.
     */
    private fun showNotJoinedState() {
        if (user != null) {
            val context = view.getContext()!!
            view.showErrorMessage(context.getString(if (user!!.invitationCounter > 0) R.string.send_reminder else R.string.send_invitation))
            view.setRefreshing(false)
            view.setEmailVisible(false)
            view.showTitle(context.getString(R.string.user_has_not_joined, user!!.fullName, context.getString(R.string.app_label)))
            view.showMessage(context.getString(if (user!!.invitationCounter > 0) R.string.send_reminder else R.string.send_invitation))
        }
        view.setProgressVisible(true, false)
        view.setInputEnabled(true)
        view.setCancelVisible(true)
        view.setDescription(view.getContext()!!.getText(R.string.cancel))
        view.setCheckboxChecked(true)
    }

    private fun showInviteTypeState() {
        showInviteState(false)
        updateSentStatusTexts(false)
        view.setCancelVisible(false)
        updateDoneButton()
    }

    private fun showRemindTypeState() {
        showInviteState(true)
        updateSentStatusTexts(true)
        view.setCancelVisible(false)
        updateDoneButton()
    }

    private fun updateEmailButtons() {
        // The first flag is true only while email is enabled and unsent; the second carries
        // whether it was sent.
        view.setProgressVisible(emailEnabled && !emailSent, emailSent)
    }

    private fun updateSmsButtons() {
        view.setButtonsEnabled(smsEnabled && !smsSent, smsSent)
    }

    /**
     * A null mode renders nothing.
     */
    private fun refreshView() {
        when (mode) {
            ContactDialogType.REMIND_OR_CLOSE -> showNotJoinedState()
            ContactDialogType.SELECT_INVITE_TYPE -> showInviteTypeState()
            ContactDialogType.SELECT_REMIND_TYPE -> showRemindTypeState()
            ContactDialogType.CONTACT_ADDED_TYPE -> showContactAddedState()
            null -> {}
        }
    }

    private fun createSmsInvite(create: Boolean): Flowable<Boolean> {
        // A changed phone number is saved before the SMS invitation is sent
        return if (create)
            BaseApiV2Manager.updatePhone(user!!.userId, user!!.phone)
                    .flatMap { BaseApiV2Manager.sendInvitation(user!!.userId, InvitationType.SMS) }
        else
            BaseApiV2Manager.sendInvitation(user!!.userId, InvitationType.SMS)
    }

    private fun showMissingContact() {
        view.showLabel(user!!.fullName)
    }

    /**
     * When the user has a userId, the Boolean from sendInvitation is replaced by the current user,
     * so onEmailInviteSuccess receives a user for logging.
     */
    private fun inviteByEmail() {
        view.setLoading(true)
        val source =
                if (user!!.userId == null)
                    BaseApiV2Manager.inviteUser(Participant.FACTORY.fromUser(user!!), InvitationType.EMAIL)
                else
                    BaseApiV2Manager.sendInvitation(user!!.userId, InvitationType.EMAIL)
                            .map { aBoolean -> user }

        val submission = source
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onEmailInviteSuccess(it) },
                        { onEmailInviteError(it) })

        disposables!!.add(submission)
    }

    private fun onEmailInviteSuccess(user: User?) {
        view.setLoading(false)
        logging.Logger.tag(TAG).debug("invite Borrower [SUCCESS], invited user with id = " + user?.userId)
        // A successful email invite also enables the SMS channel.
        smsEnabled = true
        emailSent = true
        resultCode = Activity.RESULT_OK
        refreshView()
    }

    private fun onEmailInviteError(throwable: Throwable) {
        view.setLoading(false)
        logging.Logger.tag(TAG).error("invite Borrower [FAILURE], error: " + throwable.message,throwable)
        view.showToast(throwable.message)
    }

    /**
     * Used when a contact has just been added; unlike inviteByEmail, its success handler goes on
     * to the SMS step.
     */
    private fun inviteContactByEmail() {
        view.setLoading(true)

        val source =
                if (user!!.userId == null)
                    BaseApiV2Manager.inviteUser(Participant.FACTORY.fromUser(user!!), InvitationType.EMAIL)
                else
                    BaseApiV2Manager.sendInvitation(user!!.userId, InvitationType.EMAIL)

        val submission = source
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onContactInviteSuccess(it) },
                        { onContactInviteError(it) })

        disposables!!.add(submission)
    }

    private fun onContactInviteSuccess(any: Any?) {
        view.setLoading(false)
        smsEnabled = true
        emailSent = true
        resultCode = Activity.RESULT_OK
        refreshView()

        // After email succeeds, SMS is tried at once with the stored phone, or the missing-contact
        // label is shown when there is no phone.
        val phone = user!!.phone
        if (phone?.isNotEmpty() == true) {
            inviteBySms(phone)
        } else {
            showMissingContact()
        }
    }

    private fun onContactInviteError(throwable: Throwable) {
        view.setLoading(false)
        logging.Logger.tag(TAG).error("inviteBorrower [FAILURE], error: " + throwable.message,throwable)
        view.showToast(throwable.message)
    }

    /**
     * Acts only in REMIND_OR_CLOSE. A valid email moves to SELECT_REMIND_TYPE if the user was
     * invited before, or SELECT_INVITE_TYPE if not. Otherwise the user's name, phone and email are
     * copied into a participant that opens NewContactActivity as a LEAD.
     */
    fun remindOrOpenNewContact(){
        if (mode != ContactDialogType.REMIND_OR_CLOSE) return

        remindTriggered = true
        if (user!!.isEmailValid) {
            mode = if (user!!.invitationCounter > 0) ContactDialogType.SELECT_REMIND_TYPE else ContactDialogType.SELECT_INVITE_TYPE
            refreshView()
        } else {
            val invitation = Invitation()
            val participant = Participant()
            participant.firstName = user!!.firstName
            participant.lastName = user!!.lastName
            participant.phone = user!!.phone
            participant.email = user!!.email
            invitation.user = participant
            NewContactActivity.start(view.getContext()!!, invitation, InviteMode.LEAD, false)
            resultCode = Activity.RESULT_OK
            view.updateUserRole(Activity.RESULT_OK, user)
        }
    }

    /**
     * Sets resultCode to 2 and reports that code to the view at once.
     */
    override fun showDialog() {
        resultCode = 2
        view.updateUserRole(2, user)
    }

    override fun dismissDialog() {
        // In REMIND_OR_CLOSE this defers to remindOrOpenNewContact; the other three modes send the
        // email invitation.
        when (mode) {
            ContactDialogType.REMIND_OR_CLOSE -> remindOrOpenNewContact()
            ContactDialogType.SELECT_INVITE_TYPE, ContactDialogType.SELECT_REMIND_TYPE, ContactDialogType.CONTACT_ADDED_TYPE -> inviteByEmail()
            null -> {}
        }
    }

    /**
     * Reads the same keys getState writes, and a stored -1 means no mode. The bundle must be
     * non-null.
     */
    override fun restoreState(bundle: Bundle?) {
        val modeId = bundle!!.getInt("EXTRA_MODE")
        mode = if (modeId == -1) null else ContactDialogType.values()[modeId]
        emailSent = bundle.getBoolean("EXTRA_EMAIL_SENT")
        smsSent = bundle.getBoolean("EXTRA_SMS_SENT")
        emailEnabled = bundle.getBoolean("EXTRA_EMAIL_ENABLED")
        smsEnabled = bundle.getBoolean("EXTRA_SMS_ENABLED")
        user = bundle.getParcelable("EXTRA_USER")
    }

    override fun onStart() {
        // A new composite is made on each start because the one disposed in onStop cannot be
        // reused; RxJava disposes anything added to a disposed composite.
        disposables = CompositeDisposable()
        refreshView()
    }

    override fun onStop() {
        disposables?.dispose()
    }

    override fun getState(): Bundle {
        val result = Bundle()
        // Mode is saved by ordinal, so reordering ContactDialogType entries changes what
        // restoreState maps it back to. Mode must be non-null here.
        result.putInt("EXTRA_MODE", mode!!.ordinal)
        result.putBoolean("EXTRA_EMAIL_SENT", emailSent)
        result.putBoolean("EXTRA_SMS_SENT", smsSent)
        result.putBoolean("EXTRA_EMAIL_ENABLED", emailEnabled)
        result.putBoolean("EXTRA_SMS_ENABLED", smsEnabled)
        result.putParcelable("EXTRA_USER", user)
        return result
    }

    override fun onConfirm() {
        view.showUserDialog(user)
    }

    override fun onCancel() {
        // In CONTACT_ADDED_TYPE with email still unsent, email goes first and its success chains
        // into SMS; otherwise SMS is sent if a phone is stored.
        if (mode == ContactDialogType.CONTACT_ADDED_TYPE && !emailSent) {
            inviteContactByEmail()
        } else if (user!!.phone?.isNotEmpty() == true) {
            inviteBySms(user!!.phone)
        } else {
            showMissingContact()
        }
    }

    override fun onPhoneNumberEntered(error: String?) {
        // The argument is taken as the number to format and send by SMS.
        inviteBySms(error)
    }

    override fun setUser(user: User?) {
        // Replacing the user re-renders the current mode with the new user's details.
        this.user = user
        refreshView()
    }

    override fun refreshList() {
        view.updateUserRole(resultCode, user)
    }

    companion object {

        private val TAG = BorrowerInvitePresenter::class.java.simpleName
    }
}
