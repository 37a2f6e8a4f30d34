/*
 * Runs the mode-select menu: a column of three squares down the left edge, plus an enlarged copy
 * of the selected square and a title button that slide in from the right. Keys or taps change the
 * selection, and each change puts scrollX back past the right edge; updateScroll then moves it
 * left on each call. Activating a mode stores it in gameMode and either sets MainMenuCanvas.index
 * to levelState or asks the midlet to switch canvas, and the extra entry after the modes opens the
 * advertisement. loadImages must run before the methods that read the scaled images.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Screen;

public final class HomeMenu {
   private midMain midlet;
   private int selectedIndex = 0;
   private int scrollX;
   /**
    * selectedIndex runs from 0 to itemCount inclusive. The value itemCount itself is the extra
    * entry, which has no square and uses the fourth string of itemLabels.
    */
   private int itemCount = 3;
   private Image[] squareImages = new Image[this.itemCount];
   private Image fadeImage;
   private Image[] selectedSquareImages = new Image[this.itemCount];
   public static int gameMode;
   private static String[] itemLabels = new String[]{"STORY MODE", "SURVIVAL MODE", "TIME MODE", "MORE FUN"};


   public HomeMenu(MainMenuCanvas canvas) {
      this.midlet = canvas.midlet;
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
            Image source = Image.createImage("/page3/home/square" + index + ".png");
            // Column squares are a third of the shorter screen side so three of them span it, and
            // the big copy is half that side. On 240 by 320 they are 80 and 120 pixels.
            this.squareImages[index] = GameAssets.scaleImage(source, size / this.itemCount, size / this.itemCount);
            source = Image.createImage("/page3/home/square" + index + ".png");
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
      // Starts the big square half its width past the right edge, so it slides in from fully off
      // screen.
      this.scrollX = GameAssets.screenWidth + this.selectedSquareImages[0].getWidth() / 2;
   }

   protected final void paint(Graphics g) {
      /* Background */
      g.setColor(0x000000);
      g.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
      g.drawImage(midlet.menu.background, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
      g.drawImage(GameAssets.fadeImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

      /* Squares */
      g.setColor(0xffffff);
      // Half the column height, used to centre the column vertically: three 80-pixel squares give
      // 80 + 40 = 120, so drawing starts at screenHeight/2 - 120.
      int halfHeight = this.itemCount / 2 * this.squareImages[0].getHeight();
      if (this.itemCount % 2 != 0) {
         halfHeight += this.squareImages[0].getHeight() / 2;
      }

      int rowY = GameAssets.screenHeight / 2 - halfHeight;

      for (int index = 0; index < this.itemCount; ++index) {
         g.drawImage(this.squareImages[index], 0, rowY, Graphics.TOP | Graphics.LEFT);
         // Unselected squares get the fade image on top, so on the extra entry all three are
         // faded.
         if (this.selectedIndex != index) {
            g.drawImage(this.fadeImage, 0, rowY, Graphics.TOP | Graphics.LEFT);
         }

         rowY += this.squareImages[0].getHeight();
      }

      if (this.selectedIndex < this.itemCount) {
         g.drawImage(this.selectedSquareImages[this.selectedIndex], this.scrollX, GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
      }

      /* Title */
      g.drawImage(GameAssets.buttonImage, this.scrollX, 2 * GameAssets.margin, Graphics.TOP | Graphics.HCENTER);
      g.setColor(255, 255, 255);
      g.setFont(GameAssets.textFont);
      g.drawString(itemLabels[selectedIndex], this.scrollX - GameAssets.textFont.stringWidth(itemLabels[selectedIndex]) / 2, 2 * GameAssets.margin + GameAssets.buttonImage.getHeight() / 2 - GameAssets.textFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
      /* Back and Ad Image */
      g.drawImage(GameAssets.backImage, GameAssets.screenWidth, GameAssets.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
      if (Screen.adImage != null) {
         // The ad sits at the top, right of the column, and is centred vertically only while the
         // extra entry is selected. An ad image on Screen is used in place of the bundled one.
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

   public final void onKey(int keyCode) {
      switch (keyCode) {
         // Up from the first mode wraps to the extra entry, and Down from the extra entry wraps to
         // the first, giving itemCount + 1 stops.
         case -1: /* Up */
            this.moveSelection(0, this.itemCount, -1);
            break;
         case -2: /* Down */
            this.moveSelection(this.itemCount, 0, 1);
            break;
         case -6:
            break;
         case -7:
            break;
      }

   }

   public final void onKeyReleased(int keyCode) {
      switch (keyCode) {
         case -7: /* Right soft key */
            MainMenuCanvas.index = 0;
            return;
         case -6:
            break;
         case -5: /* Select */
            this.activateSelected();
            break;
         case -4:
            break;
         case -3:
            break;
         case -2:
            break;
         case -1:
            break;
         default:
      }

   }

    private void activateSelected() {
        if (selectedIndex < itemCount) {
            HomeMenu.gameMode = selectedIndex;
            if (selectedIndex == 0) {
                /* Story Mode */
                MainMenuCanvas.index = MainMenuCanvas.levelState;
            } else {
                /* Survival and time mode */
                midlet.switchCanvas(GameAssets.PHASE_MENU, GameState.STATE_PLAY);
            }
        } else {
            midlet.openAdvertisement();
        }
    }

   /**
    * A tap inside the column selects that row and restarts the slide. At most one action then
    * follows: the back corner, the big square, or the ad. These checks use the selection just
    * made, so a single tap can select a row and then trigger a zone that overlaps it.
    */
   protected final void handlePointer(int pointerX, int pointerY) {
      int halfHeight = this.itemCount / 2 * this.squareImages[0].getHeight();
      if(this.itemCount % 2 != 0) {
         halfHeight += this.squareImages[0].getHeight() / 2;
      }

      int rowY = GameAssets.screenHeight / 2 - halfHeight;

      for(int index = 0; index < this.itemCount; ++index) {
         // Bounds are strict, so a tap exactly on a square's edge selects nothing.
         if(pointerX < this.squareImages[0].getWidth() && rowY < pointerY && rowY + this.squareImages[0].getHeight() > pointerY) {
            this.selectedIndex = index;
            this.scrollX = GameAssets.screenWidth + this.selectedSquareImages[0].getWidth() / 2;
         }

         rowY += this.squareImages[0].getHeight();
      }

      // The ad is at the top, or centred at mid-height on the extra entry, as paint draws it.
      int adTop = this.selectedIndex != this.itemCount ? 0 : GameAssets.screenHeight / 2 - (Screen.adImage != null ? Screen.adImage : GameAssets.adImage).getHeight() / 2;
      // The back corner is tested first, so it wins where it overlaps another zone and returns to
      // MainMenuCanvas.index 0.
      if(pointerX > GameAssets.screenWidth - GameAssets.backImage.getWidth() && pointerY > GameAssets.screenHeight - GameAssets.backImage.getHeight()) {
         MainMenuCanvas.index = 0;
      } else if(pointerX > this.scrollX - this.selectedSquareImages[0].getWidth() / 2 && pointerX < this.scrollX + this.selectedSquareImages[0].getWidth() / 2 && pointerY > (GameAssets.screenHeight - this.selectedSquareImages[0].getHeight()) / 2 && pointerY < (GameAssets.screenHeight + this.selectedSquareImages[0].getHeight()) / 2) {
          // The zone is centred on scrollX at mid-height and follows the slide. It is tested even
          // on the extra entry, where activateSelected opens the advertisement.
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
    * Steps the selection, jumping to wrapTo when it sits at wrapFrom; callers pass the two ends,
    * so the index stays within 0..itemCount.
    */
   private void moveSelection(int wrapFrom, int wrapTo, int step) {
      if(this.selectedIndex == wrapFrom) {
         this.selectedIndex = wrapTo;
      } else {
         this.selectedIndex += step;
      }

      this.scrollX = GameAssets.screenWidth + this.selectedSquareImages[0].getWidth() / 2;
   }

   public final void updateScroll() {
      // The target is the middle of the area right of the column, reached in steps of 2% of screen
      // width. With 240 width and 80-pixel squares, 300 reaches 160 after 35 steps of 4. Below 50
      // pixels wide the step is 0 and nothing moves.
      if(this.scrollX > this.squareImages[0].getWidth() + (GameAssets.screenWidth - this.squareImages[0].getWidth()) / 2) {
         this.scrollX -= (int)(GameAssets.screenWidth * 0.02D);
      }

   }
}
