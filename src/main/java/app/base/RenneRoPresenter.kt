/*
 * Contract that RenneRoFragment drives: the fragment forwards taps and inherited ActivityCallbacks
 * events here, and saves and restores the bundle from getState.
 */
package app.base

import android.net.Uri
import android.os.Bundle
import app.ui.callbacks.ActivityCallbacks

interface RenneRoPresenter : ActivityCallbacks {
    fun uploadFile(uri: Uri?)
    fun getState(): Bundle?
    fun restoreState(state: Bundle?)
    fun showLoading()
    fun showRetry()
    fun showMessage(message: String?)
    fun hideLoading()
    fun showEmptyState()
    fun showContent()
    fun showUploadError()
    fun showPicker()
    fun showUploadSuccess()
}
