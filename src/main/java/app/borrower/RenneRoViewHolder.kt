/*
 * Binds one Loan into a swipeable list row that shows its status, borrower name, archive state,
 * chat and file counters or an invitation prompt, a nested horizontal list of other borrowers and
 * a milestone progress strip. bind stores the loan and its position in the holder, and the click
 * handlers and computed properties read that stored loan with !!, so bind must run first. Taps on
 * the row's views reach onClick, which picks a listener callback by view id, and taps in the
 * nested borrower list come back through onBorrowerClick. New holders are built through create.
 */
package app.borrower

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RenneRoLenderOrgBinding
import app.models.Loan
import app.selection.SelectionHelper
import app.session.AuthSession
import app.ui.adapters.RenneRoAdapter
import app.user.User2
import app.util.AppFonts
import app.util.DateFormatter
import io.pridevia.lionecapital.R
import java.util.Arrays

class RenneRoViewHolder private constructor(private val binding: RenneRoLenderOrgBinding, private val listener: RenneRoAdapter.OnFolderActionListener?) : RecyclerView.ViewHolder(binding.root), SelectionHelper.Selectable, View.OnClickListener, BorrowerAdapter.OnBorrowerClickListener {

    private var renneRo: Loan? = null
    private var position: Int = 0

    /**
     * Joins the owner's first and last name with a space and uses empty strings for missing parts,
     * so a first name alone leaves a trailing space and a loan with no owner gives an empty
     * string.
     */
    private val borrowerNames: String
        get() {
            var borrowerNames = ""
            val borrower = renneRo!!.owner
            if (borrower != null) {
                borrowerNames = borrower.firstName ?: ""
                borrowerNames += " " + (borrower.lastName ?: "")
            }

            return borrowerNames
        }

    /**
     * Scales loanProgress by 7 and rounds up to get the number of milestones shown as done: 0.5
     * gives ceil(3.5) = 4, 0.0 gives 0 and 1.0 gives 7.
     */
    private val progressStep: Int
        get() {
            return Math.ceil(renneRo!!.loanProgress * 7).toInt()
        }

    override val foregroundView: View
        get() = binding.foregroundLayout

    override val backgroundLeftView: View
        get() = binding.backgroundLeftLayout

    override val backgroundRightView: View
        get() = binding.backgroundRightLayout

    override val isSwipeable: Boolean
        get() = true

    /**
     * An owner counts as joined unless their status is INVITED, and a loan with no owner counts as
     * not joined.
     */
    private fun hasJoined(): Boolean {
        var hasJoined = false
        val borrower = renneRo!!.owner
        if (borrower != null) hasJoined = borrower.status != User2.UserStatus.INVITED
        return hasJoined
    }

    private fun onOpenFolder() {
        listener?.onFolderDelete(renneRo, position)
    }

    private fun onNewDocumentsClick() {
        listener?.onFolderClick(renneRo, position)
    }

    /**
     * For a joined owner this reports onSortChanged with the row position; otherwise it calls
     * onFolderDelete, which matches the invitation text that bind puts on this view in that case.
     */
    private fun onNewMessagesClick() {
        if (listener != null) {
            if (hasJoined()) listener.onSortChanged(position)
            else listener.onFolderDelete(renneRo, position)
        }
    }

    private fun onOriginationClick() {
        listener?.onFolderDetails(renneRo)
    }

