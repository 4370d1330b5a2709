/*
 * Creates daemon threads named "HomeTask #1", "HomeTask #2" and so on from an atomic counter, so
 * names stay unique across threads and the pool never keeps the JVM from exiting.
 */
package com.syrovan.utility;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool threads of TaskExecutor and runs them in the background.
 */
final class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "HomeTask #" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
