/*
 * Lists files in up to two sections, manually uploaded first and certified second, each under a
 * header string. setFiles flattens them into one list of headers and FileInfo objects. The view
 * type is picked from each element's class. onBindViewHolder forwards clicks, checks and menu taps
 * to the FileActionListener.
 */
package app.ui.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.models.FileInfo
import app.ui.adapters2.FileViewHolder2
import app.ui.adapters2.TextViewHolder2
import io.pridevia.lionecapital.R

class FileListAdapter(private val listener: FileActionListener?, private val mode: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface FileActionListener {
        fun onCheckedChanged(file: FileInfo, checked: Boolean, position: Int)
        fun onMenuClicked(file: FileInfo, position: Int)
        fun onFileClicked(file: FileInfo, checked: Boolean, position: Int)
    }

    private val manuallyUploadedSectionTitle_ = R.string.account_files_manually_uploaded
    private val certifiedSectionTitle_ = R.string.account_files_certified

    private enum class ItemType(val value: Int) {
        HEADER(0),
        FILE(1)
    }

    companion object {
        private val ITEM_TYPE_COUNT = ItemType.values().size
    }

    /**
     * Holds String headers and FileInfo entries in display order.
     */
    private val items: MutableList<Any> = mutableListOf()
    /**
     * Ids of the files shown as checked in mode 0.
     */
    private val selectedKeys: MutableSet<String> = HashSet()

    fun setFiles(context: Context, files: List<FileInfo>) {
        items.clear()
        val manuallyUploaded: MutableList<FileInfo> = mutableListOf()
        val certified: MutableList<FileInfo> = mutableListOf()

        // isCertified must not be null; files keep their input order within each section.
        files.forEach { val array = if (it.isCertified!!) certified else manuallyUploaded
                        array.add(it) }

        // A header is added only for a non-empty section; two manual files and one certified file
        // give header, file, file, header, file, five items.
        if (manuallyUploaded.isNotEmpty()) items.add(context.getString(manuallyUploadedSectionTitle_))
        items.addAll(manuallyUploaded)

        if (certified.isNotEmpty()) items.add(context.getString(certifiedSectionTitle_))
        items.addAll(certified)

        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so rows change only on their next bind; a null set throws at
     * the cast.
     */
    fun setSelectedKeys(keys: Set<String>?) {
        selectedKeys.clear()
        selectedKeys.addAll(keys as Collection<String>)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is String -> ItemType.HEADER.value
            is FileInfo -> ItemType.FILE.value
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextViewHolder2) {
            val holderListItem: String = items[position] as String

            holder.setText(holderListItem)
        } else if (holder is FileViewHolder2) {
            val file = items[position] as FileInfo

            // mode 0 shows checkboxes, mode 1 shows the item menu
            if (mode == 0) {
                holder.bind(file, selectedKeys.contains(file.id), position, FileViewHolder2.Mode.MODE_CHECK)
            } else if (mode == 1) {
                holder.bind(file, false, position, FileViewHolder2.Mode.MODE_MENU)
            }

            // A new listener is set on each bind and reports that bind's position; row clicks
            // always report checked as false.
            holder.setListener(object : FileViewHolder2.Listener {
                override fun onItemClick(file: FileInfo?, position: Int) {
                    listener?.onFileClicked(file!!, false, position)
                }

                override fun onItemChecked(file: FileInfo?, position: Int, checked: Boolean) {
                    listener?.onCheckedChanged(file!!, checked, position)
                }

                override fun onItemMenu(file: FileInfo?, position: Int) {
                    listener?.onMenuClicked(file!!, position)
                }
            })
        }
    }

    /**
     * Any view type other than the header gets a file holder created in check mode; bind then sets
     * the mode for the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ItemType.HEADER.value) {
            TextViewHolder2.create(parent)
        } else {
            FileViewHolder2.create(parent, FileViewHolder2.Mode.MODE_CHECK, false)
        }
    }
}
