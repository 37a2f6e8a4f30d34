/*
 * Runs the pause menu with the same column, slide-in and wrap-around selection as the home menu,
 * drawn over the current frame. The big selected square hangs below the title button rather than
 * at mid-screen, and there is no back corner. Entries resume by setting GameState.state and
 * playing sound 1, restart through the owning GameState, exit through midlet.switchCanvas with
 * MainMenuCanvas.modeState, or open the advertisement from the extra entry. loadImages must run
 * before the methods that read the scaled images.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Screen;

public final class PauseMenu {
   private midMain midlet;
   private GameState gameState;
   private int selectedIndex = 0;
   /**
    * selectedIndex runs from 0 to itemCount inclusive. itemCount itself is the extra entry, with
    * no square and labelled by the fourth string.
    */
   private int itemCount = 3;
   private int buttonX;
   public Image[] squareImages = new Image[this.itemCount];
   public Image fadeImage;
   public Image[] selectedSquareImages = new Image[this.itemCount];
   private static String[] itemLabels = new String[]{"RESUME", "RESTART", "EXIT", "MORE FUN"};


   public PauseMenu(GameState state) {
      this.gameState = state;
      this.midlet = state.midlet;
   }

   public final void loadImages() {
      try {
         int size;
         if(GameAssets.screenHeight > GameAssets.screenWidth) {
            size = GameAssets.screenWidth;
         } else {
            size = GameAssets.screenHeight;
         }

         for(int index = 0; index < this.itemCount; ++index) {
            Image source = Image.createImage("/page3/pause/square" + index + ".png");
            // A third of the shorter side for each column square, so three span it, and half of
            // that side for the big square.
            this.squareImages[index] = GameAssets.scaleImage(source, size / this.itemCount, size / this.itemCount);
            source = Image.createImage("/page3/pause/square" + index + ".png");
            this.selectedSquareImages[index] = GameAssets.scaleImage(source, (int)(size * 0.5D), (int)(size * 0.5D));
         }

         Image fadeSource = Image.createImage("/reusable/fade.png");
         this.fadeImage = GameAssets.scaleImage(fadeSource, size / this.itemCount, size / this.itemCount);
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public final void unloadImages() {
      for(int index = 0; index < this.itemCount; ++index) {
         this.squareImages[index] = null;
         this.selectedSquareImages[index] = null;
      }

      this.fadeImage = null;
   }

   public final void reset() {
      this.selectedIndex = 0;
      // Starts the big square half its width past the right edge, so it slides in from off screen.
      this.buttonX = GameAssets.screenWidth + this.selectedSquareImages[0].getWidth() / 2;
   }

   /**
    * No solid fill is painted; the shared fade image goes straight over whatever the frame already
    * holds.
    */
   protected final void paint(Graphics g) {
      /* Background */
      g.drawImage(GameAssets.fadeImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

      /* Squares */
      g.setColor(0xffffff);
      // Half the column height, so three 80-pixel squares start at screenHeight/2 - 120 and sit
      // centred vertically.
      int halfHeight = this.itemCount / 2 * this.squareImages[0].getHeight();
      if (this.itemCount % 2 != 0) {
         halfHeight += this.squareImages[0].getHeight() / 2;
      }

      int rowY = GameAssets.screenHeight / 2 - halfHeight;

      for (int index = 0; index < this.itemCount; ++index) {
         g.drawImage(this.squareImages[index], 0, rowY, Graphics.TOP | Graphics.LEFT);
         if (this.selectedIndex != index) {
            g.drawImage(this.fadeImage, 0, rowY, Graphics.TOP | Graphics.LEFT);
         }

         rowY += this.squareImages[0].getHeight();
      }

      // The big square's top is two margins plus the button height, directly under the title
      // button.
      if (this.selectedIndex != this.itemCount) {
         g.drawImage(this.selectedSquareImages[this.selectedIndex], this.buttonX, 2 * GameAssets.margin + GameAssets.buttonImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
      }

      /* Title */
      g.drawImage(GameAssets.buttonImage, this.buttonX, 2 * GameAssets.margin, Graphics.TOP | Graphics.HCENTER);
      g.setColor(255, 255, 255);
      g.setFont(GameAssets.textFont);
      g.drawString(itemLabels[selectedIndex], this.buttonX - GameAssets.textFont.stringWidth(itemLabels[selectedIndex]) / 2, 2 * GameAssets.margin + GameAssets.buttonImage.getHeight() / 2 - GameAssets.textFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
      /* Ad Image */
      if (Screen.adImage != null) {
         // The ad is at the top normally and centred vertically on the extra entry. An ad image on
         // Screen is used in place of the bundled one.
         if (this.selectedIndex != this.itemCount) {
            g.drawImage(Screen.adImage, this.squareImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
         } else {
            g.drawImage(Screen.adImage, this.squareImages[0].getWidth(), GameAssets.screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);
         }
      } else if (this.selectedIndex != this.itemCount) {
         g.drawImage(GameAssets.adImage, this.squareImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
      } else {
         g.drawImage(GameAssets.adImage, this.squareImages[0].getWidth(), GameAssets.screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);
      }

   }

   /**
    * Unlike the home menu, Select acts on key press. Up from the first entry wraps to the extra
    * one, and Down from it wraps back to the first.
    */
   public final void onKey(int keyCode) {
      switch (keyCode) {
         case -7:
            break;
         case -6:
            break;
         case -5: /* Select */
            this.activateSelected();
            break;
         case -4:
            break;
         case -3:
            break;
         case -2: /* Down */
            this.moveSelection(this.itemCount, 0, 1);
            break;
         case -1: /* Up */
            this.moveSelection(0, this.itemCount, -1);
            break;
         default:
      }
   }

   private void activateSelected() {
      if (selectedIndex == 0) {
          GameState.state = GameState.STATE_PLAY;
          midlet.sound.playSound(1);
      } else if (selectedIndex == 1) {
          gameState.startGame();
      } else if (selectedIndex == 2) {
          gameState.midlet.switchCanvas(0, MainMenuCanvas.modeState);
      } else if (selectedIndex == 3) {
          midlet.openAdvertisement();
      }
    }


   /**
    * A column tap selects that row and restarts the slide. Then the big-square zone is tested
    * before the ad zone, using the new selection.
    */
   protected final void handlePointer(int pointerX, int pointerY) {
      int halfHeight = this.itemCount / 2 * this.squareImages[0].getHeight();
      if(this.itemCount % 2 != 0) {
         halfHeight += this.squareImages[0].getHeight() / 2;
      }

      int rowY = GameAssets.screenHeight / 2 - halfHeight;

      for(int index = 0; index < this.itemCount; ++index) {
         // Bounds are strict, so taps on a square's edge select nothing.
         if(pointerX < this.squareImages[0].getWidth() && rowY < pointerY && rowY + this.squareImages[0].getHeight() > pointerY) {
            this.selectedIndex = index;
            this.buttonX = GameAssets.screenWidth + this.selectedSquareImages[0].getWidth() / 2;
         }

         rowY += this.squareImages[0].getHeight();
      }

      // The ad is at the top, or centred at mid-height on the extra entry, as paint draws it.
      int adTop = this.selectedIndex != this.itemCount ? 0 : GameAssets.screenHeight / 2 - (Screen.adImage != null ? Screen.adImage : GameAssets.adImage).getHeight() / 2;
      // The activation zone is where paint draws the big square: below the title button, one big
      // square wide and tall around buttonX.
      if(pointerX > this.buttonX - this.selectedSquareImages[0].getWidth() / 2 && pointerX < this.buttonX + this.selectedSquareImages[0].getWidth() / 2 && pointerY > 2 * GameAssets.margin + GameAssets.buttonImage.getHeight() && pointerY < 2 * GameAssets.margin + GameAssets.buttonImage.getHeight() + this.selectedSquareImages[0].getHeight()) {
         activateSelected();
      } else if(Screen.adImage != null) {
         if(pointerX > this.squareImages[0].getWidth() && pointerY >= adTop && pointerY < adTop + Screen.adImage.getHeight()) {
            this.midlet.openAdvertisement();
         }
      } else if(pointerX > this.squareImages[0].getWidth() && pointerY >= adTop && pointerY < adTop + GameAssets.adImage.getHeight()) {
         this.midlet.openAdvertisement();
      }

   }

   /**
    * Steps the selection and wraps at the given end, keeping it within 0..itemCount.
    */
   private void moveSelection(int wrapFrom, int wrapTo, int step) {
      if(this.selectedIndex == wrapFrom) {
         this.selectedIndex = wrapTo;
      } else {
         this.selectedIndex += step;
      }

      this.buttonX = GameAssets.screenWidth + this.selectedSquareImages[0].getWidth() / 2;
   }

   public final void updateScroll() {
      // Slides toward the middle of the area right of the column in steps of 2% of screen width.
      // Screens under 50 pixels wide get a step of 0 and never move.
      if(this.buttonX > this.squareImages[0].getWidth() + (GameAssets.screenWidth - this.squareImages[0].getWidth()) / 2) {
         this.buttonX -= (int)(GameAssets.screenWidth * 0.02D);
      }

   }
}
