/*
 * Drives the main menu canvas through the harness: each test puts the menu at a screen with
 * GameHarness.menuAt, which also returns the game to the menu phase, then calls the canvas's key,
 * pointer, update, size and paint methods directly rather than through the device. Results are
 * read from the static MainMenuCanvas.index, GameAssets.phase, HomeMenu.gameMode and stored
 * values, all shared between tests, so the shop and picker tests write the stored values they rely
 * on before opening the screen. Screens seen here are -1 splash, 0 main menu, 1 ABOUT, 2 CONTROLS,
 * 6 SHOP, and modeState, levelState and stageState.
 */
package MyGame;

import org.junit.Test;

import static org.junit.Assert.*;

public class MenuTest {

    /** Selects the main menu row `row` from the top with Down presses, then opens it. */
    private static void open(MainMenuCanvas menu, int row) {
        for (int i = 0; i < row; i++) {
            menu.keyPressed(-2);
        }
        menu.keyReleased(-5);
    }

    @Test
    public void splashGivesWayToTheMainMenu() throws Exception {
        // menuAt(-1) shows the splash; the loop runs 3000 / frameMillis + 1 updates, which is 61
        // at the 50 ms frame set in startApp, just over three seconds of frames, after which the
        // main menu must be up.
        MainMenuCanvas menu = GameHarness.menuAt(-1);
        assertEquals(-1, MainMenuCanvas.index);
        for (int i = 0; i <= 3000 / GameAssets.frameMillis; i++) {
            menu.update();
        }
        assertEquals(0, MainMenuCanvas.index);
    }

    @Test
    public void mainMenuOpensEachEntry() throws Exception {
        // Each entry is opened from a freshly shown main menu, since opening one changes both the
        // screen and the highlighted row.
        MainMenuCanvas menu = GameHarness.menuAt(0);
        open(menu, 0);
        assertEquals("PLAY opens the mode menu", MainMenuCanvas.modeState, MainMenuCanvas.index);

        menu = GameHarness.menuAt(0);
        open(menu, 1);
        assertEquals("SHOP", 6, MainMenuCanvas.index);

        menu = GameHarness.menuAt(0);
        open(menu, 2);
        assertEquals("CONTROLS", 2, MainMenuCanvas.index);
        // CONTROLS is left on a select release as well.
        menu.keyReleased(-5);
        assertEquals("any key leaves CONTROLS", 0, MainMenuCanvas.index);

        menu = GameHarness.menuAt(0);
        // SOUND flips GameAssets.soundOn without leaving screen 0, so a second release on the same
        // row flips it back and the flag ends as it began.
        boolean sound = GameAssets.soundOn;
        open(menu, 3);
        assertEquals("SOUND toggles", !sound, GameAssets.soundOn);
        assertEquals("and stays on the menu", 0, MainMenuCanvas.index);
        menu.keyReleased(-5);
        assertEquals(sound, GameAssets.soundOn);

        menu = GameHarness.menuAt(0);
        open(menu, 4);
        assertEquals("ABOUT", 1, MainMenuCanvas.index);
        // ABOUT is left by a tap anywhere, here near the top-left corner.
        menu.pointerReleased(10, 10);
        assertEquals("a tap leaves ABOUT", 0, MainMenuCanvas.index);
    }

    @Test
    public void upFromTheTopWrapsToMoreFun() throws Exception {
        // Up from row 0 wraps to the last row, MORE FUN; opening it leaves index at 0, and one
        // Down then wraps back to PLAY.
        MainMenuCanvas menu = GameHarness.menuAt(0);
        menu.keyPressed(-1);
        menu.keyReleased(-5);
        assertEquals("up from PLAY is MORE FUN, which stays on the menu", 0, MainMenuCanvas.index);
        menu.keyPressed(-2);
        menu.keyReleased(-5);
        assertEquals("and down again is PLAY", MainMenuCanvas.modeState, MainMenuCanvas.index);
    }

