/*
 * Lists coborrowers with a circular avatar, a name, a fixed role label, a progress bar and a
 * message button. The constructor lists run in parallel: progress is indexed by the same position
 * as borrowers, so it needs at least as many entries. The single Loan is passed unchanged to every
 * row and comes back out through the click callback, together with the tapped borrower and
 * position. The adapter's listener is copied into each holder on bind, and it must be set before
 * the first bind.
 */
package app.borrower

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BorrowerProgressBookBusinessItemBinding
import app.models.Loan
import app.repository.NetworkManager
import app.user.User2
import app.util.AvatarLoader
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.pridevia.lionecapital.R

class CoborrowerAdapter(private val borrowers: List<User2>, private val renneRo: Loan, private val progress: List<Int>) : RecyclerView.Adapter<CoborrowerAdapter.CoborrowerViewHolder>() {
    private var clickListener: OnCoborrowerClickListener? = null

    override fun onBindViewHolder(holder: CoborrowerViewHolder, position: Int) {
        val borrower = borrowers[position]
        holder.setOnClickListener(clickListener!!)
        holder.bind(borrower, renneRo, position, borrowers, progress)
    }

    fun setOnClickListener(onClickListener: OnCoborrowerClickListener) {
        clickListener = onClickListener
    }

    class CoborrowerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
        private var clickListener: OnCoborrowerClickListener? = null

        fun bind(item: User2, renneRo: Loan, position: Int, borrowers: List<User2>, progress: List<Int>){
            // An empty or null avatarUrl gives a null model, so nothing is fetched and the
            // initials drawable set as placeholder and error is shown. Otherwise the relative URL
            // is joined to the current base URL.
            Glide.with(itemView.findViewById<ImageView>(R.id.avatarImageView).context).load(if (TextUtils.isEmpty(item.avatarUrl)) null else NetworkManager.currentBaseUrl() + item.avatarUrl).apply(
                RequestOptions()
                    .placeholder(
                        AvatarLoader.createInitialsDrawable(
                            itemView.findViewById<ImageView>(R.id.avatarImageView).context,
                            item.firstName,
                            item.lastName
                        )
                    )
                    .error(
                        AvatarLoader.createInitialsDrawable(
                            itemView.findViewById<ImageView>(R.id.avatarImageView).context,
                            item.firstName,
                            item.lastName
                        )
                    )
                    .transform(CircleCrop())
            ).into(itemView.findViewById<ImageView>(R.id.avatarImageView))

            itemView.findViewById<TextView>(R.id.tvFullName).text = item.fullName
            // Every row gets the same coborrower label, whatever the user's data holds.
            itemView.findViewById<TextView>(R.id.tvRole).text = itemView.context.getString(R.string.coborrower)
            // Reads progress at this row's position, so a progress list shorter than the borrower
            // list throws here.
            itemView.findViewById<ProgressBar>(R.id.pbBorrower).progress = progress[position]

            itemView.findViewById<Button>(R.id.btnMessage).setOnClickListener {
                // Passes the Loan given to the adapter rather than one tied to this borrower. The
                // listener is read at tap time, so it must still be set then.
                clickListener!!.onCoborrowerClick(item, renneRo, position)
            }
        }

        fun setOnClickListener(onClickListener: OnCoborrowerClickListener) {
            clickListener = onClickListener
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoborrowerViewHolder {
        val binding = BorrowerProgressBookBusinessItemBinding.inflate(LayoutInflater.from(parent.context))
        return CoborrowerViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return borrowers.size
    }

    interface OnCoborrowerClickListener{
        fun onCoborrowerClick(borrower: User2, renneRo: Loan, position: Int)
    }
}
