/*
 * Fills a document row from a FileInfo and forwards taps on it. The creator inflates the row
 * binding. bind then sets the typefaces, date colour, approval thumb, sync icon, texts and click
 * handler from the item. A tap reports the stored item and position to the listener given to
 * setListener. Each bind sets these views in every branch, so a recycled row keeps nothing from
 * its previous item.
 */
package app.ui.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.DocumentItemBinding
import app.models.FileInfo
import app.util.AppFonts
import app.util.DateFormatter
import io.pridevia.lionecapital.R

class FileInfoViewHolder private constructor(private val binding: DocumentItemBinding): RecyclerView.ViewHolder(binding.rootView) {
    private var fileInfo: FileInfo? = null
    private var listener: FileClickListener? = null
    private var position: Int = 0

    fun bind(fileInfo: FileInfo, position: Int) {
        this.fileInfo = fileInfo
        this.position = position

        // newItem must be non-null. New items get the semibold font on name and info and the
        // primary colour on the date; all others get the regular font and grey.
        if (fileInfo.newItem!!) {
            val semibold = AppFonts.getOpenSansSemibold(itemView.context)
            binding.fileNameTextView.typeface = semibold
            binding.fileInfoTextView.typeface = semibold
            binding.dateTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
        } else {
            val regular = AppFonts.getOpenSansRegular(itemView.context)
            binding.fileNameTextView.typeface = regular
            binding.fileInfoTextView.typeface = regular
            binding.dateTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.greyish))
        }

        // INITIAL and a missing status both hide the thumb with GONE, so it takes no space; the
        // two verdicts show the up or the down thumb.
        when (fileInfo.approvalStatus) {
            FileInfo.ApprovalStatus.INITIAL -> binding.imageViewReactionThumb.visibility = View.GONE
            FileInfo.ApprovalStatus.APPROVED -> {
                binding.imageViewReactionThumb.visibility = View.VISIBLE
                binding.imageViewReactionThumb.setImageResource(R.drawable.upthumb)
            }
            FileInfo.ApprovalStatus.DISAPPROVED -> {
                binding.imageViewReactionThumb.visibility = View.VISIBLE
                binding.imageViewReactionThumb.setImageResource(R.drawable.downthum)
            }
            null -> binding.imageViewReactionThumb.visibility = View.GONE
        }

        // Unlike the thumb, the sync icon uses INVISIBLE when the item is not synced or its status
        // is unknown, so the icon still keeps its space in the row.
        when (fileInfo.syncStatus) {
            FileInfo.SyncStatus.NOT_SYNCED -> {
                binding.imageViewLosStatus.visibility = View.INVISIBLE
            }
            FileInfo.SyncStatus.SUCCESS -> {
                binding.imageViewLosStatus.visibility = View.VISIBLE
                binding.imageViewLosStatus.setImageResource(R.drawable.loscheck)
            }
            FileInfo.SyncStatus.ERROR -> {
                binding.imageViewLosStatus.visibility = View.VISIBLE
                binding.imageViewLosStatus.setImageResource(R.drawable.losalert)
            }
            null -> binding.imageViewLosStatus.visibility = View.INVISIBLE
        }

        binding.fileNameTextView.text = fileInfo.fileName
        // With a task, the info line is the type name, a colon and the task title: for example,
        // "Invoice" and "Sign" give "Invoice: Sign". Without a task, the line shows the
        // description.
        fileInfo.task?.let { task ->
            binding.fileInfoTextView.text = fileInfo.documentType?.name + ": " + task.title
        } ?: run {
            binding.fileInfoTextView.text = fileInfo.description
        }
        binding.dateTextView.text = DateFormatter.formatSmartDate(binding.dateTextView.context, fileInfo.date)

        itemView.setOnClickListener { notifyClick(it) }
    }

    interface FileClickListener {
        fun onFileClick(fileInfo: FileInfo?, position: Int)
    }

    fun setListener(listener: FileClickListener?) {
        this.listener = listener
    }

    private fun notifyClick(view: View) {
        // setListener must have been called with a non-null listener before a tap, because the !!
        // call throws on null.
        listener!!.onFileClick(fileInfo, position)
    }

    companion object Creator {
        fun create(parent: ViewGroup): FileInfoViewHolder {
            val binding = DocumentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FileInfoViewHolder(binding)
        }
    }
}
