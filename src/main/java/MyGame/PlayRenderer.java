/*
 * Drives the play screen each frame: update steps the round's objects, render draws them, and the
 * pointer and key methods route input, all through the shared GameState and its playState, world
 * and timeMode. Buttons, targets and floaters join in only once ScoreBoard.score passes 300, 450
 * and 600, and update, render and onPointerPressed apply the same thresholds. While
 * GameState.ready is false, update counts frames toward the end-of-round switch and render shows
 * the game-over image once no lives remain. loadImages must run before onPointerPressed, which
 * reads backButtonImage's size.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Screen;

public final class PlayRenderer {
    public Image backButtonImage;
    public GameState game;
    public ScoreBoard scoreBoard;
    public LevelBanner levelBanner;
    public int stage;
    /**
     * Static copy of ObjectCounts.levelTime, refreshed by every reset.
     */
    public static int bannerThreshold;
    private int screenMode = 0;
    /**
     * Frames spent waiting after the round ends; it is cleared only when the wait completes, not
     * by reset.
     */
    private int idleTicks;

    public PlayRenderer(GameState gameState) {
        this.game = gameState;
        this.scoreBoard = new ScoreBoard(gameState);
        this.levelBanner = new LevelBanner();
    }

    /**
     * Loads the back button, the round's sprites and the level banner.
     */
    public final void loadImages() {
        try {
            // The back button is scaled to a square of GameAssets.margin per side. An IOException
            // from any of the three loads is printed, and the loads after it are skipped.
            this.backButtonImage = GameAssets.scaleImage(Image.createImage("/page3/play/pause.png"), GameAssets.margin, GameAssets.margin);
            this.game.playState.loadImages();
            this.levelBanner.load();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * levelBanner keeps its images; only the back button and playState's images are dropped.
     */
    public final void unloadImages() {
        this.backButtonImage = null;
        this.game.playState.unloadImages();
    }

    /**
     * Steps the kinds in play for the current score, the level banner, lives and weapons. Once the
     * round is over it waits about three seconds, then the end-of-round screen follows.
     */
    public final void update() {
        if (!GameState.ready) {
            // The wait is 3000 ms turned into frames: with frameMillis 50 the limit is 60, so the
            // switch to STATE_ROUND_OVER and the full-screen ad come on the 61st call.
            if (this.idleTicks >= 3000 / GameAssets.frameMillis) {
                this.idleTicks = 0;
                GameState.state = GameState.STATE_ROUND_OVER;
                this.game.midlet.showFullScreenAd();
            } else {
                this.idleTicks++;
            }
            return;
        }
        // Flyers, hazards and pickups step at any score; only the sets below are gated.
        this.game.playState.updateFlyers();
        this.game.playState.updateHazards();
        this.game.playState.updatePickups();
        if (ScoreBoard.score > 300) {
            this.game.playState.updateButtons();
        }
        if (ScoreBoard.score > 450) {
            this.game.playState.updateTargets();
        }
        if (ScoreBoard.score > 600) {
            this.game.playState.updateFloaters();
        }
        this.levelBanner.update();
        this.game.timeMode.blockEffect.update();
        this.game.playState.checkFallen();
        this.game.playState.weapons.update();
    }

    /**
     * Key and release events pass straight to playState, with no check of GameState.ready.
     */
    public final void onKeyPressed(int keyCode) {
        this.game.playState.onKeyPressed(keyCode);
    }

    public final void onKeyReleased(int keyCode) {
        this.game.playState.onKeyReleased(keyCode);
    }

    public final void onPointerReleased(int x, int y) {
        this.game.playState.onPointerReleased(x, y);
    }

    public final void reset() {
        this.stage = 0;
        // Modes 1 and 3 draw a blue box behind the banner and send back-button taps to
        // openAdvertisement. Mode 2 does neither.
        this.screenMode = 2;
        this.scoreBoard.reset();
        this.levelBanner.reset();
        this.game.playState.resetLevel();
        bannerThreshold = ObjectCounts.levelTime;
        this.game.timeMode.blockEffect.spawn(-this.game.timeMode.blockEffect.sprite.getHeight(), -this.game.timeMode.blockEffect.sprite.getWidth());
    }

    /**
     * Extra object sets appear once the score passes 300, 450 and 600. The same thresholds gate
     * taps in onPointerPressed. The buttons are drawn again afterwards. The banner is painted last so it
     * sits on top.
     */
    public final void render(Graphics graphics) {
        if (GameState.ready) {
            // renderBanner paints the background first, so everything after it draws on top.
            renderBanner(graphics);
            if (ScoreBoard.score > 300) {
                this.game.playState.renderButtons(graphics);
            }
            if (ScoreBoard.score > 450) {
                this.game.playState.renderTargets(graphics);
            }
            if (ScoreBoard.score > 600) {
                this.game.playState.renderFloaters(graphics);
            }
            this.game.playState.renderButtons(graphics);
            this.levelBanner.paint(graphics);
            this.game.timeMode.blockEffect.paint(graphics);
            // The thunder and blast hit checks run here, once per rendered frame while ready, not
            // in update.
            this.game.playState.checkThunderHits();
            this.game.playState.checkBlastHits();
            return;
        }
        // When not ready, the background, banner, HUD, life icons and scores stay visible.
        renderBanner(graphics);
        // When not ready, the game-over image is drawn only once livesLeft is 0.
        if (LifeIcon.livesLeft == 0) {
            this.game.playState.renderGameOver(graphics);
        }
    }

    /**
     * Uses Screen.customImage when present, otherwise the default image. Mode 1 boxes it at the
     * top and mode 3 at the bottom. The image itself is always drawn top-centred.
     */
    private void renderBanner(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        this.game.playState.background.draw(graphics);
        if (Screen.customImage != null) {
            if (this.screenMode == 1) {
                graphics.setColor(0, 0, 255);
                // The box starts 5 px left of the image and is 20 px wider: screen 240 and image
                // 200x40 give x 15, width 220, height 45, so it overhangs 5 px left and 15 px
                // right.
                graphics.fillRect((GameAssets.screenWidth / 2) - (Screen.customImage.getWidth() / 2) - 5, 0, Screen.customImage.getWidth() + 20, Screen.customImage.getHeight() + 5);
            } else if (this.screenMode == 3) {
                graphics.setColor(0, 0, 255);
                // Mode 3 puts the box 5 px above the bottom edge with height h+20, so it runs 15
                // px past the bottom; the image is still drawn at the top.
                graphics.fillRect((GameAssets.screenWidth / 2) - (Screen.customImage.getWidth() / 2) - 5, GameAssets.screenHeight - Screen.customImage.getHeight() - 5, Screen.customImage.getWidth() + 20, Screen.customImage.getHeight() + 20);
            }
            graphics.drawImage(Screen.customImage, GameAssets.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        } else {
            if (this.screenMode == 1) {
                graphics.setColor(0, 0, 255);
                graphics.fillRect((GameAssets.screenWidth / 2) - (GameAssets.adImage.getWidth() / 2) - 5, 0, GameAssets.adImage.getWidth() + 20, GameAssets.adImage.getHeight() + 5);
            } else if (this.screenMode == 3) {
                graphics.setColor(0, 0, 255);
                graphics.fillRect((GameAssets.screenWidth / 2) - (GameAssets.adImage.getWidth() / 2) - 5, GameAssets.screenHeight - GameAssets.adImage.getHeight() - 5, GameAssets.adImage.getWidth() + 20, GameAssets.adImage.getHeight() + 20);
            }
            graphics.drawImage(GameAssets.adImage, GameAssets.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        }
        this.game.playState.renderHud(graphics);
        // Every slot of world.lifeIcons is painted, one per icon.
        for (int i = 0; i < this.game.world.lifeIcons.length; i++) {
            this.game.world.lifeIcons[i].paint(graphics);
        }
        ScoreBoard.paintScores(graphics);
    }

    public final void onPointerPressed(int x, int y) {
        // The back button zone is the bottom-left corner with strict bounds, so a tap at x 0 or
        // exactly screenHeight minus the button height misses it.
        if (x > 0 && x < this.backButtonImage.getWidth() && y > GameAssets.screenHeight - this.backButtonImage.getHeight() && y < GameAssets.screenHeight) {
            if (this.screenMode == 1 || this.screenMode == 3) {
                this.game.midlet.openAdvertisement();
                return;
            }
            this.game.playState.weapons.useLight();
            this.game.playState.checkThunderHits();
        } else if (y >= GameAssets.adImage.getHeight() && GameState.ready) {
            // These loops run to the ObjectCounts counts, so each count must not exceed the length
            // of the world array it indexes.
            for (int i = 0; i < ObjectCounts.flyerCount; i++) {
                this.game.world.flyers[i].onPointer(x, y);
            }
            for (int i = 0; i < ObjectCounts.pickupCount; i++) {
                this.game.world.pickups[i].onPointer(x, y);
            }
            for (int i = 0; i < ObjectCounts.hazardCount; i++) {
                this.game.world.hazards[i].checkHit(x, y);
            }
            if (ScoreBoard.score > 450) {
                for (int i = 0; i < ObjectCounts.targetCount; i++) {
                    this.game.world.targets[i].checkTouch(x, y);
                }
            }
            if (ScoreBoard.score > 300) {
                for (int i = 0; i < ObjectCounts.buttonCount; i++) {
                    this.game.world.buttons[i].onPointerPressed(x, y);
                }
            }
            if (ScoreBoard.score > 600) {
                for (int i = 0; i < ObjectCounts.floaterCount; i++) {
                    this.game.world.floaters[i].onTap(x, y);
                }
            }
            // weapons.pressAt gets every tap that passed the ready and banner checks, after all
            // object sets have seen it.
            this.game.playState.weapons.pressAt(x, y);
        }
    }
}
