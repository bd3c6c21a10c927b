package unnamed;

import java.util.ArrayDeque;

/** Events taken from an EventBuffer and not yet handed to the BatchListener, in order. */
public final class PendingQueue extends ArrayDeque<Object> {
}
