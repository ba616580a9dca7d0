/*
 * Shows the details of one loan program. onCreate stores the Program passed under "param1".
 * onCreateView inflates the binding, and each onStart calls initViews. initViews lists every
 * product of that program and fills the labels from the product flagged as best. Tapping a listed
 * product opens ProductDetailFragment for it. The three buttons either pop one back-stack entry,
 * clear the back stack and open the new-contact screen for the current LoanModeManager mode, or
 * pop back to ProductSelectionFragment.
 */
package app.product

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.LoanAdapter
import app.base.BaseFragment
import app.binding.ProgramsDetailsBinding
import app.invite2.InviteMode
import app.loan2.LoanModeManager
import app.model.Product
import app.model.Program
import app.util.CurrencyFormatter
import app.util.Money
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.NewContactActivity

class ProductDetailFragment2 : BaseFragment(),
    View.OnClickListener, LoanAdapter.OnLoanClickListener {

    /**
     * Bundle key under which the caller passes the Program that onCreate hands to setLoan.
     */
    private val argKey = "param1"
    private var secondParam: String? = null
    /**
     * Set in onCreateView and dereferenced with !! everywhere after, so it must not be used before
     * the view exists.
     */
    private var binding: ProgramsDetailsBinding? = null
    private var loan : Program? = null
    private var products : List<Product> = ArrayList()

    @SuppressLint("SetTextI18n")
    private fun initViews(){
        binding!!.rvDetailsProduct.layoutManager = LinearLayoutManager(requireContext())

        val listDays = arrayListOf("30","45","60","75")
        val adapterDays = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, listDays)

        // The list shows all products of the program, and taps on a row are routed to
        // onLoanSelected through this fragment as listener.
        val adapter = LoanAdapter(loan!!.products!!).apply { setListener(this@ProductDetailFragment2) }
        binding!!.rvDetailsProduct.adapter = adapter

        // Requires loan and its products to be set, which onCreate does through setLoan from the
        // arguments.
        val product = findSelectedProgram(loan!!.products!!)

        //SETTEO LA INFO DE CADA PROGRAM
        binding!!.tvDays.text = product.lockPeriod.toString()
        // The literal "TBD" is shown as is; any other value must parse as a float, or toFloat
        // throws NumberFormatException.
        if(product.apr != "TBD"){
            binding!!.tvDataAPR.text = CurrencyFormatter.format(product.apr!!.toFloat())
        } else {
            binding!!.tvDataAPR.text = product.apr
        }

        val monthlyPayment = Money.fromFloat(product.totalPayment!!.toFloat()).toString()
        // Keeps only the text before the first dot, so if the formatted money read "1,234.56" the
        // label shows "1,234".
        val split = monthlyPayment.split(".")[0]
        binding!!.tvDataPayment.text = split

        val totalDebit = Money.fromFloat(product.price!!.toFloat())
        binding!!.tvDataPrice.text = product.price

        // Takes the first item of the first section, so an empty sections or items list throws.
        binding!!.tvTitleDetailsProduct.text = product.sections!![0].items!![0].value

        binding!!.tvDataRate.text = CurrencyFormatter.format(product.rate!!.toFloat())

        val netYield = product.priceInDollars
        // A value containing "-" is shown in parentheses via formatSecondaryAmount instead of with
        // a minus sign; a product with no dollar price shows "TBP".
        if (netYield == null) {
            binding!!.tvDataPriceDollar.text = "TBP"
        } else if(netYield.contains("-")){
            binding!!.tvDataPriceDollar.text = formatSecondaryAmount(netYield)
        } else {
            // Longer values are treated as formatted numbers: "1,250" has its commas stripped to
            // 1250 and goes through Money, while "950" becomes "$ 950".
            if(netYield.length>3){
                val data = Money.fromFloat(netYield.replace(",", "").toFloat()).toString()
                binding!!.tvDataPriceDollar.text = data
            } else {
                binding!!.tvDataPriceDollar.text = "$ " + netYield
            }
        }

        if(product.closingCost != "TBD"){
            // Commas are removed first because toFloat would throw on "1,500".
            val closingCost = Money.fromFloat(product.closingCost!!.replace(",", "").toFloat()).toString()
            binding!!.tvDataClosingCost.text = closingCost
        } else {
            binding!!.tvDataClosingCost.text = product.closingCost
        }

        val dateD = loan!!.rateSheetDate
        // Only the text before the first space is shown, so a value "day time" shows "day".
        val date = dateD!!.split(" ")
        binding!!.tvDateLockPeriod.text = date[0]
        //SETTEO LA INFO DE CADA PROGRAM

        binding!!.rowBack4.setOnClickListener(::handleBack)
        binding!!.btnAddLeadDetails.setOnClickListener(::openNewContact)
        Log.i("a", ",")
        binding!!.btnBackResultsDetails.setOnClickListener(::handleSkip)
    }

    private fun handleBack(view: View){
        requireFragmentManager().popBackStack()
    }

    private fun openNewContact(view: View){
        requireFragmentManager().beginTransaction()

        val activity = requireActivity()
        val fragmentManager = activity.supportFragmentManager
        val backStackCount = fragmentManager.backStackEntryCount

        // Each popBackStack call removes one entry, so calling it once per counted entry clears
        // the activity's whole back stack before the contact screen opens.
        repeat(backStackCount) {
            fragmentManager.popBackStack()
        }

        val mode = LoanModeManager.currentMode()
        // Lender mode restarts MainActivity as a new task and asks for co-borrowers. Agent mode
        // opens a plain lead, and any other mode only clears the stack.
        if(mode == LoanModeManager.LoanMode.MODE_LENDER){
            MainActivity.startNewTask(requireContext())
            NewContactActivity.start(requireContext(), InviteMode.LEAD_WITH_CO_BORROWERS)
        } else if(mode == LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT){
            NewContactActivity.start(requireContext(), InviteMode.LEAD)
        }
    }

    private fun handleSkip(view: View){
        // Pops back to the program selection: its named entry and all above it.
        parentFragmentManager.popBackStack(ProductSelectionFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }


    /**
     * Opens the tapped product in ProductDetailFragment under the "product" key. An unnamed
     * back-stack entry lets handleBack return here. The !! throws if the fragment has no
     * fragmentManager.
     */
    override fun onLoanSelected(program: Product) {
        val fragmentB = ProductDetailFragment()
        val bundle = Bundle()
        bundle.putParcelable("product", program)
        fragmentB.arguments = bundle
        val manager = fragmentManager
        val transaction = manager?.beginTransaction()
        transaction!!
            .replace(R.id.content, fragmentB)
            .addToBackStack(null)
            .commit()
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        when (id) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            setLoan(it.getParcelable(argKey))
            secondParam = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgramsDetailsBinding.inflate(
            LayoutInflater.from(context)
        )

        return binding!!.rootView
    }


    /**
     * Views and the adapter are rebuilt on every start, not only once after creation.
     */
    override fun onStart() {
        super.onStart()
        initViews()
    }

    /**
     * For "-1,250" (over four characters), drop(1) removes the leading sign, the commas are
     * stripped to 1250, and Money's dollar text is wrapped in parentheses. A shorter "-950"
     * becomes "($ 950)".
     */
    fun formatSecondaryAmount(money: String) : String{
        if(money.length > 4){
            var netYield = money
            netYield.replace("-", "")
            netYield = netYield.drop(1)
            val netYieldFloat = netYield.replace(",", "").toFloat()
            val moneyToDollar = Money.fromFloat(netYieldFloat)
            val moneyENG = moneyToDollar.formatDollars(false)
            return "($moneyENG)"
        } else {
            return "($ ${money.drop(1)})"
        }
    }

    /**
     * The whole list is scanned and the last product with isBestProduct true wins. A null flag, or
     * no flagged product at all, throws through !!.
     */
    fun findSelectedProgram(programs : List<Product>): Product{
        var outputProgram : Product? = null
        for (program in programs){
            val isSelected = program.isBestProduct
            if(isSelected!!) {
                outputProgram = program
            }
        }
        return outputProgram!!
    }

    fun setLoan(loan: Program?) {
        this.loan = loan
    }

    companion object {
    }
}
