// Stand-in for Flutter's Android embedding, which no registry here serves.
package io.flutter.plugin.common;

/** Carries method calls to the handler that a channel set under its name. No message codec. */
public interface BinaryMessenger {
    /**
     * Flutter's version takes a byte-level BinaryMessageHandler.
     */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
