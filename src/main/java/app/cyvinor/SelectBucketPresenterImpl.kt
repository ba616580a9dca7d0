/*
 * Loads the bucket list for one loan when created, shows it, and hands the user's pick back to the
 * view. onCreate creates the disposable container that loadBuckets and onDestroy dereference, so
 * it must run first.
 */
package app.cyvinor

import app.models.Reference
import app.repository.LoanRepository
import app.util.CurrencyFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class SelectBucketPresenterImpl(
    private val view: SelectBucketView,
    private val renneRoId: String,
    private val withChildren: Boolean
) : SelectBucketPresenter {
    private var disposables: CompositeDisposable? = null

    private fun loadBuckets(loanId: String, hideEmpty: Boolean) {
        view.setLoading(true)
        // hideEmpty comes straight from the withChildren constructor flag. The request is retried
        // once before onBucketsError runs, and results arrive on the main thread.
        val disposable = LoanRepository.getDocumentTypes(loanId, hideEmpty)
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBucketsLoaded, this::onBucketsError)
        disposables!!.add(disposable)
    }

    private fun onBucketsLoaded(buckets: List<Reference>?) {
        view.setLoading(false)
        view.showBuckets(buckets)
    }

    private fun onBucketsError(throwable: Throwable?) {
        view.setLoading(false)
        // Needs a non-null throwable and a view context here, or the !! throws.
        view.showError(CurrencyFormatter.formatError(view.context!!, throwable!!))
    }

    override fun onCreate() {
        disposables = CompositeDisposable()
        loadBuckets(renneRoId, withChildren)
    }

    override fun onBucketSelected(bucket: Reference?) {
        view.finishWithBucket(bucket)
    }

    override fun onDestroy() {
        disposables!!.dispose()
    }

    companion object {
        private val TAG = SelectBucketPresenterImpl::class.java.simpleName
    }
}
