package unnamed;

import java.util.concurrent.Executor;

/**
 * Singleton that forwards serial and parallel work to the delegate field, which starts as a
 * DefaultTaskDelegate.
 */
public class TaskExecutor extends TaskDelegate {
  private static final Executor diskExecutor;
  private static volatile TaskExecutor instance;

  private static final Executor postExecutor;

  private TaskDelegate defaultDelegate = new DefaultTaskDelegate();
  private TaskDelegate delegate = defaultDelegate;

  private TaskExecutor() {
  }

  static {
    // Both static executors look up the singleton on every call instead of holding it, so they
    // never touch the instance during class init.
    postExecutor = new Executor() {
      @Override
      public final void execute(Runnable command) {
        getInstance().executeParallel(command);
      }
    };

    diskExecutor = new Executor() {
      @Override
      public final void execute(Runnable command) {
        getInstance().executeSerial(command);
      }
    };
  }

  /**
   * Double-checked locking; the volatile field makes a fully built instance visible to threads
   * that skip the lock.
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
  public final void executeSerial(Runnable task) {
    delegate.executeSerial(task);
  }

  @Override
  public final void executeParallel(Runnable task) {
    delegate.executeParallel(task);
  }

  @Override
  public final boolean isBusy() {
    return delegate.isBusy();
  }
}
