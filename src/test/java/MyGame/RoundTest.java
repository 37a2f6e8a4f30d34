/*
 * Plays rounds on the GameState canvas: GameHarness.round stops at a fresh round of a given mode,
 * level and stage with nothing in play, then each test places pickups, hazards or buttons itself,
 * calls tick and the pointer and key handlers directly or sends keys through the device with
 * GameHarness.press, and checks score, lives, stored values and GameState.state. Mode 0 is story,
 * 1 survival and 2 time, as the test names show. Score, lives and object counts are static and
 * shared across tests, so each test sets the ones its assertions depend on.
 */
package MyGame;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.*;

public class RoundTest {

    /**
     * Reads a declared field by reflection, private ones included, writing value into it first
     * when value is not null; owner is null for static fields, and since null means read only,
     * this cannot store null.
     */
    private static Object field(Class type, Object owner, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        if (value != null) {
            f.set(owner, value);
        }
        return f.get(owner);
    }

    @Test
    public void storyTapKillsAndScores() throws Exception {
        GameState game = GameHarness.round(0, 0, 0);
        // The tap at (55, 105) falls inside the pickup placed at (50, 100): it scores 10 and takes
        // levelTime from 30 to 29, and the dead pickup gives nothing to a second tap.
        GameHarness.pickupAt(game, 50, 100);
        int s = ScoreBoard.score;
        game.pointerPressed(55, 105);
        assertEquals(s + 10, ScoreBoard.score);
        assertEquals(29, ObjectCounts.levelTime);
        assertFalse(game.world.pickups[0].active);
        game.pointerPressed(55, 105);
        assertEquals("a dead pickup scores once", s + 10, ScoreBoard.score);

        game.keyPressed(Canvas.KEY_NUM5);
        assertTrue(game.timeMode.blockEffect.active);
        // The number-5 block lasts 400 ms, so 400 / 50 + 1 = 9 ticks outlast it.
        GameHarness.ticks(game, 400 / GameAssets.frameMillis + 1);
        assertFalse("the number-key block goes after its lifetime", game.timeMode.blockEffect.active);
    }

    @Test
    public void storyFallTakesAHeartAndNoHeartsEndTheRound() throws Exception {
        GameState game = GameHarness.round(0, 0, 0);
        assertEquals(3, LifeIcon.livesLeft);
        ObjectCounts.hazardCount = 1;
        Hazard hazard = game.world.hazards[0];
        hazard.posX = 50;
        // A hazard at the screen's bottom edge falls out on the next tick: lives go 3 to 2 and
        // only the icon at index 2 is hidden, with the round still running.
        hazard.posY = GameAssets.screenHeight;
        game.tick();
        assertEquals(2, LifeIcon.livesLeft);
        assertFalse(game.world.lifeIcons[2].visible);
        assertTrue(game.world.lifeIcons[1].visible);
        assertTrue(GameState.ready);

        LifeIcon.livesLeft = 1;
        hazard.posY = GameAssets.screenHeight;
        hazard.visible = true;
        game.tick();
        assertEquals(0, LifeIcon.livesLeft);
        assertFalse(GameState.ready);
        // With no lives left, 6 * 500 / 50 + 1 = 61 ticks reach the end-of-round screen.
        GameHarness.ticks(game, 6 * 500 / GameAssets.frameMillis + 1);
        assertEquals("the end-of-round screen follows", GameState.STATE_ROUND_OVER, GameState.state);
    }

    @Test
    public void clearingAStageUnlocksTheNextAndBanksTheScore() throws Exception {
        // Stage 6 acts as the level's last stage: clearing it writes cash 40 plus score 70 as
        // "110", unlocks level 2 and sets selectedStage back to 0, and a further tick leaves the
        // cash as it is.
        GameState game = GameHarness.round(0, 1, 6);
        Storage.write("highScore", "40");
        Storage.write("level_lock2", "");
        ScoreBoard.score = 70;
        ObjectCounts.levelTime = 0;
        game.tick();
        assertEquals(GameState.STATE_ROUND_OVER, GameState.state);
        assertEquals("110", Storage.read("highScore"));
        assertEquals("1", Storage.read("level_lock2"));
        assertEquals(0, LevelProgress.selectedStage);
        game.tick();
        assertEquals("banked once", "110", Storage.read("highScore"));

        // Clearing stage 2 of level 1 instead writes "mode_lock13" and selects stage 3.
        game = GameHarness.round(0, 1, 2);
        ObjectCounts.levelTime = 0;
        game.tick();
        assertEquals("1", Storage.read("mode_lock13"));
        assertEquals(3, LevelProgress.selectedStage);

        // Time up stops the pickups in play; every pickup of the next round falls again.
        do {
            game.startGame();
            ObjectCounts.pickupCount = 6;
            ObjectCounts.levelTime = 0;
            game.tick();
            game.startGame();
        } while (ObjectCounts.pickupCount == 6);
        ObjectCounts.pickupCount = 6;
        Pickup last = game.world.pickups[5];
        last.y = 0;
        last.active = true;
        game.tick();
        assertTrue(last.y > 0);
    }

