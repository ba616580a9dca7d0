package selectors

/**
 * Selectors of the sensor sensitivity (ISO).
 */
object SensorSelectors {
    /**
     * Picks nothing, so the camera keeps its own sensitivity.
     */
    @JvmStatic
    fun defaultSensor(): (Iterable<Int>) -> Int? = { null }
}
