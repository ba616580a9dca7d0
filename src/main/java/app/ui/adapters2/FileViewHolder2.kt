/*
 * Binds one file row in a RecyclerView and turns taps into Listener callbacks. applyMode uses the
 * mode and selectable flag to set the spacer and image visibility and to register the button
 * handlers. bind then fills the text, check icon, approval thumb and per-mode buttons from a
 * FileInfo. update and rebind run applyMode before bind, so visibility is reset first and bind can
 * then override parts of it. Every callback reports the fileInfo and position from the most recent
 * bind.
 */
package app.ui.adapters2

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.FileItemBinding
import io.pridevia.lionecapital.R
import app.loan2.LoanModeManager
import app.loan2.LoanModeManager.LoanMode
import app.models.FileInfo
import app.models.FileInfo.ApprovalStatus
import app.util.DateFormatter

class FileViewHolder2(private val binding: FileItemBinding, private var mode: Mode, private var selectable: Boolean) : RecyclerView.ViewHolder(binding.getRoot()), View.OnClickListener {
    /**
     * MODE_CHECK shows the check button and lets it toggle the checked flag. MODE_MENU shows the
     * menu button, and MODE_NONE hides both. bind applies this choice.
     */
    enum class Mode {
        MODE_CHECK,
        MODE_MENU,
        MODE_NONE
    }

    private var listener: Listener? = null

    private var checked = false
    private var fileInfo: FileInfo? = null
    /**
     * Captured once from the inflated layout so bindSelection can restore the original background.
     * The ConstantState gives a fresh drawable on each restore instead of reusing one instance.
     */
    private val defaultBackgroundState = binding.fileContainer.background?.constantState
    private val defaultBottomVisibility = binding.bottomView.visibility
    private var position = 0

    private fun onFileClick(itemView: View) {
        if (listener != null) {
            listener!!.onItemClick(fileInfo, position)
        }
    }

    /**
     * Handles taps on the check button. Only in MODE_CHECK does a tap flip the checked state and
     * redraw the icon before reporting it; in the other modes it is reported as a plain item
     * click.
     */
    private fun toggleCheck() {
        if (mode == Mode.MODE_CHECK) {
            checked = !checked
            updateCheckIcon()
            if (listener != null) {
                listener!!.onItemChecked(fileInfo, position, checked)
            }
        } else {
            if (listener != null) {
                listener!!.onItemClick(fileInfo, position)
            }
        }
    }

    private fun onMenuClick() {
        if (listener != null) {
            listener!!.onItemMenu(fileInfo, position)
        }
    }

    /**
     * Both the image and its tint follow checked: check_on tinted with the primary color, or
     * check_off tinted greyish.
     */
    private fun updateCheckIcon() {
        binding.checkFileImageView.setImageResource(if (checked) R.drawable.check_on else R.drawable.check_off)

        binding.checkFileImageView.imageTintList = ColorStateList.valueOf(if (checked) {
            ContextCompat.getColor(binding.checkFileImageView.getContext(), R.color.colorPrimary)
        } else {
            ContextCompat.getColor(binding.checkFileImageView.getContext(), R.color.greyish)
        })


    }

    /**
     * All three modes hide the file image and the reaction thumb, and the file image is shown
     * again whenever selectable is true. The spacer is always visible in MODE_MENU and follows
     * selectable in the other two modes.
     */
    private fun applyMode() {
        when (mode) {
            Mode.MODE_CHECK -> {
                binding.spacerView.setVisibility(if (selectable) View.VISIBLE else View.GONE)
                binding.imageViewFileImage.setVisibility(View.GONE)
                binding.imageViewReactionThumb.setVisibility(View.GONE)
            }
            Mode.MODE_MENU -> {
                binding.spacerView.setVisibility(View.VISIBLE)
                binding.imageViewFileImage.setVisibility(View.GONE)
                binding.imageViewReactionThumb.setVisibility(View.GONE)
            }
            Mode.MODE_NONE -> {
                binding.spacerView.setVisibility(if (selectable) View.VISIBLE else View.GONE)
                binding.imageViewFileImage.setVisibility(View.GONE)
                binding.imageViewReactionThumb.setVisibility(View.GONE)
            }
        }

        if (selectable) {
            binding.imageViewFileImage.setVisibility(View.VISIBLE)
        }

        binding.checkFileImageView.setOnClickListener(this)
        binding.menuImageButton.setOnClickListener(this)
    }

    init {
        applyMode()
    }

