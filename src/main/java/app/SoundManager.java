/*
 * Plays the game's WAV sounds through MMAPI players, one for each resource under /Sound. The
 * constructor creates and prefetches all six players up front so that the first playback starts
 * quickly. The theme is set to loop without end and each scream to play once. Each play method
 * rebuilds its player if the field is null, prepares it again, rewinds it to the start and starts
 * it, so repeated calls restart the sound. stopAll stops and releases every player, and
 * playerUpdate ignores all events.
 */
package app;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

final class SoundManager implements PlayerListener {

    /**
     * One try block covers every step. If a resource is missing or a player fails, the exception
     * ends the setup, and the later players are left null or not prefetched. The play methods cope
     * with this by creating and preparing the player when it is needed.
     */
    public SoundManager(WitchCanvas witchCanvas) {
        players = new Player[6];
        try {
            String s = "audio/x-wav";
            screamMale1 = Manager.createPlayer(getClass().getResourceAsStream("/Sound/screammalesound1.wav"), s);
            screamMale2 = Manager.createPlayer(getClass().getResourceAsStream("/Sound/screammalesound2.wav"), s);
            scream3 = Manager.createPlayer(getClass().getResourceAsStream("/Sound/screamsound3.wav"), s);
            theme = Manager.createPlayer(getClass().getResourceAsStream("/Sound/themesound.wav"), s);
            scream1 = Manager.createPlayer(getClass().getResourceAsStream("/Sound/screamsound1.wav"), s);
            scream2 = Manager.createPlayer(getClass().getResourceAsStream("/Sound/screamsound2.wav"), s);
            if (screamMale1 != null) {
                screamMale1.setLoopCount(1);
                screamMale1.addPlayerListener(this);
                screamMale1.realize();
                screamMale1.prefetch();
            }
            if (screamMale2 != null) {
                screamMale2.setLoopCount(1);
                screamMale2.addPlayerListener(this);
                screamMale2.realize();
                screamMale2.prefetch();
            }
            if (scream3 != null) {
                scream3.setLoopCount(1);
                scream3.addPlayerListener(this);
                scream3.realize();
                scream3.prefetch();
            }
            if (theme != null) {
                // A loop count of -1 repeats the theme without end, while the screams use 1 to
                // play a single time.
                theme.setLoopCount(-1);
                theme.addPlayerListener(this);
                theme.realize();
                theme.prefetch();
            }
            if (scream1 != null) {
                scream1.setLoopCount(1);
                scream1.addPlayerListener(this);
                scream1.realize();
                scream1.prefetch();
            }
            if (scream2 != null) {
                scream2.setLoopCount(1);
                scream2.addPlayerListener(this);
                scream2.realize();
                scream2.prefetch();
            }
        } catch (Exception exception) {
            System.out.println("MediaException in load sound on emulator==>" + exception);
        }
    }

    /**
     * Each player is stopped and then deallocated, which frees its prefetched resources but keeps
     * the object, so a play method can prefetch it again. An exception from one player ends the
     * sequence and leaves the later players untouched.
     */
    public final void stopAll() {
        try {
            if (screamMale1 != null) {
                screamMale1.stop();
        screamMale1.deallocate();
            }
            if(screamMale2 != null) {
                screamMale2.stop();
        screamMale2.deallocate();
            }
            if(scream3 != null) {
                scream3.stop();
        scream3.deallocate();
            }
            if(theme != null) {
                theme.stop();
        theme.deallocate();
                // Only the theme reference is cleared; none of the play methods here create or
                // start it again.
                theme = null;
            }
            if(scream1 != null) {
                scream1.stop();
        scream1.deallocate();
            }
            if(scream2 != null) {
                scream2.stop();
        scream2.deallocate();
            }
        } catch (Exception exception) {
            System.out.println(">>>>>>>>>>>>>>>>>>>>stop ex==> " + exception);
        }
    }

    /**
     * Events from every registered player arrive here and are dropped; playback depends only on
     * loop counts and explicit stop calls.
     */
    public final void playerUpdate(Player player, String event, Object eventData) {
    }

