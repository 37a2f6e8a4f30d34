package MyGame;

/**
 * Unlock flags: 1 means unlocked, 0 means locked. They are persisted under "level_lock"+level and
 * "mode_lock"+level+stage.
 */
public final class LevelProgress {
    public static int levelCount = 5;
    public static int selectedLevel = 0;
    public static int[] levelUnlocked = new int[levelCount];
    public static int stageCount = 7;
    public static int selectedStage = 0;
    /**
     * Indexed [level][stage]. Keys join indexes without a separator, so both counts must stay at 10
     * or below. Otherwise keys collide, e.g. "mode_lock111" for (1,11) and (11,1).
     */
    public static int[][] stageUnlocked = new int[levelCount][stageCount];

    public static void setSelectedLevel(int level) {
        selectedLevel = level;
    }

    /**
     * Level 0 is always unlocked whatever is stored. Other levels unlock only on a stored value
     * that is exactly "1" after trimming.
     */
    public static void loadLevelLocks() {
        int level = 0;
        while (level < levelCount) {
            String stored = Storage.read(new StringBuffer().append("level_lock").append(level).toString()).trim();
            if (level == 0) {
                levelUnlocked[level] = 1;
            } else if (stored.equals("1")) {
                try {
                    levelUnlocked[level] = 1;
                } catch (Exception e) {
                }
            } else {
                levelUnlocked[level] = 0;
            }
            level++;
        }
    }

    /**
     * If this is not the last stage, the next stage of the same level is unlocked and selected.
     * After the last stage, the next level is unlocked and the stage resets to 0. The last level
     * unlocks nothing.
     */
    public static void unlockNext(int level, int stage) {
        if (stage < stageCount - 1) {
            int nextStage = stage + 1;
            stageUnlocked[level][nextStage] = 1;
            Storage.write(new StringBuffer().append("mode_lock").append(level).append(nextStage).toString(), "1");
            selectedStage = nextStage;
            return;
        }
        if (level < levelCount - 1) {
            int nextLevel;
            if ((nextLevel = level + 1) < levelCount) {
                levelUnlocked[nextLevel] = 1;
                Storage.write(new StringBuffer().append("level_lock").append(nextLevel).toString(), "1");
                selectedStage = 0;
            }
        }
    }

    public static void setSelectedStage(int stage) {
        selectedStage = stage;
    }

    /**
     * Stage 0 of every level is always unlocked. Other stages unlock only on a stored "1".
     */
    public static void loadStageLocks() {
        int level = 0;
        while (level < levelCount) {
            for (int stage = 0; stage < stageCount; stage++) {
                String stored = Storage.read(new StringBuffer().append("mode_lock").append(level).append(stage).toString()).trim();
                if (stage == 0) {
                    stageUnlocked[level][stage] = 1;
                } else if (stored.equals("1")) {
                    try {
                        stageUnlocked[level][stage] = 1;
                    } catch (Exception e) {
                    }
                } else {
                    stageUnlocked[level][stage] = 0;
                }
            }
            level++;
        }
    }
}
