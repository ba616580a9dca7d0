/*
 * A bottom sheet that offers a list of strings for the user to pick one. onCreate reads the
 * values, the preselected entry, an element id and a title from the arguments. onStart binds them
 * to a StringListAdapter. Each tap goes to the SelectionListener with the index, the value and the
 * caller's element id, and the cancel text reports onDone. setCallbackField must be called before
 * any tap.
 */
package app.product

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SimpleSelectionSheetBinding
import app.sheet.BaseSheetFragment
import app.ui.adapters.StringListAdapter
import io.pridevia.lionecapital.R

class SelectionBottomSheet () : BaseSheetFragment() {

    private var values: ArrayList<String>? = null
    private var selected: String? = null
    /**
     * Bundle.getInt gives 0 when "elementid" is missing.
     */
    private var elementId: Int? = null
    private var title: String? = null
    /**
     * The elementId lets one listener tell apart several sheets that it opened.
     */
    interface SelectionListener {
        fun onItemSelected(index: Int, value: String, elementId: Int)
        fun onDone()
    }
    private var binding: SimpleSelectionSheetBinding? = null

    /**
     * lateinit, so a tap or cancel before setCallbackField throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: SelectionListener
    fun setCallbackField(callback: SelectionListener) {this.callback = callback}

    override fun getCornerRadius(): Float {
        return requireContext().resources.getDimension(R.dimen.demo_sheet_rounded_corner)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            values = it.getStringArrayList("values")
            selected = it.getString("selected")
            elementId = it.getInt("elementid")
            title = it.getString("title")
            Log.i("a", "a")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SimpleSelectionSheetBinding.inflate(
            LayoutInflater.from(context)
        )

        return binding!!.root
    }

    override fun onStart() {
        super.onStart()

        binding!!.titleText.text = title

        val listener = object : StringListAdapter.OnItemClickListener {
            override fun onItemClick(index: Int, item: String) {
                Log.i("", "")
                // elementId is only set when arguments exist; otherwise this !! throws.
                callback.onItemSelected(index, item, elementId!!)
            }
        }

        // Needs the "values" argument, because a null list fails the cast. The preselected string
        // goes to the adapter with the list.
        val adapter = StringListAdapter(values as List<String>, listener, selected)
        binding!!.itemsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.itemsRecyclerView.adapter = adapter

        binding!!.cancelText.setOnClickListener (::handleDone)
    }

    private fun handleDone(view: View){
        callback.onDone()
    }

    /**
     * Returns false to the base sheet's outside-touch check.
     */
    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    companion object {
    }
}
