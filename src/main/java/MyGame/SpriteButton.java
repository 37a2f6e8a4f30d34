/*
 * A tappable animated sprite: reset places it and restores its defaults, and a tap inside its
 * bounds sets flashFrames to 10, bumps animState and plays sound 2 through the owner's midlet.
 * sprite is not set here, so it must be assigned before reset or onPointerPressed.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class SpriteButton {
    public int animState = 0;
    public int speed = 0;
    public int hitTimer = 0;
    public int flashFrames = 3;
    public PlayScreen owner;
    public boolean visible = true;
    public boolean hit = false;
    public boolean active = true;
    public Sprite sprite;
    public int x;
    public int y;
    /**
     * Two three-frame sequences; reset selects the first.
     */
    public int[][] frameSequences = new int[][]{{0, 1, 2}, {3, 4, 5}};

    public SpriteButton(PlayScreen playScreen) {
        this.owner = playScreen;
    }

    public final void reset(int x, int y) {
        this.x = x;
        this.y = y;
        this.flashFrames = 3;
        this.visible = true;
        this.animState = 0;
        this.hit = false;
        this.speed = 3;
        this.active = true;
        this.sprite.setFrameSequence(this.frameSequences[0]);
    }

    public final void onPointerPressed(int pointerX, int pointerY) {
        // Bounds are strict, so a tap exactly on the top-left corner or an edge misses.
        if (pointerX > this.x && pointerX < this.x + this.sprite.getWidth() && pointerY > this.y && pointerY < this.y + this.sprite.getHeight()) {
            this.flashFrames = 10;
            this.animState++;
            this.owner.gameEngine.midlet.sound.playSound(2);
        }
    }
}
