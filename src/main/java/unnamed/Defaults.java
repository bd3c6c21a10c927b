package unnamed;

public final class Defaults {
    /** The ids an instance starts with when its caller gives none: none at all. */
    public static final int[] DEFAULT_IDS = {};

    private Defaults() {
    }
}
