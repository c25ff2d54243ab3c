/**
 * Drives the ball at a fixed tick on its own thread, started by the constructor, while static
 * flags and settings steer it from other threads. Each tick may first sleep a pending delay, then
 * updates the paddles every updateInterval ticks. A follower only applies the velocity. Otherwise
 * the loop moves the ball itself and, as leader, routes ball, hit, score, speed and vibrate
 * messages. On a miss it scores the round, picks a sound and waits before restarting. pause and
 * resume toggle the loop and can tell the other players.
 */
public final class GameLoop implements Runnable {
    private static boolean ready;
    private static boolean paused;
    private static int ballSoundId;
    /**
     * Paddles are updated once every this many ticks; see setUpdateInterval.
     */
    private static int updateInterval = 3;
    /**
     * Milliseconds per tick, derived from the speed by setSpeed.
     */
    private static int tickInterval = 50;
    private static int speedLevel = 50;
    /**
     * A one-off pause in milliseconds, slept at the start of the next running tick and then
     * cleared.
     */
    private static int pendingDelay;
    private static int currentSpeed;
    private static ProgressListener soundPlayer;
    private boolean stopped;
    private boolean needsReset;
    private Bouncer game;

    /**
     * Picks the hit sound from the BALL SOUND preference loaded by loadBallSound. 0 is silent and
     * 1 to 3 each play a fixed sound; 2 also passes the ball speed to the progress listener first.
     * Any other value plays nothing.
     */
    public static void playBallSound(int speed) {
        switch(ballSoundId) {
        case 0:
            return;
        case 1:
            SoundManager.playSound(6);
            return;
        case 2:
            soundPlayer.onProgress(speed);
            SoundManager.playSound(7);
            return;
        case 3:
            SoundManager.playSound(5);
        default:
        }
    }

    public static int getSpeed() {
        return currentSpeed;
    }

