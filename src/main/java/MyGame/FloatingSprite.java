/*
 * Moves a falling object down by its own speed each update while it is alive. A tap inside its
 * bounds kills it: it switches to its hit frames, plays a sound, adds 10 points and takes one from
 * ObjectCounts.levelTime. update then counts the hit frames before hiding it. The owner PlayScreen
 * supplies the sound through its game engine.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * Falling floater: drifts down while alive, and a tap kills it for 10 points.
 */
public final class FloatingSprite {
    public int x;
    public int y;
    public int speed;
    private int tapTimer;
    public boolean visible = true;
    public boolean alive = true;
    public boolean tapped = false;
    public Sprite sprite;
    /**
     * Row 0 holds the falling frames and row 1 the hit frames.
     */
    public int[][] frameSequences = new int[][]{{0, 1, 2}, {3, 4, 5}};
    public PlayScreen owner;

    public FloatingSprite(PlayScreen owner) {
        this.owner = owner;
    }

    /**
     * sprite must be set first.
     */
    public final void reset(int x, int y) {
        this.x = x;
        this.y = y;
        tapTimer = 0;
        visible = true;
        alive = true;
        tapped = false;
        // Pixels moved per update, drawn anew on each reset.
        speed = GameAssets.randomInRange(1, 4);
        sprite.setFrameSequence(frameSequences[0]);
    }

    /**
     * A tapped floater shows its hit frames for 400 / frameMillis ticks, then hides.
     */
    public final void update() {
        sprite.nextFrame();
        if (alive) {
            y += speed;
        } else if (tapped) {
            tapTimer++;
            // At 50 ms per frame the limit is 8, so the floater hides on the ninth tapped tick.
            if (tapTimer > 400 / GameAssets.frameMillis) {
                tapTimer = 0;
                tapped = false;
                visible = false;
            }
        }
    }

    public final void onTap(int px, int py) {
        // The alive check means a floater scores only once; edge pixels do not count as hits.
        if (px > x && px < x + sprite.getWidth() && py > y && py < y + sprite.getHeight() && alive) {
            alive = false;
            tapped = true;
            sprite.setFrameSequence(frameSequences[1]);
            owner.gameEngine.midlet.sound.playSound(2);
            ScoreBoard.addScore(10);
            ObjectCounts.levelTime--;
        }
    }
}