    public final void playScreamMale1() {
        try {
            try {
                String s = "audio/x-wav";
                // Recreates the player on demand when the constructor did not manage to build it.
                if (screamMale1 == null) {
                    screamMale1 = Manager.createPlayer(getClass().getResourceAsStream("/Sound/screammalesound1.wav"), s);
                }
                // If no player exists at this point, the call returns without making a sound.
                if (screamMale1 == null) {
                    return;
                }
                screamMale1.setLoopCount(1);
                screamMale1.addPlayerListener(this);
                // realize and prefetch are ignored when the player is already in that state, and
                // after stopAll they reacquire what deallocate released.
                screamMale1.realize();
                screamMale1.prefetch();
                // Rewinding to time 0 makes every call play the sound from its beginning, whether
                // the last play finished or was stopped midway.
                screamMale1.setMediaTime(0L);
                screamMale1.start();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Exception exception) {
            System.out.println("play ex ==> in smash sound " + exception);
        }
    }

    /**
     * Same sequence as playScreamMale1 for the second male scream; on failure it prints both the
     * stack trace and a message.
     */
    public final void playScreamMale2() {
        try {
            try {
                String s = "audio/x-wav";
                if (screamMale2 == null) {
                    screamMale2 = Manager.createPlayer(getClass().getResourceAsStream("/Sound/screammalesound2.wav"), s);
                }
                if (screamMale2 == null) {
                    return;
                }
                screamMale2.setLoopCount(1);
                screamMale2.addPlayerListener(this);
                screamMale2.realize();
                screamMale2.prefetch();
                screamMale2.setMediaTime(0L);
                screamMale2.start();
            } catch (Exception exception) {
                exception.printStackTrace();
                System.out.println("MediaException in load sound on emulator==>" + exception);
            }
        } catch (Exception exception1) {
            System.out.println("play ex ==> in smash sound " + exception1);
        }
    }

    /**
     * Same sequence for the first scream; a failure only prints a message.
     */
    public final void playScream1() {
        try {
            try {
                String s = "audio/x-wav";
                if (scream1 == null) {
                    scream1 = Manager.createPlayer(getClass().getResourceAsStream("/Sound/screamsound1.wav"), s);
                }
                if (scream1 == null) {
                    return;
                }
                scream1.setLoopCount(1);
                scream1.addPlayerListener(this);
                scream1.realize();
                scream1.prefetch();
                scream1.setMediaTime(0L);
                scream1.start();
            } catch (Exception exception) {
                System.out.println("MediaException in load sound on emulator==>" + exception);
            }
        } catch (Exception exception1) {
            System.out.println("play ex ==> in smash sound " + exception1);
        }
    }

    /**
     * Same sequence for the second scream; a failure only prints a message.
     */
    public final void playScream2() {
        try {
            try {
                String s = "audio/x-wav";
                if (scream2 == null) {
                    scream2 = Manager.createPlayer(getClass().getResourceAsStream("/Sound/screamsound2.wav"), s);
                }
                if (scream2 == null) {
                    return;
                }
                scream2.setLoopCount(1);
                scream2.addPlayerListener(this);
                scream2.realize();
                scream2.prefetch();
                scream2.setMediaTime(0L);
                scream2.start();
            } catch (Exception exception) {
                System.out.println("MediaException in load sound on emulator==>" + exception);
            }
        } catch (Exception exception1) {
            System.out.println("play ex ==> in smash sound " + exception1);
        }
    }

    /**
     * Same sequence for the third scream; a failure only prints a message.
     */
    public final void playScream3() {
        try {
            try {
                String s = "audio/x-wav";
                if (scream3 == null) {
                    scream3 = Manager.createPlayer(getClass().getResourceAsStream("/Sound/screamsound3.wav"), s);
                }
                if (scream3 == null) {
                    return;
                }
                scream3.setLoopCount(1);
                scream3.addPlayerListener(this);
                scream3.realize();
                scream3.prefetch();
                scream3.setMediaTime(0L);
                scream3.start();
            } catch (Exception exception) {
                System.out.println("MediaException in load sound on emulator==>" + exception);
            }
        } catch (Exception exception1) {
            System.out.println("play ex ==> in smash sound " + exception1);
        }
    }
    private Player screamMale1;
    private Player screamMale2;
    private Player scream3;
    private Player theme;
    private Player scream1;
    private Player scream2;
    public Player players[];
}
