package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runs the timed gameplay round: drawing, touch input, the round timer and collisions.
 */
public final class PlayScene {
  private GameState game;
  private int idleTicks; // Counts how long the game waits after the round before leaving
  /**
   * Static like seconds, so every PlayScene shares one timer; reset() sets it to 3 before each
   * round.
   */
  private static int minutes; // Remaining minute section of the level timer
  /**
   * Counts down from 60 to 1. Reaching 0 wraps it back to 60 and takes one minute, so 0 is never
   * drawn.
   */
  private static int seconds = 60; // Current second value shown in the timer
  private Image pauseImage; // Pause or advertisement button shown at the screen corner
  private String timeLabel = "Time"; // Text label drawn in front of the timer
  private int tickCounter; // Frames counted toward the next timer second
  public BlockEffect blockEffect; // Sprite that collects falling objects on contact
  private boolean timeUp; // Stores whether the finished-round overlay should appear
  /**
   * Modes 1 and 3 draw a blue backing behind the banner and make the pause button call the
   * advertisement. reset() sets 2.
   */
  private int bannerMode; // Selects which top banner style is shown during play

  public PlayScene(GameState game) {
    bannerMode = 0;
    timeUp = false;
    this.game = game;
    blockEffect = new BlockEffect();
  }

  /**
   * Loads the pause button and the gameplay images.
   */
  public final void loadAssets(){
    // If the pause image fails to load, the play-state images and block sprite are not loaded
    // either.
    try {
      pauseImage=GameAssets.scaleImage(Image.createImage("/page3/play/pause.png"),GameAssets.margin,GameAssets.margin);
      game.playState.loadImages();
      blockEffect.loadSprite();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Releases play-scene images when the player leaves gameplay.
   */
  public final void unloadAssets() {
    pauseImage=null;
    game.playState.unloadImages();
  }

  /**
   * Resets pools and timers before the next gameplay round.
   */
  public final void reset() {
    // Starting at 3 minutes and 60 seconds, the round lasts 60+60+60+59 = 239 timer seconds before
    // update() ends it at 0.1.
    minutes = 3;
    seconds = 60;
    tickCounter = 0;
    idleTicks = 0;
    bannerMode = 2;
    timeUp = false;
    game.playState.hud.reset();
    game.midlet.sound.playSound(1);
    game.playState.resetLevel();
    blockEffect.spawn(-blockEffect.sprite.getHeight(),-blockEffect.sprite.getWidth());
  }

  /**
   * Draws either the active gameplay scene or the finished-round screen.
   */
  public final void render(Graphics gx) {
    // While ready the full scene is drawn. After the round only the pool, the layers and, if time
    // ran out, the overlay are drawn.
    if (GameState.ready){
      game.playState.background.draw(gx);
      blockEffect.paint(gx);
      if (unnamed.Screen.customImage!=null){
        if (bannerMode==1){
          gx.setColor(0,0,255);
          gx.fillRect(GameAssets.screenWidth/2-unnamed.Screen.customImage.getWidth()/2-5, 0, unnamed.Screen.customImage.getWidth()+20, unnamed.Screen.customImage.getHeight()+5);
        }else if (bannerMode==3){
          gx.setColor(0,0,255);
          gx.fillRect(GameAssets.screenWidth/2-unnamed.Screen.customImage.getWidth()/2-5, GameAssets.screenHeight-unnamed.Screen.customImage.getHeight()-5, unnamed.Screen.customImage.getWidth()+20, unnamed.Screen.customImage.getHeight()+20);
        }
        // The banner is always drawn top-centre, over whichever backing rectangle was filled.
        gx.drawImage(unnamed.Screen.customImage, GameAssets.screenWidth/2, 0, Graphics.HCENTER | Graphics.TOP);
      }
      else {
        if (bannerMode==1){
          gx.setColor(0,0,255);
          gx.fillRect(GameAssets.screenWidth/2-GameAssets.adImage.getWidth()/2-5, 0, GameAssets.adImage.getWidth()+20, GameAssets.adImage.getHeight()+5);
        }else if (bannerMode==3){
          gx.setColor(0,0,255);
          gx.fillRect(GameAssets.screenWidth/2-GameAssets.adImage.getWidth()/2-5, GameAssets.screenHeight-GameAssets.adImage.getHeight()-5, GameAssets.adImage.getWidth()+20, GameAssets.adImage.getHeight()+20);
        }
        gx.drawImage(GameAssets.adImage, GameAssets.screenWidth/2, 0, Graphics.HCENTER | Graphics.TOP);

      }

      game.playState.checkBlastHits();
      game.playState.checkThunderHits();
      drawHud(gx);
      // Anchor 0 means top-left. The timer sits four bar heights down, e.g. 160 px for a 40 px
      // bar, and reads like 2.45.
      gx.drawString(timeLabel+" "+String.valueOf(minutes)+"."+String.valueOf(seconds),0,4*GameAssets.adImage.getHeight(),0);
      // Drawn last so the bar stays above the timer and the layers.
      game.playState.hud.paint(gx);
      return;
    }
    game.playState.background.draw(gx);
    drawHud(gx);
    if (timeUp) game.playState.renderGameOver(gx);
  }

  /**
   * Draws the play-state layers in black.
   */
  private void drawHud(Graphics g){
    // Set before the layers so any layer that does not choose its own colour draws in black.
    g.setColor(0, 0, 0);

    game.playState.renderHud(g);
    game.playState.renderButtons(g);
    game.playState.renderTargets(g);
    game.playState.renderFloaters(g);
    game.playState.renderWalkers(g);
  }

  /**
   * Forwards a key press to the play state.
   */
  public final void handleKey(int key) {
    game.playState.onKeyPressed(key);
  }

  /**
   * Fires the light on the right soft key while playing.
   */
  public final void handleSoftKey(int key) {
    if (GameState.ready){
      switch (key) {
        // Only key code -7 acts. Other soft keys are ignored, and -7 is ignored too once the round
        // is over.
        case -7:
          game.playState.weapons.triggerThunderNow();
          break;
      }
    }

  }

  /**
   * Handles a press on the pause button or forwards the touch to every object pool.
   */
  public final void handlePress(int x, int y) {
    // The pause area is the bottom-left corner, one pause image in size. Bounds are strict, so
    // edge pixels fall outside. Needs loadAssets() first.
    if (x>0&&x<pauseImage.getWidth()&&y>GameAssets.screenHeight-pauseImage.getHeight()&&y<GameAssets.screenHeight){
      if (bannerMode==1||bannerMode==3){
        game.midlet.openAdvertisement();
      }else {
        game.playState.weapons.useLight();
        game.playState.checkThunderHits();
      }

    } else {
      // Presses on the top bar are left to handleRelease. Nothing is forwarded once the round is
      // over.
      if (y>=GameAssets.adImage.getHeight()&&GameState.ready){
        for(int i=0;i<ObjectCounts.flyerCount;i++){
          game.world.flyers[i].onPointer(x,y);
        }
        for(int i=0;i<ObjectCounts.pickupCount;i++){
          game.world.pickups[i].onPointer(x,y);
        }
        for(int i=0;i<ObjectCounts.hazardCount;i++){
          game.world.hazards[i].checkHit(x,y);
        }
        for(int i=0;i<ObjectCounts.targetCount;i++){
          game.world.targets[i].checkTouch(x,y);
        }
        for(int i=0;i<ObjectCounts.buttonCount;i++){
          game.world.buttons[i].onPointerPressed(x,y);
        }
        for(int i=0;i<ObjectCounts.floaterCount;i++){
          game.world.floaters[i].onTap(x,y);
        }
        // The weapon bar gets the press before the walkers.
        game.playState.weapons.pressAt(x, y);
        for (int i=0;i<ObjectCounts.walkerCount;i++){
          game.world.walkers[i].onPointer(x,y);

        }
      }
    }
  }

  /**
   * Leaves to the level screen from the pause button or the top bar; otherwise releases held objects.
   */
  public final void handleRelease(int x, int y) {
    // Unlike the top-bar branch, the pause area only leaves while the round is running. After the
    // round, releases there do nothing.
    if (x>0&&x<pauseImage.getWidth()&&y>GameAssets.screenHeight-pauseImage.getHeight()&&y<GameAssets.screenHeight&&GameState.ready) {
      GameState.state=GameState.STATE_PAUSED;
      game.midlet.sound.stopMusic(1);
      game.midlet.showFullScreenAd();
    } else if (y< GameAssets.adImage.getHeight()){
      // Any release on the top bar shows the advertisement and leaves, even after the round has
      // ended.
      game.midlet.openAdvertisement();
      GameState.state=GameState.STATE_PAUSED;
      game.midlet.sound.stopMusic(1);
      game.midlet.showFullScreenAd();
    } else {
      if (GameState.ready){
        game.playState.weapons.triggerThunder();
        for (int i=0;i<ObjectCounts.walkerCount;i++){
          game.world.walkers[i].release();
        }
      }
    }
  }

  /**
   * Advances the round timer and objects, or waits a moment before leaving once the round is over.
   */
  public final void update() {
    if (!GameState.ready) {
      // Integer division. With 50 ms frames this is 60, so the round-over screen stays for 61
      // updates, about three seconds, before the options state.
      int frames = 3000 / GameAssets.frameMillis;
      if (idleTicks >= frames) {
        idleTicks = 0;
        GameState.state=GameState.STATE_ROUND_OVER;
        game.midlet.showFullScreenAd();
      }
      else {
        idleTicks++;
      }
      return;
    }
    tickCounter++;
    // A second passes after more than 1000/frameMillis ticks, e.g. every 21 frames at 50 ms.
    if(tickCounter>1000/GameAssets.frameMillis){
      seconds--;
      tickCounter = 0;
    }
    if (seconds==0){
      seconds = 60;
      minutes--;
    }
    else if (minutes==0&&seconds==1){
      timeUp=true;
      GameState.ready=false;
    }
    game.playState.updatePickups();
    game.playState.updateButtons();
    game.playState.updateFloaters();
    game.playState.updateHazards();
    game.playState.updateTargets();
    game.playState.updateWalkers();
    game.playState.updateFlyers();
    blockEffect.update();
    // Objects that fell below the screen go back above it
    for (int i=0;i<6;i++){
      if (game.world.pickups[i].y>=GameAssets.screenHeight) {
        game.world.pickups[i].visible=false;
        game.world.pickups[i].y=-GameAssets.screenHeight;
      }
      else if (game.world.hazards[i].posY >= GameAssets.screenHeight) {
        game.world.hazards[i].visible = false;
        game.world.hazards[i].posY = -GameAssets.screenHeight;
      }
      else if (game.world.buttons[i].y>=GameAssets.screenHeight) {
        game.world.buttons[i].visible=false;
        game.world.buttons[i].y=-GameAssets.screenHeight;
        game.world.buttons[i].sprite.setFrameSequence(game.world.buttons[i].frameSequences[0]);
      }
      else if (game.world.targets[i].y >= GameAssets.screenHeight) {
        game.world.targets[i].canHit = false;
        game.world.targets[i].y = -GameAssets.screenHeight;
      }
      else if (game.world.floaters[i].y>=GameAssets.screenHeight) {
        game.world.floaters[i].visible=false;
        game.world.floaters[i].y=-GameAssets.screenHeight;
      }
    }
    // Assumes at least two walker slots. Walkers also get their idle frames
    // back here.
    for (int j=0;j<2;j++){
      if (game.world.walkers[j].y>=GameAssets.screenHeight){
        game.world.walkers[j].active=false;
        game.world.walkers[j].y=-GameAssets.screenHeight;
        game.world.walkers[j].sprite.setFrameSequence(Walker.frames[0]);
      }
    }
    // Runs after movement so objects are tested at this frame's positions.
    checkCollisions();
    game.playState.weapons.update();
  }

  /**
   * Collects every object that touches the block effect sprite, adding score for most of them.
   */
  public final void checkCollisions() {
    // Pixel-level tests against the block effect. Each hit in the first five pools scores 10;
    // walkers score nothing and are marked active.
    for (int i=0;i<ObjectCounts.pickupCount;i++){
      if (game.world.pickups[i].sprite.collidesWith(blockEffect.sprite, true)) {
        game.world.pickups[i].visible=false;
        game.world.pickups[i].active=false;
        game.world.pickups[i].collected=true;
        ScoreBoard.addScore(10);
      }
    }
    for (int j=0;j<ObjectCounts.hazardCount;j++){
      if (game.world.hazards[j].sprite.collidesWith(blockEffect.sprite,true)){
        game.world.hazards[j].hit=true;
        game.world.hazards[j].visible=false;
        game.world.hazards[j].alive=false;
        ScoreBoard.addScore(10);

      }
    }
    for (int j=0;j<ObjectCounts.targetCount;j++) {
      if (game.world.targets[j].sprite.collidesWith(blockEffect.sprite, true)) {
        game.world.targets[j].hit = true;
        game.world.targets[j].canHit = false;
        game.world.targets[j].moving = false;
        ScoreBoard.addScore(10);

      }
    }
    for (int j=0;j<ObjectCounts.buttonCount;j++) {
      if (game.world.buttons[j].sprite.collidesWith(blockEffect.sprite, true)) {
        game.world.buttons[j].hit = true;
        game.world.buttons[j].visible = false;
        game.world.buttons[j].active = false;
        ScoreBoard.addScore(10);
      }
    }
    for (int j=0;j<ObjectCounts.floaterCount;j++) {
      if (game.world.floaters[j].sprite.collidesWith(blockEffect.sprite, true)) {
        game.world.floaters[j].tapped = true;
        game.world.floaters[j].visible = false;
        game.world.floaters[j].alive = false;
        ScoreBoard.addScore(10);
      }
    }
    for (int j=0;j<ObjectCounts.walkerCount;j++){
      if (game.world.walkers[j].sprite.collidesWith(blockEffect.sprite,true)){
        game.world.walkers[j].alive=false;
        game.world.walkers[j].active=true;
      }
    }
  }
}
