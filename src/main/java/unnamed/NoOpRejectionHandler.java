package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A {@link RejectedExecutionHandler} that silently drops rejected tasks.
 */
public final class NoOpRejectionHandler implements RejectedExecutionHandler {
  @Override
  public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {}
}
