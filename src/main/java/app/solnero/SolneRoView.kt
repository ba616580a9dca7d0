package app.solnero

/**
 * Screen contract driven by SolneRoPresenterImpl; all calls arrive on the main thread.
 */
interface SolneRoView {
    fun setLoading(loading: Boolean)

    fun showQuote(quote: String?)

    fun showErrorDialog(error: String?)
}
