/*
 * Takes a reference id from the end of a URL, asks LoanRepository for the export at that id in the
 * requested format, and shows either the result or an error dialog. onCreate creates the
 * disposable container only once. fetchQuotes and onDestroy dereference that container with !!, so
 * onCreate must run first.
 */
package app.solnero

import android.content.Context
import app.repository.LoanRepository
import io.pridevia.lionecapital.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

class SolneRoPresenterImpl(
    private var view: SolneRoView,
    private var context: Context?
) : SolneRoPresenter {
    private var disposables: CompositeDisposable? = null

    private fun onQuoteReceived(quote: String?) {
        view.setLoading(false)
        view.showQuote(quote)
    }

    private fun onQuoteError(throwable: Throwable) {
        view.setLoading(false)
        view.showErrorDialog(throwable.message)
        Logger.tag("TAG").error("Error external quotes", throwable)
    }

    override fun onCreate() {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
    }

    override fun fetchQuotes(url: String?, format: String?) {
        // A null url throws at this point; an empty url shows the invalid-URL dialog.
        if (url!!.length != 0) {
            val urlFormat =
                "/api/private/solnero/progressive/{refId}".split("\\{refId\\}".toRegex())
                    .toTypedArray()
            // The template split on {refId} gives the prefix "/api/private/solnero/progressive/"
            // as its first part.
            val urlRegExp = urlFormat[0]
            // The url is split on that prefix, used as a regex. For example,
            // "x/api/private/solnero/progressive/abc" gives ["x", "abc"], so refId is "abc".
            val regExp = url.split(urlRegExp.toRegex()).toTypedArray()
            if (regExp.size > 1) {
                val refId = url.split(urlRegExp.toRegex()).toTypedArray()[1]
                view.setLoading(true)
                val disposable = LoanRepository.getExportUrl(refId, format)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onQuoteReceived, this::onQuoteError)
                disposables!!.add(disposable)
            } else {
                view.showErrorDialog(context!!.getString(R.string.invalid_url))
            }
        } else {
            view.showErrorDialog(context!!.getString(R.string.invalid_url))
        }
    }

    override fun onDestroy() {
        disposables!!.dispose()
    }
}
