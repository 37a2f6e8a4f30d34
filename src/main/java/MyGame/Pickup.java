package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * Falling pickup that adds score when the player taps it.
 */
public final class Pickup {
  public int y; // Vertical position of the pickup
  public Sprite sprite; // Sprite used to render and move the pickup item
  public boolean active; // Whether the pickup can still be collected
  private int frameCols; // Number of animation columns on the pickup spritesheet
  private int frameRows; // Number of animation rows on the pickup spritesheet
  private int frameSeqs[][]; // Frame groups used for the item's two animations
  public int speed; // Fall speed, 3 at creation
  public PlayScreen world; // Shared play-screen reference used for spawning or interactions
  public boolean collected; // Marks whether this item has already been picked up
  public boolean visible; // Whether the item should currently be drawn on the play area
  public int lastY; // The item's y-position when it was collected
  public int x; // Current horizontal position of the pickup
  public int collectedTicks; // Ticks since it was collected, starting at 0

  /**
   * Creates a pickup bound to the play screen.
   *
   * @param screen play screen holding the shared sprite sheet and object pools
   */
  public Pickup(PlayScreen screen) {
    collectedTicks=0;
    // A 3 by 4 grid of cells. The two sequences use only cells 0 to 5, each held for three frames.
    frameCols=3;
    frameRows=4;
    frameSeqs=new int[][]{{0,0,0,1,1,1,2,2,2},{3,3,3,4,4,4,5,5,5}};
    speed=3;
    active=true;
    collected=false;
    visible=true;
    world=screen;
  }

  /**
   * Loads the pickup artwork and prepares its current animation frame.
   */
  public final void load() {
    try {
      sprite = new Sprite(world.loinImage, world.loinImage.getWidth()/frameCols, world.loinImage.getHeight()/frameRows);

      sprite.setFrameSequence(frameSeqs[0]);
    } catch (Exception e) {
    }
  }

  /**
   * Collects the pickup when the player touches it.
   * @param pointerX screen-space touch or pointer x-coordinate from the canvas
   * @param pointerY screen-space touch or pointer y-coordinate from the canvas
   */
  public final void onPointer(int pointerX, int pointerY) {
    if (pointerX > x && pointerX < x + sprite.getWidth() && pointerY > y && pointerY < y + sprite.getHeight()) {
      // Only the first touch while active counts. Each collection scores 10 and takes one from the
      // shared levelTime.
      if (active){
        active=false;
        collected=true;
        world.gameEngine.midlet.sound.playSound(2);
        ScoreBoard.addScore(10);
        lastY=y;
        ObjectCounts.levelTime=ObjectCounts.levelTime-1;
      }
    }
  }
}
