package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Screen;

/**
 * Shop with two buyable items plus a further entry at index itemCount that opens Advertisement.
 * selectedIndex runs 0..itemCount.
 */
public final class ShopScreen {
    private int selectedIndex = 0;
    private int cashX;
    private int dialogX;
    private int dialogY;
    private int itemCount = 2;
    private Image[] squareImages = new Image[this.itemCount];
    private Image fadeImage;
    private Image[] squareSelectedImages = new Image[this.itemCount];
    private Image noImage;
    private Image yesImage;
    private Image noSelectedImage;
    private Image yesSelectedImage;
    private midMain owner;
    /**
     * ACTION_NONE is mutable and holds the current purchase result, compared against the constants
     * below. -1 means no result dialog.
     */
    private static int ACTION_NONE = -1;
    private static int ACTION_LIGHT = 1;
    private static int ACTION_BOMB = 2;
    private static int ACTION_MORE = 3;
    private static int ACTION_EXIT = 4;
    private int pressFrames = 0;
    /**
     * Needs itemCount+1 labels, because selectedIndex can equal itemCount.
     */
    private static String[] itemLabels = new String[]{"LIGHTING 100", "BOMB 100", "MORE FUN"};

    public ShopScreen(MainMenuCanvas obj) {
        this.owner = obj.midlet;
    }

