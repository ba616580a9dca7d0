package app.ui.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.user.Participant
import io.pridevia.lionecapital.R

/**
 * A card for one person of a new loan request (borrower, co-borrower, loan officer) on the
 * onboarding summary: name, e-mail and a button to send the invitation again. The position says
 * which card it is, and goes back to the listener with the person.
 */
class ResendInviteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface ResendInviteListener {
        fun onResend(obj: Participant?, position: Int)
    }

    /** A card with no listener shows no Resend invite. */
    var listener: ResendInviteListener? = null
        set(value) {
            field = value
            resendButton.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    private val nameText: TextView = itemView.findViewById<TextView>(R.id.participantNameTextView)!!
    private val emailText: TextView = itemView.findViewById<TextView>(R.id.participantEmailTextView)!!
    private val resendButton: Button = itemView.findViewById<Button>(R.id.resendInviteButton)!!

    fun bind(participant: Participant?, position: Int) {
        nameText.text = participant?.fullName
        emailText.text = participant?.email
        resendButton.setOnClickListener { listener?.onResend(participant, position) }
    }

    companion object {
        /** A card for [parent], not yet added to it. */
        @JvmStatic
        fun create(parent: ViewGroup): ResendInviteViewHolder =
            ResendInviteViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_resend_invite_card, parent, false))
    }
}
