package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Screen;

/**
 * Draws the play screen and routes taps to the object pools.
 */
public final class PlayRenderer {
    public Image backButtonImage;
    public GameState game;
    public ScoreBoard world;
    public LevelBanner hud;
    public int stage;
    public static int currentLevelIndex;
    private int screenMode = 0;

    public PlayRenderer(GameState gameState) {
        int[] narrowOffsets = {0, 80, 160};
        int[] wideOffsets = {0, 107, 214};
        this.game = gameState;
        this.world = new ScoreBoard(gameState);
        this.hud = new LevelBanner();
    }

    public final void reset() {
        this.stage = 0;
        // Modes 1 and 3 draw a blue box behind the banner and send back-button taps to
        // Advertisement. Mode 2 does neither.
        this.screenMode = 2;
        this.world.reset();
        this.hud.reset();
        this.game.objects.resetLevel();
        currentLevelIndex = ObjectCounts.levelTime;
        this.game.renderer.hud.setPosition(-this.game.renderer.hud.levelImage.getHeight(), -this.game.renderer.hud.levelImage.getWidth());
    }

    /**
     * Extra object sets appear once the score passes 300, 450 and 600. The same thresholds gate
     * taps in onPointerPressed. Set A is drawn again afterwards. The banner is painted last so it
     * sits on top.
     */
    public final void render(Graphics graphics) {
        if (GameState.ready) {
            if (ScoreBoard.score > 300) {
                this.game.objects.renderSetA(graphics);
            }
            if (ScoreBoard.score > 450) {
                this.game.objects.renderSetB(graphics);
            }
            if (ScoreBoard.score > 600) {
                this.game.objects.renderSetC(graphics);
            }
            this.game.objects.renderSetA(graphics);
            this.hud.paint(graphics);
            this.game.renderer.hud.paint(graphics);
            this.game.objects.checkHitsTop();
            this.game.objects.checkHitsBottom();
            renderBanner(graphics);
            return;
        }
        renderBanner(graphics);
        // When not ready, the backdrop is drawn only once maxLives is 0.
        if (LifeIcon.maxLives == 0) {
            this.game.objects.renderBackdrop(graphics);
        }
    }

    /**
     * Uses Screen.customImage when present, otherwise the default image. Mode 1 boxes it at the
     * top and mode 3 at the bottom. The image itself is always drawn top-centred (anchor 17 =
     * TOP|HCENTER).
     */
    private void renderBanner(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        this.game.objects.background.render(graphics);
        Graphics graphics2 = graphics;
        PlayRenderer playRenderer = this;
        if (Screen.customImage != null) {
            if (playRenderer.screenMode == 1) {
                graphics2.setColor(0, 0, 255);
                graphics2.fillRect((GameAssets.screenWidth / 2) - (Screen.customImage.getWidth() / 2) - 5, 0, Screen.customImage.getWidth() + 20, Screen.customImage.getHeight() + 5);
            } else if (playRenderer.screenMode == 3) {
                graphics2.setColor(0, 0, 255);
                graphics2.fillRect((GameAssets.screenWidth / 2) - (Screen.customImage.getWidth() / 2) - 5, GameAssets.screenHeight - Screen.customImage.getHeight() - 5, Screen.customImage.getWidth() + 20, Screen.customImage.getHeight() + 20);
            }
            graphics2.drawImage(Screen.customImage, GameAssets.screenWidth / 2, 0, 17);
        } else {
            if (playRenderer.screenMode == 1) {
                graphics2.setColor(0, 0, 255);
                graphics2.fillRect((GameAssets.screenWidth / 2) - (GameAssets.defaultImage.getWidth() / 2) - 5, 0, GameAssets.defaultImage.getWidth() + 20, GameAssets.defaultImage.getHeight() + 5);
            } else if (playRenderer.screenMode == 3) {
                graphics2.setColor(0, 0, 255);
                graphics2.fillRect((GameAssets.screenWidth / 2) - (GameAssets.defaultImage.getWidth() / 2) - 5, GameAssets.screenHeight - GameAssets.defaultImage.getHeight() - 5, GameAssets.defaultImage.getWidth() + 20, GameAssets.defaultImage.getHeight() + 20);
            }
            graphics2.drawImage(GameAssets.defaultImage, GameAssets.screenWidth / 2, 0, 17);
        }
        this.game.objects.renderHud(graphics);
        for (int i = 0; i < this.game.screen.effectPool.length; i++) {
            this.game.screen.effectPool[i].paint(graphics);
        }
        ScoreBoard.paintScores(graphics);
    }

    /**
     * backButtonImage must be set before the first tap. The back zone is the bottom-left rectangle
     * of that image's size, with edges excluded.
     */
    public final void onPointerPressed(int i, int i2) {
        if (i > 0 && i < this.backButtonImage.getWidth() && i2 > GameAssets.screenHeight - this.backButtonImage.getHeight() && i2 < GameAssets.screenHeight) {
            PlayRenderer playRenderer = this;
            if (this.screenMode == 1 || playRenderer.screenMode == 3) {
                this.game.midlet.Advertisement();
                return;
            }
            playRenderer = this;
            playRenderer.game.objects.pointer.stopPointer();
            playRenderer.game.objects.checkHitsTop();
        } else if (i2 >= GameAssets.defaultImage.getHeight() && GameState.ready) {
            int i3 = 0;
            while (i3 < ((ObjectCounts.sprite1Count))) {
                this.game.screen.bulletPool[i3].onPointer(i, i2);
                i3++;
            }
            int i4 = 0;
            while (i4 < ((ObjectCounts.sprite2Count))) {
                this.game.screen.zombiePool[i4].onPointer(i, i2);
                i4++;
            }
            int i5 = 0;
            while (i5 < ((ObjectCounts.sprite3Count))) {
                this.game.screen.kidPool[i5].checkHit(i, i2);
                i5++;
            }
            int i6;
            if (ScoreBoard.score > 450) {
                i6 = 0;
                while (i6 < ((ObjectCounts.sprite5Count))) {
                    this.game.screen.motherPool[i6].checkTouch(i, i2);
                    i6++;
                }
            }
            if (ScoreBoard.score > 300) {
                i6 = 0;
                while (i6 < ((ObjectCounts.sprite4Count))) {
                    this.game.screen.buttonPool[i6].onPointerPressed(i, i2);
                    i6++;
                }
            }
            if (ScoreBoard.score > 600) {
                i6 = 0;
                while (i6 < ((ObjectCounts.sprite6Count))) {
                    this.game.screen.bossPool[i6].onTap(i, i2);
                    i6++;
                }
            }
            this.game.objects.pointer.press(i, i2);
        }
    }
}
