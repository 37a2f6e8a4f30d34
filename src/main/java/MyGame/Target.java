/*
 * Tracks one touchable target's position, lives, animation and hit flags for a PlayScreen. reset
 * restores the start values for a new round. checkTouch marks a hit, stops movement and plays
 * sound 2 when a tap lands inside the sprite while the target is unlocked. sprite must be assigned
 * before checkTouch, since its size sets the hit box.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class Target {
   public int x;
   public int y;
   public int count = 0;
   public int fallSpeed = 1;
   public int lives = 3;
   public int frameIndex = 0;
   public boolean moving = true;
   public boolean hit = false;
   public boolean locked = false;
   public boolean canHit = true;
   public boolean visible = false;
   public int timer, holdTimer, idleTicks;
   public Sprite sprite;
   public int[][] frameSequences = new int[][]{{0, 0, 0, 1, 1, 1, 2, 2, 2}, {3, 3, 3, 4, 4, 4, 5, 5, 5}};
   public PlayScreen owner;
   int phase;
   public Target(PlayScreen screen) {
      this.phase = 0;
      this.owner = screen;
   }

   public final void reset(int startX, int startY) {
      this.lives = 3;
      this.x = startX;
      this.y = startY;
      this.moving = true;
      this.count = 0;
      this.locked = false;
      this.hit = false;
      this.frameIndex = 0;
      this.phase = 0;
      // locked ends up true, so a freshly reset target ignores taps until it is unlocked.
      this.locked = true;
   }

   public final void checkTouch(int pointerX, int pointerY) {
      if(pointerX > this.x && pointerX < this.x + this.sprite.getWidth() && pointerY > this.y && pointerY < this.y + this.sprite.getHeight() && !this.locked) {
         this.hit = true;
         this.moving = false;
         this.owner.gameEngine.midlet.sound.playSound(2);
      }

   }
}
