/*
 * Provides shared screen plumbing for fragments: error dialogs, a single loading dialog, per-start
 * request tracking and a cache of looked-up views. onStart creates a new CompositeDisposable in
 * pendingRequest, and onStop disposes it, so subscriptions added to it last only from start to
 * stop. When setMainPending(true) has been called, the same start/stop pair tells a MainActivity
 * host to turn its loading state on and off. handleError turns API, HTTP and other failures into
 * one error dialog.
 */
package app.base

import android.app.ProgressDialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.deeplink.ApiException
import app.network.model.ApiResponse
import com.google.gson.Gson
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException

open class BaseFragment : Fragment() {
    /**
     * Subclasses add their subscriptions here; it is null before the first onStart and is replaced
     * on every start.
     */
    protected var pendingRequest: CompositeDisposable? = null
    
    /**
     * Holds at most one visible progress dialog, because showProgress dismisses the old one before
     * it creates a new one.
     */
    protected var loadingDialog: ProgressDialog? = null
    
    /**
     * When true, onStart and onStop switch the host MainActivity's loading state; it has no effect
     * on other hosts.
     */
    private var mainActivityPending = false
    
    /**
     * Cleared in onDestroyView, so entries never outlive the view they were taken from.
     */
    val viewCache: MutableMap<Int, View?> = mutableMapOf()
    protected open fun showErrorDialog(message: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.error)
        builder.setMessage(message)
        builder.setCancelable(true)
        
        builder.setPositiveButton(
            getString(R.string.ok)
        ) { dialog, which -> cancelDialog(dialog, which) }
        
        val dialog = builder.create()
        dialog.show()
    }
    
    fun dismissLoading() {
        loadingDialog?.dismiss()
    }
    
    /**
     * Only a MainActivity host is touched; the drawer animation runs only when loading turns on,
     * never when it turns off.
     */
    private fun setActivityLoading(isLoading: Boolean) {
        val activity = activity
        if (activity is MainActivity) {
            activity.setBackNavigation(isLoading)
            if (isLoading) {
                activity.animateDrawerSlide(true)
            }
        }
    }
    
    open fun showLoading() {
        showProgress(R.string.loading)
    }
    
    companion object {
        private fun cancelDialog(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }
    
    protected fun setMainPending(pending: Boolean) {
        this.mainActivityPending = pending
    }
    
    /**
     * ApiException messages are shown as they are; an HttpException's error body is read as an
     * ApiResponse JSON object and its message is shown. If reading or parsing throws, for example
     * on a missing or malformed body, the generic internal error text is shown instead.
     */
    open fun handleError(e: Throwable) {
        if (e is ApiException) {
            showErrorDialog(e.message)
        } else {
            if (e is HttpException) {
                try {
                    val errorBody = e.response()?.errorBody()?.string()
                    showErrorDialog(Gson().fromJson(errorBody, ApiResponse::class.java).message)
                    return
                } catch (e2: Exception) {
                    // falls back to the generic error message below
                }
            }
            showErrorDialog(getString(R.string.internal_error))
        }
    }
    
    /**
     * Dismissing first keeps only one loading dialog on screen when showProgress is called twice.
     */
    open fun showProgress(resId: Int) {
        loadingDialog?.dismiss()
        loadingDialog = ProgressDialog.show(
            context, getString(R.string.please_wait),
            getString(resId), true
        )
    }
    
    override fun onStart() {
        super.onStart()
        // A fresh CompositeDisposable is created on each start, and dispose() is called on it in onStop.
        pendingRequest = CompositeDisposable()
        if (mainActivityPending) {
            setActivityLoading(true)
        }
    }
    
    /**
     * The dialog is dismissed here so no progress dialog stays tied to a stopped fragment.
     */
    override fun onStop() {
        pendingRequest?.dispose()
        loadingDialog?.dismiss()
        if (mainActivityPending) {
            setActivityLoading(false)
        }
        super.onStop()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    
    open fun clearViewCache() {
        viewCache.clear()
    }
}
