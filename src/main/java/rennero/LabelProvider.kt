package rennero

/**
 * Gives LoanTabsFragment the text of its "load programs" button from the tab that shows it
 * (PricingFragment).
 */
interface LabelProvider {
    fun getNextButtonText(): String?
}
