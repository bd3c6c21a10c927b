/*
 * Stand-in for the method-channel library's reply interface, which no registry here serves: each
 * call is answered once, with a value, an error or notImplemented.
 */
package unnamed;

public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
