/*
 * Runs the stage picker for the level chosen in LevelProgress. loadImages sizes every square from
 * the smaller screen side, so it must run before reset, render or any input, since all of them
 * read those image sizes. reset puts the selection on the first stage and starts the preview past
 * the right edge; update then slides it left a little each tick. Keys and taps change the
 * selection and restart that slide. A tap on the preview or Select either starts an unlocked
 * stage, opens the advertisement on the extra entry, or does nothing for a locked stage.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Screen;

/**
 * Stage picker for the chosen level, laid out like the level picker: a column of stage squares,
 * each with its number, and a larger preview that slides in. Selections run from 0 to stageCount
 * inclusive; the index stageCount is MORE FUN.
 */
public final class ArcadeScreen
{
    /**
     * Taken from the menu; used to switch to the game canvas and to open the advertisement.
     */
    private midMain midlet;
    private int selected=0;
    /**
     * Horizontal centre shared by the preview square and the banner, so both slide together.
     */
    private int centerX;
    private Image squareImage;
    private Image fadeImage;
    private Image selectedImage;
    private Sprite lockSprite;

    public ArcadeScreen(MainMenuCanvas menu)
    {
        midlet = menu.midlet;
    }

    public final void loadImages()
    {
        // Squares split the smaller side among the stages and the preview takes half of it. For
        // example, a 240 by 320 screen with 8 stages gives 30-pixel squares, a 240-pixel column
        // and a 120-pixel preview.
        int size=Math.min(GameAssets.screenWidth, GameAssets.screenHeight);
        try
        {
            squareImage=GameAssets.scaleImage(Image.createImage("/page3/stage/square.png"), size/LevelProgress.stageCount, size/LevelProgress.stageCount);
            selectedImage=GameAssets.scaleImage(Image.createImage("/page3/stage/square.png"), (int)(size*0.5), (int)(size*0.5));
            fadeImage=GameAssets.scaleImage(Image.createImage("/reusable/fade.png"), size/LevelProgress.stageCount, size/LevelProgress.stageCount);
            // The lock is a square as tall as the banner button, so it sits level with the banner.
            Image lock=GameAssets.scaleImage(Image.createImage("/reusable/lock.png"), GameAssets.buttonImage.getHeight(), GameAssets.buttonImage.getHeight());
            lockSprite=new Sprite(lock, lock.getWidth(), lock.getHeight());
        }
        catch(IOException e)
        {
            // A failed load is only printed, and any image not yet assigned keeps its earlier
            // value.
            e.printStackTrace();
        }
    }

    /**
     * After this, loadImages must run again before render, reset or any input handler, since they
     * all read image sizes.
     */
    public final void unloadImages()
    {
        squareImage=null;
        selectedImage=null;
        fadeImage=null;
        lockSprite=null;
    }

    public final void reset()
    {
        selected=0;
        // Half a preview width past the right edge puts the preview fully off screen before update
        // slides it in.
        centerX=GameAssets.screenWidth+selectedImage.getWidth()/2;
        // Refreshes stageUnlocked, which locked reads for every banner and selection.
        LevelProgress.loadStageLocks();
    }

    private int columnTop()
    {
        // Centres the column vertically. With a 320-pixel height and 8 squares of 30, the top is
        // 160 minus 120, which is 40.
        return GameAssets.screenHeight/2-LevelProgress.stageCount*squareImage.getHeight()/2;
    }

    private boolean locked(int stage)
    {
        // A stored 0 means locked; any other value counts as unlocked.
        return LevelProgress.stageUnlocked[LevelProgress.selectedLevel][stage]==0;
    }

