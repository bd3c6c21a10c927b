package unnamed;

/** Work that a background task hands back to the UI thread, such as answering a MethodResult. */
public interface Callback {
    void run();
}
