/*
 * Holds a full list of FileInfo entries and a separate shown subset that RecyclerView rows are
 * bound from. updateFiles copies in a new list and shows all of it. The Filter narrows the shown
 * subset with a case-insensitive substring search over several text fields, then redraws every
 * row. The click listener is kept in the adapter and handed to each holder on bind, so it reaches
 * rows whether they were created before or after it was set.
 */
package app.ui.adapters

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.models.FileInfo
import app.ui.adapters2.FileInfoViewHolder
import java.util.Locale

class FileInfoAdapter : RecyclerView.Adapter<FileInfoViewHolder>(), Filterable {
    private var clickListener: FileInfoViewHolder.FileClickListener? = null
    private var allFiles: MutableList<FileInfo> = mutableListOf()
    private var visibleFiles: List<FileInfo> = mutableListOf()

    /**
     * Expects searchString already lowercased. The else-if chain adds a file at most once even
     * when several fields match; for example "inv" matches fileName "Invoice.pdf" once it is
     * lowercased.
     */
    private fun filterBy(searchString: String): MutableList<FileInfo> {
        val filteredList: MutableList<FileInfo> = mutableListOf()
        for (file in allFiles) {
            if (file.fileName != null && file.fileName!!.toLowerCase(Locale.getDefault()).contains(searchString)) {
                filteredList.add(file)
            } else if (file.categoryCode != null && file.categoryCode!!.toLowerCase(Locale.getDefault()).contains(searchString)) {
                filteredList.add(file)
            } else if (file.description != null && file.description!!.toLowerCase(Locale.getDefault()).contains(searchString)) {
                filteredList.add(file)
            } else if (file.approvalStatus?.stringValue != null &&
                file.approvalStatus!!.stringValue.toLowerCase(Locale.getDefault()).contains(searchString)) {
                filteredList.add(file)
            }
        }
        return filteredList;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileInfoViewHolder {
        return FileInfoViewHolder.Creator.create(parent);
    }

    override fun onBindViewHolder(holder: FileInfoViewHolder, position: Int) {
        holder.bind(visibleFiles[position], position);
        holder.setListener(clickListener);
    }

    override fun getFilter(): Filter = object: Filter() {
        override fun performFiltering(condition: CharSequence) = FilterResults().apply() {
            // An empty query publishes allFiles itself rather than a copy.
            values = if (condition.isEmpty()) allFiles else filterBy(condition.toString().lowercase(Locale.getDefault()))
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(condition: CharSequence, results: FilterResults) {
            visibleFiles = results.values as List<FileInfo>;
            notifyDataSetChanged();
        }
    }

    override fun getItemCount(): Int = visibleFiles.size;

    fun updateFiles(files: MutableList<FileInfo>?) {
        // files must not be null. Copying keeps later changes to the caller's list out of the
        // adapter.
        allFiles = ArrayList(files!!)
        visibleFiles = ArrayList(allFiles)
        notifyDataSetChanged();
    }

    fun setClickListener(listener: FileInfoViewHolder.FileClickListener?) {
        clickListener = listener;
    }
}
