/*
 * Shows the remaining hint count beside a help icon, reading the count from the hint controller
 * that the game state provided at construction.
 */
package com.welsanix.blockconnect.game.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welsanix.blockconnect.game.GameState;
import com.welsanix.blockconnect.game.controller.HintController;

public class HintButton extends Table {
	private final HintController hintController;
	private final Label label;
	private final Image image;

	public HintButton(GameState gameState, Skin skin) {
		this.hintController = gameState.getHintController();

		label = new Label("", skin.get("large-black", Label.LabelStyle.class));
		image = new Image(gameState.getAssetManager().getUiSkin().getRegion("icon-help"));

		add(label).padRight(10f);
		add(image).width(60f).height(60f);
		pad(10f, 10f, 10f, 10f);

		update();
	}

	/**
	 * Builds text such as "3x " for three hints. The label does not refresh itself, so
	 * TopPanel.updateHints calls this after a hint is used.
	 */
	public void update() {
		label.setText(hintController.getAvailableHints() + "x ");
	}
}
