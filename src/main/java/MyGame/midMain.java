package MyGame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdBanner;

/**
 * The MIDlet: builds the canvases, shows the splash and runs the one loop that ticks the menu or
 * the game by phase, sleeping the frame period between ticks.
 */
public final class midMain extends MIDlet implements Runnable {
    public SoundManager sound;
    public MainMenuCanvas menu;
    public GameState game;
    private LoadingCanvas loading;
    private boolean running;

    protected final void startApp() {
        if (menu == null) {
            // The menu canvas takes the full-screen size, which every image is scaled from.
            menu = new MainMenuCanvas(this);
            GameAssets.margin = Math.min(GameAssets.screenWidth, GameAssets.screenHeight) / 8;
            GameAssets.frameMillis = 50;
            sound = new SoundManager(this);
            game = new GameState(this);
            loading = new LoadingCanvas(this);
            GameAssets.loadImages();
            menu.loadImages();
            GameAssets.phase = GameAssets.PHASE_MENU;
            menu.showScreen(-1);
        }
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    protected final void pauseApp() {
        running = false;
    }

    protected final void destroyApp(boolean unconditional) {
        running = false;
    }

    public final void run() {
        while (running) {
            try {
                if (GameAssets.phase == GameAssets.PHASE_MENU) {
                    menu.update();
                } else if (GameAssets.phase == GameAssets.PHASE_PLAY) {
                    game.tick();
                }
                Thread.sleep(GameAssets.frameMillis);
            } catch (Exception e) {
            }
        }
    }

    /**
     * from 0, leaving a round, goes back to the menu canvas at screen state; from the menus
     * (PHASE_MENU) it loads and starts a round of HomeMenu.gameMode behind the loading screen.
     */
    public final void switchCanvas(int from, int state) {
        GameAssets.phase = GameAssets.PHASE_LOADING;
        if (from == 0) {
            sound.stopMusic(1);
            game.releaseResources();
            menu.loadImages();
            menu.showScreen(state);
            GameAssets.phase = GameAssets.PHASE_MENU;
        } else {
            Display.getDisplay(this).setCurrent(loading);
            menu.releaseImages();
            game.loadAssets();
            game.startGame();
            GameAssets.phase = GameAssets.PHASE_PLAY;
        }
    }

    public final void exitApp() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Opens the advertiser's page named by the Advertisement-URL property.
     */
    public final void openAdvertisement() {
        try {
            platformRequest(getAppProperty("Advertisement-URL"));
        } catch (Exception e) {
        }
    }

    /**
     * Shows the ad network's full-screen ad over the current screen when it has one.
     */
    public final void showFullScreenAd() {
        if (AdBanner.bigAdImage != null) {
            Display.getDisplay(this).setCurrent(new Alert(null, null, AdBanner.bigAdImage, null), Display.getDisplay(this).getCurrent());
        }
    }
}
