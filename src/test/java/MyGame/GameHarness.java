package MyGame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game once per test run on MicroEmulator's headless device, then stops its loop so
 * that each test ticks the canvases itself.
 */
final class GameHarness {
    static midMain midlet;

    static synchronized midMain start() throws InterruptedException {
        if (midlet == null) {
            Headless.main(new String[]{"--appclassloader", "system", "--rms", "memory", "--propertiesjad", "zombie.jad", "MyGame.midMain"});
            midlet = (midMain) MIDletBridge.getCurrentMIDlet();
            midlet.pauseApp();
            Thread.sleep(200);
        }
        return midlet;
    }

    /** The main menu canvas at the given screen, as the game returns to it. */
    static MainMenuCanvas menuAt(int screen) throws InterruptedException {
        start().switchCanvas(0, screen);
        return midlet.menu;
    }

    /** A round of the given mode, level and stage, with nothing in play until a test places it. */
    static GameState round(int mode, int level, int stage) throws InterruptedException {
        shown(menuAt(0));
        HomeMenu.gameMode = mode;
        LevelProgress.setSelectedLevel(level);
        LevelProgress.setSelectedStage(stage);
        midlet.switchCanvas(GameAssets.PHASE_MENU, GameState.STATE_PLAY);
        shown(midlet.game);
        ObjectCounts.flyerCount = ObjectCounts.pickupCount = ObjectCounts.hazardCount = 0;
        ObjectCounts.buttonCount = ObjectCounts.targetCount = ObjectCounts.floaterCount = ObjectCounts.walkerCount = 0;
        // A first frame, as the device would paint it, puts every sprite where the game draws it;
        // the device's own pending paints are done first, so none runs during the test.
        midlet.game.serviceRepaints();
        midlet.game.paint(Image.createImage(GameAssets.screenWidth, GameAssets.screenHeight).getGraphics());
        return midlet.game;
    }

    /** Waits for the device to show the canvas that the game set current. */
    static void shown(javax.microedition.lcdui.Canvas canvas) throws InterruptedException {
        for (int wait = 0; wait < 200 && !canvas.isShown(); wait++) {
            Thread.sleep(10);
        }
    }

    /**
     * A key pressed and released through the device, as a person does it: the device hands each
     * event to the canvas that it shows at that moment.
     */
    static void press(int keyCode) throws InterruptedException {
        DisplayAccess device = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        device.keyPressed(keyCode);
        settle();
        device.keyReleased(keyCode);
        settle();
    }

    /** Waits until the device has handled every event queued so far. */
    private static void settle() throws InterruptedException {
        final boolean[] done = new boolean[1];
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                synchronized (done) {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            while (!done[0]) {
                done.wait();
            }
        }
    }

    static void ticks(GameState game, int n) {
        for (int i = 0; i < n; i++) {
            game.tick();
        }
    }

    /** One pickup in play at (x, y), with its sprite placed there. */
    static Pickup pickupAt(GameState game, int x, int y) {
        ObjectCounts.pickupCount = 1;
        Pickup pickup = game.world.pickups[0];
        pickup.x = x;
        pickup.y = y;
        pickup.active = true;
        pickup.visible = true;
        pickup.collected = false;
        pickup.sprite.setPosition(x, y);
        pickup.sprite.setVisible(true);
        return pickup;
    }
}
