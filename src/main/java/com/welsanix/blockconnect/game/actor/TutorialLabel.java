/*
 * Provides a centred label in a strip at y 230 whose setLevel chooses the instruction: level 1
 * gets the single-piece prompt, and any other level the two-piece one.
 */
package com.welsanix.blockconnect.game.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.welsanix.blockconnect.game.GameState;

public class TutorialLabel extends Label {
	public TutorialLabel(GameState gameState) {
		super("", gameState.getAssetManager().getUiSkin(), "medium");
		setBounds(0, 230f, 480f, 100f);
		setAlignment(Align.center, Align.center);
	}

	public void setLevel(int level) {
		if (level == 1) {
			setText("Move piece to\nequation.");
		} else {
			setText("Move both pieces to\nproper places.");
		}
	}
}
