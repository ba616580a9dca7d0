/*
 * Shows an external quote task with its title, an image and up to two link buttons, and forwards
 * button taps as URLs. bind puts the first two attachments into the buy and shop buttons and
 * stores each URL in that button's tag. onClick reads the tag back, and both buttons pass it to
 * the same onMilestoneClick of the listener given to setListener. Taps made before a listener is
 * set are dropped.
 */
package app.ui.adapters2

import android.view.View
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.TaskExternalQuoteBinding
import app.milestone.ExternalQuoteTask
import app.ui.adapters.MilestoneTaskAdapter
import io.pridevia.lionecapital.R

class TaskViewHolder(private val binding: TaskExternalQuoteBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    private var listener: MilestoneTaskAdapter.ItemActionListener? = null

    private fun dispatchBuy(url: String) {
        listener?.onMilestoneClick(url)
    }

    private fun dispatchShop(url: String) {
        listener?.onMilestoneClick(url)
    }

    fun bind(task: ExternalQuoteTask, position: Int, showDivider: Boolean) {
        binding.buyButton.setOnClickListener(this)
        binding.shopButton.setOnClickListener(this)
        binding.progressiveInfo.text = task.title

        binding.buyButton.visibility = View.GONE
        binding.shopButton.visibility = View.GONE
        // attachments must be non-null; an empty list leaves both buttons hidden.
        if (task.attachments!!.size > 0) {
            binding.buyButton.visibility = View.VISIBLE
            binding.buyButton.text = task.attachments!![0].label
            binding.buyButton.tag = task.attachments!![0].url

            // Both buttons are hidden above, so a recycled row shows only the buttons this task
            // has attachments for.
            if (task.attachments!!.size > 1) {
                binding.shopButton.visibility = View.VISIBLE
                binding.shopButton.text = task.attachments!![1].label
                binding.shopButton.tag = task.attachments!![1].url
            }
        }

        binding.fullDividerView.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE

        // Only a non-empty URL starting with http, which also covers https, is loaded, with the
        // progressive_home drawable as its placeholder.
        if (task.imageUrl != null && !task.imageUrl!!.isEmpty() && task.imageUrl!!.startsWith("http")) {
            Glide.with(binding.progressiveImage.context).load(task.imageUrl).placeholder(ContextCompat.getDrawable(binding.progressiveImage.context, R.drawable.progressive_home)).into(binding.progressiveImage)
        } else {
            binding.progressiveImage.also {
                // Clearing cancels any Glide load started for the row's previous task, so that
                // load cannot land on this row. The fallback picture is then set as the
                // background, with no foreground image.
                Glide.with(it.context).clear(it)
                it.setImageDrawable(null)
                it.setBackgroundDrawable(ContextCompat.getDrawable(it.context, R.drawable.progressive_home))
            }
        }
    }

    fun setListener(listener: MilestoneTaskAdapter.ItemActionListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        // Views are told apart by id; a click from a view with any other id does nothing.
        when (v.id) {
            R.id.BtnBuy -> dispatchBuy(v.tag.toString())
            R.id.BtnShop -> dispatchShop(v.tag.toString())
        }
    }
}
