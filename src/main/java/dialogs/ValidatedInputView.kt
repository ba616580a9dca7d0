package dialogs

import android.app.Activity
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import io.pridevia.lionecapital.R
import logging.Logger

/**
 * The fingerprint sign-in dialog of the passcode screen (not the input view of the same name in
 * presentation/views): it shows the title, listens to the device's fingerprint reader while it is
 * open, and runs the success action once a finger is recognised. Closing it stops the reader.
 */
class ValidatedInputView {
    @StringRes
    private var titleRes: Int = 0
    private var onSuccess: (() -> Unit)? = null

    fun setTitle(@StringRes title: Int): ValidatedInputView {
        titleRes = title
        return this
    }

    fun setOnSuccess(action: () -> Unit): ValidatedInputView {
        onSuccess = action
        return this
    }

    @Suppress("DEPRECATION")
    fun create(activity: Activity): AlertDialog {
        val cancellation = CancellationSignal()
        val builder = AlertDialog.Builder(activity)
            .setMessage(R.string.fingerprint_touch_sensor)
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { cancellation.cancel() }
        if (titleRes != 0) builder.setTitle(titleRes)
        val dialog = builder.create()
        dialog.show()

        val manager = activity.getSystemService(FingerprintManager::class.java)
        if (manager == null) {
            dialog.dismiss()
            return dialog
        }
        manager.authenticate(null, cancellation, 0, object : FingerprintManager.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                dialog.dismiss()
                onSuccess?.invoke()
            }

            override fun onAuthenticationFailed() {
                dialog.setMessage(activity.getString(R.string.fingerprint_not_recognised))
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                Logger.tag(TAG).error("Fingerprint error $errorCode: $errString")
                dialog.setMessage(errString)
            }
        }, null)
        return dialog
    }

    companion object {
        private const val TAG = "FingerprintDialog"
    }
}
