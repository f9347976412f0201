/*
 * Loads a single level from the pack file levels/<pack name>.dat. Each line of that file holds one
 * level as JSON, which libGDX Json parses into a Level.
 */
package com.welsanix.blockconnect.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;

public class LevelLoader {
	
	private final Json json;

	public LevelLoader() {
		json = new Json(); 
	}
	
	public Level load(LevelPack levelPack, int level) {
		FileHandle fileHandle = getFileHandle(levelPack);
		String line = readLine(fileHandle, level);
		return json.fromJson(Level.class, line);
		
	}

	/**
	 * Counts lines from 1, so loading level 3 returns the third line. A level below 1 or past the
	 * last line reads to the end and returns null; the reader is closed on both paths.
	 */
	private String readLine(FileHandle fileHandle, int levelToLoad) {
		BufferedReader reader = fileHandle.reader(1024);
		int level = 0;
		
		while (true) {
			level++;
			
			try {
				String line = reader.readLine();
				if (line == null) {
					StreamUtils.closeQuietly(reader);
					return null;
				}
				if (level == levelToLoad) {
					StreamUtils.closeQuietly(reader);
					return line;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private FileHandle getFileHandle(LevelPack levelPack) {
		String fileName = "levels/" + levelPack.getName() + ".dat";
		return Gdx.files.internal(fileName);
    }

}
