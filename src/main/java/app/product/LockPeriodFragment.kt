/*
 * Shows the programs of one lock period in a list and opens a product detail screen when one is
 * tapped. onCreate reads the LockPeriod from the "param1" argument, onCreateView inflates the
 * binding, and each onStart builds the list adapter from that lock period's programs and wires
 * three navigation buttons. The lock period must be present before onStart, because initViews and
 * onItemClick dereference it with !!. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package app.product

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ProductGroupAdapter
import app.base.BaseFragment
import app.binding.AllProgramsBinding
import app.model.LockPeriod
import app.model.Product
import io.pridevia.lionecapital.R

class LockPeriodFragment : BaseFragment(), OnClickListener, ProductGroupAdapter.OnItemClickListener {
    /**
     * Set only in onCreate from the arguments; it stays null if none were passed.
     */
    private var lockPeriod: LockPeriod? = null
    private var binding: AllProgramsBinding? = null
    private var adapter: ProductGroupAdapter? = null
    /**
     * The products and program id from the last item click; both are null until the first click.
     */
    private var products: List<Product>? = null
    private var programId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AllProgramsBinding.inflate(LayoutInflater.from(context))
        return binding!!.rootView
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back to this fragment builds a new adapter and attaches
        // the listeners again.
        initViews()
    }

    private fun initViews() {
        val lockPackagesRV = binding!!.programsList
        adapter = ProductGroupAdapter(lockPeriod!!.programs, context = requireContext())

        adapter!!.setOnItemClickListener(this)

        lockPackagesRV.layoutManager = LinearLayoutManager(requireContext())

        lockPackagesRV.adapter = adapter
        Log.i("A", "A")

        binding!!.rowBackIcon.setOnClickListener { parentFragmentManager.popBackStack() }
        // Returns to the program selection: the entry with this name and all above it are popped.
        binding!!.backResultsButton.setOnClickListener {
            parentFragmentManager.popBackStack(
                ProductSelectionFragment::class.java.simpleName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        // Calls popBackStack once for each entry counted at click time. For example, 3 entries
        // give 3 pops, which empties the activity's back stack.
        binding!!.allProgramsButton.setOnClickListener {
            val fragmentManager = requireActivity().supportFragmentManager
            val count = fragmentManager.backStackEntryCount

            for (i in 0 until count) {
                fragmentManager.popBackStack()
            }
        }
    }

    /**
     * The programId picks every program of this lock period with an equal programId. Each match
     * commits its own transaction that shows ProductDetailFragment2 with that program under
     * "param1". If nothing matches, nothing is shown.
     */
    override fun onItemClick(products: List<Product>, programId: String, position: Int) {
        this.products = products
        this.programId = programId

        val list = products
        val identifier = programId
        if (list != null && identifier != null) {

            val lockPeriods = lockPeriod!!

            val filtered =
                lockPeriods.programs!!.filter { identifier == it.programId }

            for (f in filtered) {

                val bundle = Bundle()
                bundle.putParcelable("param1", f)

                val fragment = ProductDetailFragment2()
                fragment.arguments = bundle

                // The entry is added without a name, so a later pop by ProductSelectionFragment's
                // name also removes it.
                fragmentManager?.beginTransaction()!!.replace(R.id.content, fragment)
                    .addToBackStack(null).commit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            @Suppress("DEPRECATION")
            lockPeriod = it.getParcelable(ARG_PARAM1)
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

    }

    /**
     * Returns the id stored by the last onItemClick, or null before any click.
     */
    fun getProgramId(): String? {
        return programId
    }

    companion object {

        /**
         * This is the same key that ProductSelectionFragment uses for the LockPeriod it passes in.
         */
        private const val ARG_PARAM1 = "param1"
    }
}
