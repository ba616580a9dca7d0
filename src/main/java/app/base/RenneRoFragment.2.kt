package app.base

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding.FragmentRenneRoBinding

import com.bumptech.glide.Glide

import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.LoanDetailsActivity

import logging.Logger

import app.media.ImageProcessor

import app.models.Conversation
import app.models.Loan

import app.repository.NetworkManager

import app.user.User2

import app.util.DateFormatter
import app.util.PermissionHelper

/**
 * Screen for one loan; each UI-facing call is delegated to the presenter, and the presenter calls
 * back through RenneRoView to update views or start other screens.
 */
class RenneRoFragment : BaseFragment(), RenneRoView, View.OnClickListener {
    /**
     * Created in onCreateView when not injected beforehand; the lifecycle callbacks below
     * dereference it with !!, so they assume onCreateView has already run.
     */
    private var presenter: RenneRoPresenter? = null
    private lateinit var binding: FragmentRenneRoBinding
    /**
     * Null when the fragment is detached; the cast throws if the host activity is not a
     * BaseActivity.
     */
    private val baseActivity: BaseActivity?
        private get() = activity as BaseActivity?

    fun setPresenter(presenter: RenneRoPresenter?) {
        this.presenter = presenter
    }

    private fun openChat() {
        presenter!!.hideLoading()
    }

    private fun deleteLoan() {
        presenter!!.showRetry()
    }

    private fun editLoan() {
        presenter!!.showUploadSuccess()
    }

    private fun editPhoto() {
        presenter!!.showContent()
    }

    private fun contactMortgageAdviser() {
        presenter!!.showEmptyState()
    }

    private fun openBorrower() {
        presenter!!.showUploadError()
    }

    private fun openTutorial() {
        presenter!!.showPicker()
    }

    /**
     * Only has an effect when this fragment is nested inside a RenneRoFragment2; under any
     * other parent it does nothing.
     */
    private fun setParentLoading(refreshing: Boolean) {
        val parentFragment = parentFragment
        if (parentFragment is RenneRoFragment2) {
            parentFragment.setNeedUpdateRenneRo(refreshing)
        }
    }

    override fun showRenneRo(loan: Loan?) {
        // Throws when loan is null, when loanOfficers is null, or when that list is empty, because
        // the first officer is read unconditionally.
        binding.lenderNameText.text = loan?.loanOfficers!![0].name
        val mainLoanOfficer = loan.primaryLoanOfficer
        if (mainLoanOfficer != null) {
            binding.loanOfficerNameText.text = mainLoanOfficer.fullName
        }
        val los = loan.los
        if (los != null) {
            binding.losLoanPurposeText.text = los.losLoanPurpose ?: getString(R.string.na_string)
        }
        binding.amountText.text =
            String.format(getString(R.string.amount_string), loan.sumOrZero)
        loan.owner?.let {
            binding.ownerNameText.text = it.fullName
        }

    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.progressView.visibility = if (refreshing) View.VISIBLE else View.GONE
        binding.loadingContainer.visibility = if (refreshing) View.VISIBLE else View.GONE
        // Unlike the two lines above, contentView is hidden when refreshing is false.
        binding.contentView.visibility = if (!refreshing) View.GONE else View.VISIBLE
    }

    override fun showFolderDetails(loan: Loan?) {
        val los = loan?.los
        if (los != null) {
            binding.losSyncText.text = DateFormatter.formatTimeDate(los.losLastSyncDate)
            // A missing LOS id clears the field; a null los leaves the previous sync text and id
            // unchanged.
            binding.losIdText.text = los.losId ?: ""
        }
        binding.statusText.text = loan?.displayStatus
        loan?.source?.let{
            binding.sourceText.text = it
        }
    }

    override fun onError(exception: Throwable?) {
        Logger.tag(TAG).error("showImageSelector", exception)
        dismissLoading()
    }

    override fun showResult(result: ImageProcessor.Result?) {
        dismissLoading()
        presenter!!.showMessage(result?.path2)
    }

    override fun showNoFolders() {
        MainActivity.startNewTask(context!!)
    }

    override fun showFolderTitle(folderTitle: String?) {
        Glide
                .with(binding.folderImage.context)
                .load(NetworkManager.currentBaseUrl() + folderTitle)
                .into(binding.folderImage)
    }

    override fun hideProgress() {
        val items = arrayOf<CharSequence>(
                resources.getString(R.string.item_take_photo),
                resources.getString(R.string.item_choose_from_gallery),
                resources.getString(R.string.item_cancel))

        val builder = AlertDialog.Builder(context)
        builder.setTitle(resources.getString(R.string.add_photo))
        // The tapped row is matched by its string, not by index, so the three labels must stay
        // different from each other.
        builder.setItems(items) { dialog, i ->
            when {
                items[i] == resources.getString(R.string.item_take_photo) -> {
                    presenter!!.setLoading(false)
                }
                items[i] == resources.getString(R.string.item_choose_from_gallery) -> {
                    presenter!!.setEnabled(false)
                }
                items[i] == resources.getString(R.string.item_cancel) -> {
                    dialog.dismiss()
                }
            }
        }
        builder.show()
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
        binding.submitButton.alpha = if (enabled) 1f else 0.5f
    }

    override fun isAttached(): Boolean {
        // Returns whatever the camera-and-storage permission request returns, not the attached
        // state of the fragment.
        return PermissionHelper.requestCameraAndStorage(context!!)
    }

