/*
 * Shows an "add file" row followed by the given files in one RecyclerView list. setFiles fills a
 * single mixed list, with the AddFileItem first and FileInfo entries after it. getItemViewType
 * maps each element's class to a view type, onCreateViewHolder uses that type to pick
 * AddFileViewHolder or FileViewHolder2, and onBindViewHolder casts the element back. The enabled
 * flag is fixed at construction. It decides whether the add-row click and the file select and menu
 * callbacks reach their listeners, and it dims the add row. The list stays empty until setFiles is
 * first called.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RenneRoInvitationAddUserItemBinding
import app.models.FileInfo
import app.ui.adapters2.FileViewHolder2
import io.pridevia.lionecapital.R

class FileListAdapter2(private val listener: FileActionListener?,
                       private val addFileListener: View.OnClickListener,
                       private val enabled: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface FileActionListener {
        fun onFileSelected(file: FileInfo)
        fun onFileMenuClicked(file: FileInfo, position: Int)
    }

    /**
     * These values are what getItemViewType returns and what onCreateViewHolder compares against.
     */
    private enum class ViewType(val value: Int) {
        FILE_ACTION_ADD(0),
        FILE_INFO(1)
    }

    /**
     * After setFiles, index 0 holds the AddFileItem and every later index holds a FileInfo.
     */
    private val items = mutableListOf<Any>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddFileViewHolder) {
            // The cast matches because this holder was created for the view type derived from this
            // same element's class.
            val item = items[position] as AddFileViewHolder.AddFileItem
            holder.bind(item, enabled)
        } else if (holder is FileViewHolder2) {
            val file = items[position] as FileInfo
            // Marks the final row; with 3 files the list has 4 items, so only position 3 is last.
            val last = position == items.size - 1
            val selectable: Boolean = true

            holder.bindSelection(file, position, selectable, last)
            // A new listener is attached on every bind, so callbacks report the file and position
            // of the current binding; checkbox changes are dropped.
            holder.setListener(object : FileViewHolder2.Listener {
                override fun onItemClick(file: FileInfo?, position: Int) {
                    if (listener != null && enabled)
                        listener.onFileSelected(file!!)
                }

                override fun onItemChecked(file: FileInfo?, position: Int, checked: Boolean) {}
                override fun onItemMenu(file: FileInfo?, position: Int) {
                    if (listener != null && enabled)
                        listener.onFileMenuClicked(file!!, position)
                }
            })
        }
    }

    /**
     * Every view type other than FILE_ACTION_ADD, including the -1 fallback, gets a
     * FileViewHolder2 in menu mode.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == ViewType.FILE_ACTION_ADD.value) {
                AddFileViewHolder.Factory.create(parent, addFileListener)
            } else {
                FileViewHolder2.create(parent, FileViewHolder2.Mode.MODE_MENU, false)
            }

    /**
     * Replaces the whole list; a null or empty files list leaves only the add row, so the count is
     * at least 1 afterwards.
     */
    fun setFiles(context: Context, files: List<FileInfo>?) {
        items.clear()
        val title = context.getString(R.string.account_add_file)
        items.add(AddFileViewHolder.AddFileItem(title))
        if (files != null && files.isNotEmpty()) {
            items.addAll(files)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AddFileViewHolder.AddFileItem -> ViewType.FILE_ACTION_ADD.value
            is FileInfo -> ViewType.FILE_INFO.value
            else -> -1
        }
    }

    /**
     * Row for the add action; its click reaches clickListener only while the last bind passed
     * enabled as true.
     */
    class AddFileViewHolder(private val binding: RenneRoInvitationAddUserItemBinding, private val clickListener: View.OnClickListener?) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        class AddFileItem(val title: String)

        /**
         * Starts false, so clicks are ignored until bind runs.
         */
        private var enabled = false

        init {
            binding.baseLayout.setBackgroundColor(Color.WHITE)
            // The listener is on rootLayout, and onClick only dispatches for a view with id
            // rootLayout, so clicks from any other id are ignored.
            binding.rootLayout.setOnClickListener(this)
        }

        fun bind(item: AddFileItem, enabled: Boolean) {
            binding.titleTextView.text = item.title
            this.enabled = enabled
            // A disabled row is drawn at half opacity.
            itemView.alpha = if (enabled) 1f else 0.5f
        }

        fun dispatchClick(view: View) {
            if (clickListener != null && enabled) clickListener.onClick(view)
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.rootLayout -> {
                    dispatchClick(view)
                }
            }
        }

        companion object Factory {
            /**
             * The listener may be null, in which case clicks on the row do nothing.
             */
            fun create(parent: ViewGroup, onClickListener: View.OnClickListener?): AddFileViewHolder =
                    AddFileViewHolder(RenneRoInvitationAddUserItemBinding.inflate(
                            LayoutInflater.from(parent.context)), onClickListener)
        }
    }
}
