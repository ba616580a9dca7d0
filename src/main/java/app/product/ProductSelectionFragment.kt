/*
 * Lists the best-rated programs of a pricing response for the lock period chosen in a dropdown. It
 * also shows one ineligible entry, with a button that opens the full ineligible list. The response
 * comes from the "product" argument, and every list-building step dereferences it with !!.
 * Selecting a program looks up its lock period and either opens the detail screen or opens
 * LockPeriodFragment with the whole lock period. Forward transactions are added to the back stack
 * under this class's simple name, so later screens can pop back here by that name.
 */
package app.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ProductAdapter
import app.adapter.ProgramsAdapter
import app.base.BaseFragment
import app.binding.ActivityLoanProgramsQPV2Binding
import app.model.Content
import app.model.IneligibleEntry
import app.model.LockPeriod
import app.model.Product
import app.model.Program
import app.model.QuickPricingResponse
import io.pridevia.lionecapital.R

class ProductSelectionFragment : BaseFragment(), OnClickListener, ProgramsAdapter.OnProductClickListener {
    /**
     * Read from the "product" argument in both onCreate and onCreateView; initViews and
     * onProductSelected require it to be non-null.
     */
    private var product: QuickPricingResponse? = null
    private var binding: ActivityLoanProgramsQPV2Binding? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            product = requireArguments().getParcelable<QuickPricingResponse>("product")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ActivityLoanProgramsQPV2Binding.inflate(LayoutInflater.from(context))

        val arguments = arguments

        if (arguments != null) {
            product = requireArguments().getParcelable<QuickPricingResponse>("product")
        }


