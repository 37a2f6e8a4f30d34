/*
 * Plain holder pairing a sprite and its x and y with the owning PlayScreen.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class SpriteEntry {
    public Sprite sprite;
    public int x, y;
    public PlayScreen holder;

    public SpriteEntry(PlayScreen ps) {
        holder = ps;
    }
}
