/*
 * Keeps a list of ChangeListeners without duplicates and, in fireEvent, calls each one in the
 * order added, on the caller's thread.
 */
import java.util.Enumeration;
import java.util.Vector;

public class Notifier 
{
  private Vector listeners;

  public Notifier()
  {
    int initialCapacity = 3;
    int capacityIncrement = 3;
    listeners = new Vector(initialCapacity, capacityIncrement);
  }
  
  public final void addListener(ChangeListener listener)
  {
    // contains compares with equals, so a listener equal to one already added is skipped.
    if (!listeners.contains(listener))
    {
      listeners.addElement(listener);
    }
  }
  
  public final void clearListeners()
  {
    listeners.removeAllElements();
  }
  
  public final void fireEvent(Object object)
  {
    Enumeration enumeration;
    
    // A listener that throws stops delivery to every listener after it.
    for (enumeration = listeners.elements() ; 
         enumeration.hasMoreElements();)
    {
      ChangeListener listener = 
        (ChangeListener)enumeration.nextElement();
      
      listener.onChanged(this, object);
    }
  }
}
