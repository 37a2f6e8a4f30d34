package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Controls one walker character, including falling, hit timing, and defeat rewards.
 */
public final class Walker {
  public int y; // Vertical position of the walker as it falls down the screen
  private int stateTimer; // Frame counter used for the hit animation
  public Sprite sprite; // Sprite that renders and moves the current walker
  public boolean active; // Cleared when the hit animation ends
  private int state; // Current state code: -1 before spawning, then stateHit or stateMove
  private int speed; // Downward movement speed applied to the active walker
  private PlayScreen world; // Shared play-screen reference used for spawning or interactions
  private int waitTimer; // Short delay before the hit reward is added
  public boolean alive; // Whether the walker is drawn on screen
  private boolean fall; // Set once the hit animation ends; starts the reward delay
  private boolean canHit; // Prevents one impact from counting more than once before reset
  public int x; // Current horizontal position of the walker
  public static int[][] frames = new int[][]{{0, 0, 0, 1, 1,1}, {2, 2, 2, 3, 3,3}};
  // "Idle" and "Hit" animation frame sequences for walker sprites
  private int stateHit = 1; // Hit-animation state used after a walker is struck
  private int stateMove = 2; // Falling state used while a walker is descending

  /**
   * Creates a walker bound to the play screen.
   *
   * @param screen play screen holding the shared sprite sheet and object pools
   */
  public Walker(PlayScreen screen) {
    // -1 matches neither state, so update() neither moves nor animates the walker until
    // setPosition.
    state = -1;
    alive = true;
    active = true;
    world = screen;
    stateTimer = 0;
    speed = 3;
    waitTimer = 0;
    fall = false;
    canHit = true;
  }

  /**
   * Positions a falling walker and restores its movement-ready state.
   *
   * @param spawnX spawn x-coordinate
   * @param spawnY spawn y-coordinate
   */
  public final void setPosition(int spawnX, int spawnY) {
    x = spawnX;
    y = spawnY;
    stateTimer = 1;
    state = stateMove;
    alive = true;
    fall = false;
    waitTimer = 0;
    canHit = true;
    speed = 3;
  }

  /**
   * Creates the walker sprite from the shared sheet and sets its idle frames.
   */
  public final void load() {
    try {

      // Frame size is one cell of the shared sheet's bigCols by bigRows grid. A failure leaves
      // sprite null.
      sprite = new Sprite(world.bigImage, world.bigImage.getWidth()/world.bigCols, world.bigImage.getHeight()/world.bigRows);
      sprite.setFrameSequence(frames[0]);
    } catch (Exception e) {
    }
  }

  /**
   * Releases this walker's graphics so the object stops rendering cleanly.
   */
  public final void unload() {
    sprite=null;
  }

  /**
   * Paints the walker at its position and current animation frame.
   */
  public final void paint(Graphics gx) {
    sprite.setPosition(x, y);
    sprite.setVisible(alive);
    sprite.paint(gx);
  }

  /**
   * Switches the walker into its hit state when the touch lands on it.
   */
  public final void onPointer(int pointerX, int pointerY) {
    // Strict bounds. The hit keeps any leftover stateTimer; setPosition starts it at 1.
    if (pointerX>x&&pointerX<x+sprite.getWidth()&&pointerY>y&&pointerY<y+sprite.getHeight()) {
      state=stateHit;
      world.gameEngine.midlet.sound.playSound(2);
    }
  }

  /**
   * Returns the walker to falling with its idle frames.
   */
  public final void release(){
    // Called before 30 hit frames, this cancels the hit: the walker keeps falling and scores
    // nothing.
    state=stateMove;
    stateTimer=0;
    sprite.setFrameSequence(frames[0]);
  }

