/*
 * Gives the quick pricer tab a view built in code: a vertical, centered layout holding a title and
 * a start button. A tap on the button starts QuickPricerActivity, and newInstance creates the
 * fragment for its host.
 */
package app.product

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseFragment
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.quick_pricer.QuickPricerActivity

/**
 * The main screen's quick pricer tab: opens the quick pricer, where a scenario (property, loan,
 * borrower) is priced into a list of programs.
 */
class QuickPricerFragment : BaseFragment() {

    /**
     * The view is built with the inflater's context, with no layout resource, so the title and
     * button texts come from the string resources alone.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        val title = TextView(context)
        title.setText(R.string.quick_pricer_title)
        title.gravity = Gravity.CENTER
        layout.addView(title)
        val button = Button(context)
        button.setText(R.string.quick_pricer_start)
        button.setOnClickListener { openQuickPricer() }
        layout.addView(button)
        return layout
    }

    private fun openQuickPricer() {
        // requireContext throws if the fragment is no longer attached, but a click can only arrive
        // while its view is shown.
        startActivity(Intent(requireContext(), QuickPricerActivity::class.java))
    }

    companion object {
        fun newInstance(): QuickPricerFragment = QuickPricerFragment()
    }
}