    static boolean isReady() {
        return ready;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void markReady() {
        ready = false;
    }

    public static void pause(boolean sendRecord) {
        if (!paused) {
            paused = true;
            if (sendRecord && GameSession.hasPlayers()) {
                SessionJoiner.getInstance();
                PauseMessage record = new PauseMessage(-1000);
                GameSession.getInstance().routeMessage(record);
            }
        }
    }

    /**
     * Stores a delay for the loop to sleep before its next tick, then resumes play and always
     * tells the other players.
     */
    public static void setDelay(boolean unused, int delay) {
        pendingDelay = delay;
        resume(true);
    }

    public static void resume(boolean sendRecord) {
        if (sendRecord && GameSession.hasPlayers()) {
            SessionJoiner.getInstance();
            ResumeMessage reset = new ResumeMessage(-1000);
            GameSession.getInstance().routeMessage(reset);
        }

        paused = false;
        ready = true;
    }

    /**
     * A higher interval updates the paddles more often: interval 1 updates every 5 ticks and
     * interval 5 every tick.
     */
    public static void setUpdateInterval(int interval) {
        updateInterval = 6 - interval;
    }

    /**
     * From 50 up the tick is 100 - speed ms, e.g. 70 gives 30. Below 50 the tick grows four times
     * as fast, e.g. 40 gives 50 + 10 * 4 = 90 ms.
     */
    public static void setSpeed(int speed) {
        currentSpeed = speed;
        if (speed >= 50) {
            tickInterval = 100 - speed;
        } else {
            tickInterval = 50 + (50 - speed) * 4;
        }

    }

    public static void setSpeedLevel(int level) {
        speedLevel = level;
        setSpeed(level);
    }

    public static void loadBallSound() {
        ballSoundId = PrefsStore.getInstance().getInt("BALL SOUND");
    }

    private static void sleepQuietly(int durationMs) {
        try {
            Thread.sleep((long)durationMs);
        } catch (InterruptedException e) {
        }
    }

    /**
     * The game starts paused, so the new thread idles until resume is called.
     */
    public GameLoop(Bouncer game) {
        soundPlayer = (ProgressListener)SoundManager.getSound(7);
        this.game = game;
        paused = true;
        (new Thread(this)).start();
    }

    public final void run() {
        // Time is kept as a truncated int. The wait computed from it stays right because int
        // subtraction wraps, as long as the gap between the two times is small.
        int time = (int)System.currentTimeMillis();
        int updateCounter = 0;
        this.needsReset = true;
        this.stopped = false;

        while(true) {
            while(!paused) {
                try {
                    // A delay breaks the schedule, so afterwards the tick base is reset instead of
                    // letting the loop catch up with short ticks.
                    if (pendingDelay > 0) {
                        sleepQuietly(pendingDelay);
                        pendingDelay = 0;
                        this.needsReset = true;
                    }

                    if (this.needsReset) {
                        time = (int)System.currentTimeMillis();
                        this.needsReset = false;
                    }

                    // Checked again because another thread can pause during the delay.
                    if (!paused) {
                        ++updateCounter;
                        if (updateCounter >= updateInterval) {
                            PaddleManager.getInstance().updatePaddles();
                            updateCounter = 0;
                        }
                    }

                    GameLoop self = this;
                    SessionJoiner.getInstance();
                    int role;
                    // Role 1 is a follower and only extrapolates the ball from the velocity it is
                    // sent. A leader or a lone player runs the full move.
                    if ((role = GameSession.getRole()) == 1) {
                        self.game.applyVelocity();
                    } else {
                        int hit = self.game.move();
                        // Only the leader sends the ball state, and only when move has flagged a
                        // change.
                        if (role == 2 && self.game.consumeChange()) {
                            BallMessage record = new BallMessage(-1000, self.game);
                            GameSession.getInstance().routeMessage(record);
                        }

                        // Hit codes 16 and 8 play a sound for the speed, which is the sum of the
                        // absolute velocity components, e.g. dx -3 and dy 4 give 7.
                        if (hit == 16 || hit == 8) {
                            int speed;
                            playBallSound(speed = Math.abs(self.game.getDx()) + Math.abs(self.game.getDy()));
                            if (role == 2) {
                                HitMessage modeMessage = new HitMessage(-1000, speed);
                                GameSession.getInstance().routeMessage(modeMessage);
                            }
                        }

                        // Bit 4 marks a lost ball and the low two bits give the losing slot, e.g.
                        // hit 6 means slot 2 lost.
                        if ((hit & 4) != 0) {
                            sleepQuietly(250);
                            int loserSlot;
                            boolean targetRaised = PlayerSlots.updateRound(loserSlot = hit & 3);
                            int soundToPlay = 0;
                            int hits = self.game.getHitCount();
                            int gap = self.game.getMissGap();
                            int paddleSize = self.game.getMissedPaddleSize();
                            // Sound 2 plays after at least 10 hits with a gap of 2 or less. Sound
                            // 3 plays after at least 20 hits with a gap of two paddle sizes or
                            // more. Sound 4 plays after at most 4 hits with a gap past the
                            // threshold below, and sound 1 plays otherwise.
                            if (hits >= 10 && gap <= 2) {
                                soundToPlay = 2;
                            } else if (hits >= 20 && gap >= paddleSize * 2) {
                                soundToPlay = 3;
                            } else {
                                int sizeSetting;
                                // For example, sizeSetting 50 and paddleSize 100 give a threshold of 50.
                                if (hits <= 4 && gap >= 50 * (100 - (sizeSetting = Paddle.getSizeSetting())) / 100 * (paddleSize * 100 / sizeSetting) / 100) {
                                    soundToPlay = 4;
                                } else {
                                    soundToPlay = 1;
                                }
                            }

                            if (soundToPlay != 100) {
                                SoundManager.playSound(soundToPlay);
                            }

                            if (role == 2) {
                                ScoresMessage settings = new ScoresMessage(-1000, targetRaised, soundToPlay);
                                GameSession.getInstance().routeMessage(settings);
                                SpeedMessage score = new SpeedMessage(-1000);
                                GameSession.getInstance().routeMessage(score);
                                // A hit of exactly 4 means slot 0 lost with no other bits set, and
                                // this device vibrates. Any other losing slot is told to vibrate
                                // only if it is active.
                                if (hit == 4) {
                                    BaseGameCanvas.vibrate();
                                } else if (PlayerSlots.getSlot(loserSlot).isActive()) {
                                    VibrateMessage exitMsg = new VibrateMessage(loserSlot);
                                    GameSession.getInstance().routeMessage(exitMsg);
                                }
                            }

                            // Each round starts again from the chosen speed level, replacing any
                            // speed set by setSpeed during the rally.
                            setSpeed(speedLevel);
                            // After the final round the ball is parked at the centre and ready is
                            // cleared. Otherwise the game restarts with the losing slot after 3
                            // seconds.
                            if (PlayerSlots.isFinished()) {
                                ready = false;
                                self.game.restartFromCentre(0, 0);
                                sleepQuietly(5000);
                                self.needsReset = true;
                            } else {
                                sleepQuietly(3000);
                                self.needsReset = true;
                                self.game.start(loserSlot);
                            }
                        }
                    }

                    // Advancing from the previous target rather than from now keeps the average
                    // tick rate steady; a late tick just skips the sleep.
                    time += tickInterval;
                    int remaining;
                    if ((remaining = time - (int)System.currentTimeMillis()) > 0) {
                        sleepQuietly(remaining);
                    }
                } catch (Exception ex) {
                }
            }

            // While paused the loop polls every 50 ms and marks the tick base for reset, so
            // resuming does not replay missed ticks.
            sleepQuietly(50);
            this.needsReset = true;
        }
    }
}
