/*
 * Draws one folder row: its name, the date it was added, an icon, and a status line chosen from
 * the status of the folder's group. bind saves the folder and its position, then calls
 * updateViews. updateViews first resets the views that a recycled row may have changed, then sets
 * them again and hooks the root layout to onClick. A click reaches the listener from setListener
 * through notifyClicked, carrying the saved folder and position. The status icon spins through
 * startRotation in the in-progress and error states, and setProgressVisible shows or hides the
 * status text and icon.
 */
package app.ui.adapters2

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.AccountViewBinding
import app.models.Folder
import app.models.FtConnection
import app.util.AppFonts
import app.util.DateFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.pridevia.lionecapital.R

/**
 * The view must be non-null and inflated from the layout AccountViewBinding describes, as
 * FileFactory does; itemBinding binds it once, at construction.
 */
class FileViewHolder(
    view: View?,
    private val mode: FileMode
) : RecyclerView.ViewHolder(view!!), View.OnClickListener {
    private var listener: FileClickListener? = null
    private var file: Folder? = null
    private var position = 0
    private val itemBinding: AccountViewBinding = AccountViewBinding.bind(itemView)

    enum class FileMode {
        MODE_VIEW, MODE_EDIT
    }

    /**
     * Both values are kept for the click, so the reported position is the one from this bind, even
     * if the row later moves.
     */
    fun bind(file: Folder?, position: Int) {
        this.file = file
        this.position = position
        updateViews()
    }

    /**
     * Does nothing when no listener is set.
     */
    fun notifyClicked() {
        listener?.onFileClick(file, position)
    }

    /**
     * bind must set a folder first, because the !! on its name throws when it is null. Each branch
     * that uses one of the two fonts asserts it non-null.
     */
    fun updateViews() {
        val file = file
        val context = itemView.context
        val openSansRegular = AppFonts.getOpenSansRegular(context)
        val openSansItalic = AppFonts.getOpenSansItalic(context)
        // Reads this holder's own binding of its item view.
        val binding = itemBinding

        binding.accountNameTextView.text = file!!.name

        binding.descriptionTextView.text = context.getString(
            R.string.file_added,
            DateFormatter.formatMediumDate(file.date)
        )

        // The folder icon
        Glide.with(context).clear(binding.iconImageView)
        // The Glide clear above cancels any circle-crop load left from an earlier binding of this
        // recycled view. Without it, that load could finish later and replace the folder icon.
        binding.iconImageView.setImageResource(R.drawable.ic_folder)
        // The default icon is tinted with the primary color; the tint is removed below only when a
        // connection image is loaded.
        binding.iconImageView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                binding.iconImageView.context,
                R.color.colorPrimary
            )
        )

        // By default, only the bottom view is visible
        binding.warningBottomView.visibility = View.GONE
        binding.bottomView.visibility = View.VISIBLE
        // Stops any rotation left from an earlier binding; only the branches that call
        // startRotation spin it again.
        binding.statusImageView.clearAnimation()

        // Update any status
        val fileAction = file.group
        if (fileAction != null) {
            // A null status is written back into the group as UNKNOWN, so drawing the row changes
            // the model.
            if (fileAction.status == null)
                fileAction.status = FtConnection.AccountFileAction.UNKNOWN

            // Each matched branch assigns this exactly once, and it is applied after the when.
            // Only the three in-progress states choose italic.
            val statusTypeface: Typeface
            when (fileAction.status) {
                // CONNECTING, VERIFYING and DOWNLOADING differ only in their text. Each uses the
                // primary color, the tinted loading icon, rotation and italic.
                FtConnection.AccountFileAction.CONNECTING -> {
                    setProgressVisible(true)
                    binding.statusTextView.text =
                        context.getString(R.string.connecting_identity)
                    binding.statusTextView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorPrimary
                        )
                    )
                    binding.statusImageView.setImageResource(R.drawable.status_loading)
                    binding.statusImageView.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            binding.statusImageView.context,
                            R.color.colorPrimary
                        )
                    )
                    startRotation()
                    statusTypeface = openSansItalic!!
                }

                FtConnection.AccountFileAction.VERIFYING -> {
                    setProgressVisible(true)
                    binding.statusTextView.text =
                        context.getString(R.string.verifying_identity)
                    binding.statusTextView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorPrimary
                        )
                    )
                    binding.statusImageView.setImageResource(R.drawable.status_loading)
                    binding.statusImageView.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            binding.statusImageView.context,
                            R.color.colorPrimary
                        )
                    )
                    startRotation()
                    statusTypeface = openSansItalic!!
                }

                // QUESTION swaps the normal bottom view for the warning one and shows the untinted
                // question icon, with the text in the alert color.
                FtConnection.AccountFileAction.QUESTION -> {
                    setProgressVisible(true)
                    binding.statusTextView.text =
                        context.getString(R.string.verification_needed_cell_status)
                    binding.statusTextView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.status_alert
                        )
                    )
                    statusTypeface = openSansRegular!!
                    binding.statusImageView.setImageResource(R.drawable.status_question)
                    binding.statusImageView.setImageTintList(null)

                    // Display a warning bottom view
                    binding.warningBottomView.visibility = View.VISIBLE
                    binding.bottomView.visibility = View.GONE
                }

                FtConnection.AccountFileAction.DOWNLOADING -> {
                    setProgressVisible(true)
                    binding.statusTextView.text =
                        context.getString(R.string.downloading_documents_cell_status)
                    binding.statusTextView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorPrimary
                        )
                    )
                    binding.statusImageView.setImageResource(R.drawable.status_loading)
                    binding.statusImageView.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            binding.statusImageView.context,
                            R.color.colorPrimary
                        )
                    )
                    startRotation()
                    statusTypeface = openSansItalic!!
                }

                // Shows the file count in grey with the untinted done icon. For example, a
                // countFiles of 3 formats n_files_available with the text 3.
                FtConnection.AccountFileAction.DONE -> {
                    setProgressVisible(true)
                    binding.statusTextView.text = context.getString(
                        R.string.n_files_available,
                        (file.countFiles).toString() + ""
                    )
                    binding.statusTextView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.greyish
                        )
                    )
                    statusTypeface = openSansRegular!!
                    binding.statusImageView.setImageResource(R.drawable.status_done)
                    binding.statusImageView.setImageTintList(null)
                }

                // DELETED and ERROR both show error_reconnecting in the alert color, with the
                // spinning loading icon and the warning bottom view in place of the normal one.
                FtConnection.AccountFileAction.DELETED -> {
                    setProgressVisible(true)
                    binding.statusTextView.text =
                        context.getString(R.string.error_reconnecting)
                    binding.statusTextView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.status_alert
                        )
                    )
                    statusTypeface = openSansRegular!!
                    binding.statusImageView.setImageResource(R.drawable.status_loading)
                    binding.statusImageView.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            binding.statusImageView.context,
                            R.color.colorPrimary
                        )
                    )
                    startRotation()

                    // Display a warning bottom view
                    binding.warningBottomView.visibility = View.VISIBLE
                    binding.bottomView.visibility = View.GONE
                }

                FtConnection.AccountFileAction.ERROR -> {
                    setProgressVisible(true)
                    binding.statusTextView.text =
                        context.getString(R.string.error_reconnecting)
                    binding.statusTextView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.status_alert
                        )
                    )
                    statusTypeface = openSansRegular!!
                    binding.statusImageView.setImageResource(R.drawable.status_loading)
                    startRotation()

                    // Display a warning bottom view
                    binding.warningBottomView.visibility = View.VISIBLE
                    binding.bottomView.visibility = View.GONE
                }

                else -> {
                    // Any status not matched above hides the status text and icon.
                    setProgressVisible(false)
                    statusTypeface = openSansRegular!!
                }
            }
            binding.statusTextView.typeface = statusTypeface
        } else {
            // A folder with no group gets the same grey file-count line as DONE.
            setProgressVisible(true)
            binding.statusTextView.text = context.getString(
                R.string.n_files_available,
                file.countFiles.toString() + ""
            )
            binding.statusTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.greyish
                )
            )
            binding.statusTextView.typeface = openSansRegular
            binding.statusImageView.setImageResource(R.drawable.status_done)
        }

        // Update the icon
        val connectionImg = file.connectionImg
        // Only a non-empty image URL replaces the folder icon. Its tint is cleared first so the
        // circle-cropped image keeps its own colors.
        if (!connectionImg.isNullOrEmpty()) {
            binding.iconImageView.setImageTintList(null)
            Glide.with(context).load(connectionImg)
                .apply(RequestOptions().circleCrop())
                .into(binding.iconImageView)
        }
        // This is set on every bind, and onClick checks the id, so only the root layout leads to
        // notifyClicked.
        binding.rootLayout.setOnClickListener(this)
    }

    fun setListener(listener: FileClickListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        if (v.id == R.id.rootLayout)
            notifyClicked()
    }

    /**
     * Starts the animation from R.anim.rotate_infinite on the status icon. updateViews
     * clears it before each redraw.
     */
    private fun startRotation() {
        val context = itemView.context
        val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite)
        itemBinding.statusImageView.startAnimation(fadeInAnimation)
    }

    private fun setProgressVisible(visible: Boolean) {
        // Despite the name, this toggles only the status text and the status icon, always both
        // together.
        itemBinding.statusTextView.visibility = if (visible) View.VISIBLE else View.GONE
        itemBinding.statusImageView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    interface FileClickListener {
        fun onFileClick(file: Folder?, position: Int)
    }

    class FileFactory internal constructor() {
        /**
         * mode is passed through to the holder. The root of the inflated binding becomes the item
         * view, which the constructor binds again.
         */
        fun create(parent: ViewGroup, mode: FileMode): FileViewHolder {
            val b = AccountViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FileViewHolder(b.root, mode)
        }
    }

    companion object {
        /**
         * One shared factory; its internal constructor keeps code outside this module from
         * creating its own.
         */
        val factory: FileFactory = FileFactory()
    }
}
