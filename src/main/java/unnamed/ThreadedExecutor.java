/*
 * Runs work on one background HandlerThread that starts lazily and shuts down after 10 seconds
 * without new work. post creates the thread and handler when absent, cancels any pending quit
 * message (what 0) and queues the Runnable as what 1. After each run, runThenScheduleQuit re-arms
 * a delayed quit. quitIfIdle ends the thread only if no run message is waiting. executeAsync
 * returns results through a Handler on the caller's looper, while executeWithTimeout blocks the
 * caller on a lock condition. lock guards thread and handler across caller threads and the worker.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class ThreadedExecutor {

    /**
     * null while no worker exists; thread and handler are set together in post and cleared
     * together in quitIfIdle, both under lock.
     */
    private HandlerThread thread;

    private Handler handler;

    private final Object lock = new Object();

    private final String threadName;

    private final int threadPriority;

    private final int idleTimeoutMs;

    /**
     * Counts how many worker threads post has created.
     */
    private int threadStartCount;

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    // what 0: quit the idle thread, what 1: run the posted Runnable
    private Handler.Callback callback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    ThreadedExecutor.this.quitIfIdle();
                    return true;
                }
                case 1: {
                    Runnable r = (Runnable) msg.obj;
                    ThreadedExecutor.this.runThenScheduleQuit(r);
                    return true;
                }

            }
            // Messages with any other what value are consumed and ignored.
            return true;
        }
    };

    public ThreadedExecutor(String threadName) {

        this.threadName = threadName;
        this.threadPriority = 10;
        // Delay in milliseconds before an idle worker is asked to quit.
        this.idleTimeoutMs = 10000;
        this.threadStartCount = 0;

    }

    private void post(Runnable runnable) {
        synchronized (this.lock) {

            if (this.thread == null) {

                this.thread = new HandlerThread(this.threadName, this.threadPriority);
                this.thread.start();
                this.handler = new Handler(this.thread.getLooper(), this.callback);
                this.threadStartCount++;

            }
            // Removing the pending quit first keeps a quit from an earlier run from reaching the
            // thread while this new work waits.
            this.handler.removeMessages(0);
            this.handler.sendMessage(this.handler.obtainMessage(1, runnable));
        }

    }

    public final <T> void executeAsync(final Callable<T> callable, final ResultCallback<T> callback) {
        // new Handler() binds to the calling thread's Looper, so executeAsync must be called from
        // a thread that has one, and the callback runs on that thread.
        final Handler resultHandler = new Handler();
        this.post(new Runnable() {
            public final void run() {

                T result = null;
                try {
                    // Any exception from the callable is swallowed and the callback then receives
                    // null, the same as a null result.
                    result = callable.call();
                } catch (Exception e) {
                }

                final T finalResult = result;
                resultHandler.post(new Runnable() {
                    public final void run() {
                        callback.onResult(finalResult);
                    }
                });
            }
        });
    }

    /**
     * Blocks up to timeoutMs for the result. If the callable throws, this returns null. When time
     * runs out it throws InterruptedException("timeout"), while the task still runs later; an
     * interrupt while waiting is thrown at once.
     */
    public final <T> T executeWithTimeout(final Callable<T> callable, int timeoutMs) throws InterruptedException {
        final ReentrantLock resultLock = new ReentrantLock();
        final Condition doneCondition = resultLock.newCondition();
        final AtomicReference<T> resultRef = new AtomicReference();
        // The worker clears pending under resultLock and the caller reads it under the same lock,
        // so a completion between post and the wait cannot be missed.
        final AtomicBoolean pending = new AtomicBoolean(true);

        this.post(new Runnable() {
            public final void run() {

                try {
                    resultRef.set(callable.call());
                } catch (Exception e) {
                }
                resultLock.lock();
                try {
                    pending.set(false);
                    doneCondition.signal();
                } finally {
                    resultLock.unlock();
                }
            }
        });

        resultLock.lock();
        try {

            // The task may finish before the caller takes the lock; checking pending first avoids
            // waiting for a signal that was already sent.
            if (!pending.get()) {

                T result = resultRef.get();
                return result;
            }

            // E.g. 500 ms becomes 500,000,000 ns; each awaitNanos returns what is left of that
            // budget.
            long remainingNanos = TimeUnit.MILLISECONDS.toNanos(((long) timeoutMs));

            while (true) {
                try {
                    // Only pending turning false or an interrupt ends the wait early, so a wakeup
                    // without a signal loops back with the remaining time.
                    remainingNanos = doneCondition.awaitNanos(remainingNanos);
                } catch (InterruptedException e) {
                    throw e;
                }

                if (!pending.get()) {

                    T result = resultRef.get();
                    return result;
                }

                if (remainingNanos <= 0) {
                    break;
                }
            }

            throw new InterruptedException("timeout");
        } finally {
            // The lock is released on every path, including the timeout and interrupt throws.
            resultLock.unlock();
        }

    }

    /**
     * Runs on the worker thread, then pushes the shutdown back to 10 seconds after the latest
     * task.
     */
    final void runThenScheduleQuit(Runnable runnable) {
        runnable.run();
        synchronized (this.lock) {
            // Only one delayed quit is kept pending, so back-to-back tasks keep the thread alive.
            this.handler.removeMessages(0);
            this.handler.sendMessageDelayed(this.handler.obtainMessage(0), this.idleTimeoutMs);
        }

    }

    final void quitIfIdle() {
        synchronized (this.lock) {

            // post and this method both hold lock, so post either sees a null thread and starts a
            // new one, or its queued run message is seen here and the thread is kept.
            if (!this.handler.hasMessages(1)) {
                this.thread.quit();
                // Clearing both fields makes the next post start a fresh thread.
                this.thread = null;
                this.handler = null;
            }
        }

    }
}