    override fun showFolderFiles(loan: Loan?) {
        (activity as MainActivity?)!!.bindRenneRo(loan)
    }

    override fun setButtonsVisible(visible: Boolean) {
        binding.buttonsLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showUser(user: User2?) {
        ContactDetailsActivity.start(
                context!!,
                user
        )
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            dismissLoading()
        }
    }

    override fun showError(e: Throwable?) {
        if (baseActivity != null) {
            baseActivity!!.showErrorMessage(e)
        }
    }

    override fun showFolderStatus(loan: Loan?) {
        // Marks the parent folder as needing an update before leaving, so it refreshes when the
        // user comes back.
        setParentLoading(true)
        LoanDetailsActivity.start(context!!, loan, true)
    }

    override fun showSubtitle(subTitle: String?) {
        // Glide.with(this) needs the fragment to be added, so the call is skipped once it is
        // detached.
        if (!isAdded) {
            return
        }
        Glide
                .with(this)
                .load(subTitle)
                .into(binding.folderImage)
    }

    override fun getCtx(): Context {
        return context!!
    }

    override fun showFolderSummary(loan: Loan?) {
        val parentFragment = parentFragment
        if (parentFragment is RenneRoFragment2) {
            parentFragment.setRenneRo(loan)
        }
    }

    override fun setEmptyVisible(visible: Boolean) {
        // Enabled together with its visibility, so a hidden empty view also stops taking clicks.
        binding.emptyView.isEnabled = visible
        binding.emptyView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setListVisible(visible: Boolean) {
        binding.reminderView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showFolderHistory(loan: Loan?) {
        binding.loanNameText.text = loan?.name
        binding.addressText.text = loan?.address
        binding.unitText.text = loan?.unit
    }

    override fun setReminderEnabled(enabled: Boolean) {
        binding.reminderView.isEnabled = enabled
        binding.reminderView.alpha = if (enabled) 1f else 0.5f
    }

    override fun openUri(uri: Uri?) {
        dismissLoading()
        presenter!!.uploadFile(uri)
    }

    override fun setFabVisible(visible: Boolean) {
        binding.fabButton.isEnabled = visible
        binding.fabButton.alpha = if (visible) 1f else 0.5f
    }

    override fun onBack() {
        showLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (presenter != null) {
            presenter!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.borrowerLayout -> openBorrower()
            R.id.chatLayout -> openChat()
            R.id.deleteLayout -> deleteLoan()
            R.id.editLoanLayout -> editLoan()
            R.id.editPhotoTextView -> editPhoto()
            R.id.mortgageAdviserLayout -> contactMortgageAdviser()
            R.id.tutorialLayout -> openTutorial()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both the arguments bundle and the "loan_folder" entry are required; build the fragment
        // with newInstance.
        requireNotNull(arguments) { "The arguments of the fragment must not be null" }
        val arguments = arguments!!
        val loan = arguments.getParcelable<Loan>("loan_folder")
                ?: throw IllegalArgumentException("The RenneRo argument of the fragment is null")
        binding = FragmentRenneRoBinding.inflate(LayoutInflater.from(context))
        // A presenter set from outside is kept; in that case only its saved state is restored
        // here.
        if (presenter == null) {
            setPresenter(RenneRoPresenter2(this, loan))
        } else if (savedInstanceState != null) {
            presenter!!.restoreState(savedInstanceState.getBundle("EXTRA_PRESENTER_STATE"))
        }
        // Registers with the host so permission results reach onRequestPermissionsResult; the host
        // must be a BaseActivity.
        baseActivity!!.addPermissionListener(this)
        return binding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first result is checked; an empty array, which the platform delivers when a
        // request is cancelled, counts as not granted.
        if (grantResults.size > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (presenter != null) {
                presenter!!.onPageSelected(requestCode)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter!!.showLoading()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key that onCreateView and onViewStateRestored read back.
        if (presenter != null) {
            outState.putBundle("EXTRA_PRESENTER_STATE", presenter!!.state)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter!!.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.submitButton.setOnClickListener(this)
        binding.chatButton.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.reminderView.setOnClickListener(this)
        binding.fabButton.setOnClickListener(this)
        binding.emptyView.setOnClickListener(this)
        binding.buttonsLayout.setOnClickListener(this)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // The same state can be restored twice, here and in onCreateView, so restoreState
            // should tolerate repeated calls.
            presenter!!.restoreState(savedInstanceState.getBundle("EXTRA_PRESENTER_STATE"))
        }
    }

    override fun showChat(chat: Conversation?) {
        // Throws if chat is null or the fragment is detached.
        ChatActivity.start(activity!!, chat!!, true)
    }

    override fun isLoading(): Boolean {
        return PermissionHelper.requestStorage(context!!)
    }

    override fun setTabIndex(index: Int) {
        // The index is used directly as a drawable resource id.
        binding.folderImage.setImageResource(index)
    }

    override fun showBadgeCount(badgeCount: Int) {
        binding.unreadText.text = String.format(getString(R.string.unread_messages), badgeCount)
    }

    companion object {
        private val TAG = RenneRoFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(loan: Loan?): RenneRoFragment {
            val fragment = RenneRoFragment()
            val arguments = Bundle()
            // The key must match the one onCreateView reads; a null loan is stored but then
            // rejected at view creation.
            arguments.putParcelable("loan_folder", loan)
            fragment.arguments = arguments
            return fragment
        }
    }
}
