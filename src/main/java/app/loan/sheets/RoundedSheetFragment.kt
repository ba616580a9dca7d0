/*
 * Shows an inflated layout in a bottom sheet built on BaseSheetFragment, with corners rounded by a
 * dimension resource and collapsing turned off.
 */
package app.loan.sheets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ModalBottomSheetGifBinding
import app.sheet.BaseSheetFragment
import io.pridevia.lionecapital.R

class RoundedSheetFragment : BaseSheetFragment() {
    private var binding: ModalBottomSheetGifBinding? = null
    private var appContext: Context? = null

    override fun getCornerRadius(): Float {
        // The dimension is read in pixels through requireContext, so this works only while the
        // fragment is attached.
        return requireContext().resources.getDimension(R.dimen.demo_sheet_rounded_corner)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by super is not used; the sheet's content is this binding's root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ModalBottomSheetGifBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun isCollapsible(): Boolean {
        // Returning false tells BaseSheetFragment the sheet is not collapsible.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
