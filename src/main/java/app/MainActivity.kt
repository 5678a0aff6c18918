/*
 * Adds a new SharingPlugin on each configureFlutterEngine call, without calling super, so nothing
 * else is registered here.
 */
package app

import app.sharing.plugin.SharingPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/** The app's start: registers SharingPlugin on the Flutter engine, as a Flutter app's MainActivity does. */
class MainActivity: FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(SharingPlugin())
    }
}
