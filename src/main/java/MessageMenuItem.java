/**
 * Menu command for keys '1' to '5'. When activated with players in the session, it sends the
 * stored message for that key (MESS1 to MESS5) as an AlertMessage headed by the formatted player
 * name.
 */
public final class MessageMenuItem extends MenuCommand 
{
  public MessageMenuItem(int x, int y, int width, int height, 
                         boolean cycle)
  {
    super(42,
          -1, 
          1, 
          1, 
          true, 
          false, 
          9, false);
  }
  
  public final void activate()
  {
    super.activate();
    Action action = getAction();
    
    if (GameSession.hasPlayers()) 
    {
      int code = action.getType();
      // The action type is a character code, so key '3' builds the key MESS3.
      String keyName = "MESS" + (char) code;
      PrefsStore prefsStore = PrefsStore.getInstance();
      String value = prefsStore.getString(keyName);
      
      // An empty stored message, the default for all five, sends nothing.
      if (value.length() > 0)
      {
        String playerName = PlayerSlots.getCurrentName();
        String separator = "\n";
        StringBuffer buffer = new StringBuffer(LanguageStrings.formatString(22,
                                                   playerName));
        buffer.append(separator);
        buffer.append(value);
        // The group id is -1000 when this device leads and 0 otherwise.
        int groupId = GameSession.isLeader() ?
                      -1000 : 0;
        SessionJoiner.getInstance();
        AlertMessage message = 
          new AlertMessage(groupId, buffer.toString());
        GameSession session = GameSession.getInstance();
        session.routeMessage(message);
      }
    }
  }
  
  public final boolean accepts(Action action)
  {
    int code = action.getType();
    
    // Compares character codes, so only the digit keys '1' to '5' are accepted.
    if (code >= '1' && code <= '5')
    {
      return true;
    } 
    
    return false;
  }
}
