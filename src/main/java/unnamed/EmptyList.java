package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyList {
    /** The one immutable empty list that replies and defaults share. */
    public static final List<Object> INSTANCE = Collections.emptyList();

    private EmptyList() {
    }
}
