/*
 * Keeps the game's shared state in statics: screen size, margin, frame duration, current phase and
 * its constants, fonts, the sound flag and the scaled reusable images. The static initializer
 * creates the fonts and sets the constants. screenWidth, screenHeight and margin must be assigned
 * before loadImages, which scales the images and builds the digit sprite that drawNumber paints
 * from. scaleImage is the resizing routine the menus and effects call, and randomInRange feeds
 * shuffleDistinct.
 */
package MyGame;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameAssets {
   public static Image buttonImage;
   public static Image backImage;
   public static Image fadeImage;
   public static Image adImage;
   public static boolean soundOn = true;
   public static boolean blinkEnabled = true;
   public static int margin;
   public static int frameMillis;
   public static boolean portrait = true;
   public static int phase;
   public static int transitionFrames;
   public static Image[] activeImages;
   public static Image[] defaultImages;
   public static Font font;
   public static Font bannerFont;
   public static Font messageFont;
   public static Font titleFont;
   public static Font boldFont;
   public static Font textFont;
   public static Font smallFont;
   public static int sizeLimit;
   public static int screenWidth;
   public static int screenHeight;
   private static Sprite numberSprite;
   private static int numberCols;
   private static int numberRows;
   /**
    * The static initializer sets the phases to loading 0, menu 1 and play 2; STATE_PAUSE also
    * holds 2, the same value as PHASE_PLAY.
    */
   public static int PHASE_PLAY;
   public static int PHASE_LOADING;
   public static int PHASE_MENU;
   public static int STATE_PAUSE;

   public static void toggleSound() {
      if(soundOn) {
         soundOn = false;
      } else {
         soundOn = true;
      }

   }

   /**
    * Returns a value from min up to but not including max by taking a random int modulo the range,
    * making it non-negative and adding min. For min 3, max 7 and a draw of -10, the remainder -2
    * becomes 2, giving 5. max equal to min divides by zero and throws ArithmeticException. A new
    * Random is built on every call.
    */
   public static int randomInRange(int min, int max) {
      Random random = new Random();
      int offset = random.nextInt() % (max - min);
      if(offset < 0) {
         offset = -offset;
      }

      return min + offset;
   }

   public static void loadImages() {
      try {
         Image numbersImage;
         // The digit cell edge is 5% of the shorter screen side, and that is the only difference
         // between the two branches. On a 240-wide portrait screen each cell is 12 pixels, so the
         // ten-digit strip becomes 120 by 12.
         if(screenWidth < screenHeight) {
            numbersImage = Image.createImage("/reusable/numbers.png");
            numbersImage = scaleImage(numbersImage, (int)(screenWidth * 0.05D) * numberCols, (int)(screenWidth * 0.05D) * numberRows);
            buttonImage = Image.createImage("/reusable/button.png");
            buttonImage = scaleImage(buttonImage, textFont.stringWidth("DDDDDDDDDDDD") + 2 * textFont.stringWidth("D"), (int)(textFont.getHeight() * 1.5D));
            backImage = Image.createImage("/reusable/back.png");
            backImage = scaleImage(backImage, margin, margin);
         } else {
            numbersImage = Image.createImage("/reusable/numbers.png");
            numbersImage = scaleImage(numbersImage, (int)(screenHeight * 0.05D) * numberCols, (int)(screenHeight * 0.05D) * numberRows);
            buttonImage = Image.createImage("/reusable/button.png");
            buttonImage = scaleImage(buttonImage, textFont.stringWidth("DDDDDDDDDDDD") + 2 * textFont.stringWidth("D"), (int)(textFont.getHeight() * 1.5D));
            backImage = Image.createImage("/reusable/back.png");
            backImage = scaleImage(backImage, margin, margin);
         }

         adImage = Image.createImage("/reusable/ads.png");
         adImage = scaleImage(adImage, screenWidth - 2 * margin, margin);
         fadeImage = Image.createImage("/page2/fade.png");
         fadeImage = scaleImage(fadeImage, screenWidth, screenHeight);
         // The sprite is built last, so an IOException on any earlier image is swallowed and
         // leaves numberSprite null, which breaks drawNumber.
         numberSprite = new Sprite(numbersImage, numbersImage.getWidth() / numberCols, numbersImage.getHeight() / numberRows);
      } catch (IOException e) {
      }

   }

   /**
    * Fills every slot of values with a different random number from 0 up to bound; the second
    * argument is not read. used starts with the array object itself as its only element, so only
    * numbers drawn in this call are excluded. bound must be at least values.length, or the loop
    * never ends. An exception, such as from bound 0 or an empty array, is caught and the array is
    * returned as filled so far.
    */
   public static int[] shuffleDistinct(int[] values, int unused, int bound) {
      try {
         int filled = 0;
         boolean running = true;
         boolean duplicate = false;
         Vector used = new Vector();
         used.addElement(values);

         while(running) {
            int candidate = randomInRange(0, bound);
            Integer boxed = new Integer(candidate);
            if(used.contains(boxed)) {
               duplicate = true;
            }

            if(duplicate) {
               duplicate = false;
            } else {
               values[filled] = candidate;
               used.addElement(boxed);
               ++filled;
            }

            if(filled > values.length - 1) {
               running = false;
            }
         }
      } catch (Exception e) {
      }

      return values;
   }

   /* Bilinear scaling with alpha-weighted colour averaging, positions in 1/16 pixel steps */
   public static Image scaleImage(Image source, int width, int height) {
      int[] sourcePixels = new int[source.getHeight() * source.getWidth()];
      source.getRGB(sourcePixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
      int[] scaledPixels = new int[width * height];
      int sourceSize = source.getWidth();
      int[] columnOffsets = new int[width];
      // Offsets are in sixteenths of a source pixel. Capping them at (size-1)*16 keeps the +1
      // neighbour sample inside the image.
      int maxOffset = sourceSize - 1 << 4;

      for(int column = 0; column < width; ++column) {
         // Maps each output column centre into source space less half a pixel, in sixteenths.
         // Scaling 4 pixels to 8, column 3 gives 7*4*8/8-8 = 20: pixel 1 with 4/16 of pixel 2.
         // Column 0 gives -4, which is clamped to 0.
         columnOffsets[column] = (((column << 1) + 1) * sourceSize << 3) / width - 8;
         if(columnOffsets[column] < 0) {
            columnOffsets[column] = 0;
         } else if(columnOffsets[column] > maxOffset) {
            columnOffsets[column] = maxOffset;
         }
      }

      sourceSize = source.getHeight();
      int[] rowOffsets = new int[height];
      maxOffset = sourceSize - 1 << 4;

      for(int row = 0; row < height; ++row) {
         rowOffsets[row] = (((row << 1) + 1) * sourceSize << 3) / height - 8;
         if(rowOffsets[row] < 0) {
            rowOffsets[row] = 0;
         } else if(rowOffsets[row] > maxOffset) {
            rowOffsets[row] = maxOffset;
         }
      }

      int[] sampleX = new int[2];
      int[] sampleY = new int[2];
      int[] weightX = new int[2];
      int[] weightY = new int[2];

      for(int row = 0; row < height; ++row) {
         // Splits the offset into a whole row and a fraction. The two row weights add to 16, as
         // the column weights do, so a pixel's four weights add to 256. When the fraction is 0,
         // the second sample repeats the first, which keeps the index inside the image on the
         // clamped last row.
         sampleY[0] = rowOffsets[row] >>> 4;
         weightY[1] = rowOffsets[row] & 15;
         weightY[0] = 16 - weightY[1];
         sampleY[1] = weightY[1] == 0?sampleY[0]:sampleY[0] + 1;

         for(int column = 0; column < width; ++column) {
            sampleX[0] = columnOffsets[column] >>> 4;
            weightX[1] = columnOffsets[column] & 15;
            weightX[0] = 16 - weightX[1];
            sampleX[1] = weightX[1] == 0?sampleX[0]:sampleX[0] + 1;
            int weightSum = 0;
            int alphaSum = 0;
            int alpha = 0;
            int red = 0;
            int green = 0;
            int blue = 0;

            for(int dy = 0; dy < 2; ++dy) {
               for(int dx = 0; dx < 2; ++dx) {
                  if(weightY[dy] != 0 && weightX[dx] != 0) {
                     int weight = weightX[dx] * weightY[dy];
                     weightSum += weight;
                     int pixel = sourcePixels[sampleX[dx] + sampleY[dy] * source.getWidth()];
                     int pixelAlpha = pixel >>> 24;
                     // Transparent samples count in weightSum but add no colour, so colour is an
                     // alpha-weighted average of visible pixels while alpha fades. Halfway between
                     // opaque red and a transparent pixel, alpha is 255*128/256 = 127 and red
                     // stays 255. The sums stay below 255*256*255, inside int range. If all
                     // samples are transparent, the pixel stays 0.
                     if(pixelAlpha != 0) {
                        int weightedAlpha = pixelAlpha * weight;
                        alphaSum += weightedAlpha;
                        int pixelRed = pixel >>> 16 & 255;
                        int pixelGreen = pixel >>> 8 & 255;
                        int pixelBlue = pixel & 255;
                        red += weightedAlpha * pixelRed;
                        green += weightedAlpha * pixelGreen;
                        blue += weightedAlpha * pixelBlue;
                     }
                  }
               }
            }

            if(alphaSum > 0) {
               alpha = alphaSum / weightSum;
               red /= alphaSum;
               green /= alphaSum;
               blue /= alphaSum;
            }

            scaledPixels[column + row * width] = alpha << 24 | red << 16 | green << 8 | blue;
         }
      }

      return Image.createRGBImage(scaledPixels, width, height, true);
   }

   /**
    * Draws each character as the matching frame of the digit strip, centred on centerX with its
    * top at y. For "42" with 12-pixel cells, the 4 goes at centerX-12 and the 2 at centerX. A
    * non-digit gives frame -1, which Sprite.setFrame rejects with an exception.
    */
   public static void drawNumber(String text, Graphics g, int centerX, int y) {
      String digits = "0123456789";

      for(int index = 0; index < text.length(); ++index) {
         int frame = digits.indexOf(text.charAt(index));
         numberSprite.setFrame(frame);
         numberSprite.setPosition(centerX - text.length() * numberSprite.getWidth() / 2 + index * numberSprite.getWidth(), y);
         numberSprite.paint(g);
      }

   }

   static {
      font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      bannerFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
      titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
      boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      textFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
      smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      messageFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
      sizeLimit = 32768;
      numberCols = 10;
      numberRows = 1;
      PHASE_PLAY = 2;
      PHASE_LOADING = 0;
      PHASE_MENU = 1;
      STATE_PAUSE = 2;
   }
}
