package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Animates the short banner shown when a new level is reached.
 */
public final class LevelBanner {
  private int x; // Keeps the level banner centered at its configured x-position
  private int y; // Current vertical position of the animated level banner
  private int elapsed; // Counts frames while deciding when the banner should disappear
  private Sprite sprite; // Sprite form used to paint the level banner image
  private static boolean visible = false; // Reports whether the level banner is currently displayed
  private static int levelNumber; // Current in-game level number
  private Image levelImage; // Image asset drawn when a new level starts
  private static boolean canTrigger = true; // Prevents duplicate highlights within the same trigger window

  /**
   * Centers the banner, hides it and restarts the level count.
   */
  public final void reset() {
    // Needs load() to have set levelImage. The banner starts centred and hidden at level 1.
    x = GameAssets.screenWidth / 2 - levelImage.getWidth() / 2;
    y = GameAssets.screenHeight / 2 - levelImage.getHeight() / 2;
    elapsed = 0;
    levelNumber = 1;
    visible = false;
    canTrigger = true;
  }

  /**
   * Loads and scales the level banner image.
   */
  public final void load() {
    try {
      Image source = Image.createImage("/page3/play/level.png");
      // Square size taken from screen height, e.g. 320 px gives 100 px, so the sprite holds a
      // single frame.
      int scaledSize = (int)(GameAssets.screenHeight * 0.3125);
      levelImage = GameAssets.scaleImage(source, scaledSize, scaledSize);
      sprite = new Sprite(levelImage, levelImage.getHeight(), levelImage.getHeight());
    } catch (Exception ignored) {
    }
  }

  /**
   * Draws the level banner at its current position.
   */
  public final void paint(Graphics gx) {
    sprite.setPosition(x, y);
    sprite.setVisible(visible);
    sprite.paint(gx);
  }

  /**
   * Animates the level introduction and unlocks the next milestone trigger.
   */
  public final void update() {
    if (GameAssets.phase != GameAssets.PHASE_PLAY) {
      return;
    }
    if (visible) {
      // Rises 3 px a frame for 1000/frameMillis + 1 frames, e.g. 21 frames and 63 px at 50 ms, then
      // returns to centre.
      y -= 3;
      elapsed++;
      if (elapsed > 1000 / GameAssets.frameMillis) {
        elapsed = 0;
        visible = false;
        levelNumber++;
        canTrigger = true;
        y = GameAssets.screenHeight / 2 - levelImage.getHeight() / 2;

      }
    }
    // Needs an exact score match, so a score that jumps past the threshold shows no banner. Each
    // trigger raises the next threshold by 150 points.
    if (ScoreBoard.score == PlayRenderer.bannerThreshold * 10 && canTrigger) {
      visible=true;
      canTrigger=false;
      PlayRenderer.bannerThreshold += 15;
    }
  }
}
