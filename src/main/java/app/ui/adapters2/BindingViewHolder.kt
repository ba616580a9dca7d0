/*
 * Wraps the root view of an inflated empty-milestone item binding as a RecyclerView row.
 */
package app.ui.adapters2

import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyMilestoneItemBinding

class BindingViewHolder(bind: EmptyMilestoneItemBinding) : RecyclerView.ViewHolder(bind.root)
