/*
 * Checks the scan pipeline's rules: choosing camera parameters from a capability set, resizing a
 * captured JPEG, preparing a page for a PDF, and naming photo files. capabilities() builds one
 * fixed camera description, and a test can swap in its flash modes to make parameter selection
 * fail. Bitmaps are created in memory through Robolectric, and the only file access is a write to
 * a path that cannot exist.
 */
package app.image

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import app.camera4.ParameterNotFoundException
import app.pdf.PdfCreator
import app.pdf.PdfExporter
import app.photo.PhotoResult
import app.util.CurrencyFormatter
import camera.params.createParameters
import capability.CameraCapabilities
import config.CameraSetup
import io.fotoapparat.parameter.AntiBandingMode
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * The rules of the multi-page scan: the camera parameters picked from what a camera offers, the
 * resizing of a captured photo, the PDF made of the pages and the name a photo file gets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanRulesTest {

    /**
     * Only flashModes can be overridden. Picture sizes include a 4:3 and a 16:9 size, and preview
     * sizes include both shapes plus a smaller 4:3 one.
     */
    private fun capabilities(flashModes: Set<Flash> = setOf(Flash.Off, Flash.On)) = CameraCapabilities(
        flashModes = flashModes,
        focusModes = setOf(FocusMode.Auto, FocusMode.Fixed),
        jpegQualityRange = 0..100,
        exposureCompensationRange = -2..2,
        previewFpsRanges = setOf(FpsRange(15000, 30000), FpsRange(30000, 30000)),
        antiBandingModes = setOf(AntiBandingMode.Auto),
        sensorSensitivities = emptySet(),
        pictureResolutions = setOf(Resolution(4000, 3000), Resolution(1920, 1080)),
        previewResolutions = setOf(Resolution(1920, 1080), Resolution(1600, 1200), Resolution(640, 480))
    )

    @Test
    fun parametersTakeTheLargestPictureAndAPreviewOfItsShape() {
        // CameraSetup() with its defaults gives flash off, JPEG quality 90 and, from the FPS
        // ranges offered, one whose maximum is 30000.
        val parameters = createParameters(capabilities(), CameraSetup())
        assertEquals(Resolution(4000, 3000), parameters.pictureResolution)
        // 1920x1080 is larger but 16:9; the largest 4:3 preview wins.
        assertEquals(Resolution(1600, 1200), parameters.previewResolution)
        assertEquals(Flash.Off, parameters.flashMode)
        assertEquals(90, parameters.jpegQuality)
        assertEquals(FpsRange(15000, 30000).max, parameters.previewFpsRange.max)
    }

    @Test(expected = ParameterNotFoundException::class)
    fun aSetUpThatPicksNothingTheCameraOffersIsRefused() {
        // With no flash modes offered, the default setup finds no match and parameter creation
        // throws instead of falling back.
        createParameters(capabilities(flashModes = emptySet()), CameraSetup())
    }

    @Test
    fun aPhotoIsResizedToTheAskedSizeAndKeepsItsRotation() {
        val source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        source.eraseColor(Color.WHITE)
        val jpeg = ByteArrayOutputStream().also { source.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

        // The resizer is given the decoded size and returns the target size. Halving 400x300 gives
        // 200x150, and the rotation of 90 is carried through unchanged.
        val page = PhotoResizer { size -> Resolution(size.width / 2, size.height / 2) }(PhotoResult(jpeg, 90))

        assertEquals(200, page.bitmap.width)
        assertEquals(150, page.bitmap.height)
        assertEquals(90, page.rotation)
    }

    /**
     * Robolectric's PdfDocument has no native document, so only the page a creator holds before it
     * writes is checked here: counted, turned upright and scaled so its longer side is 900.
     */
    @Test
    fun aPageIsCountedTurnedAndScaledForThePdf() {
        val creator = PdfCreator()
        // 400x300 turned by 90 becomes 300x400. Scaling the longer side to 900 multiplies by 2.25,
        // which gives 675x900.
        creator.addPage(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 90)
        assertEquals(1, creator.pageCount)
        assertEquals(675, creator.currentBitmap.width)
        assertEquals(900, creator.currentBitmap.height)

        // A retaken page replaces the pending one without counting again.
        creator.setBitmap(Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888), 0)
        assertEquals(1, creator.pageCount)
        // 300x600 with no rotation is scaled by 900/600 = 1.5, which gives 450x900.
        assertEquals(450, creator.currentBitmap.width)
        // Nothing has been written yet, so the creator is still open.
        assertFalse(creator.isClosed)
    }

    @Test(expected = IOException::class)
    fun aPdfThatCannotBeWrittenIsAnError() {
        // The folder does not exist, so export reports the failure as an IOException.
        PdfExporter.export(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), File("/no/such/folder/page.pdf"))
    }

    @Test
    fun photoFileNamesComeFromTheTaskTitle() {
        // The space and the dot become hyphens, and the existing hyphens are kept.
        assertEquals("W-2-form-2020", CurrencyFormatter.sanitizeFileName("W-2 form.2020"))
        // Both null and a blank title count as the default photo name.
        assertTrue(CurrencyFormatter.isDefaultPhotoName(null))
        assertTrue(CurrencyFormatter.isDefaultPhotoName("  "))
        assertFalse(CurrencyFormatter.isDefaultPhotoName("Bank statement"))
    }
}
