package selectors

import app.camera2.Characteristics
import app.camera2.LensPosition

/**
 * Selectors of one camera among the cameras facing the chosen side, in the order the device lists
 * them. A device lists its main camera of a side first; extra cameras of the same side follow.
 */
object CameraLenses {
    @JvmStatic
    fun back(): (Iterable<Characteristics>) -> Characteristics? = { cameras ->
        cameras.firstOrNull { it.lensPosition == LensPosition.BACK }
    }

    @JvmStatic
    fun front(): (Iterable<Characteristics>) -> Characteristics? = { cameras ->
        cameras.firstOrNull { it.lensPosition == LensPosition.FRONT }
    }

    /**
     * The main camera of the side: the first one listed.
     */
    @JvmStatic
    fun wideAngle(): (Iterable<Characteristics>) -> Characteristics? = { cameras ->
        cameras.firstOrNull()
    }

    /**
     * An extra camera of the side when there is one: the last one listed.
     */
    @JvmStatic
    fun telephoto(): (Iterable<Characteristics>) -> Characteristics? = { cameras ->
        cameras.lastOrNull()
    }
}
