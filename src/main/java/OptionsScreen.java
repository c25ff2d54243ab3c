/*
 * Builds the options Form from PrefsStore values, one item per preference, and maps between item
 * state and stored strings. The constructor creates and fills every item, loadValues refreshes
 * them all from the store, and saveValues, run by OptionsCommandHandler on OK, writes them all
 * back. Each two-way choice shows index 0 for the first stored string (YES, LEADER, LEFT, 2) and
 * index 1 for any other value, and saveValues reverses that mapping. The language item reads its
 * selection from LanguageManager, not from the LANGUAGE key.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.TextField;

public final class OptionsScreen {
  /**
   * Maps a language code to the MIDP input mode name set on the name and message fields; codes not
   * listed give null, which MIDP treats as the device default mode.
   */
  private static Hashtable languageFonts;

  /**
   * Key and default value pairs handed to PrefsStore.putDefaults at startup. The keys must match
   * the KEY_ constants below, and MESS1 to MESS5 the keys of the message fields.
   */
  public static final String[][] defaults = {
    {"VOLUME", "50"},
    {"BALL SOUND", "UNSET"},
    {"POINTS", "11"},
    {"WINBY2", "YES"},
    {"SPEED", "50"},
    {"MAXPLAYERS", "4"},
    {"PADDLE SIZE", "20"},
    {"PADDLE BIG MOVE", "90"},
    {"PADDLE SMALL MOVE", "40"},
    {"PADDLE SENSITIVITY", "100"},
    {"COMPUTER SKILL", "3"},
    {"ROLE", "FOLLOWER"},
    {"GROUPID", "0"},
    {"DEFEND", "LEFT"},
    {"LANGUAGE", "UNSET"},
    {"NAME", "Bongo"},
    {"KEYMAP", "rtyfghvbnumj"},
    {"HARDTONE", "UNSET"},
    {"MESS1", ""},
    {"MESS2", ""},
    {"MESS3", ""},
    {"MESS4", ""},
    {"MESS5", ""}
  };

  private Gauge speedGauge;
  private Gauge skillGauge;
  private Gauge pointsGauge;
  private Gauge volumeGauge;
  private TextField nameField;
  private TextField keyMapField;
  private Gauge paddleSizeGauge;
  private Gauge paddleBigMoveGauge;
  private Gauge paddleSmallMoveGauge;
  private Gauge paddleSensitivityGauge;
  private ChoiceGroup soundChoice;
  private ChoiceGroup winByChoice;
  private ChoiceGroup roleChoice;
  private ChoiceGroup defendChoice;
  /**
   * Game screen captured at construction; OptionsCommandHandler calls applyOptions on it after
   * saving.
   */
  private GameScreen canvas;
  private Form form;
  private ChoiceGroup languageChoice;
  private ChoiceGroup maxPlayersChoice;
  private TextField groupIdField;
  private Command backCommand;
  private Command okCommand;
  private static final String KEY_POINTS = "POINTS";
  private static final String KEY_KEYMAP = "KEYMAP";
  private static final String KEY_LANGUAGE = "LANGUAGE";
  private static final String KEY_SPEED = "SPEED";
  private static final String KEY_ROLE = "ROLE";
  private static final String KEY_DEFEND = "DEFEND";
  private static final String KEY_WINBY2 = "WINBY2";
  private static final String KEY_COMPUTER_SKILL = "COMPUTER SKILL";
  private static final String KEY_BALL_SOUND = "BALL SOUND";
  private static final String KEY_VOLUME = "VOLUME";
  private static final String KEY_MAX_PLAYERS = "MAXPLAYERS";
  private static final String KEY_GROUP_ID = "GROUPID";
  private static final String KEY_NAME = "NAME";
  private static final String KEY_PADDLE_SIZE = "PADDLE SIZE";
  /**
   * Used from index 1 to messageCount, leaving slot 0 null, so each index equals the number in its
   * MESS key.
   */
  private TextField[] messageFields;
  /**
   * Fixed at 5 in the constructor, matching MESS1 to MESS5 in defaults.
   */
  private int messageCount;
  private static final String KEY_PADDLE_BIG_MOVE = "PADDLE BIG MOVE";
  private static final String KEY_PADDLE_SMALL_MOVE = "PADDLE SMALL MOVE";
  private static final String KEY_PADDLE_SENSITIVITY = "PADDLE SENSITIVITY";

  static 
  {
    // Filled once when the class loads; RUS and UKR share one input mode.
    languageFonts = new Hashtable();
    
    languageFonts.put("ARA", "UCB_ARABIC");
    languageFonts.put("CHI", "IS_SIMPLIFIED_HANZI");
    languageFonts.put("KOR", "UCB_HANGUL_SYLLABLES");
    languageFonts.put("RUS", "UCB_CYRILLIC");
    languageFonts.put("UKR", "UCB_CYRILLIC");
  }

  public OptionsScreen(String language)
  {
    // Four ball sound names in index order; the last is dropped below when WAV playback is
    // unsupported.
    String[] soundNames = {
      LanguageStrings.getString(27),
      LanguageStrings.getString(28),
      LanguageStrings.getString(29),
      LanguageStrings.getString(30)
    };
    
    // Index 0 stands for LEFT and index 1 for RIGHT in the DEFEND mapping.
    String[] defendNames = {
      LanguageStrings.getString(49),
      LanguageStrings.getString(50)
    };
    
    // Filled below from LanguageStrings. Index 0 is the two-player entry and index 1 the four-player entry,
    // matching what saveValues writes.
    String[] maxPlayersNames = new String[2];
  
    // Index 0 stands for LEADER and index 1 for FOLLOWER.
    String[] roleNames = {
      LanguageStrings.getString(42),
      LanguageStrings.getString(43)
    };
    
    // Index 0 stands for YES under WINBY2, index 1 for NO.
    String[] winByNames = {
      LanguageStrings.getString(17),
      LanguageStrings.getString(18)
    };
    
    String groupId;
    String currentValue;
    String keyMap;
    String label;
    
    // Null for any language code not in languageFonts.
    String fontName = (String)languageFonts.get(language);
    
    // Both entries format number 1 with a player count, 2 or 4, each through its own resource.
    maxPlayersNames[0] = LanguageStrings.formatPair(46, LanguageStrings.getNumber(1), LanguageStrings.getNumber(2));
    maxPlayersNames[1] = LanguageStrings.formatPair(47, LanguageStrings.getNumber(1), LanguageStrings.getNumber(4));
    canvas = GameScreen.peekInstance();
    form = new Form(makeLabel(24));
    PrefsStore prefsStore = PrefsStore.getInstance();
    // Each interactive gauge starts at its stored integer. MIDP clamps a start value below 0 or
    // above the maximum, so a stored volume of 120 shows as 100 and is saved as 100 on OK.
    int volume = prefsStore.getInt(KEY_VOLUME);
    volumeGauge = new Gauge(makeLabel(25),
                            true, 100, volume);
    form.append(volumeGauge);
    
    int count = soundNames.length;
    
    if (!(SoundManager.supportsContentType("audio/wav")))
    {
      count--; // Without WAV support the last option is left out
    }
    
    // Copies the first count names, so the dropped entry is always the last one.
    String[] trimmedSoundNames = new String[count];
    
    for (int i = 0; i < count; i++)
    {
      trimmedSoundNames[i] = soundNames[i];
    }
    
    soundChoice = new ChoiceGroup(makeLabel(26),
                                  Choice.EXCLUSIVE, 
                                  trimmedSoundNames, null);
    // BALL SOUND is used as a list index and must be below the trimmed length, or setSelectedIndex
    // throws IndexOutOfBoundsException. Without WAV only 0 to 2 are valid, which covers the 0 or 2
    // that SoundLoader writes.
    soundChoice.setSelectedIndex(prefsStore.getInt(KEY_BALL_SOUND), true);
    form.append(soundChoice);
    
    int pointsLimit = prefsStore.getInt(KEY_POINTS);
    pointsGauge = new Gauge(makeLabel(31), true,
                            50, pointsLimit);
    form.append(pointsGauge);
    
    // Only the exact string YES selects index 0; any other stored value shows as index 1.
    int leadsBy2 = 1;
    
    if (prefsStore.getString(KEY_WINBY2).equals("YES"))
    {
      leadsBy2 = 0;
    }
    
    winByChoice = new ChoiceGroup(makeLabel(32),
                                  Choice.EXCLUSIVE, 
                                  winByNames, null);
    winByChoice.setSelectedIndex(leadsBy2, true);
    form.append(winByChoice);
    int speed = prefsStore.getInt(KEY_SPEED);
    speedGauge = new Gauge(makeLabel(35),
                          true, 100, speed);
    form.append(speedGauge);
    
    int paddleSize = prefsStore.getInt(KEY_PADDLE_SIZE);
    paddleSizeGauge = new Gauge(makeLabel(36),
                                true, 50, paddleSize);
    form.append(paddleSizeGauge);
    
    int moveStrength = prefsStore.getInt(KEY_PADDLE_BIG_MOVE);
    paddleBigMoveGauge = new Gauge(makeLabel(37),
                                   true, 150, moveStrength);
    form.append(paddleBigMoveGauge);
    moveStrength = prefsStore.getInt(KEY_PADDLE_SMALL_MOVE);
    paddleSmallMoveGauge = new Gauge(makeLabel(38),
                                     true, 90, moveStrength);
    form.append(paddleSmallMoveGauge);
    moveStrength = prefsStore.getInt(KEY_PADDLE_SENSITIVITY);
    paddleSensitivityGauge = new Gauge(makeLabel(39),
                                       true, 250, moveStrength);
    form.append(paddleSensitivityGauge);
    
    int skill = prefsStore.getInt(KEY_COMPUTER_SKILL);
    skillGauge = new Gauge(makeLabel(40),
                           true, 5, skill);
    form.append(skillGauge);
    
    
    // Only the exact string LEADER selects index 0; anything else, including the FOLLOWER default,
    // selects index 1.
    int leader = 1;
    
    if (prefsStore.getString(KEY_ROLE).equals("LEADER"))
    {
      leader = 0;
    }
    
    roleChoice = new ChoiceGroup(makeLabel(41),
                                 Choice.EXCLUSIVE, 
                                 roleNames, null);
    roleChoice.setSelectedIndex(leader, true);
    form.append(roleChoice);
    
    groupId = prefsStore.getString(KEY_GROUP_ID);
    // NUMERIC with at most 3 characters. The initial text must meet these limits or the TextField
    // constructor throws IllegalArgumentException; the default 0 does.
    groupIdField = new TextField(makeLabel(44),
                      groupId, 3, TextField.NUMERIC);
    form.append(groupIdField);
    // Only the exact string 2 selects index 0; a stored value such as 3 shows as the four-player
    // entry and is saved back as 4.
    int normal = 1;
    
    if (prefsStore.getString(KEY_MAX_PLAYERS).equals("2"))
    {
      normal = 0;
    }
    
    maxPlayersChoice = new ChoiceGroup(makeLabel(45),
                                       Choice.EXCLUSIVE, 
                                       maxPlayersNames, null);
    maxPlayersChoice.setSelectedIndex(normal, true);
    form.append(maxPlayersChoice);
    // Only the exact string LEFT selects index 0; everything else shows as RIGHT.
    int left = 1;
    
    if (prefsStore.getString(KEY_DEFEND).equals("LEFT"))
    {
      left = 0;
    }
    
    defendChoice = new ChoiceGroup(makeLabel(48),
                                   Choice.EXCLUSIVE,
                                   defendNames, null);
    defendChoice.setSelectedIndex(left, true);
    form.append(defendChoice);
    // Names come from LanguageManager and the selection from indexOfCurrent. saveValues turns the
    // index back into a name through getNameAt, so both lists must keep the same order.
    languageChoice = new ChoiceGroup(makeLabel(51),
                                     Choice.EXCLUSIVE, 
                                     LanguageManager.getLanguageNames(), null);
    languageChoice.setSelectedIndex(
      LanguageManager.indexOfCurrent(), true);
    form.append(languageChoice);
    
    currentValue = prefsStore.getString(KEY_NAME);
    label = makeLabel(52);
    // At most 15 characters; a longer stored name makes the constructor throw
    // IllegalArgumentException.
    nameField = new TextField(label, currentValue, 15, 
                              TextField.NON_PREDICTIVE | TextField.INITIAL_CAPS_WORD);
    // fontName may be null here, which selects the default input mode.
    nameField.setInitialInputMode(fontName);
    form.append(nameField);
    
    messageCount = 5;
    messageFields = new TextField[messageCount + 1];
    
    for (int i = 1; i <= messageCount; i++)
    {
      String messageKey = "MESS" + i;
      String messageValue = prefsStore.getString(messageKey);
      // Label is resource 53 formatted with the message number, plus a colon; each message holds
      // at most 20 characters.
      messageFields[i] = new TextField(LanguageStrings.formatString(53, LanguageStrings.getNumber(i)) + ":", messageValue, 20, 
                                       TextField.NON_PREDICTIVE | TextField.INITIAL_CAPS_WORD);
      messageFields[i].setInitialInputMode(fontName);
      form.append(messageFields[i]);
    }
    
    keyMap = prefsStore.getString(KEY_KEYMAP);
    
    // The label lists the twelve phone keys in order, and the size limit of 12 matches them, one
    // stored character per key, as in the 12-character default.
    keyMapField = new TextField("123456789*0#", keyMap, 12, 
                                TextField.NON_PREDICTIVE);
    form.append(keyMapField);
    
    // OptionsCommandHandler checks this exact object. Any other command only returns to the menu without
    // saving.
    okCommand = new Command(LanguageStrings.getString(14), Command.SCREEN, 0);
    form.addCommand(okCommand);
    backCommand = new Command(LanguageStrings.getString(13), Command.CANCEL, 0);
    form.addCommand(backCommand);
    // The handler reaches okCommand, saveValues and canvas through the static accessors below.
    form.setCommandListener(new OptionsCommandHandler(this));
  }
  
  // Resource text followed by a colon, used as an item label
  private String makeLabel(int resourceId)  
  {
    int length = 1;
    StringBuffer buffer = new StringBuffer(LanguageStrings.getString(resourceId));
    buffer.append(':');
    return buffer.toString();
  }

  public final Form getForm()
  {
    return form;
  }
  
  /**
   * Resets every item to its stored value using the same mappings as the constructor, discarding
   * unsaved edits.
   */
  public final void loadValues()
  {
    PrefsStore prefsStore = PrefsStore.getInstance();
    volumeGauge.setValue(prefsStore.getInt(KEY_VOLUME));
    // The stored index is still bounded by the trimmed sound list, as in the constructor.
    soundChoice.setSelectedIndex(prefsStore.getInt(KEY_BALL_SOUND), true);
    pointsGauge.setValue(prefsStore.getInt(KEY_POINTS));
    
    int leadsBy2 = 1;
    
    if (prefsStore.getString(KEY_WINBY2).equals("YES"))
    {
      leadsBy2 = 0;
    }
    
    winByChoice.setSelectedIndex(leadsBy2, true);
    
    speedGauge.setValue(prefsStore.getInt(KEY_SPEED));
    
    int normal = 1;
    
    if (prefsStore.getString(KEY_MAX_PLAYERS).equals("2"))
    {
      normal = 0;
    }
    
    maxPlayersChoice.setSelectedIndex(normal, true);
    
    paddleSizeGauge.setValue(prefsStore.getInt(KEY_PADDLE_SIZE));
    
    paddleBigMoveGauge.setValue(prefsStore.getInt(KEY_PADDLE_BIG_MOVE));
    
    paddleSmallMoveGauge.setValue(prefsStore.getInt(KEY_PADDLE_SMALL_MOVE));
    
    paddleSensitivityGauge.setValue(prefsStore.getInt(KEY_PADDLE_SENSITIVITY));
    
    skillGauge.setValue(prefsStore.getInt(KEY_COMPUTER_SKILL));
    
    int leader = 1;
    
    if (prefsStore.getString(KEY_ROLE).equals("LEADER"))
    {
      leader = 0;
    }
    
    roleChoice.setSelectedIndex(leader, true);
    
    // setString throws IllegalArgumentException if the stored text breaks the NUMERIC or
    // 3-character limits.
    groupIdField.setString(prefsStore.getString(KEY_GROUP_ID));
    
    int left = 1;
    
    if (prefsStore.getString(KEY_DEFEND).equals("LEFT"))
    {
      left = 0;
    }
    
    defendChoice.setSelectedIndex(left, true);
    
    // Selection follows LanguageManager's current language, not a re-read of the LANGUAGE key.
    languageChoice.setSelectedIndex(
      LanguageManager.indexOfCurrent(), true);
    
    nameField.setString(prefsStore.getString(KEY_NAME));
    
    for (int i = 1; i <= messageCount; i++)
    {
      String messageKey = "MESS" + i;
      String value = prefsStore.getString(messageKey);
      messageFields[i].setString(value);
    }
    
    keyMapField.setString(prefsStore.getString(KEY_KEYMAP));
  }
    
  /**
   * OptionsCommandHandler compares the pressed command against this object by reference.
   */
  static Command getOkCommand(OptionsScreen screen)
  {
    return screen.okCommand;
  }
  
  /**
   * Writes every item back. Each choice index becomes one of the strings the constructor tests
   * for, with index 1 written as NO, 4, FOLLOWER or RIGHT.
   */
  static void saveValues(OptionsScreen screen)
  {
    OptionsScreen instance = screen;
    PrefsStore prefsStore = PrefsStore.getInstance();
    
    prefsStore.putInt(KEY_VOLUME, instance.volumeGauge.getValue());
    prefsStore.putInt(KEY_BALL_SOUND, instance.soundChoice.getSelectedIndex());
    prefsStore.putInt(KEY_POINTS, instance.pointsGauge.getValue());
    prefsStore.putString(KEY_WINBY2, instance.winByChoice.getSelectedIndex() == 0 ? "YES" : "NO");
    prefsStore.putInt(KEY_SPEED, instance.speedGauge.getValue());
    prefsStore.putString(KEY_MAX_PLAYERS, 
                         instance.maxPlayersChoice.getSelectedIndex() == 0 ? "2" : "4");
    prefsStore.putInt(KEY_PADDLE_SIZE, instance.paddleSizeGauge.getValue());
    prefsStore.putInt(KEY_PADDLE_BIG_MOVE, instance.paddleBigMoveGauge.getValue());
    prefsStore.putInt(KEY_PADDLE_SMALL_MOVE, instance.paddleSmallMoveGauge.getValue());
    prefsStore.putInt(KEY_PADDLE_SENSITIVITY, instance.paddleSensitivityGauge.getValue());
    prefsStore.putInt(KEY_COMPUTER_SKILL, instance.skillGauge.getValue());
    prefsStore.putString(KEY_ROLE, instance.roleChoice.getSelectedIndex() == 0 ? "LEADER" : "FOLLOWER");
    // Stored as typed, which may be an empty string.
    prefsStore.putString(KEY_GROUP_ID, instance.groupIdField.getString());
    prefsStore.putString(KEY_DEFEND, instance.defendChoice.getSelectedIndex() == 0 ? "LEFT" : "RIGHT");
    // Stores the language name at the selected index, so the index must be valid in
    // LanguageManager's list.
    prefsStore.putString(KEY_LANGUAGE, LanguageManager.getNameAt(instance.languageChoice.getSelectedIndex()));
    prefsStore.putString(KEY_NAME, instance.nameField.getString());
    
    // Runs from 1 to messageCount, matching the slots filled in the constructor.
    for (int i = 1; i <= instance.messageCount; i++)
    {
      String key = "MESS" + i;
      String value = instance.messageFields[i].getString();
      prefsStore.putString(key, value);
    }
    
    prefsStore.putString(KEY_KEYMAP, instance.keyMapField.getString());
  }
  
  /**
   * OptionsCommandHandler uses this to apply saved options to the game screen.
   */
  static GameScreen getCanvas(OptionsScreen screen)
  {
    return screen.canvas;
  }
}
