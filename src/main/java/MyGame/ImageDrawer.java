/*
 * Draws image with its top-left corner at the origin of the given Graphics.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageDrawer {

    public Image image;
    public static int backgroundIndex;

    public final void draw(Graphics g) {
        g.drawImage(this.image, 0, 0, 0);
    }
}
