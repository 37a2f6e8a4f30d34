package MyGame;

import javax.microedition.lcdui.Graphics;

/**
 * The round's score and the stored cash (totalCash, kept as "highScore") that the shop spends.
 */
public final class ScoreBoard {
    public static int score;
    public static int totalCash;
    private boolean stageCleared;

    public ScoreBoard(GameState game) {
    }

    public static void addScore(int n) {
        score += n;
    }

    /**
     * Reads the stored cash; a missing or unreadable value counts as 0.
     */
    public static void loadTotalCash() {
        totalCash = Storage.readNumber("highScore");
    }

    /**
     * Draws the round's score centred just below the ad strip.
     */
    public static void paintScores(Graphics g) {
        GameAssets.drawNumber(String.valueOf(score), g, GameAssets.screenWidth / 2, GameAssets.adImage.getHeight());
    }

    public final void reset() {
        score = 0;
        stageCleared = false;
    }

    public final void paint(Graphics g) {
        paintScores(g);
    }

    /**
     * Story mode: once levelTime has run down to 0, the next stage is unlocked, the score is
     * added to the stored cash, and the end-of-round screen follows.
     */
    public final void checkUnlock() {
        if (ObjectCounts.levelTime <= 0 && !stageCleared) {
            stageCleared = true;
            LevelProgress.unlockNext(LevelProgress.selectedLevel, LevelProgress.selectedStage);
            loadTotalCash();
            totalCash += score;
            Storage.write("highScore", String.valueOf(totalCash));
            GameState.transitioning = true;
        }
    }
}