        return binding!!.root
    }

    override fun onStart() {
        super.onStart()

        initViews()
    }

    private fun initViews() {
        binding!!.newPricingButton.setOnClickListener(this)

        // These fixed strings are compared directly against LockPeriod.id in filterPlans, so a
        // period matches only if its id is exactly one of them.
        val productsLockPeriod = arrayListOf("30", "45", "60", "75")

        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            productsLockPeriod
        )

        binding!!.lockPeriodDropdown.setAdapter(adapter)

        binding!!.lockPeriodDropdown.setOnClickListener(this)

        // The first list is filtered by whatever text the dropdown holds when onStart runs.
        // Choosing an item later rebuilds the list from the new text.
        val autoCompleteText = binding!!.lockPeriodDropdown.text.toString()
        binding!!.lockPeriodDropdown.setOnItemClickListener { _, _, _, _ ->
            val autoCompleteText = binding!!.lockPeriodDropdown.text.toString()
            // The text is read again inside the listener, so it reflects the item just chosen
            // rather than the value captured at setup.
            val filteredPrograms = filterPlans(product!!.content, autoCompleteText)

            // Each selection creates a new ProgramsAdapter, and the listener is attached again so
            // that clicks keep reaching onProductSelected.
            binding!!.eligiblePrograms.adapter = ProgramsAdapter(filteredPrograms, requireContext())
                .also {
                    it.setProductListener(this)
                }
        }

        val filteredPrograms = filterPlans(product!!.content, autoCompleteText)

        binding!!.eligiblePrograms.layoutManager = LinearLayoutManager(requireContext())

        binding!!.eligiblePrograms.adapter = ProgramsAdapter(filteredPrograms, requireContext())
            .also {
                it.setProductListener(this)
            }

        val inelegibleCollection = ArrayList<IneligibleEntry>()
        // Only the first ineligible entry of the first content group is shown here; the full list
        // is opened through btnViewDetailsIneligible. Nothing is added if content or that list is
        // empty or missing.
        product!!.content.firstOrNull()?.ineligiblePrograms?.firstOrNull()?.let {
            inelegibleCollection.add(it)
        }

        val ineligibles = ProductAdapter(inelegibleCollection)

        binding!!.ineligiblePrograms.layoutManager = LinearLayoutManager(requireContext())

        binding!!.ineligiblePrograms.adapter = ineligibles

        binding!!.backArrow.setOnClickListener {
            requireFragmentManager().popBackStack()
        }

        // The whole response is passed under "programs", and ProgramListFragment collects the
        // ineligible entries of every content group. The named back stack entry lets that screen
        // pop back here.
        binding!!.btnViewDetailsIneligible.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable("programs", product)

            val programListFragment = ProgramListFragment().apply {
                this.arguments = bundle
            }
            parentFragmentManager.beginTransaction()
                .replace(R.id.content, programListFragment)
                .addToBackStack(ProductSelectionFragment::class.java.simpleName)
                .commit()
        }
    }

    /**
     * The lock period of products[0] is the key, so products must not be empty. Every content
     * group is scanned, and only the first program in a period with that id whose programId
     * matches exactly is kept, together with its period. For example, lockPeriod 45 becomes "45";
     * in a "45" period with programs "x" and "y", asking for "y" keeps that period and program
     * "y", and later matches are skipped because newLockPeriod is already set.
     */
    override fun onProductSelected(
        products: List<Product>,
        programId: String,
        navigateToDetail: Boolean,
    ) {
        var isBestProgram: Program? = null
        var newLockPeriod: LockPeriod? = null
        val lockPeriodIdE = products[0].lockPeriod

        var lockPeriodId = lockPeriodIdE.toString()

        for (productGroup in product!!.content) {
            for (lockPeriod in productGroup.lockPeriodPrograms!!) {
                if (lockPeriod.id == lockPeriodId) {
                    for (program in lockPeriod.programs!!) {
                        if (newLockPeriod == null && program.programId.equals(
                                programId,
                                false
                            )
                        ) {
                            lockPeriodId = lockPeriod.id
                            newLockPeriod = lockPeriod
                            isBestProgram = program
                        }
                    }
                }
            }
        }

        // If true, the matched program goes to ProductDetailFragment2; otherwise the matched
        // period and its id go to LockPeriodFragment. If nothing matched, the bundle holds null
        // under "param1".
        if (navigateToDetail) {
            val bundle = Bundle()
            bundle.putParcelable("param1", isBestProgram)

            val fragment = ProductDetailFragment2()
            fragment.arguments = bundle

            fragmentManager?.beginTransaction()!!.replace(R.id.content, fragment)
                .addToBackStack(ProductSelectionFragment::class.java.simpleName).commit()
        } else {
            val bundle = Bundle()
            bundle.putParcelable("param1", newLockPeriod)
            bundle.putString("lockPeriod", lockPeriodId)

            val fragment = LockPeriodFragment()
            fragment.arguments = bundle

            fragmentManager?.beginTransaction()!!.replace(R.id.content, fragment)
                .addToBackStack(ProductSelectionFragment::class.java.simpleName).commit()
        }
    }

    /**
     * Only the two listed view ids do anything; clicks from any other view are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.lock_period_drop_best -> {
                binding!!.lockPeriodDropdown.showDropDown()
            }

            R.id.newPricing -> {
                onPopToStartClicked()
            }
        }
    }

    /**
     * Collects, in content order and then program order, the programs marked isBestProgram == true
     * from each lock period whose id equals the selected string; a null flag counts as not best.
     * For example, "30" with two groups, each having one best program in a "30" period, gives two
     * programs. A null lockPeriodPrograms, or a null programs list in a matching period, throws.
     */
    fun filterPlans(content: List<Content>, selectedBestRate: String): List<Program> {
        val list = ArrayList<Program>()
        for (productGroup in content) {
            for (lockPeriod in productGroup.lockPeriodPrograms!!) {
                if (lockPeriod.id == selectedBestRate) {
                    for (program in lockPeriod.programs!!) {
                        if (program.isBestProgram == true) {
                            list.add(program)
                        }
                    }
                }
            }
        }


        return list
    }

    /**
     * The count is read once, and one pop is requested per entry, which empties the activity's
     * back stack.
     */
    private fun onPopToStartClicked() {
        val fragmentManager = requireActivity().supportFragmentManager
        val count = fragmentManager.backStackEntryCount

        for (i in 0 until count) {
            fragmentManager.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any listener that reaches binding!! would throw, so the listeners set in
        // initViews must not fire once the view is destroyed.
        binding = null
    }
}
