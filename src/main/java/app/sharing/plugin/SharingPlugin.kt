/*
 * Connects a Flutter method channel to the Android share chooser. A "shareLink" call stores its
 * Result, starts a chooser for the link text, and the matching activity result later answers that
 * stored Result. pendingResult is the state they share: a new call, a failed start or detaching
 * from the activity answers the previous call with confirmed "false", so at most one call waits at
 * a time. onMethodCall relies on onAttachedToActivity having set activityBinding before it
 * registers itself as the result listener.
 */
package app.sharing.plugin

import android.content.Intent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener

class SharingPlugin: FlutterPlugin, ActivityAware, MethodCallHandler, ActivityResultListener {
    private var activityBinding: ActivityPluginBinding? = null
    private lateinit var channel: MethodChannel
    /**
     * Result of the shareLink call still waiting for its chooser to return; null when no call
     * waits.
     */
    private var pendingResult: Result? = null

    private fun shareText(text: String?) {
        // Without an activity or a link, no chooser starts and the call is answered as not shared.
        if (activityBinding != null && activityBinding!!.activity != null && text != null) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            shareIntent.type = "text/plain"
            val chooserIntent = Intent.createChooser(shareIntent, "Dogname Invite")
            // The request code 777 is what onActivityResult matches to recognise this chooser's
            // return.
            activityBinding!!.activity.startActivityForResult(chooserIntent, 777)
        } else {
            answerNotShared("no link or no activity")
        }
    }

    /** Answers the pending call, if any, as not shared, so that its caller does not wait forever. */
    private fun answerNotShared(error: String) {
        pendingResult?.success(mapOf("type" to null, "confirmed" to "false", "items" to null, "error" to error))
        pendingResult = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Any return with this request code counts as confirmed, because resultCode and data are
        // not consulted. The listener is removed so that it answers once per share.
        if (requestCode == 777 && activityBinding != null && pendingResult != null) {
            activityBinding!!.removeActivityResultListener(this)
            pendingResult!!.success(mapOf("type" to null, "confirmed" to "true", "items" to null, "error" to null))
            pendingResult = null
        }
        return true
    }

    override fun onAttachedToActivity(activityPluginBinding: ActivityPluginBinding) {
        activityBinding = activityPluginBinding
        // Puts back the handler that onDetachedFromActivity cleared, so that calls work again
        // after a configuration change.
        channel.setMethodCallHandler(this)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "ru.drivepixels.flutter.plugins.sharing/main")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        if (activityBinding != null) {
            activityBinding!!.removeActivityResultListener(this)
            activityBinding = null
        }
        // The answer is sent before the handler is cleared, so the Dart caller does not wait for a
        // chooser result that can no longer reach this plugin.
        answerNotShared("detached from the activity")
        pendingResult = null
        channel.setMethodCallHandler(null)
    }

    override fun onReattachedToActivityForConfigChanges(activityPluginBinding: ActivityPluginBinding) {
        onAttachedToActivity(activityPluginBinding)
    }

    override fun onDetachedFromEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        if (activityBinding != null) {
            activityBinding!!.removeActivityResultListener(this)
            activityBinding = null
        }
        // Unlike detaching from the activity, this drops the pending call without answering it.
        pendingResult = null
        channel.setMethodCallHandler(null)
    }


    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "shareLink") {
            // Removing the listener before adding it keeps it registered only once across repeated
            // calls.
            activityBinding!!.removeActivityResultListener(this)
            activityBinding!!.addActivityResultListener(this)
            // Only the latest call's result is kept; an earlier one is answered as not shared.
            answerNotShared("replaced by a later share")
            pendingResult = result
            shareText(call.argument<String>("link"))
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }
}
