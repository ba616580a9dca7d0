/*
 * Shows one loan's details (product figures, address, close date, officers, milestone steps and
 * the current user's open tasks) and routes taps to sharing, chat, contacts, surveys, links and
 * the tabs screen. onCreateView reads the loan list from the arguments and creates the presenter,
 * which later calls showLoan; initViews then fills every view from the loan. The loan, the
 * milestone dialog and the filtered task list are held in fields that the click handlers read
 * afterwards. onCreateView must run before onViewCreated and onResume, because both of those use
 * the presenter without a null check.
 */
package loan.details

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.FragmentLoanLandingBinding
import chat.ChatManager
import app.form3.Survey
import app.loan2.LoanModeManager
import app.loan2.LoanModeManager.LoanMode
import app.milestone.Milestone
import app.milestone.SmartFormTask
import app.milestone.Task
import app.milestone.Task.TaskStatus
import app.milestone.Task.TaskType
import app.models.Loan
import app.session.AuthSession
import app.ui.adapters.LoanItemAdapter
import app.ui.adapters.StepsAdapter
import app.user.LenderUser
import app.user.User2.UserRole
import app.util.CurrencyFormatter
import app.util.DateFormatter
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import io.pridevia.pridevia.presentation.activities.survey.SurveyActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import app.lenders.LenderAdapter
import rennero.LoanTabsFragment
import logging.Logger

class LoanDetailsFragment : BaseFragment(), View.OnClickListener, LoanDetailsView {

    private var binding: FragmentLoanLandingBinding? = null
    private var taskAdapter: LoanItemAdapter? = null
    private var milestoneAdapter: StepsAdapter? = null
    private var lenderAdapter: LenderAdapter? = null
    private var loan: Loan? = null
    private var loans: List<Loan>? = null
    private var presenter: LoanDetailsPresenter? = null
    private var dialog: AlertDialog? = null
    /**
     * Despite its name, this holds the tasks of the current milestone that initViews picks, not
     * the loan's milestones.
     */
    private var milestones: List<Task>? = ArrayList()
    /**
     * Holds the subset of those tasks that the task list actually displays.
     */
    private var filteredTasks: MutableList<Task> = ArrayList()


