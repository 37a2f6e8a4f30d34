/*
 * Acts as the game canvas. It sends painting, input and ticks to one of three mode objects, chosen
 * by HomeMenu.gameMode, and to the pause or end overlay, chosen by the static state. The expected
 * order is loadAssets, then startGame, then repeated tick calls, and releaseResources when
 * leaving. startGame builds the shared spawn tables columnX and rowOffset1 to rowOffset7 from the
 * first pickup's sprite size, resets the chosen mode and both overlays, then enters STATE_PLAY.
 * While the stored dimensions no longer match, all input is ignored and only a rotation message is
 * drawn.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class GameState extends Canvas
{
    public midMain midlet;
    /**
     * These values are static but not final, so any class can change them.
     */
    public static int STATE_PLAY=1;
    public static int STATE_PAUSED=2;
    public static int STATE_ROUND_OVER=3;
    /**
     * 0 matches none of the three states, so tick and paint do nothing until startGame sets
     * STATE_PLAY.
     */
    public static int state=0;
    /**
     * Mode 0 uses playState, mode 1 survivalMode and mode 2 timeMode. pauseMenu and endMenu draw
     * over the mode in STATE_PAUSED and STATE_ROUND_OVER.
     */
    public ObjectCounts playState;
    private PlayRenderer survivalMode;
    public PlayScene timeMode;
    public PauseMenu pauseMenu;
    private MenuScreen endMenu;
    public PlayScreen world;
    public static boolean ready=true;
    /**
     * Set elsewhere; tick clears it and moves to STATE_ROUND_OVER after a mode-0 update.
     */
    public static boolean transitioning=false;
    /**
     * Six x positions and seven tables of eight negative y offsets, rebuilt by every startGame.
     */
    public static int[] columnX;
    public static int[] rowOffset1;
    public static int[] rowOffset2;
    public static int[] rowOffset3;
    public static int[] rowOffset4;
    public static int[] rowOffset5;
    public static int[] rowOffset6;
    public static int[] rowOffset7;
    /**
     * Computed once at class load, from the width known at that time.
     */
    public static int[] xRange=new int[]{0, GameAssets.screenWidth/2};

    /**
     * All three modes and both overlays are built here, but images load only in loadAssets.
     */
    public GameState(midMain midlet)
    {
        this.midlet=midlet;
        setFullScreenMode(true);
        playState= new ObjectCounts(this);
        survivalMode= new PlayRenderer(this);
        timeMode= new PlayScene(this);
        pauseMenu=new PauseMenu(this);
        endMenu= new MenuScreen(this);
        world= new PlayScreen(this);
    }

    /**
     * For example, rotating a stored 240 by 320 screen to 320 by 240 matches neither dimension, so
     * portrait turns false.
     */
    protected final void sizeChanged(int w, int h)
    {
        // Matching either stored dimension counts as portrait. Losing it during play opens the
        // pause menu.
        if(w==GameAssets.screenWidth||h==GameAssets.screenHeight)
        {
            GameAssets.portrait=true;
        }
        else
        {
            GameAssets.portrait=false;
            if(GameState.state==GameState.STATE_PLAY)
            playState.openPauseMenu();
        }
    }

    /**
     * Loads the shared world images first, then each pickup, then the current mode, then the pause
     * menu.
     */
    public final void loadAssets()
    {
        try
        {
            world.loadImages();
            // Only the current game mode's images are loaded. Any exception is swallowed, so a
            // failure leaves later images unloaded.
            for(int i=0;i<world.pickups.length;i++)
            {
                world.pickups[i].load();
            }
            if(HomeMenu.gameMode==0)
            {
                playState.loadImages();
            }
            if(HomeMenu.gameMode==1)
            {
                survivalMode.loadImages();
            }
            if(HomeMenu.gameMode==2)
            {
                timeMode.loadAssets();
            }
            pauseMenu.loadImages();
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Chooses what to free from the current gameMode, so the mode must not change between
     * loadAssets and this call.
     */
    public final void releaseResources()
    {
        if(HomeMenu.gameMode==0)
        {
            playState.unloadImages();
        }
        if(HomeMenu.gameMode==1)
        {
            survivalMode.unloadImages();
        }
        if(HomeMenu.gameMode==2)
        {
            timeMode.unloadAssets();
        }
        pauseMenu.unloadImages();
        world.unloadImages();
    }

    /**
     * Also runs from the end menu's PLAY AGAIN entry, restarting the round on the same canvas.
     */
    public final void startGame()
    {
        transitioning=false;
        columnX=new int[6];
        rowOffset1=new int[8];
        rowOffset2=new int[8];
        rowOffset3=new int[8];
        rowOffset4=new int[8];
        rowOffset5=new int[8];
        rowOffset6=new int[8];
        rowOffset7=new int[8];
        // loadAssets must have run first, since this reads the first zombie's sprite.
        int width=world.pickups[0].sprite.getWidth();
        // Columns 0 to 4 are consecutive sprite widths from one width in: a 30-pixel sprite gives
        // 30, 60, 90, 120, 150. Column 5 is random.
        columnX[0]=world.pickups[0].sprite.getWidth();
        for(int i=1;i<columnX.length-1;i++)
        columnX[i]=columnX[i-1]+width;
        // Column 5 stays at least one sprite width inside either edge.
        columnX[5]=GameAssets.randomInRange(world.pickups[0].sprite.getWidth(), GameAssets.screenWidth-world.pickups[0].sprite.getWidth());
        int height=world.pickups[0].sprite.getHeight();
        // rowOffsetN[i] = -(i+1)*N*height, all above the screen top. A 40-pixel sprite gives
        // rowOffset2 = -80, -160, ... -640.
        rowOffset1[0]=-world.pickups[0].sprite.getHeight();
        rowOffset2[0]=-world.pickups[0].sprite.getHeight()*2;
        rowOffset3[0]=-world.pickups[0].sprite.getHeight()*3;
        rowOffset4[0]=-world.pickups[0].sprite.getHeight()*4;
        rowOffset5[0]=-world.pickups[0].sprite.getHeight()*5;
        rowOffset6[0]=-world.pickups[0].sprite.getHeight()*6;
        rowOffset7[0]=-world.pickups[0].sprite.getHeight()*7;
        // Each entry adds the first entry's step again, so rowOffsetN[i] equals (i+1) times
        // rowOffsetN[0].
        for(int i=1;i<8;i++)
        {
            rowOffset1[i]=rowOffset1[i-1]+(-world.pickups[0].sprite.getHeight());
            rowOffset2[i]=rowOffset2[i-1]+(-world.pickups[0].sprite.getHeight()*2);
            rowOffset3[i]=rowOffset3[i-1]+(-world.pickups[0].sprite.getHeight()*3);
            rowOffset4[i]=rowOffset4[i-1]+(-world.pickups[0].sprite.getHeight()*4);
            rowOffset5[i]=rowOffset5[i-1]+(-world.pickups[0].sprite.getHeight()*5);
            rowOffset6[i]=rowOffset6[i-1]+(-world.pickups[0].sprite.getHeight()*6);
            rowOffset7[i]=rowOffset7[i-1]+(-world.pickups[0].sprite.getHeight()*7);
        }
        GameAssets.activeImages=GameAssets.defaultImages;
        ready=true;
        // The mode reset runs after the offsets exist and after ready is set.
        if(HomeMenu.gameMode==0)
        {
            playState.resetLevel();
        }
        if(HomeMenu.gameMode==1)
        {
            survivalMode.reset();
        }
        if(HomeMenu.gameMode==2)
        {
            timeMode.reset();
        }
        // Both overlays are reset here, so they start fresh when the state later switches to them.
        pauseMenu.reset();
        endMenu.reset();
        state=STATE_PLAY;
        // BombController and FloatingSprite time effects as 400 / frameMillis ticks, which at 50
        // is 8 ticks.
        GameAssets.frameMillis=50;
        // setCurrent is called only if the canvas is hidden, so a restart from the end menu stays
        // on this canvas.
        if(!isShown()) Display.getDisplay(midlet).setCurrent(this);
    }

    /**
     * Paused and round-over states draw the mode's last frame under the overlay; tick does not
     * update the mode in those states, so that frame stays still.
     */
    protected final void paint(Graphics g)
    {
        if(GameAssets.portrait)
        {
            g.setColor(0xffffff);
            g.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
            if(state==STATE_PLAY)
            {
                if(HomeMenu.gameMode==0)
                {
                    playState.render(g);
                }
                if(HomeMenu.gameMode==1)
                {
                    survivalMode.render(g);
                }
                if(HomeMenu.gameMode==2)
                {
                    timeMode.render(g);
                }
            }
            else if(state==STATE_PAUSED)
            {
                if(HomeMenu.gameMode==0)
                {
                    playState.render(g);
                }
                if(HomeMenu.gameMode==1)
                {
                    survivalMode.render(g);
                }
                if(HomeMenu.gameMode==2)
                {
                    timeMode.render(g);
                }
                pauseMenu.paint(g);
            }
            else if(state==STATE_ROUND_OVER)
            {
                if(HomeMenu.gameMode==0)
                {
                    playState.render(g);
                }
                if(HomeMenu.gameMode==1)
                {
                    survivalMode.render(g);
                }
                if(HomeMenu.gameMode==2)
                {
                    timeMode.render(g);
                }
                endMenu.paint(g);
            }
        }
        else
        {
            g.setColor(0x000000);
            // The fill uses the canvas's current size, while the message position uses the stored
            // sizes swapped.
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.setFont(GameAssets.messageFont);
            // While rotated, the stored width and height are swapped to centre the message.
            g.drawString("PLEASE CHANGE ROTATION", (GameAssets.screenHeight-GameAssets.messageFont.stringWidth("PLEASE CHANGE ROTATION"))/2, (GameAssets.screenWidth-GameAssets.messageFont.getHeight())/2, Graphics.TOP|Graphics.LEFT);
        }
    }

    protected final void keyPressed(int keyCode)
    {
        if(GameAssets.portrait)
        {
            if(state==STATE_PLAY)
            {
                if(HomeMenu.gameMode==0)
                {
                    playState.onKeyPressed(keyCode);
                }
                if(HomeMenu.gameMode==1)
                {
                    // Key presses reach the game mode only in STATE_PLAY. The overlays take their
                    // keys on release, as the menus do.
                    survivalMode.onKeyPressed(keyCode);
                }
                if(HomeMenu.gameMode==2)
                {
                    timeMode.handleKey(keyCode);
                }
            }
        }
    }

    /**
     * The end menu takes its keys here through its keyPressed, so its actions happen on release.
     */
    protected final void keyReleased(int keyCode)
    {
        if(GameAssets.portrait)
        {
            if(state==STATE_PLAY)
            {
                if(HomeMenu.gameMode==0)
                {
                    playState.onKeyReleased(keyCode);
                }
                if(HomeMenu.gameMode==1)
                {
                    survivalMode.onKeyReleased(keyCode);
                }
                if(HomeMenu.gameMode==2)
                {
                    timeMode.handleSoftKey(keyCode);
                }
            }
            else if(state==STATE_PAUSED)
            {
                pauseMenu.onKey(keyCode);
            }
            else if(state==STATE_ROUND_OVER)
            {
                endMenu.keyPressed(keyCode);
            }
        }
    }

    /**
     * Presses go only to the mode during play; the overlays act on release.
     */
    protected final void pointerPressed(int x, int y)
    {
        if(GameAssets.portrait)
        {
            if(state==STATE_PLAY)
            {
                if(HomeMenu.gameMode==0)
                {
                    playState.onPointerPressed(x, y);
                }
                if(HomeMenu.gameMode==1)
                {
                    survivalMode.onPointerPressed(x, y);
                }
                if(HomeMenu.gameMode==2)
                {
                    timeMode.handlePress(x, y);
                }
            }
        }
    }

    /**
     * Drags are ignored in every state.
     */
    public final void pointerDragged(int x, int y)
    {

    }

    protected final void pointerReleased(int x, int y)
    {
        if(GameAssets.portrait)
        {
            if(state==STATE_PLAY)
            {
                if(HomeMenu.gameMode==0)
                {
                    playState.onPointerReleased(x, y);
                }
                if(HomeMenu.gameMode==1)
                {
                    survivalMode.onPointerReleased(x, y);
                }
                if(HomeMenu.gameMode==2)
                {
                    timeMode.handleRelease(x, y);
                }
            }
            else if(state==STATE_PAUSED)
            {
                // The overlays react to taps on release, including endMenu's pointerPressed.
                pauseMenu.handlePointer(x, y);
            }
            else if(state==STATE_ROUND_OVER)
            {
                endMenu.pointerPressed(x, y);
            }
        }
    }

    protected final void hideNotify()
    {
        super.hideNotify();
        if(state==STATE_PLAY)
        {
            // Hiding the canvas during play switches to the STATE_PAUSED overlay and stops the
            // music.
            state=STATE_PAUSED;
            midlet.sound.stopMusic(1);
        }
    }

    /**
     * Showing the canvas again does not resume play; the state stays STATE_PAUSED until the pause
     * menu acts.
     */
    protected final void showNotify()
    {
        super.showNotify();
    }

    /**
     * Must be called once per frame by the game loop. The mode updates only in STATE_PLAY, while
     * the overlays run only their scroll animations.
     */
    public final void tick()
    {
        if(GameAssets.portrait)
        {
            if(state==STATE_PLAY)
            {
                if(HomeMenu.gameMode==0)
                {
                    playState.update();
                    // Checked after update, so a transition raised during this update takes effect
                    // in the same tick.
                    if(transitioning)
                    {
                        transitioning=false;
                        state=STATE_ROUND_OVER;
                    }
                }
                if(HomeMenu.gameMode==1)
                {
                    survivalMode.update();
                }
                if(HomeMenu.gameMode==2)
                {
                    timeMode.update();
                }
            }
            else if(state==STATE_PAUSED)
            {
                pauseMenu.updateScroll();
            }
            else if(state==STATE_ROUND_OVER)
            {
                endMenu.scrollCursor();
            }
        }
        // This runs even when not portrait, so the rotation message keeps drawing. serviceRepaints
        // makes the paint finish before tick returns.
        repaint();
        serviceRepaints();
    }
}
