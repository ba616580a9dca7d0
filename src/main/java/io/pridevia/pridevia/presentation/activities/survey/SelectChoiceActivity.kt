/*
 * Lets the user pick one option from a list of RadioElement.Choice, with search filtering of the
 * list. A caller builds the launch intent with createIntent, starts it for a result and reads the
 * picked value back with getChoice. The list shows each choice's label, but the result carries the
 * matching choice's value. The result stays RESULT_CANCELED unless an item is tapped.
 */
package io.pridevia.pridevia.presentation.activities.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SelectFromListBinding
import app.form3.RadioElement
import app.ui.adapters.FilterableStringAdapter
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class SelectChoiceActivity : BaseActivity() {
    companion object {
        private val TAG = SelectChoiceActivity::class.java.simpleName
        private const val EXTRA_LIST = "EXTRA_LIST"
        private const val EXTRA_RESULT_CHOICE = "EXTRA_RESULT_CHOICE"

        fun createIntent(context: Context?, choices: List<RadioElement.Choice>?): Intent {
            val intent = Intent(context, SelectChoiceActivity::class.java)
            // choices must be non-null; the list is copied into an ArrayList to go into the extra.
            intent.putExtra(EXTRA_LIST, ArrayList(choices!!))
            return intent
        }

        /**
         * Returns null for a null intent or when no choice was stored, for example after a cancel.
         */
        fun getChoice(intent: Intent?): String? {
            return intent?.getStringExtra(EXTRA_RESULT_CHOICE)
        }
    }

    private var adapter: FilterableStringAdapter? = null

    private var binding: SelectFromListBinding? = null
    private var choices: ArrayList<RadioElement.Choice>? = null

    /**
     * Labels keep the order of choices; a null label becomes an empty string so the adapter gets
     * only non-null entries.
     */
    private fun labelsOf(choices: List<RadioElement.Choice>?): List<String> {
        val labels = mutableListOf<String>()
        for (choice: RadioElement.Choice in choices!!) {
            labels.add(choice.label ?: "")
        }
        return labels
    }

    /**
     * The first choice whose label matches wins: for ("Yes","1") and ("Yes","2"), "Yes" gives "1".
     * No match, or a match with a null value, gives "".
     */
    private fun findValueForLabel(label: String): String {
        for (choice: RadioElement.Choice in choices!!) {
            if (label == choice.label) {
                return choice.value ?: ""
            }
        }
        return ""
    }

    fun filterChoices(text: String?) {
        // Android's Filter runs the filtering off the main thread and updates the list afterwards.
        adapter!!.filter.filter(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectFromListBinding.inflate(layoutInflater)
        // Set first so that leaving by back or up reports a cancel.
        setResult(RESULT_CANCELED)
        setTitle(R.string.select_an_option)
        setContentView(binding!!.root)
        setupActionBar()
        choices = intent.getParcelableArrayListExtra<RadioElement.Choice>(EXTRA_LIST)
        val layoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.layoutManager = layoutManager
        val decoration = DividerItemDecoration(binding!!.recyclerView.context, layoutManager.orientation)
        binding!!.recyclerView.addItemDecoration(decoration)
        val labels = labelsOf(choices)
        adapter = FilterableStringAdapter(labels, object : FilterableStringAdapter.OnItemClickListener {
            // The value is looked up by label, not by position, because once the list is filtered
            // the position may no longer index choices.
            override fun onItemClick(position: Int, value: String?) {
                val result = Intent()
                result.putExtra(EXTRA_RESULT_CHOICE, findValueForLabel(value!!))
                setResult(RESULT_OK, result)
                finish()
            }
        })
        binding!!.recyclerView.adapter = adapter
        binding!!.fastScroller.setRecyclerView(binding!!.recyclerView)
        binding!!.fastScroller.setSectionIndicator(binding!!.indicator)
        // The fast scroller is wired to the list but kept hidden.
        binding!!.fastScroller.setVisibility(View.GONE)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        // Each change to the search text is passed to filterChoices.
        setupSearchView(menu) { s -> filterChoices(s) }
        return super.onCreateOptionsMenu(menu)
    }
}
