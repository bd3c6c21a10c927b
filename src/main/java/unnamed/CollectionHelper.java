package unnamed;

import java.util.Collection;

public final class CollectionHelper {
    private CollectionHelper() {
    }

    /** The size of a Collection, or 10 for any other Iterable, as a capacity to start a list with. */
    public static int sizeOrDefault(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
