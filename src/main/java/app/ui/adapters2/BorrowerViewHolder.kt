/*
 * Binds one Invitation to a row with three mutually exclusive radio buttons and an optional phone
 * field, and reports the user's changes to a BorrowerActionListener. bind stores the invitation
 * and position that later callbacks send, works out the checked button from sendEmailInvite and
 * sendSmsInvite, and wires the click and text listeners to this holder. onClick sets the buttons
 * itself, shows the phone field when needed and reports the choice. It does not write to the
 * invitation, so a later bind shows the new choice only if the listener has updated it.
 */
package app.ui.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MemberInvitationOptionsItemBinding
import app.user.Invitation
import app.util.AvatarLoader
import io.pridevia.pridevia.presentation.views.ValidatedInputView

/**
 * One borrower of a new lead with the ways to invite them: not at all, by e-mail, or by e-mail
 * and SMS. An SMS invitee without a phone number gets a phone field; the number typed there is
 * reported through onContactUpdated.
 */
class BorrowerViewHolder private constructor(
    private val binding: MemberInvitationOptionsItemBinding
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener, ValidatedInputView.TextChangeListener {

    private var listener: BorrowerActionListener? = null
    private var invitation: Invitation? = null
    /**
     * The row index captured at bind time and sent back in every callback.
     */
    private var position = 0

    interface BorrowerActionListener {
        fun onContactUpdated(invitation: Invitation?, position: Int, validEmail: Boolean, validPhone: Boolean, validPhoneNumber: String?, validEmailAddress: Boolean)

        /**
         * selected: invited by e-mail; partialSelection: invited by SMS too.
         */
        fun onContactSelected(invitation: Invitation?, position: Int, selected: Boolean, partialSelection: Boolean)
    }

    /**
     * Shows the invitation; the options can be changed only while selectable.
     */
    fun bind(invitation: Invitation?, selectable: Boolean, position: Int) {
        this.invitation = invitation
        this.position = position
        binding.fullNameTextView.text = invitation?.fullName
        binding.descriptionTextView.text = invitation?.email
        AvatarLoader.loadAvatarImage("", invitation?.firstName, invitation?.lastName, binding.avatarImageView)

        val email = invitation?.sendEmailInvite ?: false
        val sms = invitation?.sendSmsInvite ?: false
        // Neither flag checks do-not-invite, e-mail alone checks the e-mail button, and both flags
        // check e-mail and SMS. SMS without e-mail checks no button.
        binding.doNotInviteRadioButton.isChecked = !email && !sms
        binding.emailInviteRadioButton.isChecked = email && !sms
        binding.emailAmdSMSRadioButton.isChecked = email && sms
        for (button in listOf(binding.doNotInviteRadioButton, binding.emailInviteRadioButton, binding.emailAmdSMSRadioButton)) {
            // Click listeners are attached even when the buttons are disabled, but a disabled
            // button does not deliver clicks.
            button.isEnabled = selectable
            button.setOnClickListener(this)
        }
        updatePhoneVisibility(sms)
        binding.phoneNeonField.setOnTextChangeListener(this)
    }

    fun setListener(listener: BorrowerActionListener?) {
        this.listener = listener
    }

    fun setActionListener(listener: BorrowerActionListener?) {
        // Does the same as setListener.
        setListener(listener)
    }

    private fun updatePhoneVisibility(sms: Boolean) {
        val phone = invitation?.phone
        // The field is shown only for SMS with no stored phone. If sms is true and phone is "" it
        // is visible; if sms is false, or a phone is present, it is gone.
        val needsPhone = sms && (phone == null || phone.isEmpty())
        binding.phoneTitleTextView.visibility = if (needsPhone) View.VISIBLE else View.GONE
        binding.phoneNeonField.visibility = if (needsPhone) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        // The e-mail button gives email=true and sms=false, the combined button gives both true,
        // and do-not-invite gives both false.
        val email = v === binding.emailInviteRadioButton || v === binding.emailAmdSMSRadioButton
        val sms = v === binding.emailAmdSMSRadioButton
        // Each button is set here, so exactly one is checked after the tap.
        binding.doNotInviteRadioButton.isChecked = v === binding.doNotInviteRadioButton
        binding.emailInviteRadioButton.isChecked = v === binding.emailInviteRadioButton
        binding.emailAmdSMSRadioButton.isChecked = sms
        // Visibility follows the newly chosen SMS option, but it is checked against the phone
        // already stored on the invitation.
        updatePhoneVisibility(sms)
        listener?.onContactSelected(invitation, position, email, sms)
    }

    override fun onTextChange(validatedInputView: ValidatedInputView?) {
        val valid = binding.phoneNeonField.isValid
        // The SMS flag comes from the stored invitation, not from the buttons, so it reflects the
        // last bind unless the listener has changed the invitation. The field's validity is passed
        // in two argument slots.
        listener?.onContactUpdated(invitation, position, invitation?.sendSmsInvite ?: false, valid,
            binding.phoneNeonField.getInputText(), valid)
    }

    companion object BorrowerViewHolderFactory {
        @JvmStatic
        fun create(parent: ViewGroup): BorrowerViewHolder {
            // attachToParent is false because RecyclerView attaches the row itself.
            val binding = MemberInvitationOptionsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BorrowerViewHolder(binding)
        }

        /** The factory itself, for callers that write BorrowerViewHolder.factory.create(parent). */
        @JvmStatic
        val factory: BorrowerViewHolderFactory
            get() = this
    }
}
