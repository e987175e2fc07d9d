/*
 * Provides one process-wide fixed-size pool of twice the available processors, with an unbounded
 * queue. Tasks given to submit run under a caller-chosen thread name that is put back afterwards.
 */
package com.talberel.wbs.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 公共线程池：空闲线程超时退出，使用它的程序可以自行结束
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private final ThreadPoolExecutor executor;

    private ThreadPoolManager() {
        int size = Runtime.getRuntime().availableProcessors() * 2;
        // Core and max sizes are equal and the queue has no bound, so extra tasks wait instead of
        // being rejected; with 4 processors, 8 threads run and the rest queue.
        executor = new ThreadPoolExecutor(size, size, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Without this, core threads never expire, and idle workers would stay alive after all
        // tasks finish.
        executor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * 提交任务，执行期间线程以 threadName 命名
     */
    public <T> Future<T> submit(Callable<T> task, String threadName) {
        return executor.submit(() -> {
            Thread thread = Thread.currentThread();
            String poolName = thread.getName();
            // The rename lasts only while the task runs, since the pool thread is reused.
            thread.setName(threadName);
            try {
                return task.call();
            } finally {
                // Restoring in finally puts the pool name back even when the task throws, so the
                // next task does not start under this name.
                thread.setName(poolName);
            }
        });
    }
}