    public final void render(Graphics g)
    {
        g.setColor(0x000000);
        g.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
        g.drawImage(midlet.menu.background, GameAssets.screenWidth/2, GameAssets.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
        g.drawImage(GameAssets.fadeImage, GameAssets.screenWidth/2, GameAssets.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
        int y=columnTop();
        for(int i=0;i<LevelProgress.stageCount;i++)
        {
            g.drawImage(squareImage, 0, y, Graphics.LEFT|Graphics.TOP);
            GameAssets.drawNumber(String.valueOf(i+1), g, squareImage.getWidth()/2, y);
            // Every square except the selected one gets the fade, so all of them are faded while
            // the extra entry is selected.
            if(selected!=i)
            g.drawImage(fadeImage, 0, y, Graphics.LEFT|Graphics.TOP);
            y+=squareImage.getHeight();
        }
        String label="MORE FUN";
        // The extra entry draws no preview square, only its label.
        if(selected<LevelProgress.stageCount)
        {
            g.drawImage(selectedImage, centerX, GameAssets.screenHeight/2, Graphics.VCENTER|Graphics.HCENTER);
            label=new StringBuffer().append("STAGE ").append(selected+1).toString();
        }
        g.drawImage(GameAssets.buttonImage, centerX, 2*GameAssets.margin, Graphics.TOP|Graphics.HCENTER);
        g.setColor(255, 255, 255);
        g.setFont(GameAssets.bannerFont);
        g.drawString(label, centerX, 2*GameAssets.margin+GameAssets.buttonImage.getHeight()/2-GameAssets.bannerFont.getHeight()/2, Graphics.TOP|Graphics.HCENTER);
        // A locked stage shows a lock at both ends of the banner.
        if(selected<LevelProgress.stageCount&&locked(selected))
        {
            // Each lock is centred on one end of the banner, first the left end and then the
            // right.
            lockSprite.setPosition(centerX-GameAssets.buttonImage.getWidth()/2-lockSprite.getWidth()/2, 2*GameAssets.margin);
            lockSprite.paint(g);
            lockSprite.setPosition(centerX+GameAssets.buttonImage.getWidth()/2-lockSprite.getWidth()/2, 2*GameAssets.margin);
            lockSprite.paint(g);
        }
        // handlePointer tests this same bottom-right rectangle for going back.
        g.drawImage(GameAssets.backImage, GameAssets.screenWidth, GameAssets.screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
        Image ad=Screen.adImage!=null?Screen.adImage:GameAssets.adImage;
        // The ad sits right of the column, at the top for a stage and centred vertically for the
        // extra entry.
        if(selected!=LevelProgress.stageCount)
        g.drawImage(ad, squareImage.getWidth(), 0, Graphics.TOP|Graphics.LEFT);
        else
        g.drawImage(ad, squareImage.getWidth(), GameAssets.screenHeight/2, Graphics.VCENTER|Graphics.LEFT);
    }

    /**
     * Up and Down wrap over the stages and the MORE FUN entry.
     */
    public final void handleKey(int keyCode)
    {
        // With 8 stages, stepping forward from 8 gives 0, and stepping back from 0 gives 8.
        if(keyCode==-2)
        moveSelection(LevelProgress.stageCount, 0, 1);
        else if(keyCode==-1)
        moveSelection(0, LevelProgress.stageCount, -1);
    }

    public final void handleKeyReleased(int keyCode)
    {
        // Both actions run on release; -7 returns to the level picker by setting
        // MainMenuCanvas.index.
        if(keyCode==-7)
        MainMenuCanvas.index=MainMenuCanvas.levelState;
        else if(keyCode==-5)
        selectStage();
    }

    /**
     * An unlocked stage starts a story round; a locked one is refused.
     */
    private void selectStage()
    {
        if(selected<LevelProgress.stageCount)
        {
            if(!locked(selected))
            {
                // The stage is stored before the canvas switch, which starts the round in
                // STATE_PLAY.
                LevelProgress.setSelectedStage(selected);
                midlet.switchCanvas(GameAssets.PHASE_MENU, GameState.STATE_PLAY);
            }
        }
        else
            midlet.openAdvertisement();
    }

    /**
     * A tap on the column only changes the selection. The other areas are tested against the
     * selection as it stands after that step.
     */
    public final void handlePointer(int x, int y)
    {
        int top=columnTop();
        if(x<squareImage.getWidth()&&y>top&&y<top+LevelProgress.stageCount*squareImage.getHeight())
        {
            // Row index from the tap. With top 40 and 30-pixel squares, y of 100 gives 60 / 30,
            // which is 2, so the selection is the third stage. The strict bounds keep the result
            // between 0 and stageCount minus 1, so a tap never selects the extra entry.
            selected=(y-top)/squareImage.getHeight();
            centerX=GameAssets.screenWidth+selectedImage.getWidth()/2;
        }
        Image ad=Screen.adImage!=null?Screen.adImage:GameAssets.adImage;
        // The ad is at the top, or centred at mid-height on the MORE FUN entry, as paint draws it.
        int adTop=selected!=LevelProgress.stageCount?0:GameAssets.screenHeight/2-ad.getHeight()/2;
        // Only the first matching area acts: back, then the preview rectangle, then the ad. The
        // preview rectangle is tested even for the extra entry, where selectStage opens the
        // advertisement.
        if(x>GameAssets.screenWidth-GameAssets.backImage.getWidth()&&y>GameAssets.screenHeight-GameAssets.backImage.getHeight())
        MainMenuCanvas.index=MainMenuCanvas.levelState;
        else if(x>centerX-selectedImage.getWidth()/2&&x<centerX+selectedImage.getWidth()/2&&y>(GameAssets.screenHeight-selectedImage.getHeight())/2&&y<(GameAssets.screenHeight+selectedImage.getHeight())/2)
        selectStage();
        else if(x>squareImage.getWidth()&&y>=adTop&&y<adTop+ad.getHeight())
        midlet.openAdvertisement();
    }

    /**
     * wrapFrom is the end being left and wrapTo is the opposite end, so one method serves both
     * directions.
     */
    private void moveSelection(int wrapFrom, int wrapTo, int step)
    {
        if(selected==wrapFrom)
        selected=wrapTo;
        else
        selected+=step;
        centerX=GameAssets.screenWidth+selectedImage.getWidth()/2;
    }

    public final void update()
    {
        // The target is the middle of the area right of the column. With a 240 width and 30-pixel
        // squares, the target is 135 and the step is 4. Starting at 300, the preview stops at 132,
        // one step past the target.
        if(centerX>squareImage.getWidth()+(GameAssets.screenWidth-squareImage.getWidth())/2)
        centerX-=(int)(GameAssets.screenWidth*0.02);
    }
}
