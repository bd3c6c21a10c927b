package unnamed;

import java.util.List;

/** Receives the events of one drain, in the order they were buffered. */
public interface BatchListener {
    void onBatch(List events);
}
