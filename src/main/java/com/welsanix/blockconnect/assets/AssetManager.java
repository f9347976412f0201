/*
 * Wraps a libGDX asset manager holding the UI skin and sounds loaded on demand. The constructor
 * registers the manager with Texture so managed textures can be reloaded through it; init queues
 * the skin and blocks until it loads. Each finishLoading also sets linear filtering on the skin's
 * fonts and atlas pages, so it can only run once the skin is queued.
 */
package com.welsanix.blockconnect.assets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AssetManager {
	
	private final com.badlogic.gdx.assets.AssetManager manager;

	public AssetManager() {
		this.manager = new com.badlogic.gdx.assets.AssetManager();
		Texture.setAssetManager(manager);
	}		
	
	public void init() {
		manager.load("data/ui.json", Skin.class);
		finishLoading();
	}
	
	private void setFilters() {
		getLargeFont().getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		getMediumFont().getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		getLargeBlackFont().getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		for (Texture t: getUiSkin().getAtlas().getTextures()) {
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}
	
	public void clear() {
		// Disposing also stops the loader's thread; the manager is not used again after this.
		manager.dispose();
	}
	
	public void finishLoading() {
		manager.finishLoading();
		setFilters();
	}

	public BitmapFont getLargeFont() {
		return getUiSkin().getFont("large-font");
	}
	
	public BitmapFont getMediumFont() {
		return getUiSkin().getFont("medium-font");
	}
	
	public BitmapFont getLargeBlackFont() {
		return getUiSkin().getFont("large-font-black");
	}
	
	public Skin getUiSkin() {
		// get throws for an asset that is not loaded, so any queued load is finished first.
		if (!manager.isLoaded("data/ui.json", Skin.class)) {
			manager.finishLoading();
		}
		return manager.get("data/ui.json", Skin.class);
	}
	
	public TextureAtlas getAtlas() {
		return getUiSkin().getAtlas();
	}

	/**
	 * Loads sounds/NAME.wav on first use.
	 */
	public Sound getSound(String name) {
		// For example "click" maps to sounds/click.wav; only that file is waited on, and later
		// calls find it loaded.
		String fileName = "sounds/" + name + ".wav";
		if (!manager.isLoaded(fileName, Sound.class)) {
			manager.load(fileName, Sound.class);
			manager.finishLoadingAsset(fileName);
		}
		return manager.get(fileName, Sound.class);
	}
}
