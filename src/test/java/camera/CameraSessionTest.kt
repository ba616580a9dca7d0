/*
 * Drives a CameraSession through start, capture and stop on Robolectric's shadow camera. The
 * cameras are registered with ShadowCamera before the session is built. The builder takes a view,
 * the lenses the session may use and the lens to pick. The test then checks which camera id was
 * opened and the rotation of the picture taken.
 */
package camera

import android.app.Application
import android.hardware.Camera
import io.fotoapparat.view.CameraView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import selectors.CameraLenses
import selectors.CameraSelectors
import selectors.LensSelectors

/**
 * The scan screen's camera on the device Robolectric plays: a back and a front camera.
 */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraSessionTest {

    @After
    fun tearDown() {
        // ShadowCamera keeps its cameras in static state, so they are cleared to keep one test's
        // cameras out of the next.
        ShadowCamera.clearCameraInfo()
    }

    private fun addCamera(id: Int, facing: Int) {
        val info = Camera.CameraInfo()
        info.facing = facing
        // The mount angle from which the picture's rotation is derived.
        info.orientation = 90
        ShadowCamera.addCameraInfo(id, info)
    }

    @Test
    fun theChosenSideIsOpenedAndAPictureIsTakenTurnedForTheScreen() {
        // The front camera takes id 0 and the back id 1, so opening id 1 shows the back lens was
        // chosen, not merely the first camera.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT)
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK)
        val context = RuntimeEnvironment.getApplication()
        // The session may use either side and is asked for the back one.
        val session = CameraSession.configure(context)
            .cameraView(CameraView(context))
            .lensPosition(CameraSelectors.anyOf(LensSelectors.back(), LensSelectors.front()))
            .lensSelector(CameraLenses.back())
            .build()

        session.start()
        // await returns only once the picture exists, so stop runs after the capture.
        val photo = session.capture().await()
        session.stop()

        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        assertNotNull(photo.bytes)
        // A back camera mounted at 90 degrees on an unturned screen: the picture needs a quarter
        // turn.
        assertEquals(90, photo.rotation)
    }
}
