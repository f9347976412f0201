/*
 * Tracks which levels of one named level pack are solved, keyed by the level number as a string.
 * Lookups create missing entries, so the counts below cover only levels that have been looked up
 * or marked at least once.
 */
package com.welsanix.blockconnect.progress;

import com.badlogic.gdx.utils.ObjectMap;

public class LevelPackProgress {

    private String name;
    private ObjectMap<String, LevelProgress> levelsProgress;

    public LevelPackProgress() { }

    public LevelPackProgress(String name) {
        this.name = name;
        this.levelsProgress = new ObjectMap<String, LevelProgress>();
    }

    public String getName() {
        return name;
    }

    /**
     * Storing a fresh entry for an unknown number means callers never get null, but the map grows
     * with each level queried.
     */
    public LevelProgress getLevelProgress(int number) {
        String key = String.valueOf(number);
        if (!levelsProgress.containsKey(key)) {
            LevelProgress p = new LevelProgress();
            levelsProgress.put(key, p);
        }
        return levelsProgress.get(key);
    }

    public int getSolvedLevels() {
        int solved = 0;
        for(String key: levelsProgress.keys()) {
            if (levelsProgress.get(key).isSolved()) {
                solved++;
            }
        }
        return solved;
    }

    public int getLastSolved() {
        int last = 0;
        for(String key: levelsProgress.keys()) {
            LevelProgress p = levelsProgress.get(key);
            if (p.isSolved()) {
                // Keys are parsed back to ints so the maximum is numeric: with solved keys "2" and
                // "10" the result is 10.
                last = Math.max(last, Integer.valueOf(key));
            }
        }
        return last;
    }

    public int getFirstUnsolved() {
        int first = 0;
        for(String key: levelsProgress.keys()) {
            LevelProgress p = levelsProgress.get(key);
            if (!p.isSolved()) {
                // 0 doubles as "none found yet", so the first unsolved key seeds the minimum; with
                // unsolved keys 5 and 3 the result is 3, and 0 if none is unsolved.
                if (first == 0) {
                    first = Integer.valueOf(key);
                }
                first = Math.min(first, Integer.valueOf(key));
            }
        }
        return first;
    }
}
