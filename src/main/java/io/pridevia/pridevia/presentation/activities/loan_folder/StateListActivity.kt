package io.pridevia.pridevia.presentation.activities.loan_folder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.PropertyStateListBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger

/**
 * Activity to show a list of states to select from.
 */
class StateListActivity : BaseActivity(), View.OnClickListener, AdapterView.OnItemClickListener {

    companion object {
        private val TAG = StateListActivity::class.java.simpleName

        /**
         * Start this Activity.
         *
         * @param context if the result is needed, the calling Activity should pass itself as a context
         * @param authTheme set to start the activity to apply the authorization theme or not
         */
        fun start(context: Activity, authTheme: Boolean) {
            Logger.tag(TAG).log("Start $TAG")

            val intent = Intent(context, StateListActivity::class.java)
            intent.putExtra("EXTRA_AUTH_THEME", authTheme)
            // Request code 8189 is shared with startFromFragment, so a caller matches the result
            // on this value whichever entry point it used.
            context.startActivityForResult(intent, 8189)
        }

        /**
         * Start this Activity.
         *
         * @param context if the result is needed, the calling Fragment should pass itself as a context
         * @param authTheme set to start the activity to apply the authorization theme or not
         */
        fun startFromFragment(context: Fragment, authTheme: Boolean) {
            Logger.tag(TAG).log("Start $TAG")

            val intent = Intent(context.activity, StateListActivity::class.java)
            intent.putExtra("EXTRA_AUTH_THEME", authTheme)
            // Going through the Fragment routes the result to that Fragment's onActivityResult
            // rather than only to the host Activity.
            context.startActivityForResult(intent, 8189)
        }
    }

    private var binding: PropertyStateListBinding? = null
    private var stateIndex: MutableMap<String, Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PropertyStateListBinding.inflate(layoutInflater)

        setTitle(R.string.property_state_list_title)

        val intent = intent
        val authTheme = intent.getBooleanExtra("EXTRA_AUTH_THEME", false)
        // The theme is set before setContentView so the inflated views pick up the authorization
        // style.
        if (authTheme) {
            setTheme(R.style.AuthorizationTheme)
        }

        setContentView(binding!!.root)

        // The background is shown only under the authorization theme and is removed from layout
        // otherwise.
        binding!!.authBackground.visibility = if (authTheme) View.VISIBLE else View.GONE

        val states = resources.getStringArray(R.array.states_array)

        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, states)
        binding!!.stateListView.adapter = adapter
        binding!!.stateListView.onItemClickListener = this

        // The index must be built before addStateButtons, which reads its keys and fails on a null
        // map.
        buildStateIndex(states)
        addStateButtons()
    }

    @SuppressLint("InflateParams")
    private fun addStateButtons() {
        // The keys come out in insertion order from the LinkedHashMap, so the side buttons follow
        // the order of the states array.
        val states = ArrayList(stateIndex!!.keys)
        for (state in states) {
            val button = layoutInflater.inflate(R.layout.view_state_index_item, null) as TextView
            button.text = state
            button.setOnClickListener(this)

            binding!!.sideIndexLinearLayout.addView(button)
        }
    }

    override fun onClick(v: View) {
        val label = (v as TextView).text.toString()
        // The label is always a key of stateIndex because every button's text was taken from those
        // keys.
        binding!!.stateListView.setSelection(stateIndex!![label]!!)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The array is re-read so the clicked position maps onto the same list the adapter shows.
        val states = resources.getStringArray(R.array.states_array)
        val state = states[position]
        finishWithState(state)
    }

    private fun finishWithState(state: String) {
        val bundle = Bundle()
        bundle.putString("state", state)
        val intent = Intent()
        intent.putExtras(bundle)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Maps each first letter to the position of the first state starting with it
    private fun buildStateIndex(states: Array<String>) {
        stateIndex = LinkedHashMap()
        for (i in states.indices) {
            val label = states[i].substring(0, 1)
            // Only the first occurrence is stored, so later states with the same letter never
            // overwrite the jump position.
            if (stateIndex!![label] == null) {
                stateIndex!![label] = i
            }
        }
    }
}
