/**
 * Network message dispatch queue and worker thread.
 */
public final class MessagePump implements Runnable
{
	private MessageQueue queue;
    private SessionJoiner sink;
    private Object lock;
    private boolean started;
	private GameSession cbInstance;

    public MessagePump(SessionJoiner sink)
    {
    	this.sink = sink;
    	lock = new Object();
    	queue = new MessageQueue();
        cbInstance = GameSession.getInstance();
        new Thread(this).start();
    }

	/** Send a packet to the receiver's queue */
	public final void enqueue(Packet message)
	{
		synchronized (lock)
		{
			if (!started)
			{
				try
				{
					lock.wait();
				}
				catch (InterruptedException ie)
				{
				}
			}
            queue.enqueue(message);
            lock.notify();
		}
	}

	public final void run()
	{
		try
		{
			started = true;	// checked within lock above
			synchronized (lock)
			{
				lock.notify();	// for initial startup
			}
			for (;;)
			{
				if (!queue.isEmpty())
				{
					Packet message = (Packet) queue.dequeue();
					// A packet that fails, or one the reader could not decode (null), is dropped;
					// the packets after it are still handled.
					try
					{
						message.process();
						int weight;
						if (GameSession.isLeader() && (weight = message.getWeight()) != 0)
						{
							GameSession.getInstance().sendWithPriority(message, weight);
						}
					}
					catch (RuntimeException e)
					{
					}
				}
				synchronized (lock)
				{
		            if (queue.isEmpty()) // checked inside lock to prevent race condition
		            {
		                try
		                {
		                    lock.wait();
		                }
		                catch (InterruptedException ie)
		                {
		                }
		            }
				}
			}
		}
		// if an error occurs, simply stop this thread running
		catch (Exception e)
		{
			return;
		}
	}
}
