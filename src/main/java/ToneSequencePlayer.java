/*
 * Plays a tune on the device tone player. The constructor parses a string of note and duration
 * pairs, separated by spaces or slashes, into a tone sequence. onPlayerCreated realizes the player
 * and loads that sequence into its ToneControl.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.ToneControl;

public final class ToneSequencePlayer extends SoundPlayer {
    private NoteParser toneBuilder = new NoteParser();
    private ToneControl toneControl;

    public ToneSequencePlayer(int unused1, int unused2, String toneString) {
        super("audio/x-tone-seq");
        Tokenizer tokenizer;
        // Each note takes two tokens, so the note count is half the token count. For example, C4/8
        // D4/8 has 4 tokens and 2 notes, and an odd last token is ignored.
        int count = (tokenizer = new Tokenizer(toneString, " /")).countTokens() >> 1;
        ToneSequenceBuilder builder = new ToneSequenceBuilder(180, 16, count);

        for(int i = 0; i < count; ++i) {
            int note;
            // A note the parser does not recognise is passed on as -1.
            if ((note = NoteParser.parseNote(tokenizer.nextToken())) == -1) {
                note = -1;
            }

            builder.write(note, tokenizer.nextInt());
        }

        this.toneBuilder.setData(builder.getBuffer());
        this.setFinished(true);
    }

    protected final Player createPlayer() throws IOException, MediaException {
        return Manager.createPlayer("device://tone");
    }

    protected final void onPlayerCreated(Player player) throws MediaException {
        // The player has to be realized before getControl can return the ToneControl.
        player.realize();
        this.toneControl = (ToneControl)player.getControl("ToneControl");
        this.toneControl.setSequence(this.toneBuilder.getData());
    }
}
