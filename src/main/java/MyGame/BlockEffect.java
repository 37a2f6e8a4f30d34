/*
 * Shows a block sprite at a stored position for a limited number of ticks. loadSprite must run
 * before paint or update, which both use sprite. spawn moves it and clears active and timer, so it
 * shows only once active is set true. After that, update animates it during the play phase until
 * its lifetime ends.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BlockEffect {
    private Image blockImage;
    public Sprite sprite;

    private int posX, posY;
    private int timer;
    public boolean active = false;

    public final void loadSprite() {
        try {
            blockImage = GameAssets.scaleImage(
                    Image.createImage("/page3/play/block.png"),
                    (int) (GameAssets.screenWidth * 0.3333333333333333) << 1,
                    (int) (GameAssets.screenHeight * 0.334375)
            );
            // Each frame is half the scaled width, which is doubled and so always even, giving two
            // frames side by side. A load failure is ignored and leaves sprite null.
            sprite = new Sprite(blockImage, blockImage.getWidth() / 2, blockImage.getHeight());
        } catch (Exception e) {
        }
    }

    public final void spawn(int x, int y) {
        this.posX = x;
        this.posY = y;
        this.timer = 0;
        this.active = false;
    }

    public final void paint(Graphics g) {
        sprite.setPosition(this.posX, this.posY);
        sprite.setVisible(this.active);
        sprite.paint(g);
    }

    public final void update() {
        if (GameAssets.phase == GameAssets.PHASE_PLAY && this.active) {
            ++timer;
            sprite.nextFrame();
            // Lifetime is 400 / frameMillis ticks, so a 4 ms frame gives 100 ticks. frameMillis
            // must be nonzero.
            if (timer > 400 / GameAssets.frameMillis) {
                timer = 0;
                active = false;
            }
        }
    }
}
