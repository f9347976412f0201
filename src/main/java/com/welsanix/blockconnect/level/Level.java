package com.welsanix.blockconnect.level;

/**
 * One line of a level pack file: the grid size and what lies on it.
 */
public class Level {
	public int width;
	public int height;
	public LevelData data;
}
