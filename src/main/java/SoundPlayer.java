/*
 * Abstract Worker that plays one media item through a MIDP Player created lazily by ensurePlayer
 * from createPlayer, which subclasses override because the base version returns null.
 * startWithRetry marks the player started and tries up to three times to prepare it, sleeping 100
 * ms after each MediaException, while run creates the player if needed and starts it.
 * Playback-ending player events call onStop, which closes the player only when it is not marked
 * started. Volume is applied when a player is created and again on setVolume once started, unless
 * muted.
 */
import java.io.IOException;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public abstract class SoundPlayer extends Worker implements PlayerListener, Listenable
{
    private String mediaLocator;
    private boolean started;
    private boolean prepared;
    private PlayerListener listener;
    private Player player;

    public SoundPlayer(String mediaLocator)
    {
        super((byte) 0);
        this.mediaLocator = mediaLocator;
        // Player events come here until addListener replaces the listener.
        this.listener = this;
    }

    protected Player createPlayer() throws IOException, MediaException
    {
        return null;
    }

    protected void onPlayerCreated(Player player) throws MediaException
    {
    }

    public void onStop()
    {
        if (!started && player != null)
        {
            player.close();
        }
    }

    protected final String getMediaLocator()
    {
        return mediaLocator;
    }

    protected final boolean isStarted()
    {
        return started;
    }

    public final void startWithRetry()
    {
        started = true;
        boolean ok = false;
        boolean finished = false;
        // At most three attempts; finished ends the loop after the first success.
        for (int i = 0; !finished && i < 3; i++)
        {
            try
            {
                ensurePlayer();
                ok = true;
                finished = true;
            }
            catch (MediaException me)
            {
                try
                {
                    // A MediaException is retried after this pause; an IOException is not retried
                    // and is rethrown unchecked.
                    Thread.sleep(100);
                }
                catch (InterruptedException ie)
                {
                }
            }
            catch (IOException ioe)
            {
                throw sneakyThrow(ioe);
            }
        }
        // If all three attempts fail, started is reset so later calls see the player as not
        // started.
        if (!ok)
        {
            started = false;
        }
    }

    // Runnable interface implementation
    public final void run()
    {
        try
        {
        	Player p = ensurePlayer();
            // ensurePlayer returns null when isFinished is false or sound is muted, and then
            // nothing is started.
            if (p != null)
            {
				p.start();
            }
        }
        catch (Exception e)
        {
            // Any failure while creating or starting stops sound through SoundManager instead of
            // propagating.
            SoundManager.stopSound();
        }
    }

    // PlayerListener interface
    public void playerUpdate(Player player, String type, Object data)
    {
        if (type.equals(PlayerListener.END_OF_MEDIA)
        ||  type.equals(PlayerListener.STOPPED)
        ||  type.equals("stoppedAtTime")
        ||  type.equals(PlayerListener.ERROR))
        {
            onStop();
        }
    }

    private Player ensurePlayer() throws IOException, MediaException
    {
        // Once started and prepared, the existing player is reused; otherwise a new one replaces
        // the field, which becomes null when isFinished is false or sound is muted.
        if (!started || !prepared)
        {
            Player newPlayer = null;
            if (isFinished() && !isMuted())
            {
                try
                {
                    newPlayer = createPlayer();
                    // The hook runs before the listener is attached to the new player.
                    onPlayerCreated(newPlayer);
                    newPlayer.addPlayerListener(listener);
                }
                catch (IOException ioe)
                {
                    SoundManager.stopSound();
                    throw ioe;
                }
                catch (MediaException me)
                {
                    SoundManager.stopSound();
                    throw me;
                }
                applyVolume(newPlayer);
                // prepared is set only when started, so a player created by run before
                // startWithRetry is created again on the next call.
                if (started)
                {
                    prepared = true;
                }
            }
            this.player = newPlayer;
        }
        // wake is called on every path, including when the player is reused or null.
        wake();
        return player;
    }

    public final void addListener(PlayerListener listener)
    {
        // On an existing player, event delivery moves from the current listener to the new one;
        // with no player yet only the field changes and the next created player gets it.
        if (this.player != null)
        {
            if (this.listener != null)
            {
                this.player.removePlayerListener(this.listener);
            }
            this.player.addPlayerListener(listener);
        }
        this.listener = listener;
    }

    public final void setVolume(int volume)
    {
        super.setVolume(volume);
        if (started)
        {
            applyVolume(player);
        }
    }

    private void applyVolume(Player player)
    {
        if (player != null && !isMuted())
        {
            // The control is looked up by name; a player without one keeps its own level.
            VolumeControl volumeControl = (VolumeControl) player.getControl("VolumeControl");
            if (volumeControl != null)
            {
            	volumeControl.setLevel(getVolume());
            }
        }
    }

    public final void onInit()
    {
        try
        {
            player.stop();
        }
        catch (MediaException e)
        {
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is unchecked and erased, so the original exception is thrown unchanged; the
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
