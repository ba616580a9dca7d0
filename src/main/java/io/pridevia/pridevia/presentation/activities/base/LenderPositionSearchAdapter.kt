package io.pridevia.pridevia.presentation.activities.base

import app.ui.adapters.SectionedAdapter
import android.view.ViewGroup
import app.ui.adapters2.LenderPositionViewHolder
import app.models.Item

class LenderPositionSearchAdapter : SectionedAdapter<Item>() {

    override fun createHolder(parent: ViewGroup): ItemViewHolder<*> {
        return LenderPositionViewHolder.create(parent, true)
    }

    override fun getLabel(item: Item?): String {
        // Uses the detail's full name; an item without a detail is labelled by its name.
        return item!!.detail?.fullName ?: item.itemName ?: ""
    }

    // Overridden to also match the item's user by full name and email
    override fun matchesFilter(obj: Item?, filter: String?): Boolean {

        val name = obj!!.itemName

        // Matches the item name first, then the detail's full name and email; an item with no
        // detail matches on its name alone.
        if (containsIgnoreCase(name, filter!!)) return true

        val user = obj.detail ?: return false

        return containsIgnoreCase(user.fullName, filter)
            || containsIgnoreCase(user.email, filter)
    }

    private fun containsIgnoreCase(target: String?, query: String): Boolean {
        // Lowercases both sides for a case-insensitive substring match; a null target does not
        // match.
        return target != null && target.toLowerCase().contains(query.toLowerCase())
    }
}
