package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad network's banner class: no banner is served here, so the image stays null
 * and the main menu draws the game's own ad strip.
 */
public final class AdBanner {
    public static Image bigAdImage;
}
