/*
 * Stand-in for the method-channel library's handler interface, which no registry here serves: the
 * channel hands every incoming call to its handler.
 */
package unnamed;

public interface MethodHandler {
    void handleCall(MethodCall call, MethodResult result);
}
