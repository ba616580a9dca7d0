package app.ui.callbacks

/**
 * Lifecycle calls that a screen passes on to its presenter. A presenter overrides the ones it
 * needs; the rest do nothing.
 */
interface BaseView {
    fun onCreate() {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
    fun start() {}
    fun stop() {}
    fun onAttach() {}
    fun onDetach() {}
}
