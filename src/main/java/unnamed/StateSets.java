package unnamed;

public final class StateSets {
    /** The state set of a drawable in no particular state. */
    public static final int[] DEFAULT_STATES = {};

    private StateSets() {
    }
}
