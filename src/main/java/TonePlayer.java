/*
 * Plays a single tone whose pitch follows the position last reported through onProgress, mapped
 * linearly onto the range between the parsed low and high notes. Followers shift the note by a
 * per-slot offset, and the result is lowered an octave at a time until it is no higher than
 * highNote.
 */
import javax.microedition.media.Manager;

public final class TonePlayer extends Worker implements ProgressListener
{
    private static int[] transpose = new int[] {0, 7, 4, 11};

	private int duration = 100;
	private int currPos;

	private int lowNote;
	private int highNote;

	private int scrollSpeed = 1;
	private double currentScale;

	public TonePlayer(int currentD, int startD, int currentP, String low, String high)
	{
		super((byte) 0);
		lowNote = NoteParser.parseNote(low);
		highNote = NoteParser.parseNote(high);
		int noDistinct = highNote - lowNote + 1;
		// Low and high notes 24 apart give 25 distinct notes and 175 / 25 = 7 positions per note.
		currentScale = (174 + 1.0) / noDistinct;
		setFinished(true);
	}

	public final void run()
	{
		int lastPos = currPos - scrollSpeed;
		int note = (int) ((lastPos) / currentScale + lowNote);
		// transpose
		if (GameSession.isFollower())
		{
			int inc = transpose[PlayerSlots.getCurrentSlot()];
			note += inc;
		}
		while (note > highNote)
		{
			note -= 12; // octave
		}
		try
		{
			int volume = (getVolume() + 5) / 10;
			Manager.playTone(note, duration, volume);
			Thread.sleep(duration);
		}
		catch (Exception e)
		{
		}
		SoundManager.stopSound();
	}

	// ProgressListener interface implementation
	public final void onProgress(int position)
	{
		currPos = position;
	}
}
