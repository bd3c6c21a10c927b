package unnamed;

/** What EventBuffer.take() gives once no event is left; it ends that drain. */
public final class EndMarker {
    static final EndMarker INSTANCE = new EndMarker();

    private EndMarker() {
    }
}
