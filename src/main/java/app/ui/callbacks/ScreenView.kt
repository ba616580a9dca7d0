/*
 * Declares what a screen offers: showing errors and image results, hiding progress, attachment and
 * loading checks, a Context, back navigation, and launching intents or URIs.
 */
package app.ui.callbacks

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.media.ImageProcessor

interface ScreenView<T> {
    fun onError(error: Throwable)
    fun showResult(result: ImageProcessor.Result)
    fun hideProgress()
    fun isAttached(): Boolean
    fun getCtx(): Context
    fun onBack()
    fun isLoading(): Boolean
    fun startActivityForResult(intent: Intent, requestCode: Int)
    fun openUri(uri: Uri)
}
