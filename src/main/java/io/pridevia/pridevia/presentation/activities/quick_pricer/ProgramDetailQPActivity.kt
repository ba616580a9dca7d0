/*
 * Shows one quick-pricing product: its first section's items as a loan-details list, a section
 * titled "Estimated Fees" as a collapsible fee list with prepaid and non-prepaid closing costs,
 * and the total closing cost. The product arrives as a Serializable intent extra read in onCreate,
 * while views are bound in onStart, so they are rebound each time the screen becomes visible.
 * feesExpanded is the state that toggleFees flips and initViews reapplies. The invite button opens
 * a new-contact screen whose mode depends on the current loan mode.
 */
package io.pridevia.pridevia.presentation.activities.quick_pricer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.DetailsAdapter
import app.binding.ProgramDetailBinding
import app.invite2.InviteMode
import app.loan2.LoanModeManager
import app.model.Product
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.NewContactActivity

class ProgramDetailQPActivity : AppCompatActivity(), View.OnClickListener {

    private val tag = ProgramDetailQPActivity::class.java.simpleName
    private lateinit var binding: ProgramDetailBinding
    private val loanDetailsLabel = "Loan Details"
    /**
     * Compared with equals against section titles and item names, so case and spacing must match
     * exactly.
     */
    private val estimatedFeesLabel = "Estimated Fees"
    private val termLabel = "Term"
    private val prepaidClosingCostLabel = "Prepaid Closing Cost"
    private val nonPrepaidClosingCostLabel = "Non Prepaid Closing Cost"
    private var product: Product? = null
    /**
     * Starts collapsed and is not written to the saved state, so a recreated screen shows the fees
     * collapsed again.
     */
    private var feesExpanded = false

    companion object {
        private const val productExtraKey = "EXTRA_QUICK_PRICING_PRODUCT"

        fun start(context: Context, product: Product) {
            val intent = Intent(context, ProgramDetailQPActivity::class.java)
            // The cast throws ClassCastException unless the Product instance is Serializable.
            intent.putExtra(productExtraKey, product as java.io.Serializable)
            context.startActivity(intent)
        }
    }

    private fun startLeadContact() {
        // Any mode other than these two opens nothing.
        val mode = LoanModeManager.currentMode()
        if (mode == LoanModeManager.LoanMode.MODE_LENDER) {
            NewContactActivity.start(this, InviteMode.LEAD_WITH_CO_BORROWERS)
        } else if (mode == LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT) {
            NewContactActivity.start(this, InviteMode.LEAD)
        }
    }

    private fun toggleFees() {
        // Only the fee list's visibility changes; the closing-cost texts stay shown.
        feesExpanded = !feesExpanded
        binding.totalCosts.visibility = if (feesExpanded) View.VISIBLE else View.GONE
    }

    private fun initViews() {
        // get(0) throws on an empty sections or items list, while a null product, sections or
        // items gives a null title.
        val title = product?.sections?.get(0)?.items?.get(0)?.value;
        binding.pageTitle.text = title
        binding.inviteLeadButton.setOnClickListener(this)

        binding.openCost.setOnClickListener(this)


        val adapter =
            DetailsAdapter(
                product?.sections?.get(0)!!.items!!,
                R.style.textUsualTaskGroupTaskStatus,
                R.style.textUsualTaskGroupTaskStatus,
                false
            )
        val linearLayoutManager = LinearLayoutManager(this)
        binding.loanDetails.layoutManager = linearLayoutManager
        binding.loanDetails.isNestedScrollingEnabled = false
        binding.loanDetails.adapter = adapter

        val filterTempates = product!!.sections
        val template =
            filterTempates?.filter { it.title.equals(estimatedFeesLabel) }!!

        if (template.size > 0) {
            binding.totalCosts.adapter = DetailsAdapter(
                template.get(0).items!!,
                R.style.textSmallestGrayStyle,
                R.style.textSmallestBoldDarkStyle,
                true
            )

            // [0] throws if the fee section has no item named exactly "Prepaid Closing Cost" (or,
            // below, "Non Prepaid Closing Cost"); the item's value is shown with a "$" prefix.
            binding.preparingClosingCost.setText("$" + (template.get(0).items!!.filter { it.name.equals(prepaidClosingCostLabel) })[0].value)
            binding.nonPrepaidClosingCost.setText("$" + (template.get(0).items!!.filter { it.name.equals(nonPrepaidClosingCostLabel) })[0].value)

        }

        val linearLayoutManager2 = LinearLayoutManager(this)
        // Set on every pass, even when no fee section matched and the list has no adapter.
        binding.totalCosts.layoutManager = linearLayoutManager2
        binding.totalCosts.isNestedScrollingEnabled = false
        // Rerun on every onStart, so coming back to the screen shows the fees as feesExpanded says.
        binding.totalCosts.visibility = if (feesExpanded) View.VISIBLE else View.GONE

        // A non-null closingCost is shown as its toString text after "$"; null shows "TBD".
        binding.totalClosingCost.text =
            if (product?.closingCost != null) "$" + product?.closingCost.toString() else "TBD"
    }

    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.inviteLead -> {
                startLeadContact()
            }
            R.id.open_cost -> {
                toggleFees()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProgramDetailBinding.inflate(layoutInflater)

        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)

        // Null when launched without the extra, which makes the !! in initViews throw.
        product = intent.getSerializableExtra(productExtraKey) as Product?

        savedInstanceState?.clear()

        title = "QuickPricer"
        setContentView(binding.root)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so adapters and click listeners are recreated each time the
        // screen returns.
        initViews()
    }
}
