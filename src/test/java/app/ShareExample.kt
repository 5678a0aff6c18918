/*
 * Launches the manifest's launcher activity under Robolectric and sends one call on the sharing
 * channel, taking the method and link from system properties. It prints whatever answer or chooser
 * launch follows. It then hands the chooser a RESULT_OK result, as if it had closed, so that a
 * call left pending can be answered.
 */
package app

import android.app.Activity
import android.content.Intent
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A run by hand: mvn -B -q test -Dtest=ShareExample -Dlink=https://example.org/invite/7 [-Dmethod=shareLink].
 * Robolectric is the Android host and stubs/ the Flutter one; this plays the Dart side.
 */
@RunWith(RobolectricTestRunner::class)
class ShareExample {
    /**
     * Counts answers of either kind, so the run can tell whether send answered at once.
     */
    private var answers = 0
    private val answer = object: Result {
        override fun success(result: Any?) { answers++; println("answered: $result") }
        override fun notImplemented() { answers++; println("answered: notImplemented") }
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<FlutterActivity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()

        val method = System.getProperty("method") ?: "shareLink"
        val link = System.getProperty("link")
        // Without -Dlink the call carries null arguments, which SharingPluginTest expects to be
        // answered as not shared, with no chooser started.
        val arguments = if (link == null) null else mapOf("link" to link)
        println("sending $method $arguments")
        activity.flutterEngine.dartExecutor.send("ru.drivepixels.flutter.plugins.sharing/main", MethodCall(method, arguments), answer)
        if (answers == 0) println("no answer yet")

        val started = shadowOf(activity).nextStartedActivityForResult
        if (started == null) {
            println("no chooser started")
            return
        }
        @Suppress("DEPRECATION")
        val send = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        println("chooser started for request ${started.requestCode}: ${send.action} ${send.type} ${send.getStringExtra(Intent.EXTRA_TEXT)}")
        println("the chooser closes")
        // receiveResult uses the request code the chooser was started with, so a listener waiting
        // on that code answers here and prints after this line.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
    }
}
