package databinding

import android.view.LayoutInflater
import android.view.View
import binding.QuickPricerBinding as LayoutBinding

/**
 * The quick pricer's view of the activity_quick_pricer layout: the views of
 * [binding.QuickPricerBinding] under the names QuickPricerActivity gives them (the first-time
 * buyer and military toggles, the address search, the county and zip fields, the refinance
 * section).
 */
class QuickPricerBinding private constructor(private val views: LayoutBinding) {
    val root: View get() = views.rootView
    val purchasePrice get() = views.purchasePrice
    val downPayment get() = views.downPayment
    val downPaymentPercent get() = views.downPaymentPercentage
    val loanAmount get() = views.loanAmount
    val calculatedLoanAmount get() = views.tvLoanAmount
    val loadPrograms get() = views.loadPrograms
    val loanPurpose get() = views.loanPurpose
    val loanTermsOneSelect get() = views.loanTermsOneSelect
    val multiSelection get() = views.multiSelection
    val propertyType get() = views.propertyType
    val propertyUse get() = views.propertyUse
    val creditScore get() = views.creditScore
    val purchaseSection get() = views.purchaseSection
    val refinanceInfo get() = views.refinanceSection
    val refinanceTypeLabel get() = views.txRefinanceType
    val refinanceTypeList get() = views.refinanceTypeList
    val toggleYesOption get() = views.btnMilitarYes
    val toggleNoOption get() = views.btnMilitarNO
    // The pair whose flag the activity sends as firstTimeHomeBuyer.
    val militaryYesOption get() = views.btnFirstBuyerYes
    val militaryNoOption get() = views.btnFirstBuyerNo
    // Interest only (yes), sent as interestOnly, or principal and interest (no).
    val yesCheckBox get() = views.interestOnly
    val noCheckBox get() = views.principalAndInterest
    val additionalInfoLayout get() = views.optionAdrresName
    val additionalInfoTitle get() = views.txvAddress
    val nameLabel get() = views.countyTextView
    val nameInput get() = views.countyNeonField
    val zipCodeLabel get() = views.zipCodeTextView
    val zipCodeInput get() = views.zipCodeNeonField
    val zipCode get() = views.propertyZipCodeNeonField
    val addressSearch get() = views.propertyAddressNeonField
    val addressResults get() = views.googlePlacesListViewQuick
    val address get() = views.propertyAddress
    val city get() = views.ZipCodeCity
    val state get() = views.ZipCodeState

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): QuickPricerBinding = QuickPricerBinding(LayoutBinding.inflate(inflater))
    }
}
