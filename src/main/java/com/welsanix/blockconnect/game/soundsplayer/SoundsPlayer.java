/*
 * Collects sound requests as flags during a frame and, when play() runs, plays at most one of them
 * by a fixed priority before resetting all flags. The four sounds are looked up once, at
 * construction.
 */
package com.welsanix.blockconnect.game.soundsplayer;

import com.badlogic.gdx.audio.Sound;
import com.welsanix.blockconnect.assets.AssetManager;

public class SoundsPlayer {
	private boolean playLevelup = false;
	private boolean playSelect = false;
	private boolean playProper = false;
	private boolean playWrong = false;
	private boolean volumeMuted;
	private final Sound levelupSound;
	private final Sound selectSound;
	private final Sound properSound;
	private final Sound wrongSound;
	
	public SoundsPlayer(AssetManager assetManager) {
		levelupSound = assetManager.getSound("levelup");
		selectSound = assetManager.getSound("select");
		properSound = assetManager.getSound("proper");
		wrongSound = assetManager.getSound("wrong");
	}

	public void addLevelup() {
		playLevelup = true;
	}

	public void addSelect() {
		playSelect = true;
	}
	
	public void addProper() {
		playProper = true;
	}

	public void addWrong() {
		playWrong = true;		
	}

	/**
	 * Flags reset even when muted, so requests made while muted are dropped and are not replayed
	 * after unmuting.
	 */
	public void play() {
		if (!volumeMuted) {
			playFirstSound();
		}
		playLevelup = false;
		playSelect = false;
		playProper = false;
		playWrong = false;
	}

	/**
	 * Priority runs levelup, select, wrong, proper; with select and proper both flagged, only
	 * select plays.
	 */
	private void playFirstSound() {
		boolean sound = false;
		
		if (playLevelup && !sound) {
			sound = true;
			levelupSound.play();
		} 
		if (playSelect && !sound) { 
			sound = true;
			selectSound.play();
		} 
		if (playWrong && !sound) {
			sound = true;
			wrongSound.play();
		} 
		if (playProper && !sound) {
			properSound.play();
		}
    }
	
	public void clear() {
		playLevelup = false;
		playSelect = false;
		playProper = false;
		playWrong = false;
	}

	/**
	 * Volume zero: the select sound is played without being heard.
	 */
	public void playSilent() {
		selectSound.play(0);
    }

	public boolean isVolumeMuted() {
	    return volumeMuted;
    }

	public void toggleVolumeMuted() {
	    volumeMuted = !volumeMuted;
    }

}
