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
    public SoundManager(midMain midmain) {
        SoundManager soundManager = this;
        try {
            soundManager.musicPlayer = Manager.createPlayer(soundManager.getClass().getResourceAsStream("/music.mid"), "audio/midi");
            soundManager.goodiePlayer = Manager.createPlayer(soundManager.getClass().getResourceAsStream("/goodie.wav"), "audio/x-wav");
            soundManager.enemyHitPlayer = Manager.createPlayer(soundManager.getClass().getResourceAsStream("/enemyhit.wav"), "audio/x-wav");
        } catch (Exception e) {
        }
        try {
            soundManager.musicPlayer.prefetch();
            soundManager.enemyHitPlayer.prefetch();
            soundManager.goodiePlayer.prefetch();
        } catch (Exception e3) {
        }
        if (soundManager.musicPlayer != null) {
            soundManager.musicPlayer.setLoopCount(-1);
        }
    }

    /**
     * Id 1 is music, 2 is goodie and 3 is enemy hit. Other ids do nothing, and nothing plays while
     * sound is off.
     */
    public final void playSound(int i) {
        if (GameAssets.soundOn) {
            if (i == 1) {
                SoundManager soundManager = this;
                try {
                    soundManager.musicPlayer.start();
                } catch (Exception e) {
                }
            } else if (i == 3) {
                SoundManager soundManager2 = this;
                try {
                    soundManager2.enemyHitPlayer.start();
                } catch (Exception e2) {
                }
            } else if (i == 2) {
                SoundManager soundManager3 = this;
                try {
                    soundManager3.goodiePlayer.start();
                } catch (Exception e3) {
                }
            }
        }
    }

    /**
     * The argument is ignored; only the music player is stopped.
     */
    public final void stopMusic(int i) {
        SoundManager soundManager = this;
        try {
            soundManager.musicPlayer.stop();
        } catch (Exception e) {
        }
    }
}
