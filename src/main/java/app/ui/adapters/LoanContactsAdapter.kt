/*
 * Lists a loan's contacts, binding each into a row with name, status label, address, phone, email
 * and avatar, plus a resend invitation link. Tapping that link passes the contact to the
 * ContactActionListener. For each row, onBindViewHolder derives a flag from the user in
 * AuthSession and passes it to bind: it is true only when that user is a borrower and the contact
 * is neither the loan's owner nor a lender or lender admin.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewRenneRoContactUserItemBinding
import app.models.Loan
import app.session.AuthSession
import app.user.User2
import app.user.User2.UserRole
import app.user.User2.UserStatus
import app.util.AvatarLoader

class LoanContactsAdapter
  (private var renneRo: Loan, private var contacts: List<User2>, private var listener: ContactActionListener) :
    RecyclerView.Adapter<LoanContactsAdapter.ContactViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder.create(parent, renneRo, listener)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val user = contacts[position]
        val authorizedUser = AuthSession.authorizedUser
        // A borrower viewing the loan's owner always gets false, whatever the owner's role.
        if (authorizedUser?.role == UserRole.BORROWER && user.userId == renneRo.owner?.userId) {
            holder.bind(user, false, listener)
        } else {
            // Elvis binds tighter than &&, so a missing user counts as false before the role
            // checks. Example: a borrower viewing a real estate agent gets true, and the same
            // borrower viewing a lender gets false.
            val canEdit = authorizedUser?.run {  role== UserRole.BORROWER }?:false
                    && user.role!=UserRole.LENDER && user.role!=UserRole.LENDER_ADMIN
            holder.bind(user, canEdit, listener)
        }
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    class ContactViewHolder(private val binding: ViewRenneRoContactUserItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var selected: Boolean = false

        fun bind(contact: User2, isSelected: Boolean, listener: ContactActionListener) {
            binding.textTitleBorrower.setText(contact.getStatusLabel(itemView.context))
            binding.fullNameTextView.text = contact.fullName
            binding.descriptionTextView.text=contact.getStatusLabel(itemView.context)
            binding.textAddress.text = contact.address
            binding.textTelephone.text = contact.phone
            binding.textEmailAddress.text = contact.email
            // The listener is replaced on each bind, so a recycled row reports its current
            // contact.
            binding.resendInvitationTv.setOnClickListener {
                listener.onContactAction(contact)
            }
            // The resend invitation action is shown only for invited or pending contacts
            if (contact.status != null) {
                if (contact.status!! != UserStatus.INVITED) {
                    if (contact.status!! != UserStatus.PENDING) {
                        binding.resendInvitationTv.visibility=View.GONE
                    } else {
                        binding.resendInvitationTv.visibility=View.VISIBLE
                    }
                } else {
                    binding.resendInvitationTv.visibility=View.VISIBLE
                }
            } else {
                binding.resendInvitationTv.visibility=View.GONE
            }
            AvatarLoader.loadAvatar(contact,binding.avatarImageView)
            selected = isSelected
        }

        companion object ViewHolderFactory {
            fun create(
                parent: ViewGroup,
                renneRo: Loan,
                listener: ContactActionListener
            ): ContactViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ViewRenneRoContactUserItemBinding.inflate(layoutInflater)
                return ContactViewHolder(binding)
            }

        }
    }

}
