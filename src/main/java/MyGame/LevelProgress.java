package MyGame;

/**
 * Unlock flags: 1 means unlocked, 0 means locked. They are persisted under "level_lock"+level and
 * "mode_lock"+level+mode.
 */
public final class LevelProgress {
    public static int levelCount = 5;
    public static int selectedLevel = 0;
    public static int[] levelUnlocked = new int[levelCount];
    public static int modeCount = 7;
    public static int selectedMode = 0;
    /**
     * Indexed [level][mode]. Keys join indexes without a separator, so both counts must stay at 10
     * or below. Otherwise keys collide, e.g. "mode_lock111" for (1,11) and (11,1).
     */
    public static int[][] modeUnlocked = new int[levelCount][modeCount];

    public static void setSelectedLevel(int i) {
        selectedLevel = i;
    }

    /**
     * Level 0 is always unlocked whatever is stored. Other levels unlock only on a stored value
     * that is exactly "1" after trimming.
     */
    public static void loadLevelLocks() {
        int i = 0;
        while (i < levelCount) {
            String trim = Storage.read(new StringBuffer().append("level_lock").append(i).toString()).trim();
            if (i == 0) {
                levelUnlocked[i] = 1;
            } else if (trim.equals("1")) {
                try {
                    levelUnlocked[i] = 1;
                } catch (Exception e) {
                }
            } else {
                levelUnlocked[i] = 0;
            }
            i++;
        }
    }

    /**
     * If this is not the last mode, the next mode of the same level is unlocked and selected.
     * After the last mode, the next level is unlocked and the mode resets to 0. The last level
     * unlocks nothing.
     */
    public static void unlockNext(int i, int i2) {
        if (i2 < modeCount - 1) {
            int i3 = i2 + 1;
            modeUnlocked[i][i3] = 1;
            Storage.write(new StringBuffer().append("mode_lock").append(i).append(i3).toString(), "1");
            selectedMode = i3;
            return;
        }
        if (i < levelCount - 1) {
            int i4;
            i2 = i;
            if ((i4 = i + 1) < levelCount) {
                levelUnlocked[i4] = 1;
                Storage.write(new StringBuffer().append("level_lock").append(i4).toString(), "1");
                selectedMode = 0;
            }
        }
    }

    public static void setSelectedMode(int i) {
        selectedMode = i;
    }

    /**
     * Mode 0 of every level is always unlocked. Other modes unlock only on a stored "1".
     */
    public static void loadModeLocks() {
        int i = 0;
        while (i < levelCount) {
            for (int i2 = 0; i2 < modeCount; i2++) {
                String trim = Storage.read(new StringBuffer().append("mode_lock").append(i).append(i2).toString()).trim();
                if (i2 == 0) {
                    modeUnlocked[i][i2] = 1;
                } else if (trim.equals("1")) {
                    try {
                        modeUnlocked[i][i2] = 1;
                    } catch (Exception e) {
                    }
                } else {
                    modeUnlocked[i][i2] = 0;
                }
            }
            i++;
        }
    }
}
