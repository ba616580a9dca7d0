package app.ui.adapters2

import android.content.Intent
import app.ui.callbacks.ActivityCallbacks
import app.ui.callbacks.ScreenView
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the presenters that drive a ScreenView: holds the requests they start, which are
 * disposed when the screen stops, and answers the screen callbacks a presenter does not handle.
 */
abstract class BasePresenter(private val screenView: ScreenView<*>) : ActivityCallbacks {

    protected var disposables: CompositeDisposable? = CompositeDisposable()

    override fun onStop() {
        disposables?.clear()
    }

    override fun onDestroy() {
        disposables?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onRetry() {}

    override fun setLoading(loading: Boolean) {}

    override fun setEnabled(enabled: Boolean) {}

    override fun onPageSelected(position: Int) {}
}
