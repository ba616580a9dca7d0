/*
 * Presenter whose confirm enables fingerprint use through FingerprintContract and closes the view,
 * while cancel only closes it; attach and detach do nothing.
 */
package app.presenter

import android.annotation.TargetApi
import android.os.Build
import app.fingerprint.FingerprintAuthenticator
import app.fingerprint.FingerprintContract

class TaskPresenterImpl @TargetApi(Build.VERSION_CODES.M) constructor(private val view_: TaskView): TaskPresenter {

    /**
     * Built at construction, so getContext() must not return null here or the !! throws.
     */
    private val prefs: FingerprintContract? = FingerprintAuthenticator.getOrCreate(view_.getContext()!!)
    override fun onAttach() {

    }

    override fun onDetach() {
    }

    override fun onConfirm() {
        prefs!!.setEnabled(true)
        view_.finish()
    }
    override fun onCancel() {
        view_.finish()
    }

}
