/**
 * Starts itself on construction and runs the worker's onInit on that new thread.
 */
final class UpdateThread extends Thread {
   private Worker worker;

   public UpdateThread(Worker worker) {
      this.worker = worker;
      this.start();
   }

   public final void run() {
      this.worker.onInit();
   }
}
