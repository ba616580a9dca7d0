/*
 * Shows a full-width dialog whose single button asks the host Context to navigate to the main
 * screen. newInstance packs two strings into the fragment arguments, which onCreate reads back
 * into param1Value and param2Value. onCreateView inflates the binding, and onStart sizes the
 * window and attaches the click handler, so the button does nothing before onStart.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.CompleteAddTemplateBinding

class TemplateSuccessDialog : DialogFragment() {

    private var param1Value: String? = null

    private var param2Value: String? = null

    private var binding: CompleteAddTemplateBinding? = null

    val cache: MutableMap<Int, View> = mutableMapOf()

    interface TemplateSuccessListener {
        fun onNavigateToMain(wasCategoryChanged: Boolean)
    }

    private fun handleOkClick(view: View?) {
        // Hosts that don't implement TemplateSuccessListener get no callback; implementing hosts
        // are always told the category changed.
        if (context is TemplateSuccessListener) {
            (context as TemplateSuccessListener).onNavigateToMain(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            param1Value = it.getString(ARG_PARAM1)
            param2Value = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = CompleteAddTemplateBinding.inflate( layoutInflater )

        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists, so the dialog spans the screen width
        // while its height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        binding!!.completeTemplateButton.setOnClickListener {
            handleOkClick(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    fun clearCache() {
        cache.clear()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TemplateSuccessDialog.
         */
        fun newInstance(param1: String, param2: String) =
            TemplateSuccessDialog().apply {
                // Arguments survive fragment re-creation, which is why the parameters go here and
                // are read back in onCreate.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
