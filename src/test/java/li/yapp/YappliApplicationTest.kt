/*
 * Robolectric tests of the application object, taken from RuntimeEnvironment with its onCreate
 * already run. One test checks what onCreate leaves behind: injected fields, the static instance,
 * shortcuts, the handler and a lifecycle observer. The other waits for the jobs started on the
 * application scope while no content server is up, then reads the resulting zone.
 */
package li.yapp

import android.content.pm.ShortcutManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import common.HandlerRegistry
import kotlinx.coroutines.Job
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.support.NewRelicSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class YappliApplicationTest {
    private val app: YappliApplication = RuntimeEnvironment.getApplication() as YappliApplication

    @Test
    fun onCreateInjectsEveryFieldAndFinishesSetup() {
        assertTrue(app.injected)
        // Only fields declared on BaseApplication itself are checked. Each one marked @Inject must
        // be non-null, and its name is the assert message, so a failure names the empty field.
        for (field in BaseApplication::class.java.declaredFields.filter { it.isAnnotationPresent(javax.inject.Inject::class.java) }) {
            field.isAccessible = true
            assertNotNull(field.name, field.get(app))
        }
        assertSame(app, BaseApplication.getApplication())
        val shortcuts = app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts
        // Exactly one dynamic shortcut is expected, with this id.
        assertEquals(listOf("shortcut_licence"), shortcuts.map { it.id })
        assertNotNull(HandlerRegistry.handler)
        // Exactly one observer may be on the process lifecycle.
        assertEquals(1, (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount)
    }

    @Test
    fun unreachableServerMarksNewRelicZoneDev() {
        // The design-settings request and the FCM token update run on the application scope;
        // with no content server both end in their logged error paths.
        // Task callbacks come through the main looper, so it is run while waiting.
        val end = System.currentTimeMillis() + 10_000
        // Ends once no child job of the scope is active, or after 10 s; the !! requires the scope
        // to carry a Job.
        while (app.applicationCoroutineScope.coroutineContext[Job]!!.children.any { it.isActive } && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // A last idle runs any callbacks the final job posted before the zone is read.
        ShadowLooper.idleMainLooper()
        assertEquals(NewRelicSupport.Zones.DEV, app.newRelicSupport.currentZone)
    }
}
