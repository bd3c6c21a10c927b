package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a half-open int range; the public field hasNext tells whether nextInt has more to give. */
public final class IndexIterator implements Iterator<Integer> {
    public boolean hasNext;
    private int next;
    private final int end;

    IndexIterator(int start, int end) {
        this.next = start;
        this.end = end;
        this.hasNext = start < end;
    }

    public int nextInt() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        int value = next++;
        hasNext = next < end;
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
