package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * Flying obstacle; tapping it stops the round.
 */
public final class Flyer {
  public int stateTime; // Counter reset on spawn
  public Sprite idleSprite; // Sprite used to draw and hit-test the flyer
  public Sprite hitSprite; // Second sprite, not used in this class
  public int speed; // Fall speed, 5 on spawn and 0 once tapped
  public int posY; // Vertical position of the flying obstacle
  public int posX; // Horizontal position of the flying obstacle
  public boolean dead; // Whether the flyer has been tapped
  public boolean flying; // Whether the flyer is active in the play area
  public int dirLeft; // Movement direction constant for travelling left
  public int dirRight; // Movement direction constant for travelling right
  private int dirCenter; // Movement direction constant used when spawned away from both edges
  public int direction; // Current movement direction, -1 until spawned
  public int variant; // Random value picked on spawn
  public int[][] frameSeqs; // Frame groups used for the flyer idle and hit animations
  public PlayScreen world; // Shared play-screen reference used for spawning or interactions
  public int stopY; // Vertical position where a defeated flyer should settle

  /**
   * Creates a flyer bound to the play screen.
   *
   * @param screen play screen holding the shared resources and object pools
   */
  public Flyer(PlayScreen screen) {
    frameSeqs=new int[][]{{0,1,2},{3,4,5}};
    speed=5;
    flying=true;
    dead=false;
    dirLeft=1;
    dirRight=2;
    dirCenter=4;
    direction=-1;
    variant=0;
    stateTime=0;
    world=screen;
  }

  /**
   * Spawns the flyer at a chosen position and picks its direction from how close it is to a screen edge.
   */
  public final void spawn(int x, int y) {
    posX=x;
    posY=y;
    stateTime=0;
    dead =false;
    flying=true;
    speed=5;
    // Needs idleSprite set first. Within one sprite width of the left edge it heads right, near
    // the right edge it heads left, otherwise it takes dirCenter.
    if (posX<idleSprite.getWidth()) {
      direction = dirRight;
    }
    else if (posX>GameAssets.screenWidth-idleSprite.getWidth()){
      direction=dirLeft;
    }
    else {
      direction=dirCenter;
    }
    variant=GameAssets.randomInRange(1,4);
    idleSprite.setFrameSequence(frameSeqs[0]);
  }

  /**
   * Marks the flyer as hit when the player touches it and stops the round.
   *
   * @param pointerX screen-space touch or pointer x-coordinate from the canvas
   * @param pointerY screen-space touch or pointer y-coordinate from the canvas
   */
  public final void onPointer(int pointerX, int pointerY) {
    // Taps are ignored once the flyer is lower than the weapon bar's height above the bottom.
    if (pointerX>posX&&pointerX<posX+idleSprite.getWidth()&&pointerY>posY&&pointerY<posY+idleSprite.getHeight()&&posY<GameAssets.screenHeight-world.gameEngine.playState.weapons.firstBar.getHeight()){
      // Settles one sprite height above where it was tapped.
      stopY=posY-idleSprite.getHeight();
      dead = true;
      speed=0;
      idleSprite.setFrameSequence(frameSeqs[1]);
      world.gameEngine.midlet.sound.playSound(3);
      // Clearing ready ends the round. PlayScene then waits about three seconds without the
      // time-up overlay.
      GameState.ready=false;
    }
  }


}
