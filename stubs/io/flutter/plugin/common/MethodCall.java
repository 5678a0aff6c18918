// Stand-in for Flutter's Android embedding, which no registry here serves.
package io.flutter.plugin.common;

import java.util.Map;

/** A method name with its arguments, a map or null. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Flutter also reads JSONObject arguments here.
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }
}
