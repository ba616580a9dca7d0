package app.dashboard

/**
 * Presenter of the pricing form's property type step.
 */
interface PropertyTypeContract {
    fun onStart()
    fun onStop()
}
