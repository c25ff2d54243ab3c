/*
 * Thread that serves one StreamConnection. It opens the connection's data streams, wraps them with
 * the connection in a StreamBuffer and hands that to the SessionJoiner singleton. It reports
 * progress to the BluetoothServer as state 5 on entry, 6 once both streams are open and 7 after
 * join returns.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.StreamConnection;

final class ConnectionHandler extends Thread 
{
  private StreamConnection connection;
  private BluetoothServer server;
  public ConnectionHandler(StreamConnection srcConnection, 
                           BluetoothServer srcServer)
  {
    connection = srcConnection;
    server = srcServer;
  }
  
  public final void run() 
  {
    server.setState(5);
    SessionJoiner instance = SessionJoiner.getInstance();
    
    try
    {
      DataInputStream inputStream = 
        connection.openDataInputStream();
      
      DataOutputStream outputStream = 
        connection.openDataOutputStream();
      
      server.setState(6);
      StreamBuffer buffer = new StreamBuffer(inputStream, 
                                             outputStream, 
                                             connection);
      instance.join(buffer);
      // Reached only if join returns normally; any exception leaves the last state set and ends
      // the thread silently.
      server.setState(7);
    }
    catch (Exception exception) 
    {
      // Ignorable
    }
  }
}
