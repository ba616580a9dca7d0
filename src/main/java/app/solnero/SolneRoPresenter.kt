/*
 * Presenter contract that fetches a quote for a URL in a given format.
 */
package app.solnero

import app.ui.callbacks.BaseView

interface SolneRoPresenter : BaseView {
    fun fetchQuotes(url: String?, format: String?)
}
