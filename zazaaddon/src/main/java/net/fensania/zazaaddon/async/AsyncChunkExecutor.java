/*
 * Supplies one shared, fixed-size pool of daemon worker threads for chunk I/O tasks, handed out
 * through get().
 */
package net.fensania.zazaaddon.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AsyncChunkExecutor {
    /**
     * Pool size is a third of the reported processors but never below two; for example, 12
     * processors give 4 threads and 4 processors give 2.
     */
    private static final ExecutorService EXECUTOR =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors() / 3), new ThreadFactory() {
                private int id = 0;
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "Zaza-Async-Chunk-IO-" + (id++));
                    // Daemon threads do not keep the JVM running once other threads end.
                    t.setDaemon(true);
                    return t;
                }
            });

    public static ExecutorService get() {
        return EXECUTOR;
    }
}
