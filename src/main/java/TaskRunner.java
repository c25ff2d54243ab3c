final class TaskRunner extends Thread 
{
  private Object lock;
  private Worker task;
    
  public TaskRunner()
  {
    lock = new Object();
  }
  
  public final void setTask(Worker task)
  {
    synchronized (lock)
    {
      this.task = task;
      // Wakes the runner thread waiting in run.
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
          lock.wait();
        }
        catch (InterruptedException exception)
        {

        }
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
