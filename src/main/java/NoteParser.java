public final class NoteParser {
   /**
    * A letter's index is its semitone offset from C; the spaces hold the sharps' places.
    */
   private static String noteNames = "C D EF G A B";
   private byte[] data;

   // Turns a note such as "C#4" into a note number; -1 for an unknown letter.
   public static int parseNote(String note) {
      int index;
      if((index = noteNames.indexOf(note.charAt(0))) == -1) {
         return index;
      } else {
         char accidental;
         byte octavePos = 1;
         // A '#' or a 'b' shifts the octave digit to index 2. "C4" gives 0 + 12*5
         // = 60, and "C#4" gives 61.
         if((accidental = note.charAt(1)) == '#') {
            ++index;
            ++octavePos;
         } else if(accidental == 'b') {
            --index;
            ++octavePos;
         }

         index += 12 * (note.charAt(octavePos) - '0' + 1);
         return index;
      }
   }

   public final byte[] getData() {
      return this.data;
   }

   protected final void setData(byte[] data) {
      this.data = data;
   }
}
