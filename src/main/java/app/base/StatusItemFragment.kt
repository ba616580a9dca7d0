/*
 * Shows a status page made of a text, an image resource and a status line, all passed as
 * arguments. newInstance packs the three values into a bundle, onCreate reads them into fields,
 * and onViewCreated writes them into the inflated binding. Missing arguments leave the texts null
 * and the image id at 0.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FragmentLinkingAccountBinding

class StatusItemFragment : Fragment() {

    companion object {
        private val TAG = StatusItemFragment::class.java.simpleName
        /**
         * The bundle keys must match those read in onCreate; resId is passed to setImageResource
         * unchanged.
         */
        fun newInstance(text: String?, resId: Int,status: String?): StatusItemFragment {
            val fragment = StatusItemFragment()
            val args = Bundle()
            args.putString("item_text", text)
            args.putInt("item_image", resId)
            args.putString("status_text", status)
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: FragmentLinkingAccountBinding? = null
    private val binding get() = _binding
    private var itemText: String? = null
    private var itemImage: Int = 0
    private var statusText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            itemText = it.getString("item_text")
            itemImage = it.getInt("item_image")
            statusText = it.getString("status_text")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLinkingAccountBinding.inflate(LayoutInflater.from(requireContext()))
        return binding!!.rootView
    }

    /**
     * Runs after onCreate, so the fields already hold the argument values when they are bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            textViewFunFact.text = itemText
            imageViewFunFact.setImageResource(itemImage)
            textViewLinking.text = statusText
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