    /**
     * The dialog's continue and close buttons report to this fragment's onClick, which dismisses
     * the dialog stored in the dialog field; each call replaces that field with the new dialog.
     */
    private fun showMilestoneDialog(milestone: Milestone) {
        val builder = AlertDialog.Builder(context!!)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_milestone_description, null)
        val milestoneName = dialogLayout.findViewById<TextView>(R.id.tvMilestoneName)
        val milestoneDescription = dialogLayout.findViewById<TextView>(R.id.tvMilestoneDescr)
        val continueButton = dialogLayout.findViewById<Button>(R.id.btnContinue)
        val closeBTN = dialogLayout.findViewById<ImageView>(R.id.btnClose)
        continueButton.setOnClickListener(this)
        closeBTN.setOnClickListener(this)
        milestoneName.text = milestone.name
        milestoneDescription.text = milestone.description
        builder.setView(dialogLayout)
        dialog = builder.create()
        dialog!!.show()
    }

    /**
     * Does nothing if a loan is already set or there are no arguments. The first loan in the list
     * becomes the shown loan.
     */
    private fun loadLoanFromArguments() {
        if (loan == null && arguments !== null) {
            loans = arguments!!.getParcelableArrayList<Loan>("loan_folder")
            // The elvis operator binds tighter than the comparison, so a null list counts as size
            // 0 here.
            if (loans?.size ?: 0 > 0)
                loan = loans?.get(0)
            if (loans?.size ?: 0 <= 1) {
                hideLenders()
            }
        }
    }

    private fun initViews() {

        val user = AuthSession.getAuthorizedUser()

        // The loan must be set and must carry los, a product and loanOfficers, or the !! operators
        // below throw.
        binding!!.interestRate.text = CurrencyFormatter.formatPercent(loan!!.productRate)
        val product = loan!!.product
        product?.let {
            binding!!.loanProduct.text = it.type
            binding!!.loanAmount.text = CurrencyFormatter.formatDollars(it.amount.toLong())
            binding!!.cashOut.text = CurrencyFormatter.formatDollars(it.downPayment.toLong())
            binding!!.tvPropertyType.text = it.type
        }
        loan!!.los!!.let {
            it.losLoanPurpose?.let { losLoanPurpose ->
                binding!!.tvTypeLoanPropuse.text = losLoanPurpose
            } ?: run {
                binding!!.tvTypeLoanPropuse.visibility = View.GONE
            }

        }
        // Unlike the let block above, this line requires a non-null product.
        binding!!.tvPurchasePrice.text = CurrencyFormatter.formatDollars(product!!.downPayment.toLong())

        binding!!.tvName.text = loan!!.name
        loan!!.address?.let {
            binding!!.loanAddress.text = getString(R.string.property) + ": " + loan!!.address
        } ?: run {
            binding!!.loanAddress.visibility = View.GONE
        }

        loan!!.closeDate?.let {
            binding!!.loanDate.text = getString(R.string.loan_closed, DateFormatter.formatShortDate(it))
        } ?: run {
            binding!!.loanDate.visibility = View.GONE
        }

        val lenderManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.rvLoanOfficers.layoutManager = lenderManager
        // loanInfo's measured width is zero until the layout has been measured.
        lenderAdapter = LenderAdapter(loan!!.loanOfficers!!, binding!!.loanInfo.measuredWidth)
        lenderAdapter!!.setLenderListener(object : LenderAdapter.LenderListener {

            override fun onLenderClicked(lenderUser: LenderUser, position: Int) {
                onLenderItemClick(position, lenderUser)
            }

            override fun onChatClicked() {
                openChat()
            }
        })

        binding!!.rvLoanOfficers.adapter = lenderAdapter

        val currentMilestoneIndex = findCurrentMilestoneIndex()


        // Maps the loan's fractional progress onto a step position: for example, 5 milestones at
        // progress 0.5 give 2.5, which rounds up to 3, so the adapter gets index 2; a progress of
        // 0 yields -1.
        val progressDouleValue = (loan!!.milestones!!.size * loan!!.loanProgress)
        val progressIndex = Math.ceil(progressDouleValue)

        val currentMilestone = loan!!.milestones!![currentMilestoneIndex].name

        val stepsLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.steps.layoutManager = stepsLayoutManager
        milestoneAdapter = StepsAdapter(loan!!.milestones!!, currentMilestone!!, false, progressIndex.toInt() - 1)
        binding!!.steps.adapter = milestoneAdapter
        milestoneAdapter!!.setOnClickItemListener(object : StepsAdapter.OnStepClickListener {

            override fun onClick(milestone: Milestone, position: Int) {
                showMilestoneDialog(milestone)
            }

        })

        // If several milestones share a name, the first one with that name wins; the default
        // Milestone() is kept only if no name matches.
        var currentMilestone1 = Milestone()
        for (milestone in loan!!.milestones!!) {
            if (milestone.name == currentMilestone) {
                currentMilestone1 = milestone
                break
            }
        }

        milestones = currentMilestone1.tasks

        filteredTasks = ArrayList<Task>()
        // A task is kept only if the current user is responsible for it and it is neither complete
        // nor being reviewed by the lender.
        for (task in milestones!!) {
            if (task.status != TaskStatus.COMPLETE && task.status != TaskStatus.LENDER_REVIEWING
                    && task.responsibleUserName == user!!.userId) {
                filteredTasks.add(task)
            }
        }

            when {
                // The empty state depends on whether the milestone has any tasks at all, so a
                // milestone whose tasks are all filtered out shows an empty list instead of the
                // no-task message.
                milestones!!.size == 0 -> {
                    binding!!.separatorTasks.visibility = View.VISIBLE
                    binding!!.tvNoTaskTitle.visibility= View.VISIBLE
                    binding!!.tvNoTaskDescr.visibility= View.VISIBLE
                    binding!!.rvTask.visibility = View.GONE

                }
                else -> {
                    val layoutManager = LinearLayoutManager(context)
                    binding!!.rvTask.layoutManager = layoutManager
                    taskAdapter = LoanItemAdapter(filteredTasks)
                    binding!!.rvTask.adapter = taskAdapter
                    taskAdapter!!.setItemClickListener(object : LoanItemAdapter.OnItemActionListener {
                        override fun onLinkClick(linkUrl: String?) {
                            presenter!!.onTaskAction(linkUrl,loan!!.loanId!!)
                        }

                        override fun onItemClick(task: Task, position: Int) {
                            onTaskItemClick(task)
                        }
                    })
                }
            }
        binding!!.keppGoingTasks.setOnClickListener(this)
    }


    /**
     * user turn means that this milestone has a task and the current user is asigned and the status is not complete
     * or has no task.
     */
    private fun findCurrentMilestoneIndex(): Int {

        val user = AuthSession.getAuthorizedUser()
        var userTurnMilestone = 0
        for (i in 0 until loan!!.milestones!!.size) {

            val milestone = loan!!.milestones!![i]
            // A null milestone name throws here, before the tasks are checked.
            milestone.name!!
            if (milestone.tasks!!.size == 0 ||
                    milestone.tasks!!.any {
                        user!!.userId == it.responsibleUserName && it.status != TaskStatus.COMPLETE
                    }
            ) {
                userTurnMilestone = i
                break
            } else {
                userTurnMilestone = i
            }
        }
        return userTurnMilestone
    }


    /**
     * Lenders and lender admins share their self-registration link through a system chooser, and
     * real estate agents open a contact screen; any other role does nothing.
     */
    private fun onLenderItemClick(position: Int, lenderUser: LenderUser) {
        if (lenderUser.role === UserRole.LENDER
                || lenderUser.role === UserRole.LENDER_ADMIN) {
            var url = lenderUser.selfRegistrationLink!!
            if (!url.startsWith("http"))
                url = "https://$url"

            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.send_link_text,
                            lenderUser.fullName,
                            lenderUser.companyName,
                            url))
            sendIntent.type = "text/plain"

            try {
                startActivity(Intent.createChooser(sendIntent, resources.getText(R.string.send)))
            } catch (ex: ActivityNotFoundException) {
                Logger.forTag(TAG).error("Error sending data")
            }

        } else if (lenderUser.role === UserRole.REAL_ESTATE_AGENT) {
            ContactDetailsActivity.start(activity!!, lenderUser)
        }
    }

    /**
     * If the chat manager has no conversation for this loan's id, nothing happens.
     */
    private fun openChat() {

        var conversation = ChatManager.findConversation(loan!!.loanId)

        if (conversation != null) {
            ChatActivity.start(activity!!, conversation, true)
        }

    }

    private fun onTaskItemClick(task: Task) {
        // Tasks of type NONE ignore taps. Document tasks open with every task from all milestones,
        // while every other type is cast to SmartFormTask, so a task of another class would throw.
        if (task.type !== TaskType.NONE) {
            val user = AuthSession.getAuthorizedUser()
            if (task.type === TaskType.DOCUMENT) {
                val tasks = ArrayList<Task>()
                for (milestone in loan!!.milestones!!) {
                    tasks.addAll(milestone.tasks!!)
                }
                TasksAccountsActivity.startTasksAccounts(context!!, task, tasks,
                       user!!.userId, loan, false)
                Logger.forTag(TAG).info("onItemClick on Document")

            } else {
                val smartFormTask = task as SmartFormTask
                // In borrower mode a smart form opens only for its responsible user; in lender
                // mode it opens only once its survey is completed.
                if ((LoanModeManager.currentMode() == LoanMode.MODE_BORROWER
                        && smartFormTask.responsibleUserName == AuthSession.getAuthorizedUser()!!.userId)
                        || (LoanModeManager.currentMode() == LoanMode.MODE_LENDER && smartFormTask.survey!!.isCompleted)) {
                    presenter!!.openSmartForm(smartFormTask)
                    Logger.forTag(TAG).info("onItemClick on SmartForm")
                }
            }
        }
    }


    override fun hideLenders() {
    }

    /**
     * The presenter calls this, and it triggers the full view setup, so the loan it passes must
     * meet the non-null needs of initViews.
     */
    override fun showLoan(loan: Loan?) {
        this.loan = loan
        initViews()
    }

    override fun setLoading(loading: Boolean) {
        if (loading)
            showLoading()
        else
            dismissLoading()
    }

    /**
     * The dialog can only be closed with its button, which also sends the host activity back.
     */
    override fun showErrorDialog(message: String?) {
        val builder = AlertDialog.Builder(context!!)
        builder.apply {
            setTitle(R.string.error)
            setMessage(message)
            setCancelable(false)
            setPositiveButton(
                    getString(R.string.ok),
                    { dialog, id ->
                        dialog.cancel()
                        activity!!.onBackPressed()
                    })

        }
        val alert = builder.create()
        alert.show()
    }

    /**
     * The last flag is passed as !completed, so a completed form opens with that flag false.
     */
    override fun openSurvey(survey: Survey?, smartFormTask: Task?, completed: Boolean) {
        SurveyActivity.start(context!!,
                survey, smartFormTask!!, !completed,loan)
    }

    override fun openLink(actionLink: String?) {
        var url = actionLink!!
        if (!url.isEmpty()) {
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                url = "http://$url"
            }
            val openUrlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            openUrlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            openUrlIntent.setPackage("com.android.chrome")

            try {
                startActivity(openUrlIntent)
            } catch (ex: ActivityNotFoundException) {
                Log.d("Error", "unable to open chrome")
                // Chrome browser presumably not installed, so allow user to choose instead
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (intent.resolveActivity(activity!!.packageManager) != null) {
                    startActivity(Intent.createChooser(intent, "Browse with"))
                }
            }

        }
    }

    /**
     * btnContinue and btnClose come from the milestone dialog, and keppGoingTasks comes from the
     * main layout, whose listener initViews sets.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnContinue -> {
                dialog!!.dismiss()
            }
            R.id.keppGoingTasks -> {
                // This cast requires the host activity to be a MainActivity.
                val activity1 = activity as MainActivity?
                activity1!!.replaceContent(LoanTabsFragment.newInstance(loan))
            }
            R.id.btnClose -> {
                dialog!!.dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated without the container, and the arguments are read before the
        // presenter is built so that it receives the loan list.
        binding = FragmentLoanLandingBinding.inflate(LayoutInflater.from(context))
        loadLoanFromArguments()
        setPresenter(LoanDetailsPresenterImpl(this, loans, context))
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        presenter!!.onResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.forTag(TAG).info("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        presenter!!.onViewCreated()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    fun setPresenter(loanTasksPresenter: LoanDetailsPresenter) {
        presenter = loanTasksPresenter
    }

    companion object {
        private val TAG = LoanDetailsFragment::class.java.simpleName

        /**
         * No arguments are set, so the loan stays null and the presenter receives a null list
         * unless the loan is set later.
         */
        fun create(): LoanDetailsFragment {

            return LoanDetailsFragment()
        }

        /**
         * Stored as a list of one under "loan_folder", as loadLoanFromArguments reads it.
         */
        fun createWithLoan(loan: Loan?): LoanDetailsFragment {
            val fragment = LoanDetailsFragment()
            val bundle = Bundle()
            // A null loan produces an empty list, so loadLoanFromArguments leaves the loan null.
            bundle.putParcelableArrayList("loan_folder", ArrayList(listOfNotNull(loan)))
            fragment.arguments = bundle
            return fragment
        }

    }
}
