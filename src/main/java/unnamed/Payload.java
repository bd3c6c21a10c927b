package unnamed;

/** The encoded body of an event. */
public interface Payload {
}
