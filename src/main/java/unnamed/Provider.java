package unnamed;

/** Supplies a value each time it is asked, so a consumer always gets a current one. */
public interface Provider {
    Object get();
}
