package unnamed;

/** A half-open range of ints, iterated in ascending order by an IndexIterator. */
public final class IndexRange implements Iterable<Integer> {
    private final int start;
    private final int end;

    IndexRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public IndexIterator iterator() {
        return new IndexIterator(start, end);
    }
}
