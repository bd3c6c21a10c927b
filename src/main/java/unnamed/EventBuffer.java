package unnamed;

import java.util.ArrayDeque;

/**
 * Buffers events in order until a drain takes them. One drain runs at a time: tryBegin lets it in,
 * and it ends when take() gives the EndMarker.
 */
public final class EventBuffer {
    private final ArrayDeque<Object> events = new ArrayDeque<>();
    private boolean draining;
    private Throwable closedBy;

    /** Buffers an event; false once a drain for a cause has closed the buffer. */
    public synchronized boolean add(Object event) {
        if (closedBy != null) {
            return false;
        }
        events.addLast(event);
        return true;
    }

    /**
     * Begins a drain. With wait false it is refused at once while another drain runs; with wait
     * true it waits for that one to end. A non-null cause closes the buffer to new events, so
     * this drain takes the last of them.
     */
    public synchronized boolean tryBegin(boolean wait, Throwable cause) {
        try {
            while (wait && draining) {
                wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (draining) {
            return false;
        }
        draining = true;
        if (cause != null) {
            closedBy = cause;
        }
        return true;
    }

    /** The next event, or the EndMarker, which ends the drain, once none is left. */
    public synchronized Object take() {
        Object event = events.pollFirst();
        if (event != null) {
            return event;
        }
        draining = false;
        notifyAll();
        return EndMarker.INSTANCE;
    }
}
