/*
 * Draws and drives the level picker. A column of level thumbnails sits on the left, and an
 * enlarged preview of the selected level slides in from the right under a name banner, with lock
 * marks, a back button and an ad image. Keys and taps change selected, which also ranges one past
 * the last level to an extra entry that opens the advertisement. loadImages must run before reset,
 * paintMenu or handlePointer, because they read squareImages[0] and selectedImages[0]. scrollStep,
 * called repeatedly, slides the preview into place.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Screen;

public final class LevelSelectScreen
{
    private midMain midlet;
    private int selected=0;
    private int centerX;
    /**
     * Holds one image per level only. Index levelCount, the extra entry, has none, which is why
     * paintMenu draws the preview only while selected < levelCount.
     */
    private Image[] squareImages=new Image[LevelProgress.levelCount];
    private Image fadeImage;
    private Image[] selectedImages=new Image[LevelProgress.levelCount];
    /**
     * Static, so it is shared by every instance, and unloadImages clears it for all of them.
     */
    private static Sprite lockSprite;
    /**
     * Indexed by selected, so it needs a name for every value from 0 to levelCount inclusive.
     */
    private static String[] levelNames={"LEVEL 1","LEVEL 2","LEVEL 3","LEVEL 4","LEVEL 5","MORE FUN"};

    public LevelSelectScreen(MainMenuCanvas menu)
    {
        midlet = menu.midlet;
    }

    public final void loadImages()
    {
        int size= 0;
        try
        {
            // The smaller screen side is used so the stack of levelCount thumbnails fits. On a
            // 240x320 screen with levelCount 5, thumbnails are 48 px square and the preview is 120
            // px.
            if(GameAssets.screenWidth>GameAssets.screenHeight)
            size=GameAssets.screenHeight;
            else
            size=GameAssets.screenWidth;
            
            for(int i=0;i<LevelProgress.levelCount;i++)
            {
                squareImages[i]=GameAssets.scaleImage(Image.createImage(new StringBuffer().append("/page3/level/square").append(i).append(".png").toString()), size/LevelProgress.levelCount, size/LevelProgress.levelCount);
                selectedImages[i]=GameAssets.scaleImage(Image.createImage(new StringBuffer().append("/page3/level/square").append(i).append(".png").toString()), (int)(size*0.5), (int)(size*0.5));
            }
            fadeImage=GameAssets.scaleImage(Image.createImage("/reusable/fade.png"), size/LevelProgress.levelCount, size/LevelProgress.levelCount);
            // The lock is scaled to a square the height of the button, and the sprite uses the
            // whole image as its single frame.
            Image lock=GameAssets.scaleImage(Image.createImage("/reusable/lock.png"), GameAssets.buttonImage.getHeight(), GameAssets.buttonImage.getHeight());
            lockSprite=new Sprite(lock, lock.getWidth(), lock.getHeight());
        }
        catch(IOException e)
        {
            // A missing image is only logged. Images loaded before it stay set, and later ones
            // stay null.
            e.printStackTrace();
        }
    }

    public final void unloadImages()
    {
        for(int i=0;i<LevelProgress.levelCount;i++)
        {
            squareImages[i]=null;
            selectedImages[i]=null;
        }
        fadeImage=null;
        lockSprite=null;
    }

    public final void reset()
    {
        selected=0;
        // Starts the preview half its width past the right edge, fully offscreen, so scrollStep
        // can slide it in.
        centerX=GameAssets.screenWidth+selectedImages[0].getWidth()/2;
        LevelProgress.loadLevelLocks();
    }
    
    protected final void paintMenu(Graphics g)
    {
		int i=0;
		int y=0;
		int totalHeight=0;
		g.setColor(0x000000);
        g.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
        g.drawImage(midlet.menu.background, GameAssets.screenWidth/2, GameAssets.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
        g.drawImage(GameAssets.fadeImage, GameAssets.screenWidth/2, GameAssets.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
        
        g.setColor(0xffffff);
        // Computes half the column height: levelCount/2 rows, plus half a row when levelCount is
        // odd. With 5 rows of 48 px this gives 96+24=120, so the column spans mid-height minus 120
        // to plus 120 and is centred vertically.
        totalHeight=(LevelProgress.levelCount/2)*squareImages[0].getHeight();
        if(LevelProgress.levelCount%2!=0)
        totalHeight+=(squareImages[0].getHeight()/2);
        y=(GameAssets.screenHeight/2)-totalHeight;
        for(i=0;i<LevelProgress.levelCount;i++)
        {
            g.drawImage(squareImages[i], 0, y, Graphics.LEFT|Graphics.TOP);
            // Every thumbnail except the selected one gets the fade overlay.
            if(selected!=i)
            g.drawImage(fadeImage, 0, y, Graphics.LEFT|Graphics.TOP);
            y+=squareImages[0].getHeight();
        }
        if(selected<LevelProgress.levelCount)
        g.drawImage(selectedImages[selected], centerX, GameAssets.screenHeight/2, Graphics.VCENTER|Graphics.HCENTER);

        g.drawImage(GameAssets.buttonImage, centerX, 2*GameAssets.margin, Graphics.TOP|Graphics.HCENTER);
        g.setColor(255, 255, 255);
        g.setFont(GameAssets.bannerFont);
        // The x offset is taken from the width of the last name for every name, so all names start
        // at the same x instead of being centred one by one.
        g.drawString(levelNames[selected], centerX-GameAssets.bannerFont.stringWidth(levelNames[levelNames.length-1])/2, 2*GameAssets.margin+GameAssets.buttonImage.getHeight()/2-GameAssets.bannerFont.getHeight()/2, Graphics.TOP|Graphics.LEFT);
        if(selected<LevelProgress.levelCount)
        {
            // A locked level gets a lock drawn over each end of the banner button.
            if(LevelProgress.levelUnlocked[selected]==0)
            {
                lockSprite.setFrame(0);
                lockSprite.setPosition(centerX-GameAssets.buttonImage.getWidth()/2-lockSprite.getWidth()/2, 2*GameAssets.margin);
                lockSprite.paint(g);
                lockSprite.setPosition(centerX+GameAssets.buttonImage.getWidth()/2-lockSprite.getWidth()/2, 2*GameAssets.margin);
                lockSprite.paint(g);
            }
            g.setColor(255, 255, 255);
            if(LevelProgress.levelUnlocked[selected]!=0)
            g.drawString("", centerX-GameAssets.bannerFont.stringWidth("")/2, 2*GameAssets.margin+GameAssets.buttonImage.getHeight()/2-GameAssets.bannerFont.getHeight()/2, Graphics.TOP|Graphics.LEFT);
        }
        g.drawImage(GameAssets.backImage, GameAssets.screenWidth, GameAssets.screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
        // Screen.adImage is preferred over GameAssets.adImage. Either is drawn at the top right of
        // the column for a level, or centred at mid-height for the extra entry.
        if(Screen.adImage!=null)
        {
            if(selected!=LevelProgress.levelCount)
            {
                g.drawImage(Screen.adImage, squareImages[0].getWidth(), 0, Graphics.TOP|Graphics.LEFT);
            }
            else
            {
                g.drawImage(Screen.adImage, squareImages[0].getWidth(), GameAssets.screenHeight/2, Graphics.VCENTER|Graphics.LEFT);
            }
        }
        else
        {
            if(selected!=LevelProgress.levelCount)
            {
                g.drawImage(GameAssets.adImage, squareImages[0].getWidth(), 0, Graphics.TOP|Graphics.LEFT);
            }
            else
            {
                g.drawImage(GameAssets.adImage, squareImages[0].getWidth(), GameAssets.screenHeight/2, Graphics.VCENTER|Graphics.LEFT);
            }
        }
    }

    public final void handleKey(int keyCode)
    {
        // -1 and -2 are the device's up and down key codes
        switch(keyCode)
        {
            // Only up and down act on press. Other keys are ignored here, and confirm and back are
            // handled on release.
            case -7:
                return;
            case -6:
                return;
            case -2:
                moveSelection(LevelProgress.levelCount, 0, 1);
                break;
            case -1:
                moveSelection(0, LevelProgress.levelCount, -1);
                return;
            default:
                break;
        }
    }

    public final void handleKeyReleased(int keyCode)
    {
        switch(keyCode)
        {
            case -7:
                // Returns to the mode menu.
                MainMenuCanvas.index=MainMenuCanvas.modeState;
                return;
            case -6:
                return;
            // Confirm acts on release, so one press starts a level only once.
            case -5:
                selectLevel();
                break;
            case -4:
                return;
            case -3:
                return;
            case -2:
                return;
            case -1:
                return;
            default:
                break;
        }
    }

    // Starts the selected level if it is unlocked; the entry past the last level opens the advertisement
    private void selectLevel()
    {
        if(selected<LevelProgress.levelCount)
        {
			// Only a value of exactly 1 counts as unlocked. Changing MainMenuCanvas.index switches
			// the menu to the stage screen.
			if(LevelProgress.levelUnlocked[selected]==1)
            {
				LevelProgress.setSelectedLevel(selected);
				MainMenuCanvas.index=MainMenuCanvas.stageState;
				return;
			}
        }
        else
            midlet.openAdvertisement();
    }

    protected final void handlePointer(int x, int y)
    {
        int i=0;
        int totalHeight=0;
        int rowY=0;
        // Repeats the layout arithmetic of paintMenu, so the hit rows line up with the drawn
        // thumbnails. Strict bounds mean a tap exactly on a border between rows selects nothing.
        totalHeight=(LevelProgress.levelCount/2)*squareImages[0].getHeight();
        if(LevelProgress.levelCount%2!=0)
        totalHeight+=(squareImages[0].getHeight()/2);
        rowY=(GameAssets.screenHeight/2)-totalHeight;
        for(i=0;i<LevelProgress.levelCount;i++)
        {
            if(x<squareImages[0].getWidth()&&rowY<y&&rowY+squareImages[0].getHeight()>y)
            {
                selected=i;
                // A tap on a thumbnail moves the preview back offscreen. The preview test below
                // then cannot match, and the ad test needs x right of the column, so that same tap
                // neither starts a level nor opens the ad.
                centerX=GameAssets.screenWidth+selectedImages[0].getWidth()/2;
            }
            rowY+=squareImages[0].getHeight();
        }
        // The back button is hit-tested as a backImage-sized box in the bottom-right corner, where
        // paintMenu anchors it.
        if(x>GameAssets.screenWidth-GameAssets.backImage.getWidth()&&y>GameAssets.screenHeight-GameAssets.backImage.getHeight())
        {
            MainMenuCanvas.index=MainMenuCanvas.modeState;
            return;
        }
        // The hit area for starting a level is the preview as paint draws it, centred at
        // mid-height, one preview wide and one preview tall.
        if(x>centerX-selectedImages[0].getWidth()/2&&x<centerX+selectedImages[0].getWidth()/2&&y>(GameAssets.screenHeight-selectedImages[0].getHeight())/2&&y<(GameAssets.screenHeight+selectedImages[0].getHeight())/2)
        {
            selectLevel();
        }
        else
        {
            // The ad is at the top, or centred at mid-height on the extra entry, as paint draws it.
            int adTop=selected!=LevelProgress.levelCount?0:GameAssets.screenHeight/2-(Screen.adImage!=null?Screen.adImage:GameAssets.adImage).getHeight()/2;
            if(Screen.adImage!=null)
            {
                // Any other tap right of the column and on the ad image opens the advertisement.
                if(x>squareImages[0].getWidth()&&y>=adTop&&y<adTop+Screen.adImage.getHeight())
                midlet.openAdvertisement();
            }
            else
            {
                if(x>squareImages[0].getWidth()&&y>=adTop&&y<adTop+GameAssets.adImage.getHeight())
                midlet.openAdvertisement();
            }
        }
    }

    /**
     * Moving down uses wrapFrom=levelCount and wrapTo=0, so the extra entry wraps to level 0.
     * Moving up from 0 wraps to the extra entry. Any change restarts the preview slide-in.
     */
    private void moveSelection(int wrapFrom, int wrapTo, int step)
    {
        // When selected equals wrapFrom, the selection wraps to wrapTo; otherwise it steps by step.
        if(selected==wrapFrom)
        selected=wrapTo;
        else
        selected+=step;
        centerX=GameAssets.screenWidth+selectedImages[0].getWidth()/2;
    }
    
	public final void scrollStep()
    {
        int totalLimit=0;
        // The target is the centre of the area right of the column. On a 240 px wide screen with
        // 48 px thumbnails, that is 48+96=144.
        totalLimit=squareImages[0].getWidth()+(GameAssets.screenWidth-squareImages[0].getWidth())/2;
        if(centerX>totalLimit)
        {
            // Each call moves the preview left by 2% of the width, truncated: 4 px on a 240 px
            // screen. Movement stops once centerX is at or below the target, so it can end up to
            // one step short of the centre.
            centerX-=(int)(GameAssets.screenWidth*0.02);
        }
    }
}
