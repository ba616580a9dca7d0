/*
 * Shows the programs from a quick-pricing response as a list and opens a detail screen for a
 * product chosen from it. The response travels through the companion's static holder: start stores
 * it and then launches, onCreate refills it from saved state when present, and initViews reads it
 * with !!, so it must be non-null before onCreate runs. filterEnabledPrograms gathers the
 * best-flagged programs for the adapter, and the adapter reports taps back through
 * onProductSelected. onSaveInstanceState writes the held response into the bundle so a recreated
 * screen can refill the holder.
 */
package io.pridevia.pridevia.presentation.activities.quick_pricer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ProgramsAdapter
import app.binding.ActivityLoanProgramsQPV2Binding
import app.model.Content
import app.model.Product
import app.model.Program
import app.model.QuickPricingResponse
import io.pridevia.lionecapital.R

class LoanProgramsQPActivity : AppCompatActivity(), View.OnClickListener, ProgramsAdapter.OnProductClickListener {
    private val tag = LoanProgramsQPActivity::class.java.simpleName
    private lateinit var binding: ActivityLoanProgramsQPV2Binding

    companion object Launcher {
        private const val responseExtraKey = "EXTRA_QUICK_PRICING_RESPONSE"
        /**
         * Process-wide holder, so it survives only while the process lives; after process death
         * onCreate takes it back from the screen's saved state.
         */
        private var pricingResponse: QuickPricingResponse? = null

        /**
         * Overwrites the one shared holder, so a later start call replaces what any newly created
         * instance will read.
         */
        fun storeResponse(response: QuickPricingResponse?) {
            pricingResponse = response
        }


        // The response is handed over through this holder instead of the intent extras.
        fun start(context: Context, response: QuickPricingResponse?) {
            val intent = Intent(context, LoanProgramsQPActivity::class.java)
            // Stored before startActivity so the holder is already set when the new screen's
            // onCreate reads it.
            storeResponse(response)
            context.startActivity(intent)
        }
    }

    private fun initViews() {
        binding.newPricingButton.setOnClickListener(this)

        ArrayAdapter(
            this,
            android.R.layout.simple_list_item_multiple_choice,
            arrayListOf("30", "45", "60", "75")
        )

        // The !! throws if nothing was stored and nothing was restored from saved state.
        val loanProgramsList = filterEnabledPrograms(pricingResponse!!.content)
        val linearLayoutManager = LinearLayoutManager(this)
        binding.eligiblePrograms.layoutManager = linearLayoutManager
        val adapter = ProgramsAdapter(loanProgramsList, this)
        // Registers this activity so product taps reach onProductSelected.
        adapter.setProductListener(this)
        binding.eligiblePrograms.adapter = adapter
    }

    /**
     * Collects every program whose isBestProgram is true, across all content items and lock-period
     * groups, in their order; a null flag counts as false and a null list throws. Example: group A
     * [p1 false, p2 true, p3 true] and group B [p4 null] give [p2, p3]; empty content gives an
     * empty list.
     */
    fun filterEnabledPrograms(content: List<Content>): List<Program> {
        val programs = mutableListOf<Program>()
        content.forEach { item ->
            item.lockPeriodPrograms!!.forEach { it ->
                it.programs!!.forEach inner@{ item1 ->
                    if (item1.isBestProgram == true) {
                        programs.add(item1)
                        // This return ends only the current element's lambda call, like continue,
                        // so later best programs in the same group are still added.
                        return@inner
                    }
                }
            }
        }
        return programs
    }

    override fun onProductSelected(product: List<Product>, programid: String, selected: Boolean) {
        // last throws NoSuchElementException when no product has isBestProduct true; when several
        // do, the one nearest the end is opened. programid and selected do not affect the result.
        ProgramDetailQPActivity.start(this, product.last { it.isBestProduct == true })
    }

    override fun onClick(p0: View?) {
        // Ids other than the one matched below do nothing.
        when (p0!!.id) {
            R.id.newPricing -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a non-null saved parcel replaces the holder; on a fresh launch the value from start
        // stays.
        savedInstanceState?.getParcelable<QuickPricingResponse>(responseExtraKey)?.let { storeResponse(it) }

        binding = ActivityLoanProgramsQPV2Binding.inflate(layoutInflater)

        title = getString(R.string.loan_programs)

        Log.i("a", "$pricingResponse")

        setContentView(binding.root)

        // Throws if the theme provides no action bar.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)

        initViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like back, returning to the previous screen.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing the bundle after super drops the saved view and fragment state, so a recreated
        // screen rebuilds from the stored response, which is saved alone.
        outState!!.clear()
        // Saves the holder as it is now, which may be null.
        outState.putParcelable(responseExtraKey, pricingResponse)
    }
}
