package unnamed;

/** Something an Uploader hands its work to. */
public interface Handler {
}
