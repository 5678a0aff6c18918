// Stand-in for Flutter's Android embedding, which no registry here serves.
// It runs no Dart code: the Dart side's calls are sent to dartExecutor by whoever plays that side.
package io.flutter.embedding.engine;

import android.app.Activity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final Plugins plugins = new Plugins();
    private ActivityPluginBinding activityPluginBinding;
    private boolean detachedForConfigChanges;

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public Plugins getPlugins() {
        return plugins;
    }

    public ActivityPluginBinding getActivityPluginBinding() {
        return activityPluginBinding;
    }

    public void attachToActivity(Activity activity) {
        // This simply replaces the binding, unlike Flutter's engine, which first detaches any
        // activity already attached.
        activityPluginBinding = new ActivityPluginBinding(activity);
        for (ActivityAware plugin : plugins.activityAware()) {
            if (detachedForConfigChanges) {
                plugin.onReattachedToActivityForConfigChanges(activityPluginBinding);
            } else {
                plugin.onAttachedToActivity(activityPluginBinding);
            }
        }
        detachedForConfigChanges = false;
    }

    public void detachFromActivityForConfigChanges() {
        for (ActivityAware plugin : plugins.activityAware()) {
            plugin.onDetachedFromActivityForConfigChanges();
        }
        activityPluginBinding = null;
        detachedForConfigChanges = true;
    }

    public void detachFromActivity() {
        for (ActivityAware plugin : plugins.activityAware()) {
            plugin.onDetachedFromActivity();
        }
        activityPluginBinding = null;
    }

    /** Detaches every plugin from the engine. */
    public void destroy() {
        for (FlutterPlugin plugin : plugins.list) {
            plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(dartExecutor));
        }
        plugins.list.clear();
    }

    public final class Plugins {
        private final List<FlutterPlugin> list = new ArrayList<>();

        public void add(FlutterPlugin plugin) {
            // Adds duplicates; Flutter's engine skips a plugin whose class was already added.
            list.add(plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(dartExecutor));
            if (plugin instanceof ActivityAware && activityPluginBinding != null) {
                ((ActivityAware) plugin).onAttachedToActivity(activityPluginBinding);
            }
        }

        private List<ActivityAware> activityAware() {
            List<ActivityAware> found = new ArrayList<>();
            for (FlutterPlugin plugin : list) {
                if (plugin instanceof ActivityAware) {
                    found.add((ActivityAware) plugin);
                }
            }
            return found;
        }
    }

    /** The messenger on which the Dart side's calls arrive: one handler per channel name. */
    public static final class DartExecutor implements BinaryMessenger {
        private final Map<String, MethodCallHandler> handlers = new HashMap<>();

        @Override
        public void setMessageHandler(String channel, MethodCallHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }

        /** A call on a channel with no handler is answered as a missing plugin: notImplemented. */
        public void send(String channel, MethodCall call, Result result) {
            MethodCallHandler handler = handlers.get(channel);
            if (handler == null) {
                result.notImplemented();
            } else {
                // The handler runs at once on the caller's thread; in Flutter, Dart's calls arrive
                // as encoded messages.
                handler.onMethodCall(call, result);
            }
        }
    }
}
