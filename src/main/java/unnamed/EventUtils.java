package unnamed;

import java.util.HashMap;

public final class EventUtils {
    private EventUtils() {
    }

    /**
     * Readies an event for the listener: an EventData gets its own copy of its metadata, so that
     * later putMetadata calls on the bridge that built it no longer change the event handed on.
     */
    public static void prepare(Object event) {
        if (event instanceof EventData) {
            EventData data = (EventData) event;
            data.autoMetadata = new HashMap(data.autoMetadata);
        }
    }
}
