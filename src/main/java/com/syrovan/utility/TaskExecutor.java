/*
 * Runs submitted tasks on one lazily created, process-wide cached thread pool whose threads come
 * from TaskThreadFactory. Idle threads are reused, and new ones are made when all are busy.
 */
package com.syrovan.utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Singleton execution support.
 */
public final class TaskExecutor {
    private static final ThreadFactory THREAD_FACTORY = new TaskThreadFactory();
    private static TaskExecutor instance = null;
    private ExecutorService executor;

    private TaskExecutor() {
        executor = Executors.newCachedThreadPool(THREAD_FACTORY);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and one pool.
     */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public static void execute(final Runnable task) {
        getInstance().executor.execute(task);
    }
}
