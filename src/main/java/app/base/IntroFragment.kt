/*
 * Shows one intro page made of a background image, a logo and a text, each given as a resource id.
 * newInstance stores the three ids in the argument bundle, onCreate copies them into fields, and
 * onViewCreated applies them to the inflated binding. Because the values come from arguments, they
 * are available again when the system recreates the fragment. The binding is kept only while the
 * view exists.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.IntroPagerItemBinding
import app.ui.adapters.IntroPagerAdapter

class IntroFragment : Fragment() {
    private var backgroundResId : Int = 0
    private var logoResId : Int = 0
    private var infoResId : Int = 0
    private var binding : IntroPagerItemBinding? = null

    companion object {
        /**
         * The context must be non-null because of the assertion. The argument keys must match the
         * ones read back in readArguments.
         */
        fun newInstance(ctx: Context?, item: IntroPagerAdapter.IntroItem): IntroFragment {
            val fragment = Fragment.instantiate(ctx!!, IntroFragment::class.java.name) as IntroFragment
            val args = Bundle()
            args.putInt("background_resource_id", item.backgroundRes)
            args.putInt("logo_resource_id", item.logoRes)
            args.putInt("info_resource_id", item.textRes)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so absent arguments leave each id at 0.
     */
    private fun readArguments() {
        arguments?.let {
            backgroundResId = it.getInt("background_resource_id")
            logoResId = it.getInt("logo_resource_id")
            infoResId = it.getInt("info_resource_id")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = IntroPagerItemBinding.inflate(LayoutInflater.from(requireContext()))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            backgroundImage.setImageResource(backgroundResId)
            logoImage.setImageResource(logoResId)
            infoText.setText(infoResId)
        }
    }

    /**
     * Dropping the binding avoids holding the old views after they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
