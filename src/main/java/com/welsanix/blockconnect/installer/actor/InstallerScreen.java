/*
 * Draws the promotional block of the prompt: a picture of the offered game from the texture atlas,
 * with a wrapped caption naming it below. The group covers the top 480x480 of the 800-high stage.
 */
package com.welsanix.blockconnect.installer.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.welsanix.blockconnect.assets.AssetManager;
import com.welsanix.blockconnect.installer.Installer.Game;

public class InstallerScreen extends Group {
	private final TextureRegion screen;
	private final Label label;
	private final Game gameToInstall;

	public InstallerScreen(Game gameToInstall, AssetManager assetManager) {
		this.gameToInstall = gameToInstall;

		setBounds(0, 320, 480, 480);

		screen = getTextureRegion(assetManager);

		Skin skin = assetManager.getUiSkin();
		label = new Label("Try our other game:\n" + getGameName(), skin.get("large", LabelStyle.class));
		label.setWrap(true);
		label.setBounds(0, 50, 480, 100);
		// Text is centred horizontally and pinned to the top of the 100-high label box, so the two
		// lines grow downward.
		label.setAlignment(Align.center | Align.top, Align.top);
		addActor(label);
	}

	private TextureRegion getTextureRegion(AssetManager assetManager) {
		String textureName = "";
		if (gameToInstall == Game.LinkyDots) {
			textureName = "linky_dots";
		}

		return assetManager.getAtlas().findRegion(textureName);
	}

	private String getGameName() {
		String gameName = "";
		if (gameToInstall == Game.LinkyDots) {
			gameName = "Linky Dots";
		}
		return gameName;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Offset 87 centres the 305-wide picture, since (480 - 305) / 2 = 87.5; vertically it
		// spans 165 to 470 inside the group, above the label at 50 to 150.
		float xofs = 87;
		batch.draw(screen, getX()+xofs, 165+getY(), 305, 305);
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
}
