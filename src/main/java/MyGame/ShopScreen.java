/*
 * Runs the shop: a column of item tiles on the left, a preview of the selected item that slides in
 * from the right with its title button and label, a banner strip and the total cash. Keys -1 and
 * -2 or a tile tap change the selection; key -5 on release or a tap in the buy area calls buyItem;
 * key -7 or the back icon sets MainMenuCanvas.index to 0. buyItem stores its outcome in the static
 * purchaseResult, render shows the matching dialog and update clears it after a short delay.
 * loadImages must run before reset, render, update, taps or the selection keys, which all read the
 * loaded images.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Screen;

/**
 * Shop with two buyable items plus a further entry at index itemCount that calls openAdvertisement.
 * selectedIndex runs 0..itemCount.
 */
public final class ShopScreen {
    private int selectedIndex = 0;
    /**
     * Centre x of the preview, title button and label; it also places the buy area, and update
     * slides it left.
     */
    private int previewX;
    /**
     * Set only while a buyable item is shown; the result dialog is drawn at the last recorded
     * position.
     */
    private int dialogX;
    private int dialogY;
    /**
     * Sizes the image arrays; itemLabels holds itemCount+1 labels, one for each selectable index
     * including the extra entry.
     */
    private int itemCount = 2;
    private Image[] squareImages = new Image[this.itemCount];
    private Image fadeImage;
    private Image[] squareSelectedImages = new Image[this.itemCount];
    private Image noImage;
    private Image yesImage;
    private Image noSelectedImage;
    private Image yesSelectedImage;
    private midMain midlet;
    /**
     * The current purchase result, compared against the constants below. -1 means no result
     * dialog.
     */
    private static int purchaseResult = -1;
    private static int LIGHT_BOUGHT = 1;
    private static int LIGHT_REFUSED = 2;
    private static int BOMB_BOUGHT = 3;
    private static int BOMB_REFUSED = 4;
    /**
     * Frames the current result dialog has been shown.
     */
    private int pressFrames = 0;
    private static String[] itemLabels = new String[]{"LIGHTING 100", "BOMB 100", "MORE FUN"};

    public ShopScreen(MainMenuCanvas menu) {
        this.midlet = menu.midlet;
    }

