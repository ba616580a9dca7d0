/*
 * Shows a centred text of the tab name given to newInstance; the name travels in the arguments
 * bundle under ARG_TAB, so a fragment the system recreates still finds it.
 */
package screens

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment

/**
 * The root of a bottom tab that has no screen of its own: shows the tab's name.
 */
class TabFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = TextView(inflater.context)
        view.gravity = Gravity.CENTER
        // Without arguments the text is null and the view shows nothing.
        view.text = arguments?.getString(ARG_TAB)
        return view
    }

    companion object {
        private const val ARG_TAB = "tab"

        fun newInstance(tab: String): TabFragment {
            val fragment = TabFragment()
            val arguments = Bundle()
            arguments.putString(ARG_TAB, tab)
            fragment.arguments = arguments
            return fragment
        }
    }
}
