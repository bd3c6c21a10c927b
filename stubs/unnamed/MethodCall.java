/*
 * Stand-in for the method-channel library's call object, which no registry here serves: the
 * method name and its named arguments, as the app's UI code sends them.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class MethodCall {
    public final String method;
    private final Map<String, ?> arguments;

    public MethodCall(String method, Map<String, ?> arguments) {
        this.method = method;
        this.arguments = arguments == null ? Collections.emptyMap() : arguments;
    }

    /** The argument of that name, or null when the call has none. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return (T) arguments.get(key);
    }
}
