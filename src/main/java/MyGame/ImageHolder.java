package MyGame;

import javax.microedition.lcdui.Image;

/**
 * Small holder for a single image.
 */
public final class ImageHolder {
  /**
   * Starts null; whoever uses it must assign an image first.
   */
  public Image image; // Image held by this object
}
