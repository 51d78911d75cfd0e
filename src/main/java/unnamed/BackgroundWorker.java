/*
 * Runs tasks on its own HandlerThread: start creates the thread and its Handler and stores the
 * ready callback, post queues a task onto that thread, and stop quits it. start must come before
 * post or activate, because handler and readyCallback stay null until then; post after stop fails
 * on the null handler.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundWorker {
   public final String name;
   public final int priority;
   public HandlerThread thread;
   public Handler handler;
   public Runnable readyCallback;
   public ResultHolder currentTask;
   public BackgroundWorker(String name, int priority) {
      this.name = name;
      this.priority = priority;
   }

   public synchronized void start(final Runnable readyCallback) {
      this.thread = new HandlerThread(this.name, this.priority);
      this.thread.start();
      this.handler = new Handler(this.thread.getLooper());
      this.readyCallback = readyCallback;
   }

   private void activateDirect(ResultHolder task) {
      activate(task);
   }

   /**
    * Runs the incoming task's cancel action before making it current, then fires the ready
    * callback; called directly, all of this happens on the caller's thread.
    */
   public void activate(ResultHolder task) {
      task.cancelAction.run();
      this.currentTask = task;
      this.readyCallback.run();
   }

   public void post(ResultHolder task) {
      this.handler.post(
              () -> BackgroundWorker.this.activateDirect(task));
   }

   public synchronized void stop() {
      if (this.thread != null) {
         // Quitting drops posts still queued, but currentTask is kept, so isReady and getCurrentId
         // keep reporting the last task.
         this.thread.quit();
         this.thread = null;
         this.handler = null;
      }

   }

   public boolean isReady() {
      return this.currentTask != null && this.currentTask.isActive();
   }

   public Integer getCurrentId() {
      return this.currentTask != null ? this.currentTask.getValue() : null;
   }
}
