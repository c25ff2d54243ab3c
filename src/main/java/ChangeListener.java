/**
 * Callback a Notifier calls on each of its listeners, passing itself and the event value.
 */
public interface ChangeListener 
{
  void onChanged(Notifier notifier, Object param);
  
}
