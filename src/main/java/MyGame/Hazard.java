/*
 * Models one target on the play screen that has a position, a side class, a random speed and a hit
 * state. checkHit scores it once, after which it stays dead until reset. The sprite must be
 * assigned before reset or checkHit, since both read its size.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class Hazard
{
    public int posX;
    public int posY;
    public PlayScreen owner;
    public int side;
    public int sideRight;
    public int sideLeft;
    public int timer;
    private int sideCenter;
    public int speed;
    public int hitTimer;
    public int variant;
    public int hitY;
    public int lives;
    public boolean alive;
    public boolean hit;
    public boolean visible;
    public Sprite sprite;
    public int[][] framePattern;

    public Hazard(PlayScreen owner)
    {
		side=-1;
		sideRight=1;
		sideLeft=2;
		timer=0;
		sideCenter=4;
		speed=0;
		lives=3;
		alive=true;
		hit=false;
        visible=true;
		framePattern= new int[][]{
            {0,0,0,1,1,1,2,2,2}
        };
        this.owner=owner;
    }

    public final void reset(int x, int y)
    {
        lives=3;
        posX=x;
        posY=y;
        timer=0;
        alive=true;
        hit=false;
        visible=true;
        // Side is chosen by how near posX is to an edge: within one sprite width of the left edge
        // gives sideLeft, within one width of the right edge gives sideRight, and anywhere else
        // gives sideCenter.
        if(posX<sprite.getWidth())
        side=sideLeft;
        else if(posX>GameAssets.screenWidth-sprite.getWidth())
        side=sideRight;
        else
        side=sideCenter;
        speed=GameAssets.randomInRange(1, 4);
    }

    public final void checkHit(int x, int y)
    {
        // Bounds are strict, so a point exactly on an edge misses. Testing alive stops a second
        // tap from scoring the same hazard twice.
        if(x>posX&&x<posX+sprite.getWidth()&&y>posY&&y<posY+sprite.getHeight()&&alive)
        {
            alive=false;
            hit=true;
            owner.gameEngine.midlet.sound.playSound(2);
            ScoreBoard.addScore(10);
            hitY=posY;
            ObjectCounts.levelTime--;
        }
    }
}
