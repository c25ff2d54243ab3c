/*
 * Plays one tone through the MIDP Manager, blocks for its length, and then tells SoundManager to
 * stop.
 */
import javax.microedition.media.Manager;

public final class Beeper extends Worker {
   private int duration;
   private int frequency;
   private int volume;

   public Beeper(String note, int unusedDuration, int unusedVolume) {
      // The duration and volume passed in are ignored: every tone lasts 100 ms at volume 100.
      this(NoteParser.parseNote(note), 100, 100);
   }

   private Beeper(int frequency, int duration, int volume) {
      super((byte)0);
      this.frequency = frequency;
      this.duration = duration;
      this.volume = volume;
      this.setFinished(true);
   }

   public final void run() {
      try {
         Manager.playTone(this.frequency, this.duration, this.volume);
         Thread.sleep((long)this.duration);
      } catch (Exception e) {
         ;
      }

      SoundManager.stopSound();
   }
}
