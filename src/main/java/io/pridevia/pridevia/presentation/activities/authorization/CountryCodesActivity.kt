/*
 * Lets the user pick a country calling code from a list that can be filtered by name and jumped
 * through by first letter, and returns the choice as an activity result. Each query change runs
 * refreshList, which filters the shared country array and refills the adapter. It then rebuilds
 * the letter-to-position map in indexes and redraws the side index from that map. The list,
 * indexes and the side index must stay in step, because letter views are made only from keys in
 * indexes and onClick looks their text up there.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import app.binding.ActivityCountryCodesBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import logging.Logger
import app.util.CountryCodes
import app.util.CountryCodes.CountryCode

class CountryCodesActivity : BaseActivity(), View.OnClickListener, AdapterView.OnItemClickListener {

    private lateinit var adapter: ArrayAdapter<CountryCode>

    private lateinit var searchQuery: String

    private var indexes: HashMap<String, Int>? = null

    private lateinit var binding: ActivityCountryCodesBinding

    companion object Launcher {
        private val TAG = CountryCodesActivity::class.java.simpleName

        private val COUNTRIES_WITH_CODES = CountryCodes.countries

        /**
         * Starts the picker for a result with request code 0; returnResult puts the choice under
         * EXTRA_COUNTRY and EXTRA_CODE.
         */
        fun start(activity: Activity) {
            Logger.tag(TAG).log("Start $TAG")
            val intent = Intent(activity, CountryCodesActivity::class.java)
            activity.startActivityForResult(intent, 0)
        }
    }

    @SuppressLint("InflateParams")
    private fun populateIndex() {
        binding.sideIndexLayout.removeAllViews()
        val keys = ArrayList(indexes!!.keys)
        Collections.sort(keys)
        for (index in keys) {
            val countryIndex = layoutInflater
                .inflate(R.layout.view_state_index_item, null) as TextView
            countryIndex.text = index
            countryIndex.setOnClickListener(this)
            binding.sideIndexLayout.addView(countryIndex)
        }
    }

    /**
     * Matches a case-insensitive substring of the name in the default locale; for example, the
     * query "Al" keeps both Albania and Nepal. An empty query returns every country in the array's
     * current order.
     */
    private fun filterCountries(): List<CountryCode> {
        val countries = ArrayList<CountryCode>()
        if (searchQuery.isNotEmpty()) {
            val searchQuery = searchQuery.lowercase(Locale.getDefault())
            for (country in COUNTRIES_WITH_CODES) {
                val searchText = country.getName()
                    .lowercase(Locale.getDefault())
                if (searchText.contains(searchQuery)) {
                    countries.add(country)
                }
            }
        } else {
            countries.addAll(Arrays.asList(*COUNTRIES_WITH_CODES))
        }
        return countries
    }

    /**
     * The code gets a leading plus sign, so "44" is returned as "+44".
     */
    private fun returnResult(name: String, code: String) {
        val bundle = Bundle()
        bundle.putString("EXTRA_COUNTRY", name)
        bundle.putString("EXTRA_CODE", "+$code")
        val returnIntent = Intent()
        returnIntent.putExtras(bundle)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Maps each upper-cased first letter to the position where it first occurs in the given
     * filtered list, which is the list the adapter shows, so the positions match the ListView. For
     * [Albania, Algeria, Belgium] it gives A→0 and B→2. Names must be non-empty, because
     * substring(0, 1) throws on an empty string.
     */
    private fun buildIndex(countries: List<CountryCode>) {
        indexes!!.clear()
        val count = countries.size
        for (index in 0 until count) {
            val country = countries[index].getName()
            val key = country.substring(0, 1).uppercase(Locale.getDefault())
            if (indexes!![key] == null) {
                indexes!![key] = index
            }
        }
    }

    private fun refreshList() {
        val countries = filterCountries()
        val adapter = adapter
        adapter.clear()
        adapter.addAll(countries)
        adapter.notifyDataSetChanged()
        buildIndex(countries)
        populateIndex()
    }

    fun applySearch(tempSearchQuery: String) {
        searchQuery = tempSearchQuery
        refreshList()
    }

    /**
     * Each registered view is a letter TextView from populateIndex whose text is a key of indexes,
     * so the lookup gives that letter's first list position.
     */
    override fun onClick(view: View) {
        val character = (view as TextView).text.toString()
        binding.countryListView.setSelection(indexes!![character]!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCountryCodesBinding.inflate(layoutInflater)
        // Sorts the array held by CountryCodes in place, by CountryCode's own ordering, before the
        // first refreshList fills the list.
        Arrays.sort(COUNTRIES_WITH_CODES)
        setTitle(R.string.country_codes_title)
        makeStatusBarTranslucent()
        setContentView(binding.root)
        // searchQuery and indexes must be set before refreshList, which reads both of them.
        searchQuery = ""
        indexes = HashMap()
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        binding.countryListView.adapter = adapter
        binding.countryListView.onItemClickListener = this
        refreshList()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        // Each query from the menu's search view goes to applySearch, which filters the list
        // again.
        setupSearchView(menu) { tempSearchQuery ->
            applySearch(tempSearchQuery)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        clickID: Long
    ) {
        // The country is taken from the adapter, so the position matches what the list shows.
        val country = adapter.getItem(position)!!
        returnResult(country.getName(), country.getCode())
    }

    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        // Runs after onCreate's refreshList, so the list and index are refreshed again with the
        // restored query.
        searchQuery = bundle.getString("EXTRA_SEARCH_RESULT", "")
        val tempValue = bundle.getSerializable("EXTRA_INDEXES")
        indexes = tempValue as HashMap<String, Int>
        refreshList()
    }

    /**
     * A copy of indexes is saved; after a restore, refreshList rebuilds it anyway from the
     * restored query.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putString("EXTRA_SEARCH_RESULT", searchQuery)
        bundle.putSerializable("EXTRA_INDEXES", indexes?.let { HashMap(it) })
        super.onSaveInstanceState(bundle)
    }
}