    /**
     * Scales from the shorter screen side so the tile column fits. At 240x320, tiles are 240/2 =
     * 120 and the selected and dialog images are 120. Only IOException is caught.
     */
    public final void loadImages() {
        int i;
        try {
            if (GameAssets.screenHeight > GameAssets.screenWidth) {
                i = GameAssets.screenWidth;
            } else {
                i = GameAssets.screenHeight;
            }
            for (int i3 = 0; i3 < this.itemCount; i3++) {
                this.squareImages[i3] = GameAssets.scaleImage(Image.createImage(new StringBuffer().append("/page3/shop/square").append(i3).append(".png").toString()), i / this.itemCount, i / this.itemCount);
                this.squareSelectedImages[i3] = GameAssets.scaleImage(Image.createImage(new StringBuffer().append("/page3/shop/square").append(i3).append(".png").toString()), (int) (((double) i) * 0.5d), (int) (((double) i) * 0.5d));
            }
            this.noImage = GameAssets.scaleImage(Image.createImage("/page3/shop/no.png"), (int) (((double) i) * 0.5d), (int) (((double) i) * 0.5d));
            this.yesImage = GameAssets.scaleImage(Image.createImage("/page3/shop/Yes.png"), (int) (((double) i) * 0.5d), (int) (((double) i) * 0.5d));
            this.noSelectedImage = GameAssets.scaleImage(Image.createImage("/page3/shop/no.png"), (int) (((double) i) * 0.5d), (int) (((double) i) * 0.5d));
            this.yesSelectedImage = GameAssets.scaleImage(Image.createImage("/page3/shop/Yes.png"), (int) (((double) i) * 0.5d), (int) (((double) i) * 0.5d));
            this.fadeImage = GameAssets.scaleImage(Image.createImage("/reusable/fade.png"), i / this.itemCount, i / this.itemCount);
        } catch (IOException e) {
            IOException e2 = e;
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
     * loadImages must run first, because this reads squareSelectedImages[0]. cashX starts half an
     * image past the right edge so update slides the preview in.
     */
    public final void reset() {
        this.selectedIndex = 0;
        this.cashX = GameAssets.screenWidth + (this.squareSelectedImages[0].getWidth() / 2);
        ACTION_NONE = -1;
        ScoreBoard.loadHighScore();
    }

    /**
     * Tiles are stacked and centred vertically: two 120-high tiles start at screenHeight/2 - 120.
     * Unselected tiles are covered by fadeImage.
     */
    protected final void render(Graphics graphics) {
        Graphics graphics2 = graphics;
        ShopScreen shopScreen = this;
        graphics2.setColor(0);
        graphics2.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
        graphics2.drawImage(shopScreen.owner.menu.background, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, 3);
        graphics2.drawImage(GameAssets.fadeImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, 3);
        Graphics graphics3 = graphics;
        graphics3.setColor(16777215);
        int height = (shopScreen.itemCount / 2) * shopScreen.squareImages[0].getHeight();
        if (shopScreen.itemCount % 2 != 0) {
            height += shopScreen.squareImages[0].getHeight() / 2;
        }
        int screenHeight = (GameAssets.screenHeight / 2) - height;
        for (int i = 0; i < shopScreen.itemCount; i++) {
            graphics3.drawImage(shopScreen.squareImages[i], 0, screenHeight, 20);
            if (shopScreen.selectedIndex != i) {
                graphics3.drawImage(shopScreen.fadeImage, 0, screenHeight, 20);
            }
            screenHeight += shopScreen.squareImages[0].getHeight();
        }
        // While the extra entry is selected, no preview is drawn and dialogX/dialogY keep their
        // last values.
        if (shopScreen.selectedIndex < shopScreen.itemCount) {
            shopScreen.dialogX = shopScreen.cashX;
            shopScreen.dialogY = GameAssets.screenHeight / 2;
            graphics3.drawImage(shopScreen.squareSelectedImages[shopScreen.selectedIndex], shopScreen.cashX, GameAssets.screenHeight / 2, 3);
        }
        Graphics graphics4 = graphics;
        graphics4.drawImage(GameAssets.buttonImage, shopScreen.cashX, 2 * GameAssets.margin, 17);
        graphics4.setColor(255, 255, 255);
        graphics4.setFont(GameAssets.font);
        graphics4.drawString(itemLabels[shopScreen.selectedIndex], shopScreen.cashX - (GameAssets.font.stringWidth(itemLabels[shopScreen.selectedIndex]) / 2), (GameAssets.margin * 2) + (GameAssets.buttonImage.getHeight() / 2) - (GameAssets.font.getHeight() / 2), 20);
        graphics.drawImage(GameAssets.backImage, GameAssets.screenWidth, GameAssets.screenHeight, 40);
        Graphics graphics5 = graphics;
        ShopScreen shopScreen2 = shopScreen;
        // Item 0 shows yes or no, and item 1 shows the "selected" yes or no. Which one is set by
        // buyItem.
        if (ACTION_NONE == ACTION_LIGHT) {
            graphics5.drawImage(shopScreen2.yesImage, shopScreen2.dialogX, shopScreen2.dialogY, 3);
        } else if (ACTION_NONE == ACTION_BOMB) {
            graphics5.drawImage(shopScreen2.noImage, shopScreen2.dialogX, shopScreen2.dialogY, 3);
        } else if (ACTION_NONE == ACTION_MORE) {
            graphics5.drawImage(shopScreen2.yesSelectedImage, shopScreen2.dialogX, shopScreen2.dialogY, 3);
        } else if (ACTION_NONE == ACTION_EXIT) {
            graphics5.drawImage(shopScreen2.noSelectedImage, shopScreen2.dialogX, shopScreen2.dialogY, 3);
        }
        Graphics graphics6 = graphics;
        ShopScreen shopScreen3 = shopScreen;
        // The banner sits right of the tile column, at the top. It is vertically centred (anchor 6
        // = VCENTER|LEFT) while the extra entry is selected.
        if (Screen.customImage != null) {
            if (shopScreen3.selectedIndex != shopScreen3.itemCount) {
                graphics6.drawImage(Screen.customImage, shopScreen3.squareImages[0].getWidth(), 0, 20);
            } else {
                graphics6.drawImage(Screen.customImage, shopScreen3.squareImages[0].getWidth(), GameAssets.screenHeight / 2, 6);
            }
        } else if (shopScreen3.selectedIndex != shopScreen3.itemCount) {
            graphics6.drawImage(GameAssets.adImage, shopScreen3.squareImages[0].getWidth(), 0, 20);
        } else {
            graphics6.drawImage(GameAssets.adImage, shopScreen3.squareImages[0].getWidth(), GameAssets.screenHeight / 2, 6);
        }
        graphics.drawString("TOTAL CASH :", GameAssets.font.stringWidth("TOTAL CASH") / 2, GameAssets.screenHeight - GameAssets.font.getHeight(), 0);
        GameAssets.drawNumber(new StringBuffer().append("").append(ScoreBoard.highScore).toString(), graphics, 2 * GameAssets.font.stringWidth("TOTAL CASH"), GameAssets.screenHeight - GameAssets.font.getHeight());
    }

    /**
     * -2 steps forward and -1 steps back. Both wrap across 0..itemCount.
     */
    public final void onKeyPressed(int i) {
        switch (i) {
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

    /**
     * -7 returns to menu screen 0 and -5 buys. All other keys are ignored on release.
     */
    public final void onKeyReleased(int i) {
        switch (i) {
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
        if (this.selectedIndex < this.itemCount) {
            ScoreBoard.loadHighScore();
            BombController.loadCounts();
            if (this.selectedIndex == 0) {
                if (ScoreBoard.highScore > 100) {
                    ACTION_NONE = ACTION_LIGHT;
                    BombController.lightCount++;
                    ScoreBoard.highScore -= 100;
                    Storage.write("highScore", new StringBuffer().append("").append(ScoreBoard.highScore).toString());
                    Storage.write("light", new StringBuffer().append("").append(BombController.lightCount).toString());
                    return;
                }
                ACTION_NONE = ACTION_BOMB;
            } else if (this.selectedIndex == 1) {
                if (ScoreBoard.highScore > 100) {
                    ACTION_NONE = ACTION_MORE;
                    BombController.bombCount++;
                    ScoreBoard.highScore -= 100;
                    Storage.write("highScore", new StringBuffer().append("").append(ScoreBoard.highScore).toString());
                    Storage.write("bomb", new StringBuffer().append("").append(BombController.bombCount).toString());
                    return;
                }
                ACTION_NONE = ACTION_EXIT;
            }
        } else {
            this.owner.openAdvertisement();
        }
    }

    /**
     * The tile hit test repeats render's layout, so the two must change together. Picking a tile
     * restarts the preview slide.
     */
    protected final void onPointerPressed(int i, int i2) {
        int height = (this.itemCount / 2) * this.squareImages[0].getHeight();
        if (this.itemCount % 2 != 0) {
            height += this.squareImages[0].getHeight() / 2;
        }
        int screenHeight = (GameAssets.screenHeight / 2) - height;
        for (int i3 = 0; i3 < this.itemCount; i3++) {
            if (i < this.squareImages[0].getWidth() && screenHeight < i2 && this.squareImages[0].getHeight() + screenHeight > i2) {
                this.selectedIndex = i3;
                this.cashX = GameAssets.screenWidth + (this.squareSelectedImages[0].getWidth() / 2);
            }
            screenHeight += this.squareImages[0].getHeight();
        }
        // The back icon takes priority, then the buy area just under the cash icon, then the
        // banner strip.
        if (i > GameAssets.screenWidth - GameAssets.backImage.getWidth() && i2 > GameAssets.screenHeight - GameAssets.backImage.getHeight()) {
            MainMenuCanvas.index = 0;
        } else if (i > this.cashX - (this.squareSelectedImages[0].getWidth() / 2) && i < this.cashX + (this.squareSelectedImages[0].getWidth() / 2) && i2 > (GameAssets.margin * 2) + GameAssets.buttonImage.getHeight() && i2 < ((GameAssets.margin * 2) + GameAssets.buttonImage.getHeight()) + this.squareSelectedImages[0].getHeight()) {
            buyItem();
        } else if (Screen.customImage != null) {
            if (i > this.squareImages[0].getWidth() && i2 < Screen.customImage.getHeight()) {
                this.owner.openAdvertisement();
            }
        } else if (i > this.squareImages[0].getWidth() && i2 < GameAssets.adImage.getHeight()) {
            this.owner.openAdvertisement();
        }
    }

    /**
     * When selectedIndex equals i it jumps to i2; otherwise it moves by i3. The preview slide
     * restarts.
     */
    private void shiftSelection(int i, int i2, int i3) {
        if (this.selectedIndex == i) {
            this.selectedIndex = i2;
        } else {
            this.selectedIndex += i3;
        }
        this.cashX = GameAssets.screenWidth + (this.squareSelectedImages[0].getWidth() / 2);
    }

    /**
     * Slides the preview 2% of the width per frame until it is centred right of the tiles. At
     * width 240 with 120 tiles, it goes from 300 to 180 in steps of 4.
     */
    public final void update() {
        if (this.cashX > this.squareImages[0].getWidth() + ((GameAssets.screenWidth - this.squareImages[0].getWidth()) / 2)) {
            this.cashX -= (int) (((double) GameAssets.screenWidth) * 0.02d);
        }
        // A result dialog clears after more than 500/frameMillis frames.
        if (this.pressFrames > 500 / GameAssets.frameMillis && ACTION_NONE != -1) {
            ACTION_NONE = -1;
            this.pressFrames = 0;
        }
        if (ACTION_NONE != -1 && this.pressFrames < 1000 / GameAssets.frameMillis) {
            this.pressFrames++;
        }
    }
}