  /**
   * Updates movement and hit animation, then adjusts the other pools depending on the walker's height.
   */
  public final void update() {
    if (state == stateMove) {
      y += speed;
      sprite.nextFrame();
    }
    // Hit walkers stop moving. At 30 hit frames the walker vanishes and 14 frames later 20 is
    // added, 44 frames after a hit from stateTimer 0.
    if (state==stateHit){
      stateTimer++;
      sprite.setFrameSequence(frames[1]);
      if (stateTimer==30){
        fall=true;
        stateTimer=0;
        alive=false;
        active=false;
      }
      if (fall){
        waitTimer++;
        if (waitTimer==15){
          stateTimer=0;
          waitTimer=0;
          fall=false;
          ScoreBoard.addScore(20);
        }
      }

    }
    // Bands go by the bottom edge. In the upper half, pools still above the screen and left of the
    // walker's right edge get their value zeroed.
    if (y+sprite.getHeight()>0&&y+sprite.getHeight()<GameAssets.screenHeight/2){
      for (int i=0;i<ObjectCounts.floaterCount;i++){
        if (world.floaters[i].y<0&&x+sprite.getWidth()>world.floaters[i].x){
          world.floaters[i].speed=0;
        }
      }
      for (int i=0;i<ObjectCounts.hazardCount;i++){
        if (world.hazards[i].posY<0&&x+sprite.getWidth()>world.hazards[i].posX){
          world.hazards[i].speed=0;
        }
      }
      for (int i=0;i<ObjectCounts.flyerCount;i++){
        if (world.flyers[i].posY<0&&x+sprite.getWidth()>world.flyers[i].posX){
          world.flyers[i].speed=0;
        }
      }
      for (int i=0;i<ObjectCounts.buttonCount;i++){
        if (world.buttons[i].y<0&&x+sprite.getWidth()>world.buttons[i].x){
          world.buttons[i].speed=0;
        }
      }
      for (int i=0;i<ObjectCounts.targetCount;i++){
        if (world.targets[i].y<0&&x+sprite.getWidth()>world.targets[i].x){
          world.targets[i].fallSpeed=0;
        }
      }
    }
    else if (y+sprite.getHeight()>GameAssets.screenHeight/2){
      for (int i=0;i<ObjectCounts.floaterCount;i++){
        if (world.floaters[i].y<0){
          world.floaters[i].speed= GameAssets.randomInRange(0,5);
        }
      }
      for (int i=0;i<ObjectCounts.hazardCount;i++){
        if (world.hazards[i].posY<0){
          world.hazards[i].speed=GameAssets.randomInRange(0,5);
        }
      }
      for (int i=0;i<ObjectCounts.flyerCount;i++){
        if (world.flyers[i].posY<0){
          world.flyers[i].speed=GameAssets.randomInRange(0,5);
        }
      }
      for (int i=0;i<ObjectCounts.buttonCount;i++){
        if (world.buttons[i].y<0){
          world.buttons[i].speed=GameAssets.randomInRange(0,5);
        }
      }
      for (int i=0;i<ObjectCounts.targetCount;i++){
        if (world.targets[i].y<0&&x<world.targets[i].x){
          world.targets[i].fallSpeed=GameAssets.randomInRange(0,5);
        }
      }
    }
    else {
      // Reached only when neither band applies. canHit lets one collision count per spawn across
      // all pools, and setPosition restores it. Mothers gain 2 speed, the others 1.
      for (int i = 0; i < ObjectCounts.floaterCount; i++) {
        if (sprite.collidesWith(world.floaters[i].sprite, true) && canHit) {
          world.floaters[i].speed++;
          canHit = false;
        }
      }
      for (int i = 0; i < ObjectCounts.hazardCount; i++) {
        if (sprite.collidesWith(world.hazards[i].sprite, true) && canHit) {
          world.hazards[i].speed++;
          canHit = false;
        }
      }
      for (int i = 0; i < ObjectCounts.flyerCount; i++) {
        if (sprite.collidesWith(world.flyers[i].idleSprite, true) && canHit) {
          world.flyers[i].speed++;
          canHit = false;
        }
      }
      for (int i = 0; i < ObjectCounts.buttonCount; i++) {
        if (sprite.collidesWith(world.buttons[i].sprite, true) && canHit) {
          world.buttons[i].speed++;
          canHit = false;
        }
      }
      for (int i = 0; i < ObjectCounts.targetCount; i++) {
        if (sprite.collidesWith(world.targets[i].sprite, true) && canHit) {
          world.targets[i].fallSpeed=world.targets[i].fallSpeed+2;
          canHit = false;
        }
      }
    }
  }
}
