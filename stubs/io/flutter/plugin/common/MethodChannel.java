// Stand-in for Flutter's Android embedding, which no registry here serves.
package io.flutter.plugin.common;

/** A named channel on a messenger; its handler answers the calls that arrive under that name. */
public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * Flutter's Result also has error(code, message, details).
     */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
