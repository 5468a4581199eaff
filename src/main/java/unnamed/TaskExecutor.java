/*
 * Process-wide executor that subclasses the architecture-components TaskExecutor and passes disk
 * IO, main-thread posting and the main-thread check to its delegate. The two static Executor
 * wrappers resolve the instance through getInstance on each execute call, so they always use the
 * current delegate.
 */
package unnamed;

import android.arch.core.executor.DefaultTaskExecutor;

import java.util.concurrent.Executor;

/**
 * Singleton that forwards disk and main-thread work to the delegate field, which starts as a
 * DefaultTaskExecutor.
 */
public class TaskExecutor extends android.arch.core.executor.TaskExecutor {
  private static final Executor diskExecutor;
  /**
   * volatile so that the unlocked first check in getInstance sees a fully constructed instance.
   */
  private static volatile TaskExecutor instance;

  private static final Executor mainThreadExecutor;

  private android.arch.core.executor.TaskExecutor defaultTaskExecutor = new DefaultTaskExecutor();
  /**
   * Starts as the DefaultTaskExecutor; all three overrides read this field on every call.
   */
  private android.arch.core.executor.TaskExecutor delegate = defaultTaskExecutor;

  /**
   * Private, so getInstance is the only way to obtain an instance.
   */
  private TaskExecutor() {
  }

  static {
    mainThreadExecutor = new Executor() {
      @Override
      public final void execute(Runnable command) {
        getInstance().postToMainThread(command);
      }
    };

    diskExecutor = new Executor() {
      @Override
      public final void execute(Runnable command) {
        getInstance().executeOnDiskIO(command);
      }
    };
  }

  /**
   * Double-checked locking: once instance is set, the fast path returns without locking, and the
   * synchronized re-check makes sure that racing threads create only one instance.
   */
  public static TaskExecutor getInstance() {
    if (instance != null) {
      return instance;
    }

    synchronized (TaskExecutor.class) {
      if (instance == null) {
        instance = new TaskExecutor();
      }
    }

    return instance;
  }

  @Override
  public final void executeOnDiskIO(Runnable task) {
    delegate.executeOnDiskIO(task);
  }

  @Override
  public final void postToMainThread(Runnable task) {
    delegate.postToMainThread(task);
  }

  @Override
  public final boolean isMainThread() {
    return delegate.isMainThread();
  }
}
