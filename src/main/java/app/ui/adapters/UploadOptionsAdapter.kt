/*
 * Renders upload choices as section headers mixed with tappable options. The items are the enum
 * values themselves. getItemViewType maps HeaderItem to 0 and OptionItem to 1, onCreateViewHolder
 * picks the holder from that number, and onBindViewHolder casts the item back to the matching
 * enum. Taps go from the row layout to OptionViewHolder, which forwards the option and position it
 * was last bound with to the adapter's listener.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewUploadFileOptionBinding
import app.ui.adapters2.TextViewHolder2
import io.pridevia.lionecapital.R

class UploadOptionsAdapter(private val onClickItemListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private val VIEW_TYPE_COUNT = ViewType.values().size
    }

    private val items = ArrayList<Any>()

    /**
     * Replaces the whole list and redraws every row. The list should hold only HeaderItem and
     * OptionItem values.
     */
    fun setItems(items: List<Any>?) {
        this.items.clear()
        this.items.addAll(items as Collection<Any>)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        when(item) {
            is HeaderItem -> return ViewType.HEADER.value
            is OptionItem -> return ViewType.OPTION.value
        }
        // Any other item type yields -1, which onCreateViewHolder treats as an option row. The
        // cast to OptionItem in onBindViewHolder then throws.
        return -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is TextViewHolder2 -> {
                val item = items[position] as HeaderItem
                val text = holder.itemView.context.getString(item.title)
                holder.setText(text)
            }
            is OptionViewHolder -> {
                val item = items[position] as OptionItem
                holder.bind(item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than HEADER gets an option holder.
        return if (viewType == ViewType.HEADER.value) {
            TextViewHolder2.create(parent)
        } else {
            OptionViewHolder.create(parent, onClickItemListener)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: OptionItem, position: Int)
    }

    /**
     * title is a string resource id, resolved in onBindViewHolder with the row's context.
     */
    enum class HeaderItem(val title: Int) {
        UPLOAD_MANUALLY(R.string.upload_file_header_upload_manually),
        UPLOAD_VIA_LINKED_ACCOUNT(R.string.upload_file_header_upload_via_linked_account)
    }

    /**
     * title and icon are string and drawable resource ids.
     */
    enum class OptionItem(val title: Int, val icon: Int) {
        SCAN_VIA_CAMERA(R.string.upload_file_option_scan_via_camera, R.drawable.ic_camera),
        SELECT_FROM_LIBRARY(R.string.upload_file_option_select_from_library, R.drawable.ic_gallery),
        SYNC_FILES_FROM_ONLINE_ACCOUNT(R.string.upload_file_option_sync_files_from_online_account, R.drawable.ic_sync_files_from_online),
        ADD_FROM_EXISTING_FILES(R.string.upload_file_option_add_from_existing_files, R.drawable.ic_add_from_existing_files)
    }

    class OptionViewHolder(private val binding: ViewUploadFileOptionBinding, private val listener: OnItemClickListener?) : RecyclerView.ViewHolder(binding.rootView), View.OnClickListener {
        companion object {
            fun create(parent: ViewGroup, listener: OnItemClickListener?): OptionViewHolder {
                val binding = ViewUploadFileOptionBinding.inflate(LayoutInflater.from(parent.context))
                return OptionViewHolder(binding, listener)
            }
        }

        /**
         * Remembered at bind so that a tap reports the option currently shown, since holders are
         * reused for other positions. A tap before any bind would fail on the lateinit field.
         */
        private lateinit var selectedOption: OptionItem
        private var selectedPosition = 0

        fun bind(option: OptionItem, position: Int) {
            selectedOption = option
            selectedPosition = position
            binding.apply {
                titleTextView.setText(option.title)
                iconImageView.setImageResource(option.icon)
                // The holder itself is the click listener, and onClick acts only on the itemLayout
                // view.
                itemLayout.setOnClickListener(this@OptionViewHolder)
            }
        }

        fun notifyItemClicked() {
            listener?.onItemClick(selectedOption, selectedPosition)
        }

        override fun onClick(v: View) {
            when(v.id) {
                R.id.itemLayout -> {
                    notifyItemClicked()
                }
            }
        }
    }

    private enum class ViewType(val value: Int) {
        HEADER(0), OPTION(1)
    }
}
