/*
 * Shows one product's detail values. onCreate reads the product from the fragment arguments,
 * onCreateView inflates the binding, and onStart fills the views from the first section's item
 * list, so both earlier steps must have run before populateViews. Items 7 to 9 are parsed as
 * floats and formatted through Money, and a negative item 7 goes through formatDiscount. A click
 * on binding e pops the back stack to the selection screen's entry.
 */
package app.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.FragmentProductBinding
import app.model.Product
import app.util.AppFonts
import app.util.Money

class ProductDetailFragment : Fragment() {
    private var extraText: String? = null
    private var binding: FragmentProductBinding?=null
    private var product:Product? = null
    private val productKey = "product"

    fun setProduct(p:Product?) {
        product = p
    }
    /**
     * Drops the first character, taken to be the minus sign, and wraps the rest in parentheses.
     * Input longer than four characters is parsed and formatted by Money: "-12.50" becomes 12.5
     * before formatting. Shorter input is kept as text: "-5" becomes "($ 5)".
     */
    fun formatDiscount(value:String):String {
        val formattedFee: String
        if (value.length > 4) {
            formattedFee =
                "(" + Money.fromFloat(value.drop(1).toFloat()).formatDollars(false) + ")"
        } else {
            formattedFee = "($ "+value.drop(1)+")"
        }
        return formattedFee
    }
    private fun populateViews() {
       // Reads only the first section. Indices 0 to 8 must exist or indexing throws, while item 9
       // is optional.
       var items = product!!.sections!![0].items!!
        binding!!.c.text = items[0].value
        binding!!.E.typeface = AppFonts.getSfProTextBold(context)
        binding!!.L.typeface = AppFonts.getSfProTextBold(context)
        binding!!.O.typeface = AppFonts.getSfProTextBold(context)
        binding!!.J.typeface = AppFonts.getSfProTextBold(context)
        binding!!.N.typeface = AppFonts.getSfProTextBold(context)
        binding!!.P.typeface = AppFonts.getSfProTextBold(context)
        binding!!.F.typeface = AppFonts.getSfProTextBold(context)
        binding!!.C.typeface = AppFonts.getSfProTextBold(context)
        binding!!.c.typeface = AppFonts.getSfProTextBold(context)
        binding!!.Y.typeface = AppFonts.getSfProTextBold(context)
        binding!!.X.typeface = AppFonts.getSfProTextBold(context)
        binding!!.U.typeface = AppFonts.getSfProTextBold(context)
        binding!!.S.typeface = AppFonts.getSfProTextBold(context)
        binding!!.W.typeface = AppFonts.getSfProTextBold(context)
        binding!!.R.typeface = AppFonts.getSfProTextBold(context)
        binding!!.T.typeface = AppFonts.getSfProTextBold(context)
        binding!!.A.typeface = AppFonts.getSfProTextBold(context)
        binding!!.G.typeface = AppFonts.getSfProTextBold(context)
        binding!!.I.typeface = AppFonts.getSfProTextBold(context)

        // Item 0 is written to both c, above, and Z.
        binding!!.Z.text = items[0].value

        binding!!.Q.text = items[1].value
        binding!!.T.text = items[2].value
        // Item 3 is shown with a percent sign appended, without parsing.
        binding!!.Y.text = items[3].value + "%"
        // Both branches show the same item
        binding!!.R.text = if (items[4].value == "APR") items[4].value else items[4].value
        binding!!.X.text = items[5].value
        binding!!.V.text = items[6].value
        var temp = Money.fromFloat(items[7].value!!.toFloat())
        // Item 7 must parse as a float, and the parse above runs first. A minus anywhere in its
        // text selects the parenthesised discount format.
        if (items[7].value.toString().contains("-")) {

            binding!!.W.text = formatDiscount(items[7].value.toString())
        }
        else {
            binding!!.W.text = Money.fromFloat(
                items[7].value!!.toFloat()
            )
                .formatDollars(false)
        }
        // Only item 8 is formatted with true passed to formatDollars.
        binding!!.U.text = Money.fromFloat(items[8].value!!.toFloat())
            .formatDollars(true)
        // With exactly nine items, S shows "TBD" instead of a parsed amount.
        if (items.size > 9 )
            binding!!.S.text = Money.fromFloat(
                items[9].value!!.toFloat()
            ).formatDollars(false)
        else
            binding!!.S.text = "TBD"

        binding!!.e.setOnClickListener{
            onDetailsClick(it)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            setProduct(it.getParcelable(productKey))
            extraText = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val ls = LayoutInflater.from(context)
        // The binding is kept in a field that populateViews dereferences with !!, so it relies on
        // this having run first.
        binding = FragmentProductBinding.inflate(ls)
        return binding!!.root
    }

    companion object

    private fun onDetailsClick(view: View) {
        // Pops back to the program selection: its named entry and all above it.
        parentFragmentManager.popBackStack(ProductSelectionFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onStart() {
        // Runs on every start, so the views are refilled each time the fragment becomes started
        // again.
        super.onStart()
        populateViews()
    }
}
