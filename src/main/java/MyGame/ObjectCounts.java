/*
 * Runs one round of a game in which several kinds of object move down the screen: it loads and
 * frees the round's sprites, places a random number of each kind, moves and draws them each tick,
 * and turns key and touch input into weapon use, pauses and hit tests. loadImages must run before
 * resetLevel, render or any input handler, since all of them read sprite and image sizes directly.
 * update and render then run every frame, and both branch on GameState.ready, which checkFallen
 * clears when the last life is lost. The per-kind counts and the level timer are static, so when
 * an update method respawns a wave with a new count, the draw and hit-test loops use it at once.
 * Which kinds take part grows with LevelProgress.selectedLevel: pickups, flyers and hazards at
 * every level, then buttons, targets, floaters and walkers from levels 1 to 4.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ObjectCounts {
    /**
     * Parent state that owns the world's object arrays, the sound player, playState and the
     * timeMode block effect; every method here reaches the objects through it.
     */
    private GameState game;
    public ScoreBoard hud;
    /**
     * Counts ticks in update while not ready; at 6 * 500 / frameMillis ticks the round-over state
     * is entered and the counter goes back to 0.
     */
    private int transitionTimer;
    private int lifeCount = 3;
    /**
     * Set once in resetLevel and added to backdrop.y by update each time scrollTimer passes 1000 /
     * frameMillis ticks.
     */
    private int scrollStep;
    /**
     * scrollTimer counts ticks toward the next backdrop step; messageY is the y of the final-wave
     * image, starting mid-screen in resetLevel and falling by 5 each tick in checkFallen while the
     * message shows.
     */
    private int scrollTimer = 0, messageY;
    /**
     * Static, so the quarter-time and zero checks in update see any value written elsewhere; this
     * class only sets it from the stage table.
     */
    public static int levelTime = 0;
    /**
     * Starting time of the stage, kept so update can spot the quarter point: 60 gives 60 / 4 = 15,
     * and 30 gives 7 by integer division.
     */
    public static int maxLevelTime = 0;
    private Image pauseImage;
    public ImageDrawer background;
    /**
     * Owns the thunder and blast sprites that the hit tests compare against, and the firstBar
     * image whose height checkFallen uses as the losing line.
     */
    public BombController weapons;
    /**
     * How many slots of each array take part in the current wave; every loop over a kind stops at
     * its count, so slots at or past it are neither moved, drawn nor hit-tested. The update
     * methods replace a count when they start a new wave.
     */
    public static int flyerCount = 0, pickupCount = 0;
    public static int hazardCount = 0, buttonCount = 0, targetCount = 0;
    public static int floaterCount = 0, walkerCount = 0;
    /**
     * Keypad grid for placeCursor: laneX gives the column and laneY the row, so key 5 maps to (80,
     * 107) and key 9 to (160, 214).
     */
    private int[] laneX = {0,80,160};
    private int[] laneY = {0,107,214};
    /**
     * Set when the remaining time falls to a quarter; render then draws finalWaveImage centred
     * across the screen at messageY.
     */
    private boolean showMessage = false;
    /**
     * Set when levelTime reaches 0; render then draws the level-clear image and the score over
     * everything else.
     */
    private boolean timeUp = false;
    /**
     * Full-screen image filled by loadImages and drawn at (0, 0) by render while timeUp is set.
     */
    private ImageHolder levelClearScreen;
    /**
     * 2 means playing. 1 and 3 are paused states: renderHud draws a blue box at the top or bottom,
     * and select calls openAdvertisement.
     */
    private int mode = 0;
    /**
     * Play value passed to changeMode; this class never assigns it after its initializer, so it
     * stays 2.
     */
    private int keyDirection = 2;
    /**
     * Follows mode after changeMode: true for any mode but 2. While true, update returns at once,
     * but render and the input handlers keep running.
     */
    private boolean paused;
    
    /**
     * Builds the helper objects only; no image is loaded here, so loadImages must run before any
     * drawing or before resetLevel.
     */
    public ObjectCounts(GameState parent) {
        this.game = parent;
        this.hud = new ScoreBoard(parent);
        this.background = new ImageDrawer();
        this.weapons = new BombController();
        this.levelClearScreen = new ImageHolder();
    }
    /**
     * Steps mode and pauses or resumes to match. If mode equals from it jumps to to, otherwise
     * delta is added: called with (2, 1, 1), mode 2 becomes 1, 1 becomes 2 and 3 becomes 4. Any
     * result other than 2 sets paused and stops music track 1; a result of 2 clears paused and
     * plays sound 1.
     */
    private void changeMode(int from, int to, int delta) {
    if (this.mode == from) {
        this.mode = to;
    } else {
        this.mode += delta;
    }
    if (this.mode != 2) {
        this.paused = true;
        this.game.midlet.sound.stopMusic(1); // pause music
        return;
    }

    this.paused = false;
    this.game.midlet.sound.playSound(1); // resume music
}

    /**
     * Builds every sprite for a round. Weapon, world and life-icon images load first because the
     * sprites below are cut from them. Each inner try lets one bad image leave its sprite
     * unchanged while loading goes on. An IOException reaching the outer handler, e.g. from
     * pause.png, skips every load after it.
     */
    public final void loadImages() {
        try {
            // Scaled to a margin-by-margin square; renderHud and both pointer handlers take the
            // size of the pause box from this image.
            this.pauseImage = GameAssets.scaleImage(Image.createImage("/page3/play/pause.png"), GameAssets.margin, GameAssets.margin);
            ImageDrawer drawer = this.background;
            try {
                ImageDrawer.backgroundIndex = GameAssets.randomInRange(0, 3);
                // The index is kept in the static ImageDrawer.backgroundIndex and forms the file name, e.g.
                // 2 loads /page3/play/bck2.png, scaled to the full screen.
                drawer.image = GameAssets.scaleImage(Image.createImage(new StringBuffer().append("/page3/play/bck").append(ImageDrawer.backgroundIndex).append(".png").toString()), GameAssets.screenWidth, GameAssets.screenHeight);
            } catch (Exception ex) {
            }
            this.weapons.loadImages();
            this.game.world.loadImages();
            for (int i = 0; i < this.game.world.lifeIcons.length; i++) {
                this.game.world.lifeIcons[i].loadImage();
            }
            SpriteEntry backdrop = this.game.world.backdrop;
            try {
                // A single-frame sprite covering the whole head image; render moves it to
                // backdrop.x and backdrop.y every frame.
                backdrop.sprite = new Sprite(backdrop.holder.headImage, backdrop.holder.headImage.getWidth(), backdrop.holder.headImage.getHeight());
            } catch (Exception ex) {
            }
            int idx = 0;
            // All six slots of each kind get sprites whatever this round's counts are, because a
            // later wave can pick a new count and use slots that were idle before.
            while (idx < 6) {
                this.game.world.pickups[idx].load();
                Flyer flyer = this.game.world.flyers[idx];
                // teleportImage is cut into three columns and two rows of frames, so a 90 by 60
                // image gives 30 by 30 frames; the first frame sequence is chosen right after.
                flyer.idleSprite = new Sprite(flyer.world.teleportImage, flyer.world.teleportImage.getWidth() / 3, flyer.world.teleportImage.getHeight() / 2);
                flyer.hitSprite = new Sprite(flyer.world.noImage, flyer.world.noImage.getWidth(), flyer.world.noImage.getHeight());
                flyer.idleSprite.setFrameSequence(flyer.frameSeqs[0]);
                Hazard hazard = this.game.world.hazards[idx];
                try {
                    // Frame size is the image size divided by the owner's column and row counts.
                    // MIDP's Sprite constructor throws IllegalArgumentException when the image is
                    // not a whole multiple of the frame size, and this catch takes that case too.
                    hazard.sprite = new Sprite(hazard.owner.kidImage, hazard.owner.kidImage.getWidth() / hazard.owner.kidCols, hazard.owner.kidImage.getHeight() / hazard.owner.kidRows);
                    hazard.sprite.setFrameSequence(hazard.framePattern[0]);
                } catch (Exception ex) {
                }
                SpriteButton button = this.game.world.buttons[idx];
                try {
                    button.sprite = new Sprite(button.owner.digImage, button.owner.digImage.getWidth() / button.owner.digCols, button.owner.digImage.getHeight() / button.owner.digRows);
                    button.sprite.setFrameSequence(button.frameSequences[0]);
                } catch (Exception ex) {
                }
                Target target = this.game.world.targets[idx];
                try {
                    target.sprite = new Sprite(target.owner.motherImage, target.owner.motherImage.getWidth() / target.owner.motherCols, target.owner.motherImage.getHeight() / target.owner.motherRows);
                    target.sprite.setFrameSequence(target.frameSequences[0]);
                } catch (Exception ex) {
                }
                FloatingSprite floater = this.game.world.floaters[idx];
                try {
                    // Same three-by-two frame grid as the flyers, cut from zombieImage.
                    floater.sprite = new Sprite(floater.owner.zombieImage, floater.owner.zombieImage.getWidth() / 3, floater.owner.zombieImage.getHeight() / 2);
                    floater.sprite.setFrameSequence(floater.frameSequences[0]);
                } catch (Exception ex) {
                }
                idx++;
            }
            // Two walker slots, against six for each other kind; unloadImages frees the same two.
            for (idx = 0; idx < 2; idx++) {
                this.game.world.walkers[idx].load();
            }
            ImageHolder clearScreen = this.levelClearScreen;
            try {
                // Scaled to the full screen because render draws it from (0, 0) over everything
                // while timeUp is set.
                clearScreen.image = GameAssets.scaleImage(Image.createImage("/page3/play/level_clear.png"), GameAssets.screenWidth, GameAssets.screenHeight);
            } catch (Exception ex) {
            }
            // blockEffect's sprite must exist before resetLevel, which reads its width and height
            // to park it.
            this.game.timeMode.blockEffect.loadSprite();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops this round's sprite references; the background, weapon, world, life-icon and
     * level-clear images are not touched here. After this call, render, resetLevel and the input
     * handlers must not run until loadImages builds the sprites again, since they use pauseImage
     * and the sprites without null checks.
     */
    public final void unloadImages() {
        this.pauseImage = null;
        for (int i = 0; i < 6; i++) {
            this.game.world.pickups[i].sprite = null;
            Flyer flyer = this.game.world.flyers[i];
            flyer.idleSprite = null;
            flyer.hitSprite = null;
            this.game.world.buttons[i].sprite = null;
            this.game.world.targets[i].sprite = null;
            this.game.world.floaters[i].sprite = null;
            this.game.world.hazards[i].sprite = null;
        }
        for (int i = 0; i < 2; i++) {
            this.game.world.walkers[i].unload();
        }
    }

    /**
     * Starts a round: clears the flags, parks every slot above the screen, sets the timer from the
     * stage, draws random counts, then places the counted slots at shuffled grid cells. Parking
     * all six slots first matters because only the first count slots of each kind are placed
     * again; the rest stay at y = -screenHeight until a later wave uses them.
     */
    public final void resetLevel() {
    this.showMessage = false;
    this.timeUp = false;
    this.mode = 2;
    this.paused = false;

    // Move every object above the visible area
    for (int i = 0; i < 6; i++) {
        int screenHalfW = GameAssets.screenWidth >> 1;     // half width

        this.game.world.buttons[i].reset(screenHalfW, -GameAssets.screenHeight);
        this.game.world.flyers[i].spawn(screenHalfW, -GameAssets.screenHeight);
        this.game.world.targets[i].reset(screenHalfW, -GameAssets.screenHeight);
        this.game.world.hazards[i].reset(screenHalfW, -GameAssets.screenHeight);
        this.game.world.floaters[i].reset(screenHalfW, -GameAssets.screenHeight);
        // Pickups have no reset call, so their speed is set here; the quarter-time rule in update
        // raises it to 5, and this brings it back to 3.
        this.game.world.pickups[i].speed = 3;
    }

    // Set level timer based on selected stage
    if (LevelProgress.selectedStage == 0) levelTime = 30;
    if (LevelProgress.selectedStage == 1) levelTime = 45;
    if (LevelProgress.selectedStage == 2) levelTime = 60;
    if (LevelProgress.selectedStage == 3) levelTime = 75;
    if (LevelProgress.selectedStage == 4) levelTime = 90;
    if (LevelProgress.selectedStage == 5) levelTime = 105;
    if (LevelProgress.selectedStage == 6) levelTime = 120;

    // Stages 0 to 6 give 30 + 15 * stage seconds; a stage outside that range leaves levelTime as
    // it was. Stage 2 gives 60, so the final-wave message and speed-up come when 15 remain.
    maxLevelTime = levelTime;

    // Center the warning message vertically
    this.messageY = GameAssets.screenHeight >> 1;

    // Randomize object counts for this round
    buttonCount = GameAssets.randomInRange(1, 7);
    targetCount = GameAssets.randomInRange(1, 7);
    floaterCount = GameAssets.randomInRange(1, 7);
    flyerCount = GameAssets.randomInRange(1, 7);
    pickupCount = GameAssets.randomInRange(1, 7);
    hazardCount = GameAssets.randomInRange(1, 7);

    // Pixels the backdrop moves per scroll step
    this.scrollStep = 6 * levelTime / this.game.world.barImage.getHeight();
    // Restarts the round-over countdown that update runs once ready goes false.
    this.transitionTimer = 0;

    // Reset score board and start music
    this.hud.reset();
    this.game.midlet.sound.playSound(1);

    // Set up life icons
    int startX = GameAssets.screenWidth - this.game.world.lifeIcons[0].heartSprite.getWidth();
    for (int i = 0; i < this.game.playState.lifeCount; i++) {
        this.game.world.lifeIcons[i].reset(startX, GameAssets.adImage.getHeight());
        startX -= this.game.world.lifeIcons[0].heartSprite.getWidth();
    }

    // --- Randomize and place flyers ---
    int[] randomIndexes = new int[GameState.columnX.length];
    // One shuffled index picks both the column from columnX and the row from the matching rowOffset
    // array. So every count here must not exceed columnX.length, and each rowOffset array must be
    // at least that long.
    int[] shuffledLevels = GameAssets.shuffleDistinct(randomIndexes, 0, GameState.columnX.length);
    for (int i = 0; i < flyerCount; i++) {
        this.game.world.flyers[i].spawn(GameState.columnX[shuffledLevels[i]], GameState.rowOffset2[shuffledLevels[i]]);
    }

    // --- Randomize and place pickups ---
    shuffledLevels = GameAssets.shuffleDistinct(shuffledLevels, 0, GameState.columnX.length);
    // Pickup fields are set one by one: active makes it fall, visible keeps it out of the respawn
    // check in updatePickups, and collected = false hides its shadow and label.
    for (int i = 0; i < pickupCount; i++) {
        Pickup pickup = this.game.world.pickups[i];
        int x = GameState.columnX[shuffledLevels[i]];
        int y = GameState.rowOffset1[shuffledLevels[i]];
        pickup.x = x ;
        pickup.y = y ;
        pickup.active = true;
        pickup.collected = false;
        pickup.collectedTicks = 0;
        pickup.lastY = 0;
        pickup.visible = true;
        pickup.speed = 3;
    }

    // --- Same pattern for hazards, buttons, targets, floaters and walkers:
    // shuffle positions and place the chosen number of objects there

    shuffledLevels = GameAssets.shuffleDistinct(shuffledLevels, 0, GameState.columnX.length);
    for (int i = 0; i < hazardCount; i++) {
        this.game.world.hazards[i].reset(GameState.columnX[shuffledLevels[i]], GameState.rowOffset3[shuffledLevels[i]]);
    }

    shuffledLevels = GameAssets.shuffleDistinct(shuffledLevels, 0, GameState.columnX.length);
    for (int i = 0; i < buttonCount; i++) {
        this.game.world.buttons[i].reset(GameState.columnX[shuffledLevels[i]], GameState.rowOffset4[shuffledLevels[i]]);
    }

    shuffledLevels = GameAssets.shuffleDistinct(shuffledLevels, 0, GameState.columnX.length);
    for (int i = 0; i < targetCount; i++) {
        this.game.world.targets[i].reset(GameState.columnX[shuffledLevels[i]], GameState.rowOffset5[shuffledLevels[i]]);
    }

    shuffledLevels = GameAssets.shuffleDistinct(shuffledLevels, 0, GameState.columnX.length);
    for (int i = 0; i < floaterCount; i++) {
        this.game.world.floaters[i].reset(GameState.columnX[shuffledLevels[i]], GameState.rowOffset6[shuffledLevels[i]]);
    }

    // Walkers take their rows from a shuffle over rowOffset7's length and their x from xRange at a
    // random index, not from columnX.
    shuffledLevels = GameAssets.shuffleDistinct(shuffledLevels, 0, GameState.rowOffset7.length);
    walkerCount = GameAssets.randomInRange(1, 3);
    for (int i = 0; i < walkerCount; i++) {
        this.game.world.walkers[i].setPosition(GameState.xRange[GameAssets.randomInRange(0, 2)], GameState.rowOffset7[shuffledLevels[i]]);
    }

    // Reset backdrop and bomb position
    this.game.world.backdrop.x = this.game.world.backdrop.sprite.getWidth() / 2;
    // The backdrop starts at the same top-left corner where render draws barImage each frame, four
    // top-bar heights down; update then moves only the backdrop downward.
    this.game.world.backdrop.y = 4 * GameAssets.adImage.getHeight();

    this.weapons.reset();  // Reset light and bomb

    // Reset scroll timers
    this.scrollTimer = 0;
    // Moved to x = -height and y = -width of its own sprite, above and left of the screen origin,
    // until placeCursor spawns it on the keypad grid.
    this.game.timeMode.blockEffect.spawn(-this.game.timeMode.blockEffect.sprite.getHeight(), -this.game.timeMode.blockEffect.sprite.getWidth());
}

    /**
     * Uses the same table as resetLevel for stages 1–6, and also updates maxLevelTime so the
     * quarter-time check follows the new value.
     */
    public static void updateLevelTime() {
    if (LevelProgress.selectedStage == 1) {
        levelTime = 45;
    }
    if (LevelProgress.selectedStage == 2) {
        levelTime = 60;
    }
    if (LevelProgress.selectedStage == 3) {
        levelTime = 75;
    }
    if (LevelProgress.selectedStage == 4) {
        levelTime = 90;
    }
    if (LevelProgress.selectedStage == 5) {
        levelTime = 105;
    }
    if (LevelProgress.selectedStage == 6) {
        levelTime = 120;
    }

    maxLevelTime = levelTime;
}
    /**
     * Draws one frame and also runs both weapon hit tests, so hits are checked once per rendered
     * frame as well as on key events. While ready it layers background, bar, backdrop, the
     * level-gated kinds, the HUD kinds, the final-wave message and the score board; otherwise only
     * background and HUD, plus the game-over image once no lives remain. Life icons and the
     * level-clear overlay are drawn in either case, the overlay last so it covers everything.
     */
    public final void render(Graphics graphics) {
    if (GameState.ready) {

        this.background.draw(graphics);
        SpriteEntry backdrop = this.game.world.backdrop;
        // barImage is drawn at the backdrop's starting corner on every frame, so it stays put
        // while backdrop.y grows in update.
        graphics.drawImage(backdrop.holder.barImage, backdrop.sprite.getWidth()/2, 4*GameAssets.adImage.getHeight(), 0);
        backdrop.sprite.setPosition(backdrop.x, backdrop.y);
        backdrop.sprite.paint(graphics);
        // Each level adds one kind: level 1 buttons, 2 targets, 3 floaters, 4 and up walkers.
        // update and onPointerPressed use the same thresholds.
        if (LevelProgress.selectedLevel > 0) {
            this.renderButtons(graphics);
        }
        if (LevelProgress.selectedLevel > 1) {
            this.renderTargets(graphics);
        }
        if (LevelProgress.selectedLevel > 2) {
            this.renderFloaters(graphics);
        }
        if (LevelProgress.selectedLevel > 3) {
            this.renderWalkers(graphics);
        }

        this.renderHud(graphics);
        if (showMessage) {
            graphics.drawImage(game.world.finalWaveImage, GameAssets.screenWidth/2 - (game.world.finalWaveImage.getWidth()/2), messageY, 0);
        }
        // The hit tests run after renderHud and the helpers have set each sprite's visibility for
        // this frame, and MIDP's collidesWith finds no collision when either sprite is invisible,
        // so objects hidden in this frame cannot be hit again.
        this.checkThunderHits();
        this.checkBlastHits();
        this.hud.paint(graphics);
    } else {
        this.background.draw(graphics);
        this.renderHud(graphics);
        GameState.ready = false;
        // Music track 1 is stopped on every frame drawn while not ready.
        this.game.midlet.sound.stopMusic(1);
        
        // The game-over image needs livesLeft to be 0; a round that stops being ready for another
        // reason shows only background and HUD here.
        if (LifeIcon.livesLeft == 0) {
            this.renderGameOver(graphics);
        }
    }

    for (int i = 0; i < this.game.world.lifeIcons.length; i++) {  // paint all life icons
            this.game.world.lifeIcons[i].paint(graphics);
        }
    if(timeUp){
        graphics.drawImage(levelClearScreen.image, 0, 0, 0);
         // The score sits a third of the way across and a sixth of the height up from the bottom:
         // on a 320 px screen y = 320 - 53 = 267.
         graphics.drawString(new StringBuffer().append("SCORE     ").append(ScoreBoard.score).toString(), GameAssets.screenWidth/3, GameAssets.screenHeight-GameAssets.screenHeight/6, 0);
    }
}

    /**
     * Draws the top bar, the three kinds present at every level, and the pause button. The bar is
     * centred on screenWidth / 2.
     */
    public final void renderHud(Graphics graphics) {
    graphics.setColor(0, 0, 0);
    this.game.timeMode.blockEffect.paint(graphics);

    // customImage, when set, takes the top bar's place; otherwise adImage does, and the blue box
    // is sized from whichever one is drawn.
    if (unnamed.Screen.customImage != null) {
        if (this.mode == 1) {
            graphics.setColor(0, 0, 255);
            // The box starts 5 px left of the image and is 20 px wider, so it overhangs 5 px on
            // the left and 15 px on the right: a 200 px image on a 240 px screen gives x = 120 -
            // 100 - 5 = 15 and width 220.
            graphics.fillRect(GameAssets.screenWidth / 2 - unnamed.Screen.customImage.getWidth() / 2 - 5, 0,
                    unnamed.Screen.customImage.getWidth() + 20, unnamed.Screen.customImage.getHeight() + 5);
        } else if (this.mode == 3) {
            graphics.setColor(0, 0, 255);
            // Mode 3 puts the box against the bottom edge of the screen; the image itself is still
            // drawn at the top just after.
            graphics.fillRect(GameAssets.screenWidth / 2 - unnamed.Screen.customImage.getWidth() / 2 - 5,
                    GameAssets.screenHeight - unnamed.Screen.customImage.getHeight() - 5,
                    unnamed.Screen.customImage.getWidth() + 20,
                    unnamed.Screen.customImage.getHeight() + 20);
        }
        graphics.drawImage(unnamed.Screen.customImage, GameAssets.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
    } else {
        if (this.mode == 1) {
            graphics.setColor(0, 0, 255);
            graphics.fillRect(GameAssets.screenWidth / 2 - GameAssets.adImage.getWidth() / 2 - 5, 0,
                    GameAssets.adImage.getWidth() + 20, GameAssets.adImage.getHeight() + 5);
        } else if (this.mode == 3) {
            graphics.setColor(0, 0, 255);
            graphics.fillRect(GameAssets.screenWidth / 2 - GameAssets.adImage.getWidth() / 2 - 5,
                    GameAssets.screenHeight - GameAssets.adImage.getHeight() - 5,
                    GameAssets.adImage.getWidth() + 20,
                    GameAssets.adImage.getHeight() + 20);
        }
        graphics.drawImage(GameAssets.adImage, GameAssets.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
    }

    // Render pickups
    for (int i = 0; i < pickupCount; i++) {
        // A pickup shows its own sprite while active and the shadow while collected, with its "10"
        // label at lastY. The shadow is one sprite reached through world, so this loop moves and
        // paints it once per pickup.
        Pickup pickup = this.game.world.pickups[i];
        pickup.sprite.setPosition(pickup.x, pickup.y);
        pickup.sprite.setVisible(pickup.active);
        pickup.sprite.paint(graphics);
        pickup.world.shadowSprite.setPosition(pickup.x, pickup.y);
        pickup.world.shadowSprite.setVisible(pickup.collected);
        pickup.world.shadowSprite.paint(graphics);
        if (pickup.collected) {
            GameAssets.drawNumber("10", graphics, pickup.x, pickup.lastY);
        }
    }

    // Render flyers
    for (int i = 0; i < flyerCount; i++) {
        // idleSprite is drawn at posY while flying and hitSprite at stopY while dead; both are
        // painted every frame and visibility alone decides which one shows.
        Flyer flyer = this.game.world.flyers[i];
        flyer.idleSprite.setPosition(flyer.posX, flyer.posY);
        flyer.idleSprite.setVisible(flyer.flying);
        flyer.idleSprite.paint(graphics);
        flyer.hitSprite.setPosition(flyer.posX, flyer.stopY);
        flyer.hitSprite.setVisible(flyer.dead);
        flyer.hitSprite.paint(graphics);
    }

    // Render hazards
    for (int j = 0; j < hazardCount; j++) {
        Hazard hazard = this.game.world.hazards[j];
        // Hazards follow the same pattern: the sprite shows while alive, and the owner's shadow
        // plus the "10" label at hitY show while hit.
        hazard.sprite.setPosition(hazard.posX, hazard.posY);
        hazard.sprite.setVisible(hazard.alive);
        hazard.sprite.paint(graphics);
        hazard.owner.shadowSprite.setPosition(hazard.posX, hazard.posY);
        hazard.owner.shadowSprite.setVisible(hazard.hit);
        hazard.owner.shadowSprite.paint(graphics);
        if (hazard.hit) {
            GameAssets.drawNumber("10", graphics, hazard.posX, hazard.hitY);
        }
    }
    // timeMode's collision check runs here, inside drawing, once for every rendered frame, after
    // the HUD kinds have been placed for this frame.
    this.game.timeMode.checkCollisions();
    // The pause image drawn next is anchored TOP | RIGHT at x = its own width, so it spans x 0 to
    // width along the bottom edge, which is the box the pointer handlers test.
    this.weapons.paint(graphics);

    // Pause button
    graphics.drawImage(this.pauseImage, this.pauseImage.getWidth(),
            GameAssets.screenHeight - this.pauseImage.getHeight(),
            Graphics.TOP | Graphics.RIGHT);
}

    /**
     * The button sprite follows button.visible and the owner's shadow follows button.hit, so a hit
     * button turns into its shadow until updateButtons clears hit.
     */
    public final void renderButtons(Graphics graphics) {
    for (int i = 0; i < buttonCount; i++) {
        SpriteButton button = this.game.world.buttons[i];
        button.sprite.setPosition(button.x, button.y);
        button.sprite.setVisible(button.visible);
        button.sprite.paint(graphics);
        button.owner.shadowSprite.setPosition(button.x, button.y);
        button.owner.shadowSprite.setVisible(button.hit);
        button.owner.shadowSprite.paint(graphics);
    }
}

    /**
     * A target's sprite shows only while moving, so one stopped by a hit shows the owner's shadow
     * instead.
     */
    public final void renderTargets(Graphics graphics) {
    for (int i = 0; i < targetCount; i++) {
        Target target = this.game.world.targets[i];
        target.sprite.setPosition(target.x, target.y);
        target.sprite.setVisible(target.moving);
        target.sprite.paint(graphics);
        target.owner.shadowSprite.setPosition(target.x, target.y);
        target.owner.shadowSprite.setVisible(target.hit);
        target.owner.shadowSprite.paint(graphics);
    }
}

    /**
     * A floater shows its sprite while visible and the owner's shadow once tapped.
     */
    public final void renderFloaters(Graphics graphics) {
    for (int i = 0; i < floaterCount; i++) {
        FloatingSprite floater = this.game.world.floaters[i];
        floater.sprite.setPosition(floater.x, floater.y);
        floater.sprite.setVisible(floater.visible);
        floater.sprite.paint(graphics);
        floater.owner.shadowSprite.setPosition(floater.x, floater.y);
        floater.owner.shadowSprite.setVisible(floater.tapped);
        floater.owner.shadowSprite.paint(graphics);
    }
}

    /**
     * Walkers draw themselves; only the first walkerCount are painted.
     */
    public final void renderWalkers(Graphics graphics) {
    for (int i = 0; i < walkerCount; i++) {
        this.game.world.walkers[i].paint(graphics);
    }
}
    /**
     * Drawn from the top-left corner over the background and HUD that render has just drawn.
     */
    public final void renderGameOver(Graphics graphics) {
        graphics.drawImage(this.game.world.gameOverImage, 0, 0, 0);
    }

    /**
     * Ignored entirely while not ready. Among the negative codes, -7 drops a bomb and tests blast
     * hits at once, -6 opens the pause menu, -5 selects, -2 and -1 step the mode, and -3 and -4 do
     * nothing. Number keys 1 to 9 place the block effect on a three-by-three grid, read left to
     * right and top to bottom.
     */
    public final void onKeyPressed(int keyCode) {
    if (GameState.ready) {
        switch (keyCode) {
            case -7:
                this.weapons.useBomb();
                checkBlastHits();
                break;
            case -6:
                openPauseMenu();
                break;
            case -5:
                handleSelect();
                break;
            case -4:
                break;
            case -3:
                break;
            case -2:
                // Traced through changeMode: from play (2) both keys give 1; from 1 both give 2;
                // from 3, -1 gives 2 and -2 gives 4, which still counts as paused.
                changeMode(keyDirection, 1, 1);
                break;
            case -1:
                changeMode(1, keyDirection, -1);
                break;
            case Canvas.KEY_NUM1:
                placeCursor(0, 0);
                break;
            case Canvas.KEY_NUM2:
                placeCursor(1, 0);
                break;
            case Canvas.KEY_NUM3:
                placeCursor(2, 0);
                break;
            case Canvas.KEY_NUM4:
                placeCursor(0, 1);
                break;
            case Canvas.KEY_NUM5:
                placeCursor(1, 1);
                break;
            case Canvas.KEY_NUM6:
                placeCursor(2, 1);
                break;
            case Canvas.KEY_NUM7:
                placeCursor(0, 2);
                break;
            case Canvas.KEY_NUM8:
                placeCursor(1, 2);
                break;
            case Canvas.KEY_NUM9:
                placeCursor(2, 2);
                break;
        }
    }
}
    /**
     * lane indexes laneX and row indexes laneY, so both must lie in 0 to 2. The effect is marked
     * active and sound 2 plays with each placement.
     */
    private void placeCursor(int lane, int row) {
        this.game.timeMode.blockEffect.spawn(this.laneX[lane], this.laneY[row]);
        this.game.timeMode.blockEffect.active = true;
        this.game.midlet.sound.playSound(2);
    }

    /**
     * Releasing -7 calls triggerThunderNow, the release half of the bomb dropped on the press of
     * the same key.
     */
    public final void onKeyReleased(int keyCode) {
        if (GameState.ready) {
            switch (keyCode) {
                case -7:
                    this.weapons.triggerThunderNow();
                    break;

            }
        }
    }

    /**
     * In play mode this fires the light and tests thunder hits; in modes 1 and 3 it calls
     * openAdvertisement instead.
     */
    private void handleSelect() {
    // Modes 0 and 4 count as play here, just like 2.
    if (this.mode != 1 && this.mode != 3) {
        this.weapons.useLight();
        this.checkThunderHits();
    } else {
        this.game.midlet.openAdvertisement();
    }
}

    /**
     * The pause box is tested first and works even when not ready. Its bounds are strict, so edge
     * pixels miss it. Touches on the top bar, or while not ready, are ignored. Other touches go to
     * the weapon bar and then to each kind active at the current level.
     */
    public final void onPointerPressed(int touchX, int touchY) {
    if (touchX > 0 && touchX < this.pauseImage.getWidth() &&
        touchY > GameAssets.screenHeight - this.pauseImage.getHeight() &&
        touchY < GameAssets.screenHeight) {
        handleSelect();
        return;
    }

    if (touchY < GameAssets.adImage.getHeight() || !GameState.ready) {
        return;
    }

    // The weapon bar gets the touch before any object, and each kind after it tests the same
    // point, so one touch can reach several objects.
    this.weapons.pressAt(touchX, touchY);

    for (int i = 0; i < hazardCount; i++) {
        this.game.world.hazards[i].checkHit(touchX, touchY);
    }

    for (int i = 0; i < pickupCount; i++) {
        this.game.world.pickups[i].onPointer(touchX, touchY);
    }

    for (int i = 0; i < flyerCount; i++) {
        this.game.world.flyers[i].onPointer(touchX, touchY);
    }

    if (LevelProgress.selectedLevel > 0) {
        for (int i = 0; i < buttonCount; i++) {
            this.game.world.buttons[i].onPointerPressed(touchX, touchY);
        }
    }
    if (LevelProgress.selectedLevel > 1) {
        for (int i = 0; i < targetCount; i++) {
            this.game.world.targets[i].checkTouch(touchX, touchY);
        }
    }
    if (LevelProgress.selectedLevel > 2) {
        for (int i = 0; i < floaterCount; i++) {
            this.game.world.floaters[i].onTap(touchX, touchY);
        }
    }
    if (LevelProgress.selectedLevel > 3) {
        for (int i = 0; i < walkerCount; i++) {
            this.game.world.walkers[i].onPointer(touchX, touchY);
        }
    }
}

    /**
     * Releasing on the pause box or on the top bar opens the pause menu, and the top bar also calls
     * openAdvertisement. Both work even when not ready.
     */
    public final void onPointerReleased(int touchX, int touchY) {
    if (touchX > 0 && touchX < this.pauseImage.getWidth() &&
        touchY > 0 && touchY > GameAssets.screenHeight - this.pauseImage.getHeight() &&
        touchY < GameAssets.screenHeight) {
        openPauseMenu();
        return;
    }

    if (touchY < GameAssets.adImage.getHeight()) {
        this.game.midlet.openAdvertisement();
        openPauseMenu();
        return;
    }

    if (!GameState.ready) {
        return;
    }

    // triggerThunder runs on every release outside the pause box and the top bar, the release half
    // of pressAt in onPointerPressed.
    this.weapons.triggerThunder();

    // Walkers also get a release call, but only from level 4 on, the level at which they take
    // part.
    if (LevelProgress.selectedLevel > 3) {
        for (int i = 0; i < walkerCount; i++) {
            this.game.world.walkers[i].release();
        }
    }
}

    /**
     * Unlike changeMode, it leaves mode and this.paused alone and switches GameState.state
     * instead; music track 1 stops and a full-screen ad is requested.
     */
    public final void openPauseMenu() {
    GameState.state = GameState.STATE_PAUSED;
    this.game.midlet.sound.stopMusic(1);
    this.game.midlet.showFullScreenAd();
}

    /**
     * One game tick, skipped entirely while paused. While ready it runs the per-kind updates,
     * scrolls the backdrop, moves the block effect, charges lives in checkFallen, then applies the
     * quarter-time and zero-time rules; checkFallen reads the positions the updates have just
     * written. While not ready it only counts toward the round-over state.
     */
    public final void update() {
    if (this.paused) {
        return;
    }
    if (GameState.ready) {
        this.hud.checkUnlock();
        this.weapons.update();
        this.updateFlyers();
        this.updateHazards();
        this.updatePickups();
        if (LevelProgress.selectedLevel > 0) {
            this.updateButtons();
        }
        if (LevelProgress.selectedLevel > 1) {
            this.updateTargets();
        }
        if (LevelProgress.selectedLevel > 2) {
            this.updateFloaters();
        }
        if (LevelProgress.selectedLevel > 3) {
            this.updateWalkers();
        }

        this.scrollTimer++;
        // At frameMillis 50, 1000 / 50 = 20, so the backdrop steps on every 21st tick, and it
        // stops once y reaches four sprite heights plus the bar height.
        if (this.scrollTimer > 1000 / GameAssets.frameMillis) {
            if (this.game.world.backdrop.y < 4 * this.game.world.backdrop.sprite.getHeight() + this.game.world.barImage.getHeight()) {
                this.game.world.backdrop.y += this.scrollStep;
            }
            this.scrollTimer = 0;
        }
         
        this.game.timeMode.blockEffect.update();
        this.checkFallen();
 // The test is equality, so it holds on every tick while levelTime sits at the quarter value. It
 // touches all six slots of each kind, so slots used by later waves keep speed 5, except buttons,
 // whose respawn sets speed 3.
 if (levelTime == ObjectCounts.maxLevelTime / 4) {             
     this.showMessage = true;
     for (int i = 0; i < 6; i++) {
                this.game.world.pickups[i].speed = 5;
                this.game.world.hazards[i].speed = 5;
                this.game.world.flyers[i].speed = 5;
                this.game.world.buttons[i].speed = 5;
                this.game.world.targets[i].fallSpeed = 5;
                this.game.world.floaters[i].speed = 5;
            }

        }
            // At zero, timeUp makes render draw the level-clear overlay, and the counted pickups,
            // hazards and buttons get speed 0 so they stay where they are.
            if (levelTime == 0) {
                this.timeUp = true;
                this.game.midlet.sound.stopMusic(1);
            for (int i = 0; i < pickupCount; i++) {

                this.game.world.pickups[i].speed = 0;
            }
            for (int i = 0; i < hazardCount; i++) {

                this.game.world.hazards[i].speed = 0;
            }
            for (int i = 0; i < buttonCount; i++) {
               
                this.game.world.buttons[i].speed = 0;
            }
            
            }
        
    } else {
        // At frameMillis 50 this is 3000 / 50 = 60 ticks, about three seconds of the not-ready
        // screen before STATE_ROUND_OVER is set and a full-screen ad is requested.
        int max = 6 * 500 / GameAssets.frameMillis;
        if (this.transitionTimer >= max) {
            this.transitionTimer = 0;
            GameState.state = GameState.STATE_ROUND_OVER;
            this.game.midlet.showFullScreenAd();
            return;
        }
        this.transitionTimer++;
    }
}
    /**
     * An object costs one life when its y reaches the top of the weapon bar (firstBar) while its x
     * lies strictly inside the screen. It is then moved one or two screen heights above the top,
     * so the same object cannot cost a second life on the next tick. The livesLeft > 0 guard keeps
     * the lifeIcons index from going below 0. Hearts are hidden from the highest index down, e.g.
     * with 3 lives icon 2 goes first.
     */
    public final void checkFallen() {
    // On a 320 px screen with a 40 px firstBar this is 280, so an object at y 280 or more that is
    // still inside the screen horizontally costs a life.
    int thresholdY = GameAssets.screenHeight - this.weapons.firstBar.getHeight();

    // Check hazards
    for (int i = 0; i < hazardCount; i++) {
        if (this.game.world.hazards[i].posY >= thresholdY &&
            this.game.world.hazards[i].posX > 0 &&
            this.game.world.hazards[i].posX < GameAssets.screenWidth &&
            LifeIcon.livesLeft > 0) {

            this.game.world.hazards[i].posY = -GameAssets.screenHeight;
            LifeIcon.livesLeft--;
            this.game.world.lifeIcons[LifeIcon.livesLeft].visible = false;
            this.game.world.hazards[i].visible = false;
        }
    }

    // Check pickups
    for (int i = 0; i < pickupCount; i++) {
        if (this.game.world.pickups[i].y >= thresholdY &&
            this.game.world.pickups[i].x > 0 &&
            this.game.world.pickups[i].x < GameAssets.screenWidth &&
            LifeIcon.livesLeft > 0) {

            this.game.world.pickups[i].y = -2 * GameAssets.screenHeight;
            LifeIcon.livesLeft--;
            this.game.world.lifeIcons[LifeIcon.livesLeft].visible = false;
            this.game.world.pickups[i].visible = false;
        }
    }

    // Check floaters
    for (int i = 0; i < floaterCount; i++) {
        if (this.game.world.floaters[i].y >= thresholdY &&
            this.game.world.floaters[i].x > 0 &&
            this.game.world.floaters[i].x < GameAssets.screenWidth &&
            LifeIcon.livesLeft > 0) {

            this.game.world.floaters[i].y = -GameAssets.screenHeight;
            LifeIcon.livesLeft--;
            this.game.world.lifeIcons[LifeIcon.livesLeft].visible = false;
            this.game.world.floaters[i].alive = false;
        }
    }

    // Check targets
    for (int i = 0; i < targetCount; i++) {
        if (this.game.world.targets[i].y >= thresholdY &&
            this.game.world.targets[i].x > 0 &&
            this.game.world.targets[i].x < GameAssets.screenWidth &&
            LifeIcon.livesLeft > 0) {

            this.game.world.targets[i].y = -2 * GameAssets.screenHeight;
            LifeIcon.livesLeft--;
            this.game.world.lifeIcons[LifeIcon.livesLeft].visible = false;
            this.game.world.targets[i].canHit = false;
        }
    }

    // Check buttons
    for (int i = 0; i < buttonCount; i++) {
        // Only position and livesLeft are tested, not the button's active or visible flags.
        if (this.game.world.buttons[i].y >= thresholdY &&
            this.game.world.buttons[i].x > 0 &&
            this.game.world.buttons[i].x < GameAssets.screenWidth &&
            LifeIcon.livesLeft > 0) {

            this.game.world.buttons[i].y = -2 * GameAssets.screenHeight;
            this.game.world.buttons[i].active = false;
            this.game.world.buttons[i].sprite.setFrameSequence(this.game.world.buttons[i].frameSequences[0]);
            LifeIcon.livesLeft--;
            this.game.world.lifeIcons[LifeIcon.livesLeft].visible = false;
        }
    }

    // Check walkers
    for (int i = 0; i < walkerCount; i++) {
        if (this.game.world.walkers[i].y >= thresholdY &&
            this.game.world.walkers[i].x > 0 &&
            this.game.world.walkers[i].x < GameAssets.screenWidth &&
            LifeIcon.livesLeft > 0) {

            this.game.world.walkers[i].active = false;
            this.game.world.walkers[i].y = -2 * GameAssets.screenHeight;
            LifeIcon.livesLeft--;
            this.game.world.lifeIcons[LifeIcon.livesLeft].visible = false;
        }
    }

    // End game if no lives left
    if (LifeIcon.livesLeft == 0) {
        // render then takes its not-ready branch and update its round-over countdown.
        GameState.ready = false;
    }

    // Move the warning message up
    if (this.showMessage) {
        // The message moves up 5 px per tick from mid-screen: from 160 on a 320 px screen it
        // reaches 0 after 32 ticks.
        this.messageY -= 5;
        if (1 > 400 / GameAssets.frameMillis) {
            this.showMessage = false;
        }
    }
}
    /**
     * Uses pixel-level collision (second argument true) against the weapons' thunder sprite. Each
     * kind sets its own hit flags and plays sound 2.
     */
    public final void checkThunderHits() {
    // Only pickups and hazards add 10 points; the other kinds change their flags and play the
    // sound without scoring.
    for (int i = 0; i < pickupCount; i++) {
        if (this.game.world.pickups[i].sprite.collidesWith(this.weapons.thunderSprite, true)) {
            this.game.world.pickups[i].visible = false;
            this.game.world.pickups[i].active = false;
            // Clearing active hides this sprite at the next renderHud, and collidesWith finds
            // nothing against an invisible sprite, so a pickup scores once even though this runs
            // on every frame.
            this.game.world.pickups[i].collected = true;
            this.game.midlet.sound.playSound(2);
            ScoreBoard.addScore(10);
        }
    }

    for (int i = 0; i < hazardCount; i++) {
        if (this.game.world.hazards[i].sprite.collidesWith(this.weapons.thunderSprite, true)) {
            this.game.world.hazards[i].hit = true;
            this.game.world.hazards[i].visible = false;
            this.game.world.hazards[i].alive = false;
            this.game.midlet.sound.playSound(2);
            ScoreBoard.addScore(10);
        }
    }

    // Unlike drawing and the updates, none of these loops is gated by selectedLevel; each runs to
    // its kind's count at every level.
    for (int i = 0; i < targetCount; i++) {
        if (this.game.world.targets[i].sprite.collidesWith(this.weapons.thunderSprite, true)) {
            this.game.world.targets[i].hit = true;
            this.game.world.targets[i].canHit = false;
            this.game.world.targets[i].moving = false;
            this.game.midlet.sound.playSound(2);
        }
    }

    for (int i = 0; i < buttonCount; i++) {
        if (this.game.world.buttons[i].sprite.collidesWith(this.weapons.thunderSprite, true)) {
            this.game.world.buttons[i].hit = true;
            this.game.world.buttons[i].active = false;
            this.game.world.buttons[i].visible = false;
            this.game.midlet.sound.playSound(2);
        }
    }

    for (int i = 0; i < floaterCount; i++) {
        if (this.game.world.floaters[i].sprite.collidesWith(this.weapons.thunderSprite, true)) {
            this.game.world.floaters[i].tapped = true;
            this.game.world.floaters[i].alive = false;
            this.game.world.floaters[i].visible = false;
            this.game.midlet.sound.playSound(2);
        }
    }

    for (int i = 0; i < walkerCount; i++) {
        if (this.game.world.walkers[i].sprite.collidesWith(this.weapons.thunderSprite, true)) {
            this.game.world.walkers[i].active = false;
            this.game.world.walkers[i].alive = false;
            this.game.midlet.sound.playSound(2);
        }
    }
}
    /**
     * Same as checkThunderHits, but against the weapons' blast sprite.
     */
    public final void checkBlastHits() {
    // Called from render and also right after useBomb in onKeyPressed, so a bomb's hits count
    // before the next frame is drawn.
    for (int i = 0; i < pickupCount; i++) {
        if (this.game.world.pickups[i].sprite.collidesWith(this.weapons.blastSprite, true)) {
            this.game.world.pickups[i].visible = false;
            this.game.world.pickups[i].active = false;
            this.game.world.pickups[i].collected = true;
            this.game.midlet.sound.playSound(2);
            ScoreBoard.addScore(10);
        }
    }

    for (int i = 0; i < hazardCount; i++) {
        if (this.game.world.hazards[i].sprite.collidesWith(this.weapons.blastSprite, true)) {
            this.game.world.hazards[i].hit = true;
            this.game.world.hazards[i].visible = false;
            this.game.world.hazards[i].alive = false;
            this.game.midlet.sound.playSound(2);
            ScoreBoard.addScore(10);
        }
    }

    for (int i = 0; i < targetCount; i++) {
        if (this.game.world.targets[i].sprite.collidesWith(this.weapons.blastSprite, true)) {
            this.game.world.targets[i].hit = true;
            this.game.world.targets[i].canHit = false;
            this.game.world.targets[i].moving = false;
            this.game.midlet.sound.playSound(2);
        }
    }

    for (int i = 0; i < buttonCount; i++) {
        if (this.game.world.buttons[i].sprite.collidesWith(this.weapons.blastSprite, true)) {
            this.game.world.buttons[i].hit = true;
            this.game.world.buttons[i].active = false;
            this.game.world.buttons[i].visible = false;
            this.game.midlet.sound.playSound(2);
        }
    }

    for (int i = 0; i < floaterCount; i++) {
        if (this.game.world.floaters[i].sprite.collidesWith(this.weapons.blastSprite, true)) {
            this.game.world.floaters[i].tapped = true;
            this.game.world.floaters[i].alive = false;
            this.game.world.floaters[i].visible = false;
            this.game.midlet.sound.playSound(2);
        }
    }

    for (int i = 0; i < walkerCount; i++) {
        if (this.game.world.walkers[i].sprite.collidesWith(this.weapons.blastSprite, true)) {
            this.game.world.walkers[i].active = false;
            this.game.world.walkers[i].alive = false;
            this.game.midlet.sound.playSound(2);
        }
    }
}
    /**
     * Pickups move only in PHASE_PLAY. A collected pickup waits 400 / frameMillis ticks (8 at
     * 50 ms), then hides; meanwhile its "10" label rises 5 px per tick.
     */
    public final void updatePickups() {
    // Pickups behavior
    for (int i = 0; i < pickupCount; i++) {
        Pickup pickup = this.game.world.pickups[i];
        // Outside PHASE_PLAY pickups freeze completely, including the countdown of a collected
        // one.
        if (GameAssets.phase != GameAssets.PHASE_PLAY) {
            continue;
        }

        if (pickup.active) {
            pickup.y += pickup.speed;
            pickup.sprite.nextFrame();
        } else if (pickup.collected) {
            pickup.collectedTicks++;
            if (pickup.collectedTicks > 400 / GameAssets.frameMillis) {
                pickup.collected = false;
                pickup.collectedTicks = 0;
                pickup.y = -GameAssets.screenHeight;
                pickup.visible = false;
            }
            pickup.lastY -= 5;
        }
    }

    // Six entries, one per pickup slot; only the first pickupCount are read when a new wave is
    // placed.
    int deadCount = 0;
    int[] indexArray = new int[6];
    int[] xArray = new int[6];

    // Respawn once every pickup is hidden
    for (int i = 0; i < pickupCount; i++) {
        // deadCount can reach pickupCount only at the last index and only when every counted
        // pickup is hidden. The new wave draws a fresh count and cells but does not change any
        // pickup's speed, so a raised speed carries over.
        if (!this.game.world.pickups[i].visible) {
            deadCount++;
            if (deadCount == pickupCount) {
                pickupCount = GameAssets.randomInRange(1, 7);
                indexArray = GameAssets.shuffleDistinct(indexArray, 0, GameState.rowOffset1.length);
                xArray = GameAssets.shuffleDistinct(xArray, 0, GameState.columnX.length);
                for (int j = 0; j < pickupCount; j++) {
                    Pickup pickup = this.game.world.pickups[j];
                    pickup.active = true;
                    pickup.visible = true;
                    pickup.collected = false;
                    pickup.y = GameState.rowOffset1[indexArray[j]];
                    pickup.x = GameState.columnX[xArray[j]];
                }
            }
        }
    }
}
    /**
     * Moves visible buttons by speed, runs the press animation from animState, times the shadow
     * after a hit and hides any button that reaches the weapon bar; once no counted button is
     * active, a new wave is placed.
     */
    public final void updateButtons() {
    int[] indexArray = new int[6];
    int[] xArray = new int[6];
    
    // Update buttons
    for (int i = 0; i < buttonCount; i++) {
        SpriteButton button = this.game.world.buttons[i];
        if (button.visible) {
            button.y += button.speed;
        }
        button.sprite.nextFrame();
        
        // animState 1 switches to the second frame sequence; 2 ends the press: the button hides,
        // its shadow shows through hit, and the first sequence returns. Nothing in this class sets
        // animState.
        if (button.animState == 1) {
            button.sprite.setFrameSequence(button.frameSequences[1]);
        } else if (button.animState == 2) {
            button.visible = false;
            button.animState = 0;
            button.hit = true;
            button.sprite.setFrameSequence(button.frameSequences[0]);
        }
        
        if (button.hit) {
            button.hitTimer++;
            // At 50 ms per tick the shadow lasts more than 8 ticks; the button is then sent five
            // screen heights up and left inactive.
            if (button.hitTimer > 400 / GameAssets.frameMillis) {
                button.hitTimer = 0;
                button.hit = false;
                button.active = false;
                button.y = -5 * GameAssets.screenHeight;
            }
        }
        
        // Reaching the weapon bar hides and deactivates the button and resets its sequence without
        // changing its y.
        if (button.y >= GameAssets.screenHeight - button.owner.gameEngine.playState.weapons.firstBar.getHeight()) {
            button.visible = false;
            button.active = false;
            button.sprite.setFrameSequence(button.frameSequences[0]);
        }
    }

    int inactiveCount = 0;
    for (int i = 0; i < buttonCount; i++) {
        if (!this.game.world.buttons[i].active) {
            inactiveCount++;
        }
        // Respawn resets speed to 3, which drops any speed-up. y comes from rowOffset5
        // using indexes drawn over rowOffset1.length, so rowOffset5 must be at least that long.
        if (inactiveCount == buttonCount) {
            buttonCount = GameAssets.randomInRange(1, GameState.columnX.length);
            indexArray = GameAssets.shuffleDistinct(indexArray, 0, GameState.rowOffset1.length);
            xArray = GameAssets.shuffleDistinct(xArray, 0, GameState.columnX.length);
            for (int j = 0; j < buttonCount; j++) {
                SpriteButton button = this.game.world.buttons[j];
                button.active = true;
                button.visible = true;
                button.hit = false;
                button.speed = 3;
                button.sprite.setFrameSequence(button.frameSequences[0]);
                button.y = GameState.rowOffset5[indexArray[j]];
                button.x = GameState.columnX[xArray[j]];
            }
        }
    }
}
    /**
     * Floaters move in their own update; this method only starts a new wave once every counted
     * floater is dead, placing them at rowOffset6 rows and columnX columns.
     */
    public final void updateFloaters() {
    int[] indexArray = new int[6];
    int[] xArray = new int[6];

    for (int i = 0; i < floaterCount; i++) {
        this.game.world.floaters[i].update();
    }

    int deadFloaterCount = 0;
    for (int i = 0; i < floaterCount; i++) {
        if (!this.game.world.floaters[i].alive) {
            deadFloaterCount++;
        }
        if (deadFloaterCount == floaterCount) {
            floaterCount = GameAssets.randomInRange(1, GameState.columnX.length);
            indexArray = GameAssets.shuffleDistinct(indexArray, 0, GameState.rowOffset1.length);
            xArray = GameAssets.shuffleDistinct(xArray, 0, GameState.columnX.length);
            for (int j = 0; j < floaterCount; j++) {
                FloatingSprite floater = this.game.world.floaters[j];
                floater.alive = true;
                floater.visible = true;
                floater.tapped = false;
                floater.sprite.setFrameSequence(floater.frameSequences[0]);
                floater.y = GameState.rowOffset6[indexArray[j]];
                floater.x = GameState.columnX[xArray[j]];
            }
        }
    }
}
    /**
     * Hazards fall by speed only in PHASE_PLAY and drift sideways 2 px per tick while alive. A hit
     * hazard stops falling and counts hitTimer; once it is dead and the timer passes 400 /
     * frameMillis, it hides and gets a new variant, and its "10" label rises meanwhile.
     */
    public final void updateHazards() {
    // Update hazards
    for (int i = 0; i < hazardCount; i++) {
        Hazard hazard = this.game.world.hazards[i];
        hazard.sprite.nextFrame();
        if (GameAssets.phase == GameAssets.PHASE_PLAY) {
            // A hazard stops falling once posY reaches screenHeight, even while alive.
            if (hazard.posY < GameAssets.screenHeight && hazard.alive) {
                hazard.posY += hazard.speed;
            } else if (hazard.hit) {
                hazard.hitTimer++;
                if (hazard.hitTimer > 400 / GameAssets.frameMillis && !hazard.alive) {
                    hazard.hit = false;
                    hazard.hitTimer = 0;
                    hazard.hit = false;
                    hazard.variant = GameAssets.randomInRange(1, 4);
                    hazard.visible = false;
                }
                hazard.hitY -= 5;
            }
        }
        // Turning: on a 240 px screen with a 30 px sprite, variants 1 and 2 turn left past x 210,
        // variant 3 turns left past the middle at 120, and every variant turns right below x 0.
        if (hazard.posX > GameAssets.screenWidth - hazard.sprite.getWidth() && hazard.variant == 1) {
            hazard.side = hazard.sideLeft;
        }
        if (hazard.posX > GameAssets.screenWidth - hazard.sprite.getWidth() && hazard.variant == 2) {
            hazard.side = hazard.sideLeft;
        }
        if (hazard.posX < 0) {
            hazard.side = hazard.sideRight;
        }
        if (hazard.posX > GameAssets.screenWidth / 2 && hazard.variant == 3) {
            hazard.side = hazard.sideLeft;
        }
        if (hazard.side == hazard.sideRight && hazard.alive) {
            hazard.posX += 2;
        }
        if (hazard.side == hazard.sideLeft && hazard.alive) {
            hazard.posX -= 2;
        }
    }

    int deadHazardCount = 0;
    int[] indexArray = new int[6];
    int[] xArray = new int[6];
    for (int i = 0; i < hazardCount; i++) {
        if (!this.game.world.hazards[i].visible) {
            deadHazardCount++;
        }
        // Hidden, not dead, starts a new wave, so a hit hazard keeps the wave going until its
        // shadow timer runs out.
        if (deadHazardCount == hazardCount) {
            hazardCount = GameAssets.randomInRange(1, 7);
            indexArray = GameAssets.shuffleDistinct(indexArray, 0, GameState.rowOffset1.length);
            xArray = GameAssets.shuffleDistinct(xArray, 0, GameState.columnX.length);
            for (int j = 0; j < hazardCount; j++) {
                Hazard hazard = this.game.world.hazards[j];
                hazard.alive = true;
                hazard.visible = true;
                hazard.hit = false;
                hazard.posY = GameState.rowOffset3[indexArray[j]];
                hazard.posX = GameState.columnX[xArray[j]];
            }
        }
    }
}
    /**
     * Targets fall while moving and blink on their own timers: hidden for more than 1000 /
     * frameMillis ticks, then shown with sequence 1 for as long again before sequence 0 returns,
     * which is 21 ticks each way at 50 ms.
     */
    public final void updateTargets() {
        int[] indices = new int[6];  // shuffled row offsets

        // Update targets
        for (int i = 0; i < targetCount; i++) {
            Target target = this.game.world.targets[i];
            if (target.moving) {
                target.y += target.fallSpeed;
                target.sprite.nextFrame();
            }
            // A stopped target waits more than 400 / frameMillis ticks and is then sent five
            // screen heights up.
            if (target.idleTicks > 400 / GameAssets.frameMillis) {
                target.idleTicks = 0;
                target.hit = false;
                target.visible = false;
                target.y = -5 * GameAssets.screenHeight;
            }
            if (!target.moving) {
                target.idleTicks++;
            }
            if (!target.visible) {
                target.timer++;
            }

            if (target.timer > 1000 / GameAssets.frameMillis) {
                target.sprite.setFrameSequence(target.frameSequences[1]);
                target.visible = true;
                target.timer = 0;
            }

            if (target.visible) {
                target.holdTimer++;
                if (target.holdTimer > 1000 / GameAssets.frameMillis) {
                    target.sprite.setFrameSequence(target.frameSequences[0]);
                    target.visible = false;
                    target.holdTimer = 0;
                }
            }

            // Reaching the bar stops the target and sends it one screen height up; canHit false
            // then counts it toward a new wave.
            if (target.y >= GameAssets.screenHeight - target.owner.gameEngine.playState.weapons.firstBar.getHeight()) {
                target.canHit = false;
                target.moving = false;
                target.y = -GameAssets.screenHeight;
            }
        }

        int hiddenTargetCount = 0;
        for (int i = 0; i < targetCount; i++) {
            if (!this.game.world.targets[i].canHit) {
                hiddenTargetCount++;
            }
            // canHit alone decides the wave, so a target that is only blinking keeps the wave
            // going.
            if (hiddenTargetCount == targetCount) {
                targetCount = GameAssets.randomInRange(1, 7);
                indices = GameAssets.shuffleDistinct(indices, 0, GameState.rowOffset1.length);
                int[] xPositions = GameAssets.shuffleDistinct(indices, 0, GameState.columnX.length);
                for (int j = 0; j < targetCount; j++) {
                    Target target = this.game.world.targets[j];
                    target.canHit = true;
                    target.moving = true;
                    target.hit = false;
                    target.y = GameState.rowOffset4[indices[j]];
                    target.x = GameState.columnX[xPositions[j]];
                }
            }
        }
    }
    /**
     * Walkers move in their own update; once every counted walker is inactive, a new wave with a
     * fresh walkerCount takes rows from rowOffset7 and x from xRange.
     */
    public final void updateWalkers() {
        // Update walkers
        for (int i = 0; i < walkerCount; i++) {
            this.game.world.walkers[i].update();
        }

        int inactiveWalkerCount = 0;
        int[] walkerRows = new int[2];
        for (int i = 0; i < walkerCount; i++) {
            if (!this.game.world.walkers[i].active) {
                inactiveWalkerCount++;
            }
            if (inactiveWalkerCount == walkerCount) {
                walkerCount = GameAssets.randomInRange(1, 3);
                walkerRows = GameAssets.shuffleDistinct(walkerRows, 0, 2);

                GameAssets.shuffleDistinct(walkerRows, 0, GameState.xRange.length);
                for (int j = 0; j < walkerCount; j++) {
                    this.game.world.walkers[j].sprite.setFrameSequence(Walker.frames[0]);
                    this.game.world.walkers[j].active = true;
                    this.game.world.walkers[j].y = GameState.rowOffset7[walkerRows[j]];
                    this.game.world.walkers[j].x = GameState.xRange[GameAssets.randomInRange(0, GameState.xRange.length)];
                }
            }
        }
    }
/**
 * A flyer waits until its stateTime passes 400 / frameMillis ticks (8 at 50 ms) before it animates
 * and falls, and stateTime grows on every ready tick. A flyer that reaches the screen bottom stops
 * flying and gets a new variant; from level 1 on, flyers drift 2 px sideways with the same turning
 * rules as hazards.
 */
public final void updateFlyers() {
    // Update flyers
    for (int i = 0; i < flyerCount; i++) {
        Flyer flyer = this.game.world.flyers[i];
        if (GameState.ready) {
            if (flyer.stateTime > 400 / GameAssets.frameMillis) {
                flyer.idleSprite.nextFrame();
                flyer.posY += flyer.speed;
            }
            if (flyer.posY >= GameAssets.screenHeight) {
                flyer.flying = false;
                flyer.variant = GameAssets.randomInRange(1, 4); // random spawn variant
            }
            flyer.stateTime++;

            // Flyer horizontal movement
            if (LevelProgress.selectedLevel > 0) {
                if (flyer.posX > GameAssets.screenWidth - flyer.idleSprite.getWidth() && flyer.variant == 1) {
                    flyer.direction = flyer.dirLeft;
                }
                if (flyer.posX > GameAssets.screenWidth - flyer.idleSprite.getWidth() && flyer.variant == 2) {
                    flyer.direction = flyer.dirLeft;
                }
                if (flyer.posX < 0) {
                    flyer.direction = flyer.dirRight;
                }
                if (flyer.posX > GameAssets.screenWidth / 2 && flyer.variant == 3) {
                    flyer.direction = flyer.dirLeft;
                }
                if (flyer.direction == flyer.dirRight) {
                    flyer.posX += 2;
                }
                if (flyer.direction == flyer.dirLeft) {
                    flyer.posX -= 2;
                }
            }
        }
    }

    int deadFlyerCount = 0;
    int[] indices = new int[6];

    for (int i = 0; i < flyerCount; i++) {
        if (!this.game.world.flyers[i].flying) {
            deadFlyerCount++;
        }
        // flying alone decides the wave; a new one takes rows from rowOffset2 and x from columnX,
        // and sets no speed, so a raised speed carries over.
        if (deadFlyerCount == flyerCount) {
            flyerCount = GameAssets.randomInRange(1, GameState.columnX.length);
            indices = GameAssets.shuffleDistinct(indices, 0, GameState.rowOffset1.length);
            int[] xPositions = GameAssets.shuffleDistinct(indices, 0, GameState.columnX.length);
            for (int j = 0; j < flyerCount; j++) {
                Flyer flyer = this.game.world.flyers[j];
                flyer.flying = true;
                flyer.posY = GameState.rowOffset2[indices[j]];
                flyer.posX = GameState.columnX[xPositions[j]];
            }
        }
    }
}
}