    /**
     * Always binds as selectable and unchecked. The extra styling below is applied only for the
     * last selected item; other rows get the inflated background and separator visibility back.
     */
    fun bindSelection(file: FileInfo, p: Int, isLastSelected: Boolean, firstItem: Boolean) {
        // update resets visibility and binds the row first, so the styling below overrides it for
        // this row only.
        update(file, false, p, true)

        if (isLastSelected) {
            binding.fileContainer.setBackgroundColor(Color.WHITE)
            binding.bottomView.setVisibility(if (firstItem) View.GONE else View.VISIBLE)
            // A non-editable file hides the menu button but keeps its space in the layout.
            binding.menuImageButton.setVisibility(if (!file.isEditable()!!) View.INVISIBLE else View.VISIBLE)
        } else {
            binding.fileContainer.background = defaultBackgroundState?.newDrawable(binding.fileContainer.resources)
            binding.bottomView.setVisibility(defaultBottomVisibility)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(fileInfo: FileInfo, checked: Boolean, p: Int, mode: Mode) {
        this.mode = mode
        this.fileInfo = fileInfo
        this.checked = checked
        this.position = p

        if (fileInfo.hasDescription()!!) {
            binding.fileNameTextView.setText(fileInfo.name + " - " + DateFormatter.formatMediumDate(fileInfo.addedDate))
            binding.fileInfoTextView.setText(fileInfo.description)
        } else {
            binding.fileNameTextView.setText(fileInfo.name)
            binding.fileInfoTextView.setText(binding.fileInfoTextView.getContext().getString(R.string.file_added, DateFormatter.formatMediumDate(fileInfo.addedDate)))
        }

        updateCheckIcon()

        // The thumb is set only for selectable rows with a known status. Otherwise it keeps its
        // previous visibility, which applyMode sets to GONE when bind is reached through update or
        // rebind. A disapproved file gets a different icon in lender mode than in other modes.
        if ((fileInfo.approvalStatus != null) && selectable) {
            when (fileInfo.approvalStatus) {
                ApprovalStatus.INITIAL -> binding.imageViewReactionThumb.setVisibility(View.GONE)
                ApprovalStatus.APPROVED -> {
                    binding.imageViewReactionThumb.setVisibility(View.VISIBLE)
                    binding.imageViewReactionThumb.setImageResource(R.drawable.upthumb)
                }

                ApprovalStatus.DISAPPROVED -> {
                    binding.imageViewReactionThumb.setVisibility(View.VISIBLE)
                    binding.imageViewReactionThumb.setImageResource(if (LoanModeManager.currentMode() == LoanMode.MODE_LENDER) R.drawable.downthum else R.drawable.borrower_rejected_file_icon)
                }

                else -> {}
            }
        }

        when (this.mode) {
            Mode.MODE_CHECK -> {
                binding.menuImageButton.setVisibility(View.INVISIBLE)
                binding.checkFileImageView.setVisibility(View.VISIBLE)
            }
            Mode.MODE_MENU -> {
                binding.menuImageButton.setVisibility(View.VISIBLE)
                binding.checkFileImageView.setVisibility(View.INVISIBLE)
            }
            Mode.MODE_NONE -> {
                binding.menuImageButton.setVisibility(View.INVISIBLE)
                binding.checkFileImageView.setVisibility(View.INVISIBLE)
            }
        }

        // Set on each bind so a tap on the row reports the file and position stored above.
        itemView.setOnClickListener { view -> this.onFileClick(view) }
    }

    /**
     * Changes both mode and selectable, whereas update keeps the current mode and changes only
     * selectable.
     */
    fun rebind(fileInfo: FileInfo, checked: Boolean, p: Int, mode: Mode, selectable: Boolean) {
        this.selectable = selectable
        this.mode = mode

        applyMode()
        bind(fileInfo, checked, p, this.mode)
    }

    fun update(fileInfo: FileInfo, checked: Boolean, p: Int, selectable: Boolean) {
        this.selectable = selectable
        applyMode()
        bind(fileInfo, checked, p, mode)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.checkFileImageView -> toggleCheck()
            R.id.menuImageButton -> onMenuClick()
        }
    }

    interface Listener {
        fun onItemClick(file: FileInfo?, position: Int)
        fun onItemChecked(file: FileInfo?, position: Int, checked: Boolean)
        fun onItemMenu(file: FileInfo?, position: Int)
    }

    companion object {
        /**
         * Passes the parent for layout parameters but does not attach, because RecyclerView adds
         * the view itself.
         */
        fun create(parent: ViewGroup, mode: Mode, selectable: Boolean): FileViewHolder2 {
            val inflater = LayoutInflater.from(parent.getContext())
            val binding = FileItemBinding.inflate(inflater, parent, false)
            return FileViewHolder2(binding, mode, selectable)
        }
    }
}
