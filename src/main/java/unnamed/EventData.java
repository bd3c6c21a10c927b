/*
 * Holds the fields of one event as given to the constructor.
 */
package unnamed;

import java.util.HashMap;

/** One event record, as HardwareBridge.build() assembles it. */
public final class EventData {
    final String transportName;
    final Integer code;
    final Payload encodedPayload;
    final Long eventMillis;
    final Long uptimeMillis;
    /**
     * This is the one field that is not final, so EventUtils.prepare can swap it for a private
     * copy before the event is handed on.
     */
    HashMap autoMetadata;

    public EventData(String transportName, Integer code, Payload encodedPayload, Long eventMillis, Long uptimeMillis, HashMap autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }
}
