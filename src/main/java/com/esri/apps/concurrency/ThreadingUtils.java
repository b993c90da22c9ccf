package com.esri.apps.concurrency;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Utility class for threading.
 *
 */
public class ThreadingUtils {

    /**
     * Single thread executor.
     */
    private static ExecutorService sSingleThreadExecutor;

    /**
     * Multiple thread executor.
     */
    private static ExecutorService sMultipleThreadExecutor;

    /**
     * Single thread scheduled executor.
     */
    private static ScheduledExecutorService sSingleThreadScheduledExecutor;

    /**
     * Multiple thread scheduled executor.
     */
    private static ScheduledExecutorService sMultipleThreadScheduledExecutor;

    /**
     * Fixed thread pool size.
     */
    private static final int FIXED_THREAD_POOL_SIZE = 3;

    /**
     * Instantiation disabled.
     */
    private ThreadingUtils() { }

    /**
     * Returns an executor for single thread executions. Aways AVOID Thread.Sleep in the executions of this.
     *
     * @return An executor for single thread executions.
     */
    public static ExecutorService getSingleThreadExecutor() {
        // Created on first call and kept for the process lifetime. The check is not synchronized,
        // so two threads calling at once may each create an executor and one is kept.
        if (sSingleThreadExecutor == null) {
            sSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        return sSingleThreadExecutor;
    }

    /**
     * Returns an executor for multiple thread executions. Aways AVOID Thread.Sleep in the executions of this.
     *
     * @return An executor for multiple thread executions.
     */
    public static ExecutorService getMultipleThreadExecutor() {
        // The pool is fixed at FIXED_THREAD_POOL_SIZE (3) threads, so a fourth task waits until
        // one of the three finishes.
        if (sMultipleThreadExecutor == null) {
            sMultipleThreadExecutor = Executors.newFixedThreadPool(FIXED_THREAD_POOL_SIZE);
        }
        return sMultipleThreadExecutor;
    }

    /**
     * Returns a scheduled executor for single thread executions.
     *
     * This is a duplicate behaviour of a Timer.
     *
     * @return A scheduled executor for single thread executions.
     */
    public static ScheduledExecutorService getSingleThreadScheduledExecutor() {
        // Tasks run one at a time in submission order, so a long task delays every later scheduled
        // task.
        if (sSingleThreadScheduledExecutor == null) {
            sSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        return sSingleThreadScheduledExecutor;
    }

    /**
     * Returns a scheduled executor for multiple thread executions.
     *
     * This is a duplicate behaviour of a Timer.
     *
     * @return A scheduled executor for multiple thread executions.
     */
    public static ScheduledExecutorService getMultipleThreadScheduledExecutor() {
        // Lazy and unsynchronized like the other getters; the pool keeps FIXED_THREAD_POOL_SIZE
        // core threads.
        if (sMultipleThreadScheduledExecutor == null) {
            sMultipleThreadScheduledExecutor = Executors.newScheduledThreadPool(FIXED_THREAD_POOL_SIZE);
        }
        return sMultipleThreadScheduledExecutor;
    }

    /**
     * Essentially returns a handler the caller can use for delayed execution.
     *
     * Uses the current looper, or the main looper of the app.
     *
     * @return A handler for the current or main looper.
     */
    public static Handler createHandler() {

        // myLooper is null on threads without a looper, and the no-argument Handler constructor
        // throws there, so fall back to the main looper.
        Looper l = Looper.myLooper();

        if (l == null) {
            l = Looper.getMainLooper();
            return new Handler(l);
        } else {
            return new Handler();
        }
    }
}