    @Test
    public void lightAndBombKillWhatTheyCoverAndNeedStock() throws Exception {
        GameState game = GameHarness.round(0, 0, 0);
        // weapons.reset loads the counts from storage: one light, no bomb, so -7 does nothing and
        // -5 kills the pickup at y 30 for 10 points and writes "0".
        Storage.write("light", "1");
        Storage.write("bomb", "0");
        game.playState.weapons.reset();
        Pickup top = GameHarness.pickupAt(game, 50, 30);
        game.keyPressed(-7);
        assertTrue("no bomb left: nothing happens", top.active);
        int score = ScoreBoard.score;
        game.keyPressed(-5);
        assertFalse("the light's thunder kills at the top", top.active);
        assertEquals(score + 10, ScoreBoard.score);
        assertEquals(0, BombController.lightCount);
        assertEquals("0", Storage.read("light"));

        // After the light's 9 ticks, a second -5 with none stored kills nothing even when thunder
        // hits are checked directly.
        GameHarness.ticks(game, 400 / GameAssets.frameMillis + 1);
        top = GameHarness.pickupAt(game, 50, 30);
        game.keyPressed(-5);
        game.playState.checkThunderHits();
        assertTrue("no light left: nothing happens", top.active);

        Storage.write("bomb", "1");
        game.playState.weapons.reset();
        // The pickup sits just below the screen's middle; the tap lands 20 pixels from the right
        // edge and 5 pixels into the weapon bar, which fires the stored bomb.
        Pickup low = GameHarness.pickupAt(game, 50, GameAssets.screenHeight / 2 + 5);
        int barY = GameAssets.screenHeight - game.playState.weapons.firstBar.getHeight();
        game.pointerPressed(GameAssets.screenWidth - 20, barY + 5);
        game.playState.checkBlastHits();
        assertFalse("a tap on the bar's bomb blasts the lower half", low.active);
        assertEquals(0, BombController.bombCount);
    }

    @Test
    public void pauseOverlayResumesRestartsAndExits() throws Exception {
        GameState game = GameHarness.round(0, 0, 0);
        // Keys go through the device here, so they reach whichever screen the game shows; -6
        // pauses and select picks the highlighted overlay row.
        GameHarness.press(-6);
        assertEquals(GameState.STATE_PAUSED, GameState.state);
        GameHarness.press(-5);
        assertEquals("RESUME", GameState.STATE_PLAY, GameState.state);

        GameHarness.press(-6);
        GameHarness.ticks(game, 100);
        // After 100 ticks the overlay is placed; buttonX is private, so it is read by reflection,
        // and the big square starts at 2 * margin plus the button height with side min(w, h) / 2.
        int x = ((Integer) field(PauseMenu.class, game.pauseMenu, "buttonX", null)).intValue();
        int top = 2 * GameAssets.margin + GameAssets.buttonImage.getHeight();
        int size = Math.min(GameAssets.screenWidth, GameAssets.screenHeight) / 2;
        game.pointerReleased(x, top + size + 2);
        assertEquals("a tap below the big square does nothing", GameState.STATE_PAUSED, GameState.state);
        game.pointerReleased(x, top + 2);
        assertEquals("a tap on the big square below the title resumes", GameState.STATE_PLAY, GameState.state);

        ScoreBoard.score = 50;
        // A Down pressed during play, then Down and select on the overlay, picks RESTART; the
        // score is cleared and a placed pickup moves on the next tick, so the round runs.
        GameHarness.press(-2);
        GameHarness.press(-6);
        GameHarness.press(-2);
        GameHarness.press(-5);
        assertEquals("RESTART", GameState.STATE_PLAY, GameState.state);
        assertEquals(0, ScoreBoard.score);
        Pickup pickup = GameHarness.pickupAt(game, 50, 100);
        game.tick();
        assertTrue("a round paused with an arrow key restarts unpaused", pickup.y > 100);

        GameHarness.press(-6);
        GameHarness.press(-2);
        GameHarness.press(-2);
        GameHarness.press(-5);
        assertEquals("EXIT", GameAssets.PHASE_MENU, GameAssets.phase);
        assertEquals(MainMenuCanvas.modeState, MainMenuCanvas.index);
    }

