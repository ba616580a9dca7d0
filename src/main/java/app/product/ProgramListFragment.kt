/*
 * Lists every ineligible entry from all content groups of the pricing response passed under
 * "programs". The response is read in onCreate and again in onCreateView. Each onStart flattens
 * the entries into a new ProductAdapter and wires the back controls. Both back controls pop back
 * to the program selection screen by its back stack name.
 */
package app.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ProductAdapter
import app.base.BaseFragment
import app.binding.InelegibleFragmentBinding
import app.model.IneligibleEntry
import app.model.QuickPricingResponse

class ProgramListFragment : BaseFragment() {
    private var binding: InelegibleFragmentBinding? = null
    /**
     * Must be non-null by onStart, which dereferences it with !!.
     */
    private var catalog: QuickPricingResponse? = null

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            catalog = requireArguments().getParcelable<QuickPricingResponse>("programs")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = InelegibleFragmentBinding.inflate(LayoutInflater.from(context))

        val arguments = arguments
        if (arguments != null) {
            catalog = requireArguments().getParcelable<QuickPricingResponse>("programs")
        }

        return binding!!.root
    }

    override fun onStart() {
        super.onStart()

        // The list is rebuilt on every onStart, group by group in order; groups holding 2 and 1
        // entries give 3 rows. Every group must have a non-null ineligiblePrograms list, or the !!
        // throws.
        val collection = ArrayList<IneligibleEntry>()
        for (s in catalog!!.content) {
            for (c in s.ineligiblePrograms!!) {
                collection.add(c)
            }
        }
        val ineligibles = ProductAdapter(collection)

        binding!!.inelegiblesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.inelegiblesRecyclerView.adapter = ineligibles

        binding!!.rowBackImageView.setOnClickListener {
            // Both back controls pop back to the program selection (its named entry, inclusive).
            parentFragmentManager.popBackStack(
                ProductSelectionFragment::class.java.simpleName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        binding!!.backInelegibleButton.setOnClickListener {
            parentFragmentManager.popBackStack(
                ProductSelectionFragment::class.java.simpleName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so that the view hierarchy is not held after the view is destroyed; onStart
        // needs a fresh binding from onCreateView.
        binding = null
    }
}
