/*
 * Shows the end-of-round menu over the frozen play frame. reset moves the selected button off the
 * right edge, and scrollCursor slides it back to the centre one step per tick. Keys and taps both
 * end in activateSelected. It restarts the game, returns to the menu canvas, or opens the
 * advertisement.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

/**
 * End-of-round screen drawn over the last frame: the round's score and three entries, drawn with
 * GameAssets' images only. Index order follows itemLabels.
 */
public final class MenuScreen {
   private midMain midlet;
   private GameState gameState;
   private int selectedIndex = 0;
   private int itemCount = 3;
   private int buttonX;
   private static String[] itemLabels = new String[]{"PLAY AGAIN", "EXIT", "MORE FUN"};

   public MenuScreen(GameState state) {
      this.gameState = state;
      this.midlet = state.midlet;
   }

   public final void reset() {
      this.selectedIndex = 0;
      // The selected entry starts past the right edge and scrollCursor slides it in.
      this.buttonX = GameAssets.screenWidth + GameAssets.buttonImage.getWidth() / 2;
   }

   /**
    * Rows are two button heights apart, leaving a one-button gap. With a 320 height and 40-pixel
    * buttons, the rows start at 40, 120 and 200.
    */
   private int rowY(int index) {
      return GameAssets.screenHeight / 2 + (2 * index - this.itemCount) * GameAssets.buttonImage.getHeight();
   }

   protected final void paint(Graphics g) {
      g.drawImage(GameAssets.fadeImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
      g.setColor(255, 255, 255);
      g.setFont(GameAssets.textFont);
      String score = new StringBuffer().append("SCORE ").append(ScoreBoard.score).toString();
      g.drawString(score, GameAssets.screenWidth / 2, 2 * GameAssets.margin, Graphics.TOP | Graphics.HCENTER);
      for (int index = 0; index < this.itemCount; ++index) {
         // Only the selected entry is drawn at the sliding position; the others stay centred.
         int x = this.selectedIndex == index ? this.buttonX : GameAssets.screenWidth / 2;
         g.drawImage(GameAssets.buttonImage, x, rowY(index), Graphics.TOP | Graphics.HCENTER);
         g.setColor(this.selectedIndex == index ? 0xffff00 : 0xffffff);
         g.drawString(itemLabels[index], x, rowY(index) + GameAssets.buttonImage.getHeight() / 2 - GameAssets.textFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
      }
   }

   /**
    * Up and Down wrap around the entries, and Select acts on the current one.
    */
   public final void keyPressed(int keyCode) {
      if (keyCode == -5) {
         this.activateSelected();
      } else if (keyCode == -2 || keyCode == -1) {
         // Adding itemCount minus 1 steps back one entry without a negative remainder: from 0 it
         // gives (0 + 2) % 3, which is 2.
         this.selectedIndex = (this.selectedIndex + (keyCode == -2 ? 1 : this.itemCount - 1)) % this.itemCount;
         this.buttonX = GameAssets.screenWidth + GameAssets.buttonImage.getWidth() / 2;
      }
   }

   private void activateSelected() {
      if (selectedIndex == 0) {
         // startGame also resets this menu and sets STATE_PLAY.
         gameState.startGame();
      } else if (selectedIndex == 1) {
         midlet.switchCanvas(0, MainMenuCanvas.modeState);
      } else {
         midlet.openAdvertisement();
      }
   }

   /**
    * A tap on an entry's button chooses it and acts on it.
    */
   protected final void pointerPressed(int pointerX, int pointerY) {
      for (int index = 0; index < this.itemCount; ++index) {
         // Hit tests use the centred button position, even while the selected button is still
         // sliding.
         if (pointerY > rowY(index) && pointerY < rowY(index) + GameAssets.buttonImage.getHeight() && pointerX > (GameAssets.screenWidth - GameAssets.buttonImage.getWidth()) / 2 && pointerX < (GameAssets.screenWidth + GameAssets.buttonImage.getWidth()) / 2) {
            this.selectedIndex = index;
            this.activateSelected();
            return;
         }
      }
   }

   public final void scrollCursor() {
      if (this.buttonX > GameAssets.screenWidth / 2) {
         // Moves 2% of the width per tick, 4 pixels on a 240-pixel screen, until the button's
         // centre reaches the screen middle or passes it.
         this.buttonX -= (int)(GameAssets.screenWidth * 0.02D);
      }
   }
}