    @Test
    public void modeMenuSendsStoryToTheLevelPickerAndStartsTheOthers() throws Exception {
        // The first mode row sets gameMode 0 and opens the level picker instead of starting; rows
        // 1 and 2 set gameMode 1 and 2 and start a round at once, so each pass reopens the menu
        // because the round has left the menu phase.
        MainMenuCanvas menu = GameHarness.menuAt(MainMenuCanvas.modeState);
        menu.keyReleased(-5);
        assertEquals(0, HomeMenu.gameMode);
        assertEquals(MainMenuCanvas.levelState, MainMenuCanvas.index);

        for (int mode = 1; mode <= 2; mode++) {
            menu = GameHarness.menuAt(MainMenuCanvas.modeState);
            for (int i = 0; i < mode; i++) {
                menu.keyPressed(-2);
            }
            menu.keyReleased(-5);
            assertEquals(mode, HomeMenu.gameMode);
            assertEquals(GameAssets.PHASE_PLAY, GameAssets.phase);
            assertEquals(GameState.STATE_PLAY, GameState.state);
            assertTrue(GameState.ready);
        }

        menu = GameHarness.menuAt(MainMenuCanvas.modeState);
        menu.keyReleased(-7);
        assertEquals("the right soft key goes back", 0, MainMenuCanvas.index);
    }

    @Test
    public void levelPickerRefusesALockedLevel() throws Exception {
        // The harness is started first so that the write lands in the emulator's in-memory record
        // store that the game then reads.
        GameHarness.start();
        // Level 1's lock is stored as "0", so choosing the second row stays on the picker, while
        // Up back to level 0 opens the stage picker.
        Storage.write("level_lock1", "0");
        MainMenuCanvas menu = GameHarness.menuAt(MainMenuCanvas.levelState);
        menu.keyPressed(-2);
        menu.keyReleased(-5);
        assertEquals(MainMenuCanvas.levelState, MainMenuCanvas.index);

        menu.keyPressed(-1);
        menu.keyReleased(-5);
        assertEquals(MainMenuCanvas.stageState, MainMenuCanvas.index);
        assertEquals(0, LevelProgress.selectedLevel);

        menu = GameHarness.menuAt(MainMenuCanvas.levelState);
        // The picker runs 100 frames before the taps so they hit it as it stands after those
        // updates.
        for (int i = 0; i < 100; i++) {
            menu.update();
        }
        // The preview is a square of side min(w, h) / 2 centred vertically; on a 240 by 320 screen
        // that is 120, from y 100 to 220, so the taps land at y 98, above it, and y 218, inside
        // its lower edge.
        int size = Math.min(GameAssets.screenWidth, GameAssets.screenHeight) / 2;
        // For example with width 240 and 6 levels, x is (240 + 40) / 2 = 140.
        int x = (GameAssets.screenWidth + GameAssets.screenWidth / LevelProgress.levelCount) / 2;
        menu.pointerReleased(x, (GameAssets.screenHeight - size) / 2 - 2);
        assertEquals("a tap above the preview does nothing", MainMenuCanvas.levelState, MainMenuCanvas.index);
        menu.pointerReleased(x, (GameAssets.screenHeight + size) / 2 - 2);
        assertEquals("a tap on the preview's lower edge opens the stage picker", MainMenuCanvas.stageState, MainMenuCanvas.index);

        menu = GameHarness.menuAt(MainMenuCanvas.levelState);
        menu.keyReleased(-7);
        assertEquals("F2 goes back to the mode menu", MainMenuCanvas.modeState, MainMenuCanvas.index);
    }

    @Test
    public void stagePickerStartsAnUnlockedStageOnly() throws Exception {
        GameHarness.start();
        // Stage keys are "mode_lock" plus level and stage, so this locks stage 1 of level 0;
        // choosing it keeps the picker open and the phase at PHASE_MENU.
        Storage.write("mode_lock01", "0");
        HomeMenu.gameMode = 0;
        LevelProgress.setSelectedLevel(0);
        MainMenuCanvas menu = GameHarness.menuAt(MainMenuCanvas.stageState);
        menu.keyPressed(-2);
        menu.keyReleased(-5);
        assertEquals("stage 2 is locked", MainMenuCanvas.stageState, MainMenuCanvas.index);
        assertEquals(GameAssets.PHASE_MENU, GameAssets.phase);

        menu.keyReleased(-7);
        assertEquals("F2 goes back to the level picker", MainMenuCanvas.levelState, MainMenuCanvas.index);

        // Stage 0 of level 0 starts a story round with 30 on levelTime.
        menu = GameHarness.menuAt(MainMenuCanvas.stageState);
        menu.keyReleased(-5);
        assertEquals(0, LevelProgress.selectedStage);
        assertEquals(GameAssets.PHASE_PLAY, GameAssets.phase);
        assertEquals(GameState.STATE_PLAY, GameState.state);
        assertEquals(30, ObjectCounts.levelTime);
    }

