/*
 * Drives the barcode reader end to end with a back camera registered in Robolectric's camera
 * manager. The test launches the app, opens More › Scan, feeds a code in through
 * BarcodeCamera.scan, then checks the result dialog and the History list. It also checks the row
 * stored in the database, reached through Hilt's application component.
 */
package li.yapp.sdk.features.barcode

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import contentserver.ContentServer
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.barcode.camera.BarcodeCamera
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import li.yapp.start.AppRunner.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class BarcodeReaderTest {
    companion object {
        private lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppRunner.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(YLAPIUtil.ENDPOINT_PROPERTY)
        }
    }

    @Test
    fun aScannedCodeIsShownThenKeptAndListedInTheHistory() {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted up front, so the reader opens instead of taking the denied
        // path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A back-facing camera with the LIMITED hardware level, registered under the id "0", gives
        // the reader a device to open under Robolectric.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        val root = AppRunner.launch(AppRunner.launcherIntent()).last().window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Scan" in AppRunner.texts(root) }
        tap(root, "Scan")
        // The prompt shows once the reader screen is up; a scan sent before that would find no
        // reader.
        settleUntil { AppRunner.texts(root).any { it.startsWith("Point the camera") } }
        // BarcodeCamera.scan hands the code and its format to the running reader, and a false
        // result fails with the message given here.
        assertTrue("no reader running", BarcodeCamera.scan("COUPON-7", "CODE_128"))
        settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("COUPON-7", message?.text?.toString())
        // The dialog is dismissed so that the tap on History reaches the screen under it.
        ShadowDialog.getLatestDialog().dismiss()

        tap(root, "History")
        settleUntil { "COUPON-7" in AppRunner.texts(root) }
        assertTrue(AppRunner.texts(root).toString(), "COUPON-7" in AppRunner.texts(root))
        // the row is kept in the app's database with its format
        val component = (app as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent() as di.ApplicationComponent
        // runBlocking runs the DAO call to its end on the test thread.
        val rows = kotlinx.coroutines.runBlocking { component.barcodeReaderHistoryDao.get().getAll() }
        // Exactly one row, holding both the code and the format that were passed to scan.
        assertEquals(listOf("COUPON-7" to "CODE_128"), rows.map { it.code to it.format })
    }
}
