package unnamed;

/** Counters of one Uploader, started empty for each new Uploader. */
public final class Metrics {
}
