/*
 * Serves per-pack progress backed by the "progress" preferences store, each pack kept as one JSON
 * string under its name. getProgress loads a pack once and caches it, so every query and update
 * for that pack shares one in-memory object; only markLevelAsSolved writes back, flushing the
 * whole pack.
 */
package com.welsanix.blockconnect.progress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.welsanix.blockconnect.level.LevelPack;

public class ProgressManager {

    private final Preferences preferences;
    private final Json json;
    private final ObjectMap<String, LevelPackProgress> levelsPackProgress;

    public ProgressManager() {
        this.preferences = Gdx.app.getPreferences("progress");
        this.json = new Json(JsonWriter.OutputType.json);
        // Registers "lp" as the JSON class tag for LevelProgress, written in place of the full
        // class name wherever a type marker is needed.
        this.json.addClassTag("lp", LevelProgress.class);
        this.levelsPackProgress = new ObjectMap<String, LevelPackProgress>();
    }

    private LevelPackProgress getProgress(LevelPack levelPack) {
        String name = levelPack.getName();
        LevelPackProgress progress;
        if (levelsPackProgress.containsKey(name)) {
            progress = levelsPackProgress.get(name);
        } else {
            progress = json.fromJson(LevelPackProgress.class, preferences.getString(name));
            // A null parse result falls back to empty progress, which is not persisted until a
            // level is marked solved.
            if (progress == null) {
                progress = new LevelPackProgress(name);
            }
            levelsPackProgress.put(name, progress);
        }
        return progress;
    }

    private void saveProgress(LevelPackProgress progress) {
        preferences.putString(progress.getName(), json.toJson(progress));
        preferences.flush();
    }

    public boolean isLevelSolved(LevelPack levelPack, int level) {
        return getProgress(levelPack).getLevelProgress(level).isSolved();
    }
    
    /**
     * Level n stays locked until level n-1 is solved, e.g. level 3 opens once level 2 is solved.
     */
    public boolean isLevelLocked(LevelPack levelPack, int level) {
        //1st level is always unlocked
        return level != 1 && !isLevelSolved(levelPack, level - 1);
    }

    public void markLevelAsSolved(LevelPack levelPack, int level)
    {
        LevelPackProgress lpp = getProgress(levelPack);
        lpp.getLevelProgress(level).setSolved(true);

        saveProgress(lpp);
    }

    public int getSolvedLevels(LevelPack levelPack) {
        return getProgress(levelPack).getSolvedLevels();
    }

    /**
     * Sums over all given packs, loading and caching each pack's progress on first use.
     */
    public int getSolvedLevels(LevelPack[] levelPacks) {
        int sum = 0;
        for (int i = 0; i < levelPacks.length; i++) {
            sum += getProgress(levelPacks[i]).getSolvedLevels();
        }
        return sum;
    }

    public boolean isLevelPackLocked(LevelPack levelPack) {
        return false;
    }

    public int getLastSolvedLevel(LevelPack levelPack) {
        return getProgress(levelPack).getLastSolved();
    }

    public int getFirstUnsolvedLevel(LevelPack levelPack) {
        return getProgress(levelPack).getFirstUnsolved();
    }
}
