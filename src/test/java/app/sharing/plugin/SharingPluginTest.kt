/*
 * Drives the sharing plugin through the app's launcher activity under Robolectric, with the
 * Flutter classes from stubs/ as the engine. Each test sends calls on the plugin's channel and
 * records every answer. Chooser launches are read from the activity's shadow, and chooser results
 * fed back through it reach the plugin via the stub activity's onActivityResult and the binding's
 * listeners. The tests fix the answer maps, that only the latest shareLink stays pending and is
 * answered once, and what engine and activity detach do to answers.
 */
package app.sharing.plugin

import android.app.Activity
import android.content.Intent
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SharingPluginTest {
    /**
     * Must match the plugin's channel name, or the stub DartExecutor would answer every call
     * notImplemented.
     */
    private val channel = "ru.drivepixels.flutter.plugins.sharing/main"

    /** Records every answer that a call gets. */
    private class Answers: Result {
        val got = mutableListOf<Any?>()
        override fun success(result: Any?) { got.add(result) }
        override fun notImplemented() { got.add("notImplemented") }
    }

    /** Launches the app as Android does, from the manifest's launcher intent. */
    private fun launch(): ActivityController<FlutterActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<FlutterActivity>
        // setup runs the activity from create through resume, so onCreate has already made the
        // engine and attached the plugins to the activity.
        return Robolectric.buildActivity(activityClass, intent).setup()
    }

    /**
     * The answer for a share that did not happen; confirmed is the string "false", not a boolean.
     */
    private fun notShared(error: String) = mapOf("type" to null, "confirmed" to "false", "items" to null, "error" to error)

    private fun send(activity: FlutterActivity, method: String, arguments: Any?) =
        Answers().also { activity.flutterEngine.dartExecutor.send(channel, MethodCall(method, arguments), it) }

    /** Checks that the latest started activity is the chooser for 777 around a text/plain send of [link]. */
    private fun assertChooserFor(activity: Activity, link: String): Intent {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(777, started.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        @Suppress("DEPRECATION")
        val send = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT))
        return started.intent
    }

    @Test
    fun shareLinkAnswersTheLatestCallOnceWhenTheChooserCloses() {
        val activity = launch().get()
        val earlier = send(activity, "shareLink", mapOf("link" to "https://example.org/a"))
        val latest = send(activity, "shareLink", mapOf("link" to "https://example.org/b"))
        val chooser = assertChooserFor(activity, "https://example.org/b")
        // The earlier call is answered as soon as the later one arrives.
        assertEquals(listOf<Any?>(notShared("replaced by a later share")), earlier.got)
        assertEquals(listOf<Any?>(), latest.got)

        // A result under another request code leaves the pending call unanswered.
        shadowOf(activity).callOnActivityResult(778, Activity.RESULT_OK, null)
        assertEquals(listOf<Any?>(), latest.got)

        // The chooser is found under request code 777, and even RESULT_CANCELED answers confirmed
        // "true".
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null)
        val reply = mapOf("type" to null, "confirmed" to "true", "items" to null, "error" to null)
        assertEquals(listOf<Any?>(reply), latest.got)
        assertEquals(1, earlier.got.size)

        // A second 777 result adds nothing, so the latest call is answered only once.
        shadowOf(activity).callOnActivityResult(777, Activity.RESULT_OK, null)
        assertEquals(listOf<Any?>(reply), latest.got)
    }

    @Test
    fun shareLinkWithoutALinkStartsNothingAndAnswersNotShared() {
        val activity = launch().get()
        val answers = send(activity, "shareLink", null)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(listOf<Any?>(notShared("no link or no activity")), answers.got)
    }

    @Test
    fun anotherMethodIsNotImplemented() {
        val activity = launch().get()
        assertEquals(listOf<Any?>("notImplemented"), send(activity, "shareText", mapOf("link" to "x")).got)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun afterTheActivityIsDestroyedTheChannelHasNoHandler() {
        val controller = launch()
        val activity = controller.get()
        // destroy runs the stub's onDestroy, which detaches the plugins from the engine. The
        // notImplemented answer then comes from DartExecutor finding no handler, so the plugin has
        // to clear its handler when detached from the engine.
        controller.destroy()
        assertEquals(listOf<Any?>("notImplemented"), send(activity, "shareLink", mapOf("link" to "x")).got)
    }

    @Test
    fun shareLinkWorksAfterAConfigurationChange() {
        val activity = launch().get()
        val pending = send(activity, "shareLink", mapOf("link" to "https://example.org/a"))
        // Detaching for a configuration change answers the pending call. On attach the stub calls
        // onReattachedToActivityForConfigChanges, and the new chooser shows that the plugin uses
        // the new binding.
        activity.flutterEngine.detachFromActivityForConfigChanges()
        assertEquals(listOf<Any?>(notShared("detached from the activity")), pending.got)
        activity.flutterEngine.attachToActivity(activity)
        send(activity, "shareLink", mapOf("link" to "https://example.org/c"))
        assertChooserFor(activity, "https://example.org/c")
    }
}
