/*
 * Checks LevelProgress's lock loading and unlocking against storage, and GameAssets' random
 * helpers, without playing a round. Level locks use keys "level_lock" plus the level, stage locks
 * "mode_lock" plus level and stage, and a lock opens only on a stored 1 after trimming.
 */
package MyGame;

import org.junit.Test;

import static org.junit.Assert.*;

public class RulesTest {

    @Test
    public void locksLoadFromStorage() throws Exception {
        GameHarness.start();
        Storage.write("level_lock0", "0");
        Storage.write("level_lock1", " 1 ");
        Storage.write("level_lock2", "2");
        Storage.write("level_lock3", "");
        LevelProgress.loadLevelLocks();
        // Level 0 is open even with "0" stored; " 1 " opens after trimming, while "2" and an empty
        // value lock.
        assertEquals("level 1 is always open", 1, LevelProgress.levelUnlocked[0]);
        assertEquals("a stored 1 opens, trimmed", 1, LevelProgress.levelUnlocked[1]);
        assertEquals("anything else locks", 0, LevelProgress.levelUnlocked[2]);
        assertEquals(0, LevelProgress.levelUnlocked[3]);

        Storage.write("mode_lock20", "0");
        Storage.write("mode_lock21", "1");
        Storage.write("mode_lock22", "");
        LevelProgress.loadStageLocks();
        assertEquals(1, LevelProgress.stageUnlocked[2][0]);
        assertEquals(1, LevelProgress.stageUnlocked[2][1]);
        assertEquals(0, LevelProgress.stageUnlocked[2][2]);
    }

    @Test
    public void unlockNextOpensTheNextStageThenTheNextLevelThenNothing() throws Exception {
        GameHarness.start();
        Storage.write("mode_lock31", "");
        // Opening stage 1 of level 3 also selects it; from the last stage the next level opens and
        // the stage goes back to 0.
        LevelProgress.unlockNext(3, 0);
        assertEquals("1", Storage.read("mode_lock31"));
        assertEquals(1, LevelProgress.selectedStage);

        Storage.write("level_lock4", "");
        LevelProgress.unlockNext(3, LevelProgress.stageCount - 1);
        assertEquals("1", Storage.read("level_lock4"));
        assertEquals(1, LevelProgress.levelUnlocked[4]);
        assertEquals(0, LevelProgress.selectedStage);

        LevelProgress.setSelectedStage(6);
        // At the last stage of the last level, the stage stays at 6 and "level_lock5" reads back
        // as empty.
        LevelProgress.unlockNext(LevelProgress.levelCount - 1, LevelProgress.stageCount - 1);
        assertEquals("the last stage of the last level opens nothing", 6, LevelProgress.selectedStage);
        assertEquals("", Storage.read("level_lock5"));
    }

    @Test
    public void shuffleDistinctFillsDistinctValuesBelowTheBound() {
        for (int round = 0; round < 50; round++) {
            // Six slots filled with distinct values from 0 to 5 make a permutation, checked over
            // 50 runs; an empty array comes back empty.
            int[] values = GameAssets.shuffleDistinct(new int[6], 0, 6);
            boolean[] seen = new boolean[6];
            for (int i = 0; i < values.length; i++) {
                assertTrue(values[i] >= 0 && values[i] < 6);
                assertFalse("no repeats", seen[values[i]]);
                seen[values[i]] = true;
            }
        }
        int[] empty = GameAssets.shuffleDistinct(new int[0], 0, 3);
        assertEquals(0, empty.length);
    }

    @Test
    public void randomInRangeStaysWithinMinAndBelowMax() {
        boolean[] seen = new boolean[3];
        // The bounds are min inclusive and max exclusive: 500 draws from 1 to 4 must hit 1, 2 and
        // 3, and (5, 6) can only give 5.
        for (int i = 0; i < 500; i++) {
            int value = GameAssets.randomInRange(1, 4);
            assertTrue(value >= 1 && value < 4);
            seen[value - 1] = true;
        }
        assertTrue(seen[0] && seen[1] && seen[2]);
        assertEquals(5, GameAssets.randomInRange(5, 6));
    }
}
