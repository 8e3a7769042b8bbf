/*
 * Keeps a reference count and a lazily created queue of dispatched tasks. Unconfined references
 * add or remove 2^32 and ordinary ones add or remove 1, all in the same long. enqueueTask appends
 * tasks, and runQueuedTask runs them one at a time, first in first out.
 */
package unnamed;

public abstract class EventLoop extends DispatcherBase {
   public static final int NO_FLAGS = 0;
   public long refCount;
   public boolean closing;
   public TaskDeque taskQueue;

   public final void releaseRef(boolean unconfined) {
      long delta;
      if (unconfined) {
         // 4294967296 is 1 << 32. For example, releasing two unconfined references and one
         // ordinary reference subtracts 2^33 + 1.
         delta = 4294967296L;
      } else {
         delta = 1L;
      }

      this.refCount -= delta;
      // Shutdown happens only when the count drops to zero or below and an earlier ordinary
      // acquire has set closing.
      if (this.refCount <= 0L && this.closing) {
         this.shutdown();
      }

   }

   public abstract long nextEventTime();

   public final void enqueueTask(DispatchedTask task) {
      TaskDeque queue = this.taskQueue;
      if (queue == null) {
         queue = new TaskDeque();
         this.taskQueue = queue;
      }

      queue.addLast(task);
   }

   public abstract void shutdown();

   public final void acquireRef(boolean unconfined) {
      long delta;
      if (unconfined) {
         delta = 4294967296L;
      } else {
         delta = 1L;
      }

      this.refCount += delta;
      // Only an ordinary acquire sets closing; an unconfined acquire leaves it unchanged.
      if (!unconfined) {
         this.closing = true;
      }

   }

   /**
    * Returns false when there is no queue or the queue is empty, and true after it runs exactly
    * one task.
    */
   public final boolean runQueuedTask() {
      TaskDeque queue = this.taskQueue;
      if (queue != null) {
         DispatchedTask task;
         if (queue.isEmpty()) {
            task = null;
         } else {
            task = (DispatchedTask)queue.removeFirst();
         }

         if (task != null) {
            task.run();
            return true;
         }
      }

      return false;
   }
}
