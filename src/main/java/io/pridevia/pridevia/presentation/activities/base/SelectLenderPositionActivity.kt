/*
 * Lets the user pick one Item from a list passed in the intent, using the base selection screen
 * with a LenderPositionSearchAdapter for display and filtering.
 */
package io.pridevia.pridevia.presentation.activities.base

import app.ui.adapters.SectionedAdapter
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import io.pridevia.lionecapital.R
import app.models.Item

class SelectLenderPositionActivity : BaseSelectionActivity<Item>() {

    companion object IntentHelper {
        private const val EXTRA_LIST = "EXTRA_LIST"

        fun createIntent(context: Context, list: List<Item>?): Intent {
            return Intent(context, SelectLenderPositionActivity::class.java).apply {
                // Copied into an ArrayList so it can be put as a parcelable list extra; a null
                // list throws.
                putExtra(EXTRA_LIST, ArrayList(list!!))
                putExtra("EXTRA_TITLE", context.getString(R.string.get_lenders))
            }
        }

        fun getResult(data: Intent?): Item {
            // Throws if data is null or holds no choice.
            val result =  data?.getParcelableExtra<Item>("EXTRA_RESULT_CHOICE")
            return result!!
        }
    }

    override fun createAdapter(): SectionedAdapter<Item> {
        return LenderPositionSearchAdapter()
    }

    override fun getItemsFromIntent(intent: Intent): List<Item> {
        return intent.getParcelableArrayListExtra(EXTRA_LIST)!!
    }

    override fun toParcelable(obj: Item?): Parcelable {
        // Item is already Parcelable, so it is returned as-is.
        return obj!!
    }
}
