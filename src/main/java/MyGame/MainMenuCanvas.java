/*
 * Drives a full-screen canvas whose screen is chosen by the static index: -1 shows the background
 * as a timed splash, 0 the menu column with a sliding preview, 1 and 2 text pages drawn here, and
 * 3 to 6 screens handed to the helper objects built in the constructor. Each update call advances
 * the current screen by one tick, then repaints and waits for paint. Key and pointer handlers
 * route input by the same index. loadImages must run before the first paint or showScreen, and no
 * input handler acts while GameAssets.portrait is false.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;

public final class MainMenuCanvas extends Canvas {
    /**
     * Number of rows in the menu column. The image arrays hold rowCount + 1 entries and selected runs
     * from 0 to rowCount; index rowCount is the sound-off square and the MORE FUN label.
     */
    private int rowCount = 7;
    /**
     * Menu position, from 0 to rowCount. It indexes menuLabels, squares and bigSquares and picks
     * the branch in activateSelected.
     */
    private int selected = 0;
    private Image[] squares = new Image[rowCount + 1];
    public Image background;
    private Image[] bigSquares = new Image[rowCount + 1];
    private Image fadeImage;
    /**
     * Eight labels whose order matches the column rows and the branches of activateSelected, so
     * reordering one means reordering the other. SOUND sits at 3, which the sound-off square swap
     * in paint depends on.
     */
    private static String[] menuLabels = new String[]{
        "PLAY", "SHOP", "CONTROLS", "SOUND", "ABOUT", "EXIT", "FACEBOOK", "MORE FUN"};
    public midMain midlet;

    /**
     * Horizontal centre of the logo, big square and label. It is pushed past the right edge on
     * every selection change and slid left by update, which makes the preview glide in.
     */
    private int previewX = 0;
    /**
     * Ticks spent on the splash. It is only incremented and never reset, so if index is set to -1
     * again the next update leaves the splash at once.
     */
    private int splashTicks;
    /**
     * Each text page keeps its own StateResetter: key releases call reset and pointer releases
     * call clear on the one for the current page.
     */
    private StateResetter aboutScreen;
    private StateResetter controlsScreen;
    private HomeMenu modeMenu;
    private ShopScreen shop;
    private LevelSelectScreen levelSelect;
    private ArcadeScreen stageSelect;
    /**
     * Current screen: -1 splash, 0 menu, otherwise one of the state values below. Being static, it
     * is set to -1 only when the class loads, not for each new canvas.
     */
    public static int  index = -1;
    public static int  k = 0;
    /**
     * Screen ids compared against index. The six values are distinct, from 1 to 6.
     */
    private static int aboutState = 1;
    private static int controlsState = 2;
    public static int  levelState = 3;
    public static int  stageState = 4;
    public static int  modeState = 5;
    private static int shopState = 6;

    public MainMenuCanvas(midMain a) {
        this.midlet = a;
        // Full-screen mode is set before getWidth and getHeight are read, so the stored size is
        // the full-screen one that all layout uses.
        setFullScreenMode(true);
        GameAssets.screenWidth = getWidth();
        GameAssets.screenHeight = getHeight();

        // Helpers are built before any image exists; their images come later through loadImages.
        this.aboutScreen = new StateResetter(this);
        this.controlsScreen = new StateResetter(this);
        this.modeMenu = new HomeMenu(this);
        this.levelSelect = new LevelSelectScreen(this);
        this.stageSelect = new ArcadeScreen(this);
        this.shop = new ShopScreen(this);
    }

    protected final void sizeChanged(int width, int height) {
        // Portrait is assumed when either side matches the size stored at construction. With 240 x
        // 320 stored, a change to 320 x 240 matches neither and brings up the rotation message,
        // while 240 x 300 still counts as portrait.
        if (width == GameAssets.screenWidth || height == GameAssets.screenHeight) {
            GameAssets.portrait = true;
        } else {
            GameAssets.portrait = false;
        }
    }

    public final void loadImages() {
        // Everything loads in one try block. An IOException on any file skips every later image,
        // including the helpers' loadImages calls, and only prints the trace.
        try {
            int size = 0;
            // size is the shorter screen side.
            if (GameAssets.screenHeight > GameAssets.screenWidth) {
                size = GameAssets.screenWidth;
            } else {
                size = GameAssets.screenHeight;
            }
            for (int i = 0; i <= rowCount; i++) {
                // Squares are size / rowCount so that rowCount rows fill the shorter side. On 240 x 320 the
                // size is 240, the squares are 34 px and the column is 238 px tall. Index rowCount
                // loads the extra square shown for SOUND when sound is off.
                this.squares[i] = GameAssets.scaleImage(Image.createImage(new StringBuffer().append("/page2/square").append(i).append(".png").toString()), size / rowCount, size / rowCount);
                // The preview copy of each square is half the shorter side, 120 px on 240 x 320.
                this.bigSquares[i] = GameAssets.scaleImage(Image.createImage(new StringBuffer().append("/page2/square").append(i).append(".png").toString()), (int) (size * 0.5d), (int) (size * 0.5d));
            }
            // The fade overlay matches one square so it can dim exactly one row in paint.
            this.fadeImage = GameAssets.scaleImage(Image.createImage("/reusable/fade.png"), size / rowCount, size / rowCount);
            // The background is stretched to the stored screen size.
            this.background = GameAssets.scaleImage(Image.createImage("/page1/game.png"), GameAssets.screenWidth, GameAssets.screenHeight);
            this.modeMenu.loadImages();
            this.levelSelect.loadImages();
            this.stageSelect.loadImages();
            this.shop.loadImages();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
    }

    /**
     * Drops the menu's and the helpers' image references. loadImages must run again before the
     * menu is painted, shown or tapped, since those paths read squares and bigSquares.
     */
    public final void releaseImages() {
        for (int i = 0; i <= rowCount; i++) {
            this.squares[i] = null;
            this.bigSquares[i] = null;
        }
        this.background = null;
        this.fadeImage = null;
        this.modeMenu.unloadImages();
        this.levelSelect.unloadImages();
        this.stageSelect.unloadImages();
        this.shop.releaseImages();
    }

    public final void showScreen(int screen) {
        GameAssets.transitionFrames = 0;
        index = screen;
        this.selected = 0;
        // Starts previewX half a big square past the right edge so the logo, big square and label slide
        // in from off screen. loadImages must have run first, or bigSquares[0] is null.
        this.previewX = GameAssets.screenWidth + (this.bigSquares[0].getWidth() / 2);
        // All four helper screens are reset whatever screen is requested.
        this.levelSelect.reset();
        this.stageSelect.reset();
        // frameMillis 50 also fixes the splash length in update at 3000 / 50 = 60 ticks.
        GameAssets.frameMillis = 50;
        this.modeMenu.reset();
        this.shop.reset();
        Display.getDisplay(this.midlet).setCurrent(this);
    }

    protected final void paint(Graphics g) {
        int i, j, imageHeight;
        int y;
        // Out of portrait only the rotation message is drawn.
        if (GameAssets.portrait) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            // The background is centred on the screen.
            g.drawImage(this.background, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            // The shared fade dims the background on every screen except the splash.
            if (index >= 0) {
                g.drawImage(GameAssets.fadeImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            if (index == 0) {
                // The ad starts at the column's right edge. bigAdImage is preferred and adImage is
                // the fallback.
                if (AdBanner.bigAdImage != null) {
                    // When selected equals rowCount no big square is drawn, and the ad moves from the
                    // top to the vertical centre.
                    if (this.selected != rowCount) {
                        g.drawImage(AdBanner.bigAdImage, this.squares[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(AdBanner.bigAdImage, this.squares[0].getWidth(), GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
                    }
                } else if (this.selected != rowCount) {
                    g.drawImage(GameAssets.adImage, this.squares[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(GameAssets.adImage, this.squares[0].getWidth(), GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
                }
                g.setColor(16777215);
                // vertically centre the column of menu squares
                i = rowCount / 2;
                j = this.squares[0].getHeight();
                i = i * j;
                if (rowCount % 2 != 0) {
                    imageHeight = this.squares[0].getHeight() / 2;
                } else {
                    imageHeight = 0;
                }
                // For rowCount 7, 34 px squares and height 320 this gives 160 - (102 + 17) = 41, so the
                // column spans 41 to 279.
                i = (GameAssets.screenHeight / 2) - (imageHeight + i);
                y = i;
                // Only rowCount rows are drawn, labels 0 to rowCount - 1, so the last label has no
                // square in the column.
                for (int item = 0; item < rowCount; item++) {
                    // Row 3 is SOUND; with sound off it shows the square at index rowCount instead.
                    if (item != 3 || GameAssets.soundOn) {
                        g.drawImage(this.squares[item], 0, y, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(this.squares[rowCount], 0, y, Graphics.TOP | Graphics.LEFT);
                    }
                    // Every row except the selected one is dimmed, so when selected equals rowCount all
                    // rows are dimmed.
                    if (this.selected != item) {
                        g.drawImage(this.fadeImage, 0, y, Graphics.TOP | Graphics.LEFT);
                    }
                    y += this.squares[0].getHeight();
                }
                // The big square hangs just below the logo, at 2 * margin + logo height, centred
                // on previewX like the logo and the label.
                if (this.selected != rowCount) {
                    if (this.selected != 3 || GameAssets.soundOn) {
                        g.drawImage(this.bigSquares[this.selected], this.previewX, (GameAssets.margin * 2) + GameAssets.buttonImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(this.bigSquares[rowCount], this.previewX, (GameAssets.margin * 2) + GameAssets.buttonImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
                    }
                }
                g.drawImage(GameAssets.buttonImage, this.previewX, GameAssets.margin * 2, Graphics.TOP | Graphics.HCENTER);
                g.setColor(255, 255, 255);
                g.setFont(GameAssets.smallFont);
                // The label is centred on previewX by hand because it is anchored TOP|LEFT, and it
                // is centred vertically on the logo.
                g.drawString(menuLabels[this.selected], this.previewX - (GameAssets.smallFont.stringWidth(menuLabels[this.selected]) / 2), ((GameAssets.margin * 2) + (GameAssets.buttonImage.getHeight() / 2)) - (GameAssets.smallFont.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
            } else if (index == aboutState) {
                // Each line on this page is centred with x = (screenWidth - text width) / 2, and y
                // steps down one font height per line. The name, version and vendor come from the
                // application descriptor properties.
                midMain app = this.aboutScreen.menu.midlet;
                g.setColor(255, 255, 0);
                g.setFont(GameAssets.smallFont);
                String property = app.getAppProperty("MIDlet-Name");
                g.drawString(property, (GameAssets.screenWidth - GameAssets.smallFont.stringWidth(property)) / 2, 0, 0);
                y = 0 + GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.setFont(GameAssets.smallFont);
                String version = app.getAppProperty("MIDlet-Version");
                g.drawString(new StringBuffer().append("Version ").append(version).toString(), (GameAssets.screenWidth - GameAssets.smallFont.stringWidth(new StringBuffer().append("Version ").append(version).toString())) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 0);
                g.setFont(GameAssets.smallFont);
                property = app.getAppProperty("MIDlet-Vendor");
                g.drawString(new StringBuffer().append("By ").append(property).toString(), (GameAssets.screenWidth - GameAssets.smallFont.stringWidth(new StringBuffer().append("By ").append(property).toString())) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 0);
                g.setFont(GameAssets.smallFont);
                g.drawString("Support", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("Support")) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.setFont(GameAssets.smallFont);
                g.drawString("support@studio.example", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("support@studio.example")) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 0);
                g.setFont(GameAssets.smallFont);
                g.drawString("DISCLAIMER", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("DISCLAIMER")) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.setFont(GameAssets.smallFont);
                g.drawString("This software is provided", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("This software is provided")) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.setFont(GameAssets.smallFont);
                g.drawString("with no warranty of any kind.", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("with no warranty of any kind.")) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.setFont(GameAssets.smallFont);
                g.drawString("We are not responsible for", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("We are not responsible for")) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.setFont(GameAssets.smallFont);
                g.drawString("any damage caused.", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("any damage caused.")) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.setFont(GameAssets.smallFont);
                g.drawString("For any query/copyright issue", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("For any query/copyright issue")) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.setFont(GameAssets.smallFont);
                g.drawString("email support@studio.example", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("email support@studio.example")) / 2, y, 0);
            } else if (index == controlsState) {
                // Laid out like the about page. The final line is placed at y plus one font height
                // without advancing y.
                g.setColor(255, 255, 0);
                g.setFont(GameAssets.smallFont);
                g.drawString("Controls", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("Controls")) / 2, 0, 0);
                y = 0 + GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.drawString("A) Tap on Screen to kill the zombie,", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("A) Tap on Screen to kill the zombie,")) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.drawString(" the zombie ", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth(" the zombie ")) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.drawString("Or press on light ", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("Or press on light ")) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.drawString(" to turn on thunder.", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth(" to turn on thunder.")) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.drawString("B) don't let go zombie out of screen.", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("B) don't let go zombie out of screen.")) / 2, y, 0);
                y += GameAssets.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.drawString("C) To buy light ", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("C) To buy light ")) / 2, y, 0);
                g.drawString("and bomb Make HighScore..", (GameAssets.screenWidth - GameAssets.smallFont.stringWidth("and bomb Make HighScore..")) / 2, y + GameAssets.smallFont.getHeight(), 0);
                GameAssets.smallFont.getHeight();
            } else if (index == levelState) {
                // Screens 3 to 6 draw themselves through their helper.
                this.levelSelect.paintMenu(g);
            } else if (index == stageState) {
                this.stageSelect.render(g);
            } else if (index == modeState) {
                this.modeMenu.paint(g);
            } else if (index == shopState) {
                this.shop.render(g);
            }
        } else {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.setFont(GameAssets.messageFont);
            // With the screen turned, the stored height is the new width: for a 240 x 320 capture,
            // x = (320 - text width) / 2 and y = (240 - font height) / 2.
            g.drawString("PLEASE CHANGE ROTATION", (GameAssets.screenHeight - GameAssets.messageFont.stringWidth("PLEASE CHANGE ROTATION")) / 2, (GameAssets.screenWidth - GameAssets.messageFont.getHeight()) / 2, 0);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (GameAssets.portrait) {
            // On the menu, presses only move the selection. Activation waits for the release of
            // code -5 in keyReleased.
            if (index == 0) {
                switch (keyCode) {
                    // Codes -6 and -7 are ignored on the menu.
                    case -7:
                    case -6:
                        break;
                    case -2:
                        // -2 moves down and -1 moves up. Both wrap, so selected cycles through all
                        // rowCount + 1 labels, 0 to rowCount.
                        moveSelection(rowCount, 0, 1);
                        break;
                    case -1:
                        // Going up from 0 wraps to rowCount, 7, and going down from 7 wraps to 0.
                        moveSelection(0, rowCount, -1);
                        break;
                    default:
                        break;
                }
            } else if (index != controlsState && index != aboutState) {
                if (index == levelState) {
                    this.levelSelect.handleKey(keyCode);
                } else if (index == stageState) {
                    this.stageSelect.handleKey(keyCode);
                } else if (index == modeState) {
                    this.modeMenu.onKey(keyCode);
                } else if (index == shopState) {
                    this.shop.onKeyPressed(keyCode);
                }
            }
        }
    }

    protected final void keyReleased(int keyCode) {
        if (GameAssets.portrait) {
            if (index == 0) {
                // Only -5 activates the selected entry; the other listed codes do nothing here.
                switch (keyCode) {
                    case -7:
                    case -6:
                    case -4:
                    case -3:
                    case -2:
                    case -1:
                        break;
                    case -5:
                        activateSelected();
                        break;
                    default:
                        break;
                }
            } else if (index == controlsState) {
                // Any key release on a text page goes to its StateResetter, whatever the code.
                this.controlsScreen.reset();
            } else if (index == aboutState) {
                this.aboutScreen.reset();
            } else if (index == levelState) {
                this.levelSelect.handleKeyReleased(keyCode);
            } else if (index == stageState) {
                this.stageSelect.handleKeyReleased(keyCode);
            } else if (index == modeState) {
                this.modeMenu.onKeyReleased(keyCode);
            } else if (index == shopState) {
                this.shop.onKeyReleased(keyCode);
            }
        }
    }

    /**
     * Labels map to actions by their position in menuLabels. PLAY opens modeState, SHOP opens shopState,
     * and CONTROLS and ABOUT open their text screens. SOUND calls GameAssets.toggleSound and stays on
     * the menu.
     */
    private void activateSelected() {
        if (this.selected == 0) {
            index = modeState;
        } else if (this.selected == 1) {
            index = shopState;
        } else if (this.selected == 2) {
            // Controls and about first call showFullScreenAd, then switch index, so the next
            // update and paint show the page.
            this.midlet.showFullScreenAd();
            index = controlsState;
        } else if (this.selected == 3) {
            // Sound changes without leaving the menu. Paint then swaps row 3 to the square at
            // rowCount while sound is off.
            GameAssets.toggleSound();
        } else if (this.selected == 4) {
            this.midlet.showFullScreenAd();
            index = aboutState;
        } else if (this.selected == 5) {
            this.midlet.exitApp();
        } else if (this.selected == 6) {
            // platformRequest may throw. Any exception is swallowed, so the menu just stays up.
            try {
                this.midlet.platformRequest("https://www.facebook.com/pages/Example-Studio/100000000000000");
            } catch (Exception e) {
            }
        } else if (this.selected == 7) {
            // Entry 7 is reached with the keys, or by a big-square tap once the keys have selected
            // it.
            this.midlet.openAdvertisement();
        }
    }

    /**
     * Presses are ignored; menu taps act on release.
     */
    protected final void pointerPressed(int x, int y) {
    }

    protected final void pointerReleased(int x, int y) {
        int i, j;
        int imageHeight = 0;
        if (GameAssets.portrait) {
            if (index == 0) {
                // Recomputes the column top the same way paint does. Both must change together, or
                // taps land on the wrong row.
                i = rowCount / 2;
                j = this.squares[0].getHeight();
                i *= j;
                if (rowCount % 2 != 0) {
                    imageHeight = this.squares[0].getHeight() / 2;
                }
                int heightOffset = (GameAssets.screenHeight / 2) - (imageHeight + i);
                for (i = 0; i < rowCount; i++) {
                    // Only rows 0 to rowCount - 1 are hit-tested, so the last label, at index rowCount, can
                    // be reached only with the keys. Tapping a row, even the current one, restarts
                    // the slide-in.
                    if (x < this.squares[0].getWidth() && heightOffset < y && this.squares[0].getHeight() + heightOffset > y) {
                        this.selected = i;
                        this.previewX = GameAssets.screenWidth + (this.bigSquares[0].getWidth() / 2);
                    }
                    heightOffset += this.squares[0].getHeight();
                }
                // The big square is centred on previewX. Right after a row tap previewX sits off the right edge,
                // so the same tap can never also land on it. Taps outside the big square fall
                // through to the ad right of the column, at the top or, on the last entry, centred
                // at mid-height, as paint draws it.
                int adTop = this.selected != rowCount ? 0 : GameAssets.screenHeight / 2 - (AdBanner.bigAdImage != null ? AdBanner.bigAdImage : GameAssets.adImage).getHeight() / 2;
                // A tap inside the big square, bounds exclusive, activates the selected entry. The
                // box uses bigSquares[0]'s size and is tested even when selected equals rowCount
                // and no big square is drawn.
                if (x <= this.previewX - (this.bigSquares[0].getWidth() / 2) || x >= this.previewX + (this.bigSquares[0].getWidth() / 2) || y <= (GameAssets.margin * 2) + GameAssets.buttonImage.getHeight() || y >= (GameAssets.margin * 2) + (GameAssets.buttonImage.getHeight() + this.bigSquares[0].getHeight())) {
                    // An ad tap needs x strictly right of the column and y within the ad's height
                    // from adTop. With height 320 and a 100 px ad on the last entry, adTop is 110
                    // and y from 110 to 209 counts.
                    if (AdBanner.bigAdImage != null) {
                        if (x > this.squares[0].getWidth() && y >= adTop && y < adTop + AdBanner.bigAdImage.getHeight()) {
                            this.midlet.openAdvertisement();
                        }
                    } else if (x > this.squares[0].getWidth() && y >= adTop && y < adTop + GameAssets.adImage.getHeight()) {
                        this.midlet.openAdvertisement();
                    }
                } else {
                    activateSelected();
                }
            } else if (index == aboutState) {
                // A tap on a text page calls clear, where a key release calls reset.
                this.aboutScreen.clear();
            } else if (index == controlsState) {
                this.controlsScreen.clear();
            } else if (index == levelState) {
                this.levelSelect.handlePointer(x, y);
            } else if (index == stageState) {
                this.stageSelect.handlePointer(x, y);
            } else if (index == modeState) {
                this.modeMenu.handlePointer(x, y);
            } else if (index == shopState) {
                this.shop.onPointerPressed(x, y);
            }
        }
    }

    protected final void pointerDragged(int i, int j) {

    }

    /**
     * Moves selected by step, or jumps to wrapTo when it is at edge, then puts previewX back off screen
     * so the preview slides in again.
     */
    private void moveSelection(int edge, int wrapTo, int step) {
        if (this.selected == edge) {
            this.selected = wrapTo;
        } else {
            this.selected += step;
        }
        this.previewX = GameAssets.screenWidth + (this.bigSquares[0].getWidth() / 2);
    }

    public final void update() {

        if (GameAssets.portrait) {
            if (index == -1) {
                // keep the splash screen for 3000 / frameMillis ticks
                if (this.splashTicks >= 3000 / GameAssets.frameMillis) {
                    // With frameMillis 50, calls 1 to 60 count splashTicks up to 60, and call 61
                    // sets index to 0.
                    index = 0;
                } else {
                    this.splashTicks++;
                }
            } else if (index == 0) {
                // Slides previewX left by 2% of the screen width per tick until it reaches the centre of
                // the area right of the column. With width 240 and square 34 the target is 137 and
                // the step is 4, so previewX may stop up to 3 pixels past the target. Below width 50 the
                // step is 0 and previewX never moves.
                if (this.previewX > this.squares[0].getWidth() + ((GameAssets.screenWidth - this.squares[0].getWidth()) / 2)) {
                    this.previewX -= (int) (GameAssets.screenWidth * 0.02d);
                }
            } else if (index == aboutState) {
                // The text pages run the same slide as the menu, so previewX keeps moving toward
                // its target while they are shown.
                if (this.previewX > this.squares[0].getWidth() + ((GameAssets.screenWidth - this.squares[0].getWidth()) / 2)) {
                    this.previewX -= (int) (GameAssets.screenWidth * 0.02d);
                }
            } else if (index == controlsState) {
                if (this.previewX > this.squares[0].getWidth() + ((GameAssets.screenWidth - this.squares[0].getWidth()) / 2)) {
                    this.previewX -= (int) (GameAssets.screenWidth * 0.02d);
                }
            } else if (index == levelState) {
                // Screens 3 to 6 advance one step per call through their helper.
                this.levelSelect.scrollStep();
            } else if (index == stageState) {
                this.stageSelect.update();
            } else if (index == modeState) {
                this.modeMenu.updateScroll();
            } else if (index == shopState) {
                this.shop.update();
            }
        }
        // serviceRepaints blocks until paint has run, so each tick is drawn before update returns.
        // It also runs while portrait is false, which keeps the rotation message on screen.
        repaint();
        serviceRepaints();
    }
}
