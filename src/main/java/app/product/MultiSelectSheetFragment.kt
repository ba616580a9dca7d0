/*
 * Shows a sheet of labelled options with checked states, read from the fragment arguments in
 * onCreate and bound to a SelectionAdapter in onStart. Row toggles reported by the adapter are
 * written back into the shared selections map, and the select-all checkbox overwrites every entry.
 * Confirm passes that map and the element id to the SelectionCallback, while cancel only notifies
 * it. attachCallback must run before either button is tapped.
 */
package app.product

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.SelectionAdapter
import app.binding.MultipleSelectionSheetBinding
import app.sheet.BaseSheetFragment
import io.pridevia.lionecapital.R
import java.util.HashMap

class MultiSelectSheetFragment: BaseSheetFragment(), SelectionAdapter.OnSelectionChangedListener {


    /**
     * Keyed by option label; it stays null unless the arguments hold "values", and every later use
     * applies !!, so a sheet without it throws.
     */
    private var selections: HashMap<String, Boolean>? = null
    /**
     * getInt yields 0 when "elementid" is absent but arguments exist; it stays null without
     * arguments, making onConfirmClick throw.
     */
    private var elementId: Int? = null
    private var title: String? = null
    private var adapter: SelectionAdapter? = null

    private var binding: MultipleSelectionSheetBinding? = null

    /**
     * Unset until attachCallback, so tapping confirm or cancel earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: SelectionCallback

    companion object {}

    override fun onSelectionChanged(position: Int, key: String?, checked: Boolean?) {

    }



    private fun onConfirmClick(view: View) {
        callback.onConfirm(selections, elementId!!)
    }

    // Sets every option to the checkbox state and refreshes each row in map order
    private fun onSelectAllCheckedChange(compoundButton: CompoundButton?, checked: Boolean) {
        if (checked) {
            // i counts entries in the map's iteration order and is sent as the row position, with
            // the new state as the change payload.
            var i = 0
            selections!!.forEach { (option, isSelected) ->
                println("$option = $isSelected")
                // replace only changes values of existing keys, so the map is not structurally
                // modified while forEach iterates it.
                selections!!.replace(option, true)
                println("$option =" + selections!![option])
                adapter!!.notifyItemChanged(i++, true)
            }
        } else {
            var i = 0
            selections!!.forEach { (option, isSelected) ->
                selections!!.replace(option, false)
                println("$option =" + selections!![option])
                adapter!!.notifyItemChanged(i++, false)

            }
        }
    }


    private fun onCancelClick(view: View) {
        callback.onCancel()
    }

    override fun getCornerRadius(): Float {
        return requireContext().resources.getDimension(R.dimen.demo_sheet_rounded_corner)
    }

    fun attachCallback(callback: SelectionCallback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selections = it.getSerializable("values") as HashMap<String, Boolean>?;
            elementId =  it.getInt("elementid");
            title = it.getString("title")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MultipleSelectionSheetBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }



    override fun onStart() {
        super.onStart()
        // Built on every onStart, so a restarted sheet gets a fresh adapter over the same map.
        adapter = SelectionAdapter(selections, object :SelectionAdapter.OnSelectionChangedListener{
            override fun onSelectionChanged(position: Int, key: String?, checked: Boolean?) {
                (selections!! as HashMap<String?, Boolean>).replace(key, checked!!)
                Log.i("a","a")
            }

        })
        binding!!.titleTextView.text = title

        val layoutManager = LinearLayoutManager(requireContext())
        binding!!.multipleSelectionRecyclerView.layoutManager = layoutManager
        binding!!.multipleSelectionRecyclerView.adapter = adapter
        binding!!.okTextView.setOnClickListener(this::onConfirmClick)
        binding!!.selectAllCheckBox.setOnCheckedChangeListener{
                compoundButton: CompoundButton?, checked: Boolean -> onSelectAllCheckedChange(compoundButton, checked)
        }
        binding!!.cancelTextView.setOnClickListener(this::onCancelClick)
    }

    override fun isDraggable(): Boolean {
        return false
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
    interface SelectionCallback {
        /**
         * Receives the same selections reference the sheet edited, not a separate snapshot.
         */
        fun onConfirm(selections: HashMap<String, Boolean>?, elementId: Int)
        fun onCancel()
    }
}
