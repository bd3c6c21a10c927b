/*
 * Groups what one upload run works with into final, package-visible fields, which code in this
 * package reads directly.
 */
package unnamed;

import android.content.Context;
import java.util.concurrent.Executor;

/** The parts that one upload run works with, as HardwareBridge.get() assembles them. */
public final class Uploader {
    final Context context;
    final Storage storage;
    final Handler handler;
    final Config config;
    final Executor executor;
    final Handler secondHandler;
    final Metrics metrics;

    /**
     * Stores each argument as given, with no checks, so a null argument stays null in its field.
     */
    public Uploader(Context context, Storage storage, Handler handler, Config config, Executor executor, Handler secondHandler, Metrics metrics) {
        this.context = context;
        this.storage = storage;
        this.handler = handler;
        this.config = config;
        this.executor = executor;
        this.secondHandler = secondHandler;
        this.metrics = metrics;
    }
}
