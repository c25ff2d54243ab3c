/*
 * Plays a note chosen by position. The constructor loads one SoundClip per note number between two
 * parsed note names, onProgress stores the latest position, and run maps that position to a note
 * and plays its clip. Followers in a session have the note shifted by a per-slot offset. Listener
 * registration and volume are passed on to the loaded clips.
 */
import javax.microedition.media.PlayerListener;

public final class MelodyPlayer extends Worker implements ProgressListener, Listenable {
   private static int[] octaveOffsets = new int[]{0, 7, 4, 11};
   private int noteIndex;
   private int position;
   private int highestIndex;
   private int firstIndex;
   private int noteCount;
   private double noteWidth;
   private SoundClip[] notes;

   public MelodyPlayer(String pattern, String contentType, String lowNote, String highNote, int unused1, int unused2) {
      super((byte)0);
      int lowest = NoteParser.parseNote(lowNote);
      this.highestIndex = NoteParser.parseNote(highNote);
      this.firstIndex = 1;
      this.noteCount = this.highestIndex - lowest + 1;
      // The 175 positions are split evenly; with 25 notes each note covers 7.0, so position 15
      // maps to (15 - 1) / 7 = note 2.
      this.noteWidth = (174 + 1.0D) / (double)this.noteCount;

      this.notes = new SoundClip[this.noteCount];

      try {
         // The '#' in the pattern is replaced by the note number
         int markerIndex = pattern.indexOf('#');
         String prefix = pattern.substring(0, markerIndex);
         // Without a '#', indexOf gives -1 and substring throws; the catch swallows it and
         // setFinished is never called.
         String suffix = pattern.substring(markerIndex + 1);

         for(int i2 = lowest; i2 <= this.highestIndex; i2++) {
            String fileName = new StringBuffer().append(prefix).append(i2).append(suffix).toString();
            SoundClip clip;
            (clip = new SoundClip(fileName, contentType)).startWithRetry();
            this.notes[i2 - lowest] = clip;
         }

         this.setFinished(true);
      } catch (Exception e) {
         ;
      }

      this.noteIndex = -1;
   }

   public final void run() {
      // Positions slightly below firstIndex truncate toward zero and still give note 0.
      this.noteIndex = (int)((double)(this.position - this.firstIndex) / this.noteWidth);
      if(this.noteIndex >= this.noteCount) {
         this.noteIndex = this.noteCount - 1;
      }

      if(GameSession.isFollower()) {
         this.noteIndex += octaveOffsets[PlayerSlots.getCurrentSlot()];

         // Steps back by 12 until the shifted index fits the loaded range.
         while(this.noteIndex >= this.noteCount) {
            this.noteIndex -= 12;
         }
      }

      try {
         this.notes[this.noteIndex].run();
      } catch (Exception e) {
         ;
      }
   }

   public final void onProgress(int value) {
      this.position = value;
   }

   public final void addListener(PlayerListener listener) {
      for(int i = 0; i < this.noteCount; ++i) {
         SoundClip clip;
         if((clip = this.notes[i]) != null) {
            clip.addListener(listener);
         }
      }

   }

   public final void setVolume(int volume) {
      super.setVolume(volume);

      for(int i1 = 0; i1 < this.noteCount; ++i1) {
         SoundClip clip;
         if((clip = this.notes[i1]) != null && clip.isStarted()) {
            clip.setVolume(volume);
         }
      }

   }
}
