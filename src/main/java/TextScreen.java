public class TextScreen extends ScrollTextCanvas
{
	private boolean running;
	private GameLoopThread worker;
	private int currentLine;
	private int maxLine;
	private int counter;
	private String currentCommand;
	private static final int MAX_APPENDS = 30;
	private String[] lines = new String[MAX_APPENDS];
	private String[] prefixes = new String[MAX_APPENDS];

	public TextScreen()
	{
	    super(16);
		setBackColor(0xE0FFFF);
		enableBorder();
		currentLine = -1;
	}

	public final void startWork(int checksum)
	{
		currentLine = 2;
		currentCommand = lines[currentLine];
		worker = new GameLoopThread(this);
		running = true;
		worker.start();
		clampScroll();
		capturePreviousScreen();
	}

	protected void goBack()
	{
		running = false;
		super.goBack();
	}

	public final boolean isRunning()
	{
		return running;
	}

	public final void setPrefix(int first, int last, String value)
	{
		for (int i = first; i <= last && i < MAX_APPENDS; i++)
		{
			prefixes[i] = '{' + value + '}';
		}
	}

	/**
	 * Set a line of text.
	 * @param string Text of the line
	 */
	protected void setLine(int line, String string, String color)
	{
		if (line < MAX_APPENDS)
		{
			if (color != null)
			{
				string = "{C" + color + "}" + string;
			}
			synchronized (lines)
            {
				lines[line] = string;
            }
			if (line > maxLine)
			{
				maxLine = line;
			}
		}
	}

	public final void clampScroll()
	{
	    String text;
		synchronized (lines)
        {
			clearLines();
			for (int i = 0; i <= maxLine; i++)
			{
			    text = lines[i];
			    if (text != null)
			    {
			        // append prefix, if any
			        String prefix = prefixes[i];
			        if (prefix != null)
			        {
			        	text = prefix + text;
			        }
			    }
			    else
			    {
			        // Unset lines become blank lines so later lines keep their positions.
			        text = "\n";
			    }
			    appendText(text);
			}
        }
		repaint();
	}

	protected final void stopWork()
	{
		running = false;
	}

	public final void advanceCounter()
	{
		String newText;
		int pos = currentCommand.indexOf('#');
		if (pos >= 0)
		{
			newText = currentCommand.substring(0, pos) + counter++;
			if (pos < currentCommand.length() - 1)
			{
				newText += currentCommand.substring(pos + 1);
			}
            synchronized (lines)
            {
				lines[currentLine] = newText;
            }
			clampScroll();
		}
	}
}
