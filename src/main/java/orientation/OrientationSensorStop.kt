package orientation

import sensor.OrientationSensor

/**
 * Stops following the screen's rotation.
 */
fun OrientationSensor.stop() {
    disable()
}
