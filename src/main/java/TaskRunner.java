final class TaskRunner extends Thread 
{
  private Object lock;
  private Worker task;
  private boolean pending;
    
  public TaskRunner()
  {
    lock = new Object();
  }
  
  public final void setTask(Worker task)
  {
    synchronized (lock)
    {
      this.task = task;
      // Wakes the runner thread waiting in run; a task set while it runs is taken on its next turn.
      pending = true;
      lock.notify();
    }
  }
  
  /**
   * Each wake-up handles the task set last. An exception stops any sound and the loop continues.
   */
  public final void run() 
  {
    while (true)
    {
      synchronized (lock)
      {
        try 
        {
          while (!pending)
          {
            lock.wait();
          }
        }
        catch (InterruptedException exception)
        {

        }
        pending = false;
      }
      
      try
      {
        if (!task.isMuted())
        {
          if (!task.isFinished()) 
          {
            continue;
          }
          
          task.run();
        }
      }
      catch (Exception exception)
      {
        SoundManager.stopSound();
      } 
    }
  }
}