    @Test
    public void shopSellsForMoreThanAHundredAndSaves() throws Exception {
        // Cash 150, one stored light and two stored bombs, while the in-memory counts are zeroed,
        // so the check shows that a purchase adds to the stored count, not to the field.
        GameHarness.start();
        Storage.write("highScore", "150");
        Storage.write("light", "1");
        Storage.write("bomb", "2");
        // As right after a start: no round has taken the counts from storage yet.
        BombController.lightCount = 0;
        BombController.bombCount = 0;
        MainMenuCanvas menu = GameHarness.menuAt(6);
        // A light costs 100: cash goes 150 to 50, and the count becomes stored 1 plus 1, written
        // back as "2".
        menu.keyReleased(-5);
        assertEquals(2, BombController.lightCount);
        assertEquals("50", Storage.read("highScore"));
        assertEquals("one more than stored", "2", Storage.read("light"));

        menu.keyReleased(-5);
        assertEquals("50 cash buys nothing", 2, BombController.lightCount);

        // The price test is strictly above 100: at 100 the bomb row buys nothing and the cash
        // stays, at 101 bombs go 2 to 3 and cash falls to 1.
        Storage.write("highScore", "100");
        menu.keyPressed(-2);
        menu.keyReleased(-5);
        assertEquals("exactly 100 buys nothing", 2, BombController.bombCount);
        assertEquals("100", Storage.read("highScore"));

        Storage.write("highScore", "101");
        menu.keyReleased(-5);
        assertEquals(3, BombController.bombCount);
        assertEquals("3", Storage.read("bomb"));
        assertEquals("1", Storage.read("highScore"));

        menu.keyReleased(-7);
        assertEquals(0, MainMenuCanvas.index);
    }

    @Test
    public void aboutAndControlsDrawEveryLineOnScreen() throws Exception {
        // Screens 1 and 2 are painted on a frame twice the screen's width, prefilled with opaque
        // blue.
        for (int screen = 1; screen <= 2; screen++) {
            MainMenuCanvas menu = GameHarness.menuAt(screen);
            int w = GameAssets.screenWidth, h = GameAssets.screenHeight;
            // Drawn on a frame twice as wide, a line cut at the screen's edge shows right of it.
            javax.microedition.lcdui.Image frame = javax.microedition.lcdui.Image.createImage(2 * w, h);
            javax.microedition.lcdui.Graphics g = frame.getGraphics();
            g.setColor(0x0000FF);
            g.fillRect(0, 0, 2 * w, h);
            menu.paint(g);
            int[] right = new int[w * h];
            // getRGB copies the right half, from x = w, w pixels per row, so every pixel there
            // must still be the blue fill.
            frame.getRGB(right, 0, w, w, 0, w, h);
            for (int i = 0; i < right.length; i++) {
                assertEquals("screen " + screen + " draws past the right edge", 0xFF0000FF, right[i]);
            }
        }
    }

    @Test
    public void rotatingTheMenuBlocksInputUntilTurnedBack() throws Exception {
        MainMenuCanvas menu = GameHarness.menuAt(0);
        int w = GameAssets.screenWidth, h = GameAssets.screenHeight;
        // Passing the sizes swapped turns the device to landscape; while rotated the select
        // release is ignored and index stays 0, and painting the rotated frame must not throw.
        menu.sizeChanged(h, w);
        assertFalse(GameAssets.portrait);
        menu.keyReleased(-5);
        assertEquals(0, MainMenuCanvas.index);
        javax.microedition.lcdui.Image frame = javax.microedition.lcdui.Image.createImage(h, w);
        menu.paint(frame.getGraphics());
        // Turning back restores portrait, after which the same release opens the mode menu.
        menu.sizeChanged(w, h);
        assertTrue(GameAssets.portrait);
        menu.keyReleased(-5);
        assertEquals(MainMenuCanvas.modeState, MainMenuCanvas.index);
    }
}
