/*
 * Defines the fixed set of level packs, three of 200 levels each, built once in a static block. A
 * pack's name doubles as its level file name for LevelLoader.
 */
package com.welsanix.blockconnect.level;

public class LevelPack {
	private static LevelPack[] levelPacks;
	
	static {
		levelPacks = new LevelPack[3];
		int levels = 200;
		levelPacks[0] = new LevelPack("1_levelpack", "Easy", levels, "");
		levelPacks[1] = new LevelPack("2_levelpack", "Normal", levels, "");
		levelPacks[2] = new LevelPack("3_levelpack", "Hard", levels, "");
	}
	
	private final String name;
	private final String description;
	private final int levels;
	private final String group;
	
	public LevelPack(String name, String description, int levels, String group) {
		this.name = name;
		this.description = description;
		this.levels = levels;
		this.group = group;
	}

	public String getDescription() {
    	return description;
    }

	public String getName() {
    	return name;
    }

	public int getLevels() {
    	return levels;
    }

	public String getGroup() {
    	return group;
    }

	/**
	 * Returns the shared array itself, so changing an element changes it for every caller.
	 */
	public static LevelPack[] getLevelPacks() {
    	return levelPacks;
    }

	public CharSequence getFullDescription() {
    	return description;
    }
}
