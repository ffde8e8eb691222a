/*
 * Robolectric tests of the partner card screen, run against a content server shared by the class
 * and a partner server started fresh for each test. The partner's address goes into the system
 * properties read for the server and maintenance URLs, and it is cleared again after each test.
 * openPartnerCard drives the main screen to the card, show builds the card activity from the
 * started intent, and database reads the token DAO. One test checks the barcode page and the
 * stored config and token; the other checks the fallback page and the error message when the
 * partner is down.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.view

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import contentserver.ContentServer
import java.util.concurrent.Executors
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.AppDatabase
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.TokenDAO
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.mapper.decryptAuthToken
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.NetworkConstants
import li.yapp.app7C057045.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import partnerserver.PartnerServer

@RunWith(RobolectricTestRunner::class)
class CyviVikActivityTest {
    companion object {
        /**
         * Set once in startServer and shared by both tests of the class.
         */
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
            // This property holds the content server's address, so clearing it keeps later classes
            // from reading this stopped server.
            System.clearProperty(YLAPIUtil.ENDPOINT_PROPERTY)
        }
    }

    private lateinit var partner: PartnerServer

    @Before
    fun startPartner() {
        partner = PartnerServer.start()
        // Both URLs point to the same partner, so the config, the token and the maintenance
        // document all come from this one server.
        System.setProperty(NetworkConstants.SERVER_URL_PROPERTY, partner.url())
        System.setProperty(NetworkConstants.MAINTENANCE_URL_PROPERTY, partner.url())
    }

    @After
    fun stopPartner() {
        partner.stop()
        System.clearProperty(NetworkConstants.SERVER_URL_PROPERTY)
        System.clearProperty(NetworkConstants.MAINTENANCE_URL_PROPERTY)
    }

    /** More › Partner card: a redirect tab whose location is native://rakuten_point_card. */
    private fun openPartnerCard(main: YLMainActivity): Intent {
        val root = main.window.decorView
        // The tap only finds the tab once its label is on screen, so the test waits for the tab
        // bar first.
        settleUntil { "More" in AppRunner.texts(root) }
        AppRunner.tap(root, "More")
        AppRunner.scrollToAndTap(root, "Partner card")
        // Waits up to 10 000 ms for the activity the main screen starts and gives null on a
        // timeout. The assert then fails on the class name before the !! below can throw.
        val started = AppRunner.awaitNextActivity(main, 10_000)
        assertEquals(CyviVikActivity::class.java.name, started?.component?.className)
        return started!!
    }

    /**
     * setup() takes the activity through create, start and resume, and makes it visible.
     */
    private fun show(intent: Intent): CyviVikActivity = Robolectric.buildActivity(CyviVikActivity::class.java, intent).setup().get()

    /**
     * Runs the read on a new single-thread executor so the DAO call is not made on the test
     * thread; get() blocks until the read returns and rethrows its failure.
     */
    private fun <T> database(activity: CyviVikActivity, read: (TokenDAO) -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { read(AppDatabase(activity).tokenDAO()) }.get()

    /**
     * The shadow's last URL is null before any load; orEmpty turns that into "", so the
     * containment checks just stay false.
     */
    private fun loadedUrl(activity: CyviVikActivity): String = shadowOf(activity.webView).lastLoadedUrl.orEmpty()

    @Test
    fun partnerCardRouteShowsTheBarcodePageAfterStoringTheConfigAndToken() {
        // launch gives the activities in the order they started; the last one is the main screen.
        val main = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val activity = show(openPartnerCard(main))
        settleUntil { "/barcode/" in loadedUrl(activity) }

        // single() fails unless the partner registered exactly one device.
        val device = partner.devices.values.single()
        // With a device id d1, the expected page is the partner URL followed by
        // barcode/?device=d1.
        assertEquals(partner.url() + "barcode/?device=" + device, loadedUrl(activity))
        assertEquals(device, database(activity) { it.getConfigData()?.deviceId })
        assertEquals(partner.url() + "token", database(activity) { it.getConfigData()?.authTokenUrl })
        // stored encrypted: the token the partner issued comes back by decryption only
        val stored = database(activity) { it.getTokenData() }!!
        // The stored value differs from the issued token, yet decrypting it gives that token back.
        assertTrue(stored.authToken != partner.tokens[device])
        assertEquals(partner.tokens[device], stored.decryptAuthToken())
    }

    @Test
    fun withThePartnerDownTheFetchedSorryPageAndTheServerErrorShow() {
        val main = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val started = openPartnerCard(main)
        val activity = show(started)
        // Waits for the stored maintenance document as well as the page, because the fallback is
        // read from it once the partner has stopped.
        settleUntil { "/barcode/" in loadedUrl(activity) && database(activity) { it.getSorryDocument() } != null }
        val barcodePage = loadedUrl(activity)
        partner.stop()

        // the web view cannot reach the barcode page any more (host lookup failed)
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(barcodePage)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
        }
        // The error is fed to the web view client by hand. That client must then load the stored
        // maintenance page in place of the barcode page.
        activity.webView.webViewClient.onReceivedError(activity.webView, request, error)
        // The fallback arrives as a base64 data URL, so the HTML is decoded from the part after
        // this prefix.
        val prefix = "data:text/html;charset=utf-8;base64,"
        settleUntil { loadedUrl(activity).startsWith(prefix) }
        val shown = String(Base64.decode(loadedUrl(activity).removePrefix(prefix), Base64.DEFAULT))
        assertTrue(shown, "The point card is under maintenance." in shown)

        // opened again with the partner down, the config fails and the screen says so
        val again = show(started)
        val message = again.getString(R.string.message_server_error)
        settleUntil { message in AppRunner.texts(again.window.decorView) }
        // The message argument dumps every text on screen, so a failure shows what was shown
        // instead.
        assertTrue(AppRunner.texts(again.window.decorView).toString(), message in AppRunner.texts(again.window.decorView))
    }
}
