/*
 * Shows a lender entry held in an Item inside a SectionedAdapter section: name, email, avatar, and
 * the item's name in the nmls field. bindLender stores the lender, listener and position so that
 * later taps can report them. A tap on the whole row calls onItemRemoved, and a tap on the refer
 * layout calls onItemChanged. The generic bind entry point binds with no listener and no arrow, so
 * after it taps report nothing.
 */
package app.ui.adapters2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ViewLenderDetailedItemBinding
import app.models.Item
import app.ui.adapters.RecordActionListener
import app.ui.adapters.SectionedAdapter
import app.user.LenderUser
import app.util.AvatarLoader
import io.pridevia.lionecapital.R

class LenderPositionViewHolder private constructor(private val binding: ViewLenderDetailedItemBinding) : SectionedAdapter.ItemViewHolder<Item>(binding.root), View.OnClickListener {

    private var listener: RecordActionListener? = null
    private var position: Int = 0
    private var lender: LenderUser? = null

    /**
     * The refer layout starts hidden but already has its click listener, so making it visible is
     * enough for it to work.
     */
    init {
        binding.referLayout.visibility = View.GONE
        binding.arrowImageView.visibility = View.VISIBLE
        binding.referTextView.setText(R.string.change)
        binding.referLayout.setOnClickListener(this)

        binding.bottomDivider.visibility = View.GONE
    }

    override fun bind(item: Item?, position: Int) {
        // The item must be non-null; with the null listener passed here, both click paths do
        // nothing.
        bindLender(item!!, position, null, false)
    }

    @SuppressLint("SetTextI18n")
    fun bindLender(lenderPosition: Item, position: Int, listener: RecordActionListener?, showArrow: Boolean) {
        // The Item must carry a detail, or this throws.
        val lender = lenderPosition.detail!!
        binding.fullNameTextView.text = lender.fullName
        binding.descriptionTextView.text = lender.email
        AvatarLoader.loadAvatar(lender, binding.avatarImageView)

        binding.nmlsTextView.text = lenderPosition.itemName

        this.lender = lender
        this.listener = listener
        this.position = position

        // This runs again on every bind and replaces the previous row listener with one that reads
        // the current fields.
        itemView.setOnClickListener { view -> onItemClick(view) }

        // Each bind overrides the visible arrow set in init.
        binding.arrowImageView.visibility = if (showArrow) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        if (v.id == R.id.referLayout) {
            notifyReferClick()
        }
    }

    private fun onItemClick(view: View) {
        if (listener != null) {
            listener!!.onItemRemoved(position, lender)
        }
    }

    private fun notifyReferClick() {
        if (listener != null) {
            listener!!.onItemChanged(position, lender)
        }
    }

    companion object {

        fun create(parent: ViewGroup, withPadding: Boolean): LenderPositionViewHolder {
            val binding = ViewLenderDetailedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Only horizontal padding is applied; top and bottom are set to 0.
            if (withPadding) {
                val resources = binding.root.resources
                // The dimension is already in pixels, so it is used as the padding directly.
                val margin = resources.getDimensionPixelSize(R.dimen.element_small_margin)
                binding.root.setPadding(margin, 0, margin, 0)
            }
            return LenderPositionViewHolder(binding)
        }
    }
}
