package unnamed;

public final class IntRanges {
    private IntRanges() {
    }

    /** The ints from start up to, but not including, end; empty when end is not above start. */
    public static IndexRange create(int start, int end) {
        return new IndexRange(start, end);
    }
}
