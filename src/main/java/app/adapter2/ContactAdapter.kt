/*
 * Displays a fixed list of User2 contacts in a RecyclerView, one row per contact with name, status
 * label, avatar and a check icon. onCreateViewHolder inflates the row layout, and onBindViewHolder
 * hands the contact at that position to ContactViewHolder.bind. bind fills the views and installs
 * a click toggle on the check icon. The selected state lives only in the icon's tag, not in the
 * list or the adapter.
 */
package app.adapter2

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.user.User2
import app.util.AvatarLoader
import io.pridevia.lionecapital.R

class ContactAdapter(private val contact: List<User2>) :
    RecyclerView.Adapter<ContactAdapter.ContactViewHolder>(), View.OnClickListener{
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        // position comes from RecyclerView and lies in 0 until getItemCount(), that is
        // contact.size.
        val item = contact[position]
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactAdapter.ContactViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved.
        val  view = layoutInflater.inflate(R.layout.view_contacts_to_select, parent, false)
        return ContactViewHolder(view)
    }

    override fun getItemCount(): Int {
        return contact.size
    }



    override fun onClick(v: View?) {

    }

    class ContactViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {
        fun bind(item: User2, position: Int) {
            itemView.findViewById<TextView>(R.id.contactNameTextView).text = item.fullName
            itemView.findViewById<TextView>(R.id.contactStatusTextView).text = item.getStatusLabel(itemView.context)
            AvatarLoader.loadAvatar(item, itemView.findViewById<ImageView>(R.id.avatarImageView))
            // Every bind resets the icon to the transparent checkmark with tag "disable", so a
            // recycled row starts unselected whatever its previous contact showed.
            itemView.findViewById<ImageView>(R.id.contactCheckImageView).tag = "disable"
            itemView.findViewById<ImageView>(R.id.contactCheckImageView).setImageResource(R.drawable.checkmark_transparent)
            itemView.findViewById<ImageView>(R.id.contactCheckImageView).setOnClickListener{
                // The tag string is the toggle state. "disable" switches to the
                // colorPrimary-tinted unchecked shape and tag "enable"; any other tag switches
                // back to the transparent checkmark and "disable", so two taps return to the
                // start.
                if (it.tag == "disable") {

                    itemView.findViewById<ImageView>(R.id.contactCheckImageView).setImageResource(R.drawable.shape_contact_unchecked)
                    itemView.findViewById<ImageView>(R.id.contactCheckImageView).imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(itemView.findViewById<ImageView>(R.id.contactCheckImageView).context, R.color.colorPrimary))
                    itemView.findViewById<ImageView>(R.id.contactCheckImageView).tag = "enable"

                } else {
                    itemView.findViewById<ImageView>(R.id.contactCheckImageView).setImageResource(R.drawable.checkmark_transparent)
                    itemView.findViewById<ImageView>(R.id.contactCheckImageView).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.findViewById<ImageView>(R.id.contactCheckImageView).context, R.color.colorPrimary))
                    itemView.findViewById<ImageView>(R.id.contactCheckImageView).tag = "disable"
                }
            }
        }


    }
}
