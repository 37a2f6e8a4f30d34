package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad network's Screen class: no ad is served here, so both images stay null and
 * the game draws its own ad strip in their place.
 */
public final class Screen {
    public static Image adImage;
    public static Image customImage;
}
