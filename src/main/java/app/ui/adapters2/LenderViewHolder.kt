/*
 * Shows a loan officer in a short row: the full name, plus a description built from the
 * lender_description string with the NMLS number and email.
 */
package app.ui.adapters2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.LenderShortItemBinding
import app.models.Applicant
import app.ui.adapters.SectionedAdapter
import io.pridevia.lionecapital.R

class LenderViewHolder private constructor(private val binding: LenderShortItemBinding) : SectionedAdapter.ItemViewHolder<Applicant.LoanOfficer>(binding.root) {

    @SuppressLint("SetTextI18n")
    override fun bind(item: Applicant.LoanOfficer?, position: Int) {
        // The item must be non-null; after this line item is smart-cast, so later accesses need no
        // !!.
        binding.fullNameTextView.text = item!!.fullName
        val nmls = item.nmls
        with(binding.descriptionTextView) {
            // A null or empty nmls shows "N/A" instead; for example, nmls "" fills the format with
            // "N/A" followed by the email.
            text = context.getString(R.string.lender_description, if (!nmls.isNullOrEmpty()) nmls else "N/A", item.email)
        }
    }

    companion object {

        @JvmStatic
        fun create(parent: ViewGroup): LenderViewHolder {
            val binding = LenderShortItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LenderViewHolder(binding)
        }
    }
}
