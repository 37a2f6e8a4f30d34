package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The bottom bar with the two weapons bought in the shop. The light's thunder covers the top half
 * of the screen and the bomb's blast the rest above the bar; while a sprite is visible the hit
 * checks kill whatever it covers.
 */
public final class BombController {
    /**
     * Lights left, stored as "light".
     */
    public static int lightCount;
    /**
     * Bombs left, stored as "bomb".
     */
    public static int bombCount;
    public Image firstBar;
    public Sprite thunderSprite;
    public Sprite blastSprite;
    private int thunderTicks;
    private int blastTicks;
    private boolean lightPressed;

    public final void loadImages() {
        try {
            firstBar = GameAssets.scaleImage(Image.createImage("/page3/play/firstbar.png"), GameAssets.screenWidth, GameAssets.screenHeight / 8);
            Image thunder = GameAssets.scaleImage(Image.createImage("/page3/play/thunder.png"), GameAssets.screenWidth, GameAssets.screenHeight / 2);
            thunderSprite = new Sprite(thunder, thunder.getWidth(), thunder.getHeight());
            Image blast = GameAssets.scaleImage(Image.createImage("/page3/play/blast.png"), GameAssets.screenWidth, GameAssets.screenHeight / 2 - firstBar.getHeight());
            blastSprite = new Sprite(blast, blast.getWidth(), blast.getHeight());
        } catch (Exception e) {
        }
    }

    public static void loadCounts() {
        lightCount = Storage.readNumber("light");
        bombCount = Storage.readNumber("bomb");
    }

    /**
     * Takes the counts from storage and hides both weapons.
     */
    public final void reset() {
        loadCounts();
        thunderTicks = 0;
        blastTicks = 0;
        lightPressed = false;
        thunderSprite.setPosition(0, 0);
        thunderSprite.setVisible(false);
        blastSprite.setPosition(0, GameAssets.screenHeight / 2);
        blastSprite.setVisible(false);
    }

    /**
     * The bar, with the light count on its left half and the bomb count on its right half.
     */
    public final void paint(Graphics g) {
        thunderSprite.paint(g);
        blastSprite.paint(g);
        int barY = GameAssets.screenHeight - firstBar.getHeight();
        g.drawImage(firstBar, 0, barY, Graphics.TOP | Graphics.LEFT);
        g.setColor(255, 255, 255);
        g.setFont(GameAssets.textFont);
        g.drawString("LIGHT", GameAssets.screenWidth / 4, barY, Graphics.TOP | Graphics.HCENTER);
        g.drawString("BOMB", 3 * GameAssets.screenWidth / 4, barY, Graphics.TOP | Graphics.HCENTER);
        int numberY = barY + GameAssets.textFont.getHeight();
        GameAssets.drawNumber(String.valueOf(lightCount), g, GameAssets.screenWidth / 4, numberY);
        GameAssets.drawNumber(String.valueOf(bombCount), g, 3 * GameAssets.screenWidth / 4, numberY);
    }

    /**
     * A weapon stays out for 400 / frameMillis ticks.
     */
    public final void update() {
        if (thunderTicks > 0 && --thunderTicks == 0) {
            thunderSprite.setVisible(false);
        }
        if (blastTicks > 0 && --blastTicks == 0) {
            blastSprite.setVisible(false);
        }
    }

    /**
     * Spends one light, if any is left, and strikes the top half with thunder.
     */
    public final void useLight() {
        if (lightCount > 0) {
            lightCount--;
            Storage.write("light", String.valueOf(lightCount));
            thunderSprite.setVisible(true);
            thunderTicks = 400 / GameAssets.frameMillis;
        }
    }

    public final void useBomb() {
        if (bombCount > 0) {
            bombCount--;
            Storage.write("bomb", String.valueOf(bombCount));
            blastSprite.setVisible(true);
            blastTicks = 400 / GameAssets.frameMillis;
        }
    }

    /**
     * A tap on the bar's bomb half throws the bomb at once; one on its light half strikes when the
     * tap is released.
     */
    public final void pressAt(int x, int y) {
        if (y > GameAssets.screenHeight - firstBar.getHeight()) {
            if (x < GameAssets.screenWidth / 2) {
                lightPressed = true;
            } else {
                useBomb();
            }
        }
    }

    public final void triggerThunder() {
        if (lightPressed) {
            lightPressed = false;
            useLight();
        }
    }

    public final void triggerThunderNow() {
        useLight();
    }
}