    /**
     * Sets the text as spannable, then applies bold and the dark text color over the first
     * occurrence of textToHighlight; bind passes the whole name for both arguments, so the entire
     * name is styled from index 0.
     */
    private fun highlightText(textView: TextView, text: String, textToHighlight: String) {
        textView.setText(text, TextView.BufferType.SPANNABLE)
        // Get the built-in Spannable provided by the TextView.
        val spanText = textView.text as Spannable
        // Create a boldFaceSpan to use with the Spannable.
        val boldFaceSpan = StyleSpan(Typeface.BOLD)
        // Find the first index at which the textToHighlight appears in the text then
        // add the boldFace Span at that point on the text.
        val startIndex = text.indexOf(textToHighlight)
        spanText.setSpan(boldFaceSpan, startIndex,
                startIndex + textToHighlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //Set text color

        var darkText = ContextCompat.getColor(itemView.context, R.color.dark_text)
        spanText.setSpan(ForegroundColorSpan(darkText), startIndex,
                startIndex + textToHighlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    }

    /**
     * The nested list's position is ignored, and the row's own stored position is sent along with
     * the borrower list and the loan.
     */
    override fun onBorrowerClick(borrowers: List<User2>, position: Int) {
        listener?.onShareRequested(borrowers, renneRo, this.position)
    }

    /**
     * Each id pair maps a container and its text or icon to the same handler, and ids not listed
     * here do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.itemLayout, R.id.openFolder -> onOpenFolder()
            R.id.newDocumentsLayout, R.id.newDocumentsTextView -> onNewDocumentsClick()
            R.id.newMessagesLayout, R.id.newMessagesTextView -> onNewMessagesClick()
            R.id.origination -> onOriginationClick()
        }
    }

    /**
     * Binds item to holder
     */
    fun bind(renneRo: Loan, position: Int, sortOrder: RenneRoAdapter.SortOrder?) {
        val isArchived = renneRo.isArchived
        val fontRegular = AppFonts.getOpenSansRegular(itemView.context)
        val fontSemiBold = AppFonts.getOpenSansSemibold(itemView.context)

        this.renneRo = renneRo
        this.position = position

        val secondsPassed = DateFormatter.formatDaysAgo(binding.statusTextView.context, renneRo.losDate)
        binding.statusTextView.text = binding.statusTextView.context.getString(R.string.status_with_value, renneRo.displayStatus, secondsPassed)

        // unreadMessagesCount must be non-null here. The name is bold only when there are unread
        // messages on a non-archived loan; in every other case plain text replaces any spans left
        // from a previous bind.
        if (renneRo.unreadMessagesCount!! > 0 && !isArchived) {
            highlightText(binding.borrowerNameTextView, borrowerNames, borrowerNames)

        } else {
            binding.borrowerNameTextView.text = borrowerNames
        }

        if (isArchived) {
            binding.borrowerNameTextView.setTextAppearance(binding.borrowerNameTextView.context, R.style.textAppearanceArchivedBorrowerName)
        } else {
            binding.borrowerNameTextView.setTextAppearance(binding.borrowerNameTextView.context, R.style.textAppearanceUsualBorrowerName)
        }

        // Each archive-dependent view is set for both states, so a recycled holder does not keep
        // the look of the loan it showed before.
        binding.actionArchiveTextView.setText(if (isArchived) R.string.restore else R.string.archive)
        binding.archiveImageView.setImageResource(if (isArchived) R.drawable.back_icon else R.drawable.archiveicon)
        binding.archivedTextView.visibility = if (isArchived) View.VISIBLE else View.GONE
        binding.foregroundLayout.setBackgroundColor(binding.foregroundLayout.context.resources.getColor(if (isArchived) R.color.almost_white else R.color.white))

        binding.loanDescriptionTextView.text = renneRo.getFormattedSum(binding.borrowerNameTextView.context)

        binding.newMessagesTextView.setOnClickListener(this)
        binding.newDocumentsTextView.setOnClickListener(this)
        binding.origination.setOnClickListener(this)
        binding.openFolder.setOnClickListener(this)

        if (renneRo.creator != null && renneRo.creator!!.role != User2.UserRole.REAL_ESTATE_AGENT) {
        }

        if (hasJoined()) {
            if (renneRo.unreadMessagesCount!! > 0 || renneRo.newFilesCount!! > 0) {
            }
            // Counters fall into three bands: zero or less shows the plain label in regular
            // weight, 1 to 99 shows the plural string with the count in semi-bold, and 100 or more
            // shows a fixed over-99 string.
            if (renneRo.unreadMessagesCount!! <= 0) {
                binding.newMessagesTextView.setText(R.string.chats)
                binding.newMessagesTextView.typeface = fontRegular
            } else if (renneRo.unreadMessagesCount!! < 100) {
                binding.newMessagesTextView.typeface = fontSemiBold
                binding.newMessagesTextView.text = binding.newMessagesTextView.context
                        .resources.getQuantityString(R.plurals.messages, renneRo.unreadMessagesCount!!, renneRo.unreadMessagesCount)
            } else {
                binding.newMessagesTextView.typeface = fontSemiBold
                binding.newMessagesTextView.setText(R.string.more_than_99_messages)
            }
            binding.newDocumentsTextView.visibility = View.VISIBLE
            // A null file count is treated the same as zero.
            if (renneRo.newFilesCount == null || renneRo.newFilesCount!! == 0) {
                binding.newDocumentsTextView.typeface = fontRegular
                binding.newDocumentsTextView.setText(R.string.files)
            } else if (renneRo.newFilesCount!! < 100) {
                binding.newDocumentsTextView.typeface = fontSemiBold
                binding.newDocumentsTextView.text = binding.newDocumentsTextView.context.resources.getQuantityString(R.plurals.files, renneRo.newFilesCount!!, renneRo.newFilesCount)
            } else {
                binding.newDocumentsTextView.typeface = fontSemiBold
                binding.newDocumentsTextView.setText(R.string.more_than_99_files)
            }
        } else {
            renneRo.name
            // Before the owner joins, the files counter is hidden and the messages view becomes
            // the invitation action; a positive invitationCounter changes the label to resend, and
            // a missing owner gets the send label.
            binding.newDocumentsTextView.visibility = View.GONE
            binding.newMessagesTextView.typeface = fontSemiBold
            if (renneRo.owner != null && renneRo.owner!!.invitationCounter > 0)
                binding.newMessagesTextView.setText(R.string.resend_invitation)
            else
                binding.newMessagesTextView.setText(R.string.send_invitation)
        }

        //Borrowers stuff

        var borrowers = ArrayList<User2>()
        val authorizedUser = AuthSession.authorizedUser
        // Keeps members whose role string equals the BORROWER role string and skips the signed-in
        // user. members must be non-null, and authorizedUser must be non-null once any borrower
        // member is found.
        for (customer in renneRo.members!!) {
            if (customer.role!!.getRoleString(itemView.context) == User2.UserRole.BORROWER.getRoleString(itemView.context)) {

                if (authorizedUser!!.userId == customer.userId) continue
                borrowers.add(customer)
            }
        }

        val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.borrowers.layoutManager = layoutManager

        // A new adapter and layout manager are created on every bind, with this holder as the
        // click listener, so the nested list always matches the current loan.
        var adapter = BorrowerAdapter(borrowers)

        adapter.setOnClickListener(this)

        binding.borrowers.adapter = adapter

        //Milestones stuff

        val milestones = itemView.context.resources.getStringArray(R.array.milestones_dummy)
        val milestonesList = Arrays.asList(*milestones)

        val step = progressStep

        var milestoneAdapter = MilestoneAdapter(milestonesList, step)

        val milestonesLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.milestones.layoutManager = milestonesLayoutManager

        binding.milestones.adapter = milestoneAdapter
        // suppressLayout(true) blocks further layout and scroll calls on the strip, so it acts as
        // a static row inside the swipeable item.
        binding.milestones.suppressLayout(true)
        binding.origination.visibility = View.GONE

    }

    companion object {

        fun create(parent: ViewGroup, onClickItemListener: RenneRoAdapter.OnFolderActionListener): RenneRoViewHolder {
            // Inflating against the parent with attachToRoot false gives the root the parent's
            // layout params and leaves attaching it to the RecyclerView.
            val binding = RenneRoLenderOrgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RenneRoViewHolder(binding, onClickItemListener)
        }
    }
}
