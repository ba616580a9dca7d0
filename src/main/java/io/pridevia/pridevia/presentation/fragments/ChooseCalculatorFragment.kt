/*
 * Shows two calculator choices, each a shared row layout filled with its own icon, name and
 * description, and opens the matching CalculatorPreSetupActivity flow when a row is tapped. Both
 * rows are rebound in every onStart. Before dispatching on the row's id, each click also stores
 * "ACCOUNTS" as the pending tab when the host is a MainActivity.
 */
package io.pridevia.pridevia.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseFragment
import app.binding.ChooseCalculatorBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.calculator.CalculatorPreSetupActivity

class ChooseCalculatorFragment : BaseFragment(), View.OnClickListener {

  private lateinit var binding: ChooseCalculatorBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = ChooseCalculatorBinding.inflate(LayoutInflater.from(context))
    return binding.root
  }

  override fun onStart() {
    super.onStart()
    bindMode(Mode.MODE_HOME_AFFORDABILITY)
    bindMode(Mode.MODE_MONTHLY_PAYMENT)
  }

  /**
   * Each row gets its mode's icon and texts, a hidden check mark and a visible arrow, and uses
   * this fragment as its click listener.
   */
  private fun bindMode(mode: Mode) {
    val layout = when (mode) {
      Mode.MODE_HOME_AFFORDABILITY -> {
        binding.homeAffordabilityLayout.root
      }

      Mode.MODE_MONTHLY_PAYMENT -> {
        binding.monthlyPaymentLayout.root
      }

      else -> {
        binding.monthlyPaymentLayout.root
      }
    }

    // The lookups are scoped to the row because both rows use the same child ids.
    val iconImageView = layout.findViewById<ImageView>(R.id.imageViewIcon)
    val nameTextView = layout.findViewById<TextView>(R.id.textViewName)
    val descriptionTextView = layout.findViewById<TextView>(R.id.textViewDescription)
    val checkMarkView = layout.findViewById<ImageView>(R.id.imageViewSelection)
    val arrowView = layout.findViewById<ImageView>(R.id.imageViewArrow)

    if (mode == Mode.MODE_HOME_AFFORDABILITY) {
      iconImageView.setImageResource(R.drawable.castle)
      nameTextView.setText(R.string.home_affordability)
      descriptionTextView.setText(R.string.how_much_can_my_new_house_cost)
    } else if (mode == Mode.MODE_MONTHLY_PAYMENT) {
      iconImageView.setImageResource(R.drawable.payment)
      nameTextView.setText(R.string.monthly_payment)
      descriptionTextView.setText(R.string.how_much_will_i_pay)
    }

    checkMarkView.visibility = View.GONE
    arrowView.visibility = View.VISIBLE
    layout.setOnClickListener(this)
  }

  /**
   * selectTab runs before the id is matched, so a click on any view sets the pending tab.
   */
  override fun onClick(view: View) {
    selectTab("ACCOUNTS")
    when (view.id) {
      R.id.homeAffordabilityLayout -> {
        openHomeAffordability()
      }

      R.id.monthlyPaymentLayout -> {
        openMonthlyPayment()
      }

      else -> {
      }
    }
  }

  private fun openMonthlyPayment() {
    // The context!! throws if the fragment is no longer attached.
    CalculatorPreSetupActivity.startMonthlyPayment(context!!)
  }

  private fun openHomeAffordability() {
    CalculatorPreSetupActivity.startHomeAffordability(context!!)
  }

  companion object {
    fun newInstance(): ChooseCalculatorFragment {
      return ChooseCalculatorFragment()
    }
  }

  /**
   * Each constant maps to one row in bindMode.
   */
  enum class Mode {
    MODE_HOME_AFFORDABILITY,
    MODE_MONTHLY_PAYMENT
  }

  fun selectTab(tab: String) {
    // Hosts other than MainActivity ignore the tab.
    if (activity is MainActivity) {
      val mainActivity = activity as MainActivity
      mainActivity.pendingTab = tab
    }
  }
}