    public final void loadImages() {
        int size;
        try {
            // size is the smaller screen side: at 240x320 it is 240, so tiles are 120x120 and
            // preview and yes/no images are 120x120 too.
            if (GameAssets.screenHeight > GameAssets.screenWidth) {
                size = GameAssets.screenWidth;
            } else {
                size = GameAssets.screenHeight;
            }
            for (int index = 0; index < this.itemCount; index++) {
                this.squareImages[index] = GameAssets.scaleImage(Image.createImage(new StringBuffer().append("/page3/shop/square").append(index).append(".png").toString()), size / this.itemCount, size / this.itemCount);
                // The preview loads the same file as the tile, at half of size.
                this.squareSelectedImages[index] = GameAssets.scaleImage(Image.createImage(new StringBuffer().append("/page3/shop/square").append(index).append(".png").toString()), (int) (size * 0.5d), (int) (size * 0.5d));
            }
            this.noImage = GameAssets.scaleImage(Image.createImage("/page3/shop/no.png"), (int) (size * 0.5d), (int) (size * 0.5d));
            this.yesImage = GameAssets.scaleImage(Image.createImage("/page3/shop/Yes.png"), (int) (size * 0.5d), (int) (size * 0.5d));
            // The selected yes/no images use the same files and size as the plain ones; render
            // shows the plain pair after a light purchase and this pair after a bomb one.
            this.noSelectedImage = GameAssets.scaleImage(Image.createImage("/page3/shop/no.png"), (int) (size * 0.5d), (int) (size * 0.5d));
            this.yesSelectedImage = GameAssets.scaleImage(Image.createImage("/page3/shop/Yes.png"), (int) (size * 0.5d), (int) (size * 0.5d));
            // Tile-sized, drawn over every tile that is not selected.
            this.fadeImage = GameAssets.scaleImage(Image.createImage("/reusable/fade.png"), size / this.itemCount, size / this.itemCount);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void releaseImages() {
        for (int i = 0; i < this.itemCount; i++) {
            this.squareImages[i] = null;
            this.squareSelectedImages[i] = null;
        }
        this.fadeImage = null;
        this.yesImage = null;
        this.noSelectedImage = null;
        this.yesSelectedImage = null;
        this.noImage = null;
    }

    /**
     * loadImages must run first, because this reads squareSelectedImages[0]. previewX starts half an
     * image past the right edge so update slides the preview in.
     */
    public final void reset() {
        this.selectedIndex = 0;
        this.previewX = GameAssets.screenWidth + (this.squareSelectedImages[0].getWidth() / 2);
        purchaseResult = -1;
        ScoreBoard.loadTotalCash();
    }

    protected final void render(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
        graphics.drawImage(this.midlet.menu.background, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawImage(GameAssets.fadeImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        graphics.setColor(16777215);
        // Half the column height, so the column is centred: two 120-high tiles on a 320 screen
        // give 120, rowY 40, and tiles covering 40 to 280.
        int height = (this.itemCount / 2) * this.squareImages[0].getHeight();
        if (this.itemCount % 2 != 0) {
            height += this.squareImages[0].getHeight() / 2;
        }
        int rowY = (GameAssets.screenHeight / 2) - height;
        for (int i = 0; i < this.itemCount; i++) {
            graphics.drawImage(this.squareImages[i], 0, rowY, Graphics.TOP | Graphics.LEFT);
            if (this.selectedIndex != i) {
                graphics.drawImage(this.fadeImage, 0, rowY, Graphics.TOP | Graphics.LEFT);
            }
            rowY += this.squareImages[0].getHeight();
        }
        // With the extra entry selected no preview image is drawn and dialogX and dialogY keep
        // their previous values.
        if (this.selectedIndex < this.itemCount) {
            this.dialogX = this.previewX;
            this.dialogY = GameAssets.screenHeight / 2;
            graphics.drawImage(this.squareSelectedImages[this.selectedIndex], this.previewX, GameAssets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        graphics.drawImage(GameAssets.buttonImage, this.previewX, 2 * GameAssets.margin, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(255, 255, 255);
        graphics.setFont(GameAssets.font);
        // The label is centred by hand because the anchor is TOP|LEFT, and vertically it is
        // centred on the title button.
        graphics.drawString(itemLabels[this.selectedIndex], this.previewX - (GameAssets.font.stringWidth(itemLabels[this.selectedIndex]) / 2), (GameAssets.margin * 2) + (GameAssets.buttonImage.getHeight() / 2) - (GameAssets.font.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(GameAssets.backImage, GameAssets.screenWidth, GameAssets.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        if (purchaseResult == LIGHT_BOUGHT) {
            graphics.drawImage(this.yesImage, this.dialogX, this.dialogY, Graphics.HCENTER | Graphics.VCENTER);
        } else if (purchaseResult == LIGHT_REFUSED) {
            graphics.drawImage(this.noImage, this.dialogX, this.dialogY, Graphics.HCENTER | Graphics.VCENTER);
        } else if (purchaseResult == BOMB_BOUGHT) {
            graphics.drawImage(this.yesSelectedImage, this.dialogX, this.dialogY, Graphics.HCENTER | Graphics.VCENTER);
        } else if (purchaseResult == BOMB_REFUSED) {
            graphics.drawImage(this.noSelectedImage, this.dialogX, this.dialogY, Graphics.HCENTER | Graphics.VCENTER);
        }
        // The banner sits right of the tile column, at the top. It is vertically centred while the
        // extra entry is selected.
        if (Screen.customImage != null) {
            if (this.selectedIndex != this.itemCount) {
                graphics.drawImage(Screen.customImage, this.squareImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawImage(Screen.customImage, this.squareImages[0].getWidth(), GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            }
        } else if (this.selectedIndex != this.itemCount) {
            graphics.drawImage(GameAssets.adImage, this.squareImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawImage(GameAssets.adImage, this.squareImages[0].getWidth(), GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
        }
        // MIDP treats anchor 0 as TOP|LEFT; the label starts at half the width of "TOTAL CASH" and
        // the number at twice that width.
        graphics.drawString("TOTAL CASH :", GameAssets.font.stringWidth("TOTAL CASH") / 2, GameAssets.screenHeight - GameAssets.font.getHeight(), 0);
        GameAssets.drawNumber(new StringBuffer().append("").append(ScoreBoard.totalCash).toString(), graphics, 2 * GameAssets.font.stringWidth("TOTAL CASH"), GameAssets.screenHeight - GameAssets.font.getHeight());
    }

    public final void onKeyPressed(int keyCode) {
        // -2 steps down and wraps from itemCount to 0; -1 steps up and wraps from 0 to itemCount.
        // With itemCount 2 the downward cycle is 0, 1, 2, 0.
        switch (keyCode) {
            case -7:
            case -6:
            default:
                return;
            case -2:
                shiftSelection(this.itemCount, 0, 1);
                return;
            case -1:
                shiftSelection(0, this.itemCount, -1);
                return;
        }
    }

    public final void onKeyReleased(int keyCode) {
        // Buying happens on release of -5, not on press; -7 sets MainMenuCanvas.index to 0 just as
        // the back icon does.
        switch (keyCode) {
            case -7:
                MainMenuCanvas.index = 0;
                return;
            case -6:
            case -4:
            case -3:
            case -2:
            case -1:
                return;
            case -5:
                buyItem();
                return;
            default:
                return;
        }
    }

    /**
     * Cash and the item counts are reloaded from storage first. A purchase needs strictly more than 100, so exactly 100
     * is refused. Each success takes 100 and saves both the cash and the item count.
     */
    private void buyItem() {
        // Example: cash 150 buys and leaves 50, saved under "highScore"; a second try with 50 is
        // refused and nothing is written.
        if (this.selectedIndex < this.itemCount) {
            ScoreBoard.loadTotalCash();
            BombController.loadCounts();
            if (this.selectedIndex == 0) {
                if (ScoreBoard.totalCash > 100) {
                    purchaseResult = LIGHT_BOUGHT;
                    BombController.lightCount++;
                    ScoreBoard.totalCash -= 100;
                    Storage.write("highScore", new StringBuffer().append("").append(ScoreBoard.totalCash).toString());
                    Storage.write("light", new StringBuffer().append("").append(BombController.lightCount).toString());
                    return;
                }
                purchaseResult = LIGHT_REFUSED;
            } else if (this.selectedIndex == 1) {
                if (ScoreBoard.totalCash > 100) {
                    purchaseResult = BOMB_BOUGHT;
                    BombController.bombCount++;
                    ScoreBoard.totalCash -= 100;
                    Storage.write("highScore", new StringBuffer().append("").append(ScoreBoard.totalCash).toString());
                    Storage.write("bomb", new StringBuffer().append("").append(BombController.bombCount).toString());
                    return;
                }
                purchaseResult = BOMB_REFUSED;
            }
        } else {
            // The extra entry skips the cash check and opens the advertisement.
            this.midlet.openAdvertisement();
        }
    }

    protected final void onPointerPressed(int x, int y) {
        // Same layout math as render, so tap rows match the drawn tiles; bounds are strict, so a
        // tap exactly on a row boundary selects nothing.
        int height = (this.itemCount / 2) * this.squareImages[0].getHeight();
        if (this.itemCount % 2 != 0) {
            height += this.squareImages[0].getHeight() / 2;
        }
        int rowY = (GameAssets.screenHeight / 2) - height;
        for (int index = 0; index < this.itemCount; index++) {
            if (x < this.squareImages[0].getWidth() && rowY < y && this.squareImages[0].getHeight() + rowY > y) {
                this.selectedIndex = index;
                // This puts the buy area's left edge at screenWidth, so the same tap cannot also
                // buy.
                this.previewX = GameAssets.screenWidth + (this.squareSelectedImages[0].getWidth() / 2);
            }
            rowY += this.squareImages[0].getHeight();
        }
        // The back icon takes priority, then the buy area just under the title button, then the
        // banner strip.
        if (x > GameAssets.screenWidth - GameAssets.backImage.getWidth() && y > GameAssets.screenHeight - GameAssets.backImage.getHeight()) {
            MainMenuCanvas.index = 0;
        } else if (x > this.previewX - (this.squareSelectedImages[0].getWidth() / 2) && x < this.previewX + (this.squareSelectedImages[0].getWidth() / 2) && y > (GameAssets.margin * 2) + GameAssets.buttonImage.getHeight() && y < ((GameAssets.margin * 2) + GameAssets.buttonImage.getHeight()) + this.squareSelectedImages[0].getHeight()) {
            buyItem();
        } else if (Screen.customImage != null) {
            // The banner strip is the area right of the tile column and above the banner's height.
            if (x > this.squareImages[0].getWidth() && y < Screen.customImage.getHeight()) {
                this.midlet.openAdvertisement();
            }
        } else if (x > this.squareImages[0].getWidth() && y < GameAssets.adImage.getHeight()) {
            this.midlet.openAdvertisement();
        }
    }

    /**
     * When selectedIndex equals wrapFrom it jumps to wrapTo; otherwise it moves by step. The preview slide
     * restarts.
     */
    private void shiftSelection(int wrapFrom, int wrapTo, int step) {
        if (this.selectedIndex == wrapFrom) {
            this.selectedIndex = wrapTo;
        } else {
            this.selectedIndex += step;
        }
        this.previewX = GameAssets.screenWidth + (this.squareSelectedImages[0].getWidth() / 2);
    }

    public final void update() {
        // The preview stops at the centre of the area right of the column: screen 240 and tile 120
        // give 180, and starting at 300 with steps of 4 (2% of 240) it gets there in 30 frames.
        if (this.previewX > this.squareImages[0].getWidth() + ((GameAssets.screenWidth - this.squareImages[0].getWidth()) / 2)) {
            this.previewX -= (int) (GameAssets.screenWidth * 0.02d);
        }
        // A result dialog clears after more than 500/frameMillis frames.
        if (this.pressFrames > 500 / GameAssets.frameMillis && purchaseResult != -1) {
            purchaseResult = -1;
            this.pressFrames = 0;
        }
        // With frameMillis 50 the limit is 10: the count reaches 11 after 11 frames and the 12th
        // update clears the result.
        if (purchaseResult != -1 && this.pressFrames < 1000 / GameAssets.frameMillis) {
            this.pressFrames++;
        }
    }
}
