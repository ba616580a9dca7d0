/*
 * Extends BaseView with callbacks for activity results, retry, loading, enabled state and page
 * selection.
 */
package app.ui.callbacks

import android.content.Intent

interface ActivityCallbacks : BaseView {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onRetry()
    fun setLoading(loading: Boolean)
    fun setEnabled(enabled: Boolean)
    fun onPageSelected(position: Int)
}