    @Test
    public void endScreenReplaysAndLeaves() throws Exception {
        GameState game = GameHarness.round(0, 0, 0);
        // The state is forced to the end screen; select there is PLAY AGAIN and clears the score
        // of 30, and two Up presses then select reach EXIT.
        GameState.state = GameState.STATE_ROUND_OVER;
        ScoreBoard.score = 30;
        GameHarness.press(-5);
        assertEquals("PLAY AGAIN", GameState.STATE_PLAY, GameState.state);
        assertEquals(0, ScoreBoard.score);

        GameState.state = GameState.STATE_ROUND_OVER;
        GameHarness.press(-1);
        GameHarness.press(-1);
        GameHarness.press(-5);
        assertEquals("EXIT", MainMenuCanvas.modeState, MainMenuCanvas.index);
        assertEquals(GameAssets.PHASE_MENU, GameAssets.phase);
    }

    @Test
    public void survivalAddsKindsWithScoreShowsTheBannerAndEndsWithoutHearts() throws Exception {
        GameState game = GameHarness.round(1, 0, 0);
        // A survival button at y 0 stays still below a score of 300 and moves 3 pixels per tick at
        // 310.
        ObjectCounts.buttonCount = 1;
        SpriteButton button = game.world.buttons[0];
        button.reset(40, 0);
        game.tick();
        assertEquals("no buttons below 300", 0, button.y);
        ScoreBoard.score = 310;
        game.tick();
        assertEquals(3, button.y);

        // LevelBanner.visible is a private static, read by reflection after the score reaches
        // bannerThreshold times 10.
        ScoreBoard.score = PlayRenderer.bannerThreshold * 10;
        game.tick();
        assertEquals(Boolean.TRUE, field(LevelBanner.class, null, "visible", null));

        ObjectCounts.pickupCount = 1;
        LifeIcon.livesLeft = 1;
        game.world.pickups[0].x = 40;
        game.world.pickups[0].y = GameAssets.screenHeight;
        game.tick();
        assertFalse(GameState.ready);
        GameHarness.ticks(game, 3000 / GameAssets.frameMillis + 1);
        assertEquals(GameState.STATE_ROUND_OVER, GameState.state);
    }

    @Test
    public void timeModeCountsDownAndTapsScore() throws Exception {
        GameState game = GameHarness.round(2, 0, 0);
        GameHarness.pickupAt(game, 50, 100);
        int s = ScoreBoard.score;
        game.pointerPressed(55, 105);
        assertEquals(s + 10, ScoreBoard.score);

        // The private clock is set to 0 minutes 2 seconds; after 1000 / 50 = 20 ticks the round
        // still runs, and one more tick ends it.
        field(PlayScene.class, null, "minutes", new Integer(0));
        field(PlayScene.class, null, "seconds", new Integer(2));
        GameHarness.ticks(game, 1000 / GameAssets.frameMillis);
        assertTrue(GameState.ready);
        game.tick();
        assertFalse("time is up", GameState.ready);
        GameHarness.ticks(game, 3000 / GameAssets.frameMillis + 1);
        assertEquals(GameState.STATE_ROUND_OVER, GameState.state);
    }

    @Test
    public void rotationShowsTheMessageAndHoldsTheRound() throws Exception {
        GameState game = GameHarness.round(0, 0, 0);
        int w = GameAssets.screenWidth, h = GameAssets.screenHeight;
        // Sizes one pixel past the swapped screen count as landscape and pause the round; select
        // is ignored until the device turns back.
        game.sizeChanged(h + 1, w + 1);
        assertFalse(GameAssets.portrait);
        assertEquals("rotating during play pauses", GameState.STATE_PAUSED, GameState.state);
        GameHarness.press(-5);
        assertEquals("keys wait for the rotation back", GameState.STATE_PAUSED, GameState.state);
        game.sizeChanged(w, h);
        GameHarness.press(-5);
        assertEquals(GameState.STATE_PLAY, GameState.state);

        // A device that starts in landscape cuts the kid sheet into square cells, as in portrait.
        GameAssets.screenWidth = h;
        GameAssets.screenHeight = w;
        game.world.loadImages();
        Image kid = game.world.kidImage;
        GameAssets.screenWidth = w;
        GameAssets.screenHeight = h;
        game.world.loadImages();
        assertEquals(kid.getWidth() / game.world.kidCols, kid.getHeight() / game.world.kidRows);
    }
}
