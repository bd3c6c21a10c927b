package unnamed;

/** Where an Uploader keeps its events. */
public interface Storage {
}
