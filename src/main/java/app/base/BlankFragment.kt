/*
 * Shows one label whose text comes from the "name" argument. newInstance stores it in the bundle,
 * onCreate reads it back, and onViewCreated writes it into the inflated layout's label.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.pridevia.lionecapital.R

class BlankFragment : Fragment() {

    private var name: String? = null

    companion object {
        /**
         * Use this instead of the constructor so the name travels in the arguments bundle, which
         * the framework keeps when it recreates the fragment.
         */
        fun newInstance(name: String): BlankFragment {
            val fragment = BlankFragment()
            val args = Bundle()
            args.putString("name", name)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            name = arguments?.getString("name")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_blank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val label = view.findViewById<TextView>(R.id.fragmentLabel)
        // The ?. skips the assignment when the layout has no fragmentLabel view; a null name gives
        // an empty label.
        label?.text = name
    }
}
