/*
 * Draws one heart of the lives display as a margin-sized square at the position given by reset,
 * hidden when visible is false.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One heart of the HUD. livesLeft is shared: each fallen object takes one, and the round ends at 0.
 */
public final class LifeIcon {
    public static int livesLeft = 3;
    public Sprite heartSprite;
    public boolean visible = true;
    private int x, y;

    public final void loadImage() {
        try {
            // Scaled to a square of GameAssets.margin per side.
            Image heart = GameAssets.scaleImage(Image.createImage("/page3/play/heart.png"), GameAssets.margin, GameAssets.margin);
            heartSprite = new Sprite(heart, heart.getWidth(), heart.getHeight());
        } catch (Exception e) {
        }
    }

    public final void reset(int x, int y) {
        this.x = x;
        this.y = y;
        visible = true;
        // Every icon's reset restores the shared count to 3, not only the first icon's.
        livesLeft = 3;
    }

    public final void paint(Graphics g) {
        heartSprite.setPosition(x, y);
        // visible is copied to the sprite on every paint, so changing the field takes effect on
        // the next frame.
        heartSprite.setVisible(visible);
        heartSprite.paint(g);
    }
}
