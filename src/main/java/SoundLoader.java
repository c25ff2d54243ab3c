/*
 * Sets up SoundManager with the stored volume, then registers players on numbered channels
 * according to what the device supports. With AMR playback, channels 0 to 5 get AMR clips and
 * channel 6 gets a Beeper or a WAV clip depending on the hard tone check. Without AMR, channel 6
 * gets a Beeper and channels 0 and 1 get tone sequences. Channel 7 gets a TonePlayer or a WAV
 * MelodyPlayer in both cases. A MediaException from the check resets BALL SOUND to 0, while
 * failures during registration are dropped, keeping any channels already registered.
 */
import javax.microedition.media.MediaException;

public final class SoundLoader 
{
  public static void loadSounds()
  {
    PrefsStore prefsStore = PrefsStore.getInstance();
    int defaultVolume = 
      PrefsStore.getInstance().getInt("VOLUME");
    int sampleDurationTicks = 10;
    // init runs before the try, so SoundManager is set up even when the tone check or every
    // registration fails.
    SoundManager.init(defaultVolume, sampleDurationTicks);
    
    try 
    {
      // True while HARDTONE keeps its UNSET default; nothing shown writes HARDTONE, so the check
      // result is written to BALL SOUND on each load.
      boolean detectOnly = prefsStore.getString("HARDTONE")
                                     .equals("UNSET");
      HardToneCheck check = new HardToneCheck();
      boolean hardTone = check.isHardTone();
      
      if (detectOnly)
      {
        // Indexes OptionsScreen's ball sound list: 2 picks the third entry, 0 the first.
        prefsStore.putInt("BALL SOUND", hardTone ? 2 : 0);
      }
      
      try
      {
        // AMR support decides between recorded clips and generated tones for channels 0, 1 and 6;
        // channels 2 to 5 are registered only with AMR.
        boolean playsAmr = 
          SoundManager.supportsContentType("audio/amr");
        
        if (playsAmr)
        {
          String filename = "bell.amr";
          String description = "audio/amr";
          int channel = 0;
          // Channels 0 to 4 pass 1 as the third argument; the bump clip and channels 6 and 7 pass
          // 0.
          int loopCount = 1;
          SoundManager.registerSound(new SoundClip(filename, description), 
                                    channel, loopCount);
          
          filename = "score.amr";
          description = "audio/amr";
          channel = 1;
          loopCount = 1;
          SoundManager.registerSound(new SoundClip(filename, description), 
                                     channel, loopCount);
          filename = "ohh.amr";
          description = "audio/amr";
          channel = 2;
          loopCount = 1;
          SoundManager.registerSound(new SoundClip(filename, description), 
                                     channel, loopCount);
          filename = "cheer.amr";
          description = "audio/amr";
          channel = 3;
          loopCount = 1;
          SoundManager.registerSound(new SoundClip(filename, description), 
                                     channel, loopCount);
          filename = "laugh.amr";
          description = "audio/amr";
          channel = 4;
          loopCount = 1;
          SoundManager.registerSound(new SoundClip(filename, description), 
                                     channel, loopCount);
          filename = "bump.amr";
          description = "audio/amr";
          channel = 5;
          loopCount = 0;
          SoundPlayer bumpSound = 
            new SoundClip(filename, description);
          SoundManager.registerSound(bumpSound, channel, 
                                     loopCount);
          // Only the bump clip and the WAV note are started right after registering, through
          // startWithRetry.
          bumpSound.startWithRetry();
          channel = 6;
          loopCount = 0;
          // Even with AMR, a hard tone result puts a Beeper on channel 6 instead of the WAV note.
          if (hardTone) 
          {
            int beepFreqDivisor = 100;
            int beepDurationBase = 100;
            SoundManager.registerSound(new Beeper("C6", beepFreqDivisor, beepDurationBase), 
                                       channel, loopCount);
          }
          else
          {
            SoundPlayer player = 
              new SoundClip("note84.wav", "audio/wav");
            SoundManager.registerSound(player, channel, 
                                       loopCount);
            player.startWithRetry();
          }
        }
        else
        {
          // Without AMR, the Beeper goes to channel 6 whatever hardTone is.
          int channel = 6;
          int duration = 0;
          SoundManager.registerSound(new Beeper("C6", 100,
                                                    100), channel, duration);

          String description = "C6/2 E6/2 G6/2 C7/2 S/2 G6/2 C7/4";
          int beepDuration = 16;
          int freq = 180;
          channel = 0;
          duration = 1;
          // Channels 0 and 1 both use the values 180 and 16 and differ only in their note string.
          SoundManager.registerSound(new ToneSequencePlayer(freq, 
                                                            beepDuration, 
                                                            description), 
                                     channel, duration);
          
          description = "F6/2 F6/2 D6/2 G6/2 F6/4 D6/2";
          beepDuration = 16;
          freq = 180;
          channel = 1;
          duration = 1;
          SoundManager.registerSound(new ToneSequencePlayer(freq, 
                                                            beepDuration, 
                                                            description), 
                                                            channel, 
                                                            duration);
        }
        
        // Declared outside the branches so both paths share the single channel 7 registration
        // below.
        Worker player;
        
        // hardTone picks a TonePlayer; otherwise a MelodyPlayer is built from the note#.wav name
        // with the same C4 and C7 range, 1 and 175.
        if (hardTone) 
        {
          int beepDuration = 100;
          int octave = 1;
          int freq = 175;
          String number = "C4";
          String description = "C7";
          player = 
            new TonePlayer(beepDuration, octave, freq, number, description);
        }
        else
        {
          String filename = "note#.wav";
          String description = "audio/wav";
          String format = "C4";
          String filetype = "C7";
          int octave = 1;
          int freq = 175;
          player = 
            new MelodyPlayer(filename, description, format, filetype, 
                             octave, freq);
        }
        
        int channel = 7;
        int duration = 0;
        SoundManager.registerSound(player, channel, duration);
      }
      catch (Exception exception)
      {
        // We can't load the sounds, so just keep quiet.
      }
    }
    catch (MediaException ex)
    {
      // Reached only when the tone check or the first BALL SOUND write throws MediaException;
      // failures inside the inner try are caught there and leave BALL SOUND as already set.
      prefsStore.putInt("BALL SOUND", 0);
    }
  }
}
