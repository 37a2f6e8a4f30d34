/*
 * Plays the game's three sounds by id, 1 for music, 2 for the goodie sound and 3 for the enemy
 * hit, only while GameAssets.soundOn is set, and stops the music. Players are created and
 * prefetched once in the constructor.
 */
package MyGame;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundManager {
    private Player goodiePlayer;
    private Player enemyHitPlayer;
    private Player musicPlayer;

    /**
     * Creation and prefetch failures, a missing resource among them, are swallowed; a player that
     * could not be made stays null, and playing or stopping it does nothing. Loop count -1 makes
     * the music repeat until stopped.
     */
    public SoundManager(midMain midlet) {
        try {
            this.musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
            this.goodiePlayer = Manager.createPlayer(getClass().getResourceAsStream("/goodie.wav"), "audio/x-wav");
            this.enemyHitPlayer = Manager.createPlayer(getClass().getResourceAsStream("/enemyhit.wav"), "audio/x-wav");
        } catch (Exception e) {
        }
        // The prefetches share one try, so a failure in one skips those after it.
        try {
            this.musicPlayer.prefetch();
            this.enemyHitPlayer.prefetch();
            this.goodiePlayer.prefetch();
        } catch (Exception e) {
        }
        if (this.musicPlayer != null) {
            this.musicPlayer.setLoopCount(-1);
        }
    }

    /**
     * Any other id does nothing.
     */
    public final void playSound(int id) {
        if (GameAssets.soundOn) {
            if (id == 1) {
                try {
                    this.musicPlayer.start();
                } catch (Exception e) {
                }
            } else if (id == 3) {
                try {
                    this.enemyHitPlayer.start();
                } catch (Exception e) {
                }
            } else if (id == 2) {
                try {
                    this.goodiePlayer.start();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The argument is unused; the music stops whatever soundOn says, and exceptions are swallowed.
     */
    public final void stopMusic(int i) {
        try {
            this.musicPlayer.stop();
        } catch (Exception e) {
        }
    }
}
