package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Loading screen shown while assets are prepared.
 */
public final class LoadingCanvas extends Canvas {
  int delay; // Set to 10 at creation
  public static int counter; // Shared counter, not used in this class
  public static int savedStateFlag; // Set to the play state when the canvas is created
  midMain midlet; // Owning MIDlet

  /**
   * Creates the full-screen loading canvas.
   */
  public LoadingCanvas(midMain app) {
    delay = 10;
    midlet = app;
    // Full-screen mode so the black fill covers the whole display.
    setFullScreenMode(true);
    savedStateFlag = GameAssets.PHASE_PLAY;
  }

  /**
   * Draws the loading message centered on a black screen.
   */
  public final void paint(Graphics gx) {
    gx.setColor(0, 0, 0);
    gx.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
    gx.setColor(255, 255, 255);
    gx.setFont(GameAssets.font);
    // Centred: with a 240 px screen and 100 px of text, x is 70. Anchor 0 is top-left.
    gx.drawString("Loading Assets..", (GameAssets.screenWidth - GameAssets.font.stringWidth("Loading Assets..")) / 2, (GameAssets.screenHeight - GameAssets.font.getHeight()) / 2, 0);
  }

}
