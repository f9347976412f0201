/*
 * Provides a strip at y 140 holding one button that appears when a level is finished. show slides
 * the button in from the right and labels it Return on the last level or Next otherwise. A click
 * plays a sound, then either quits the screen or starts the next level, using the same last-level
 * test.
 */
package com.welsanix.blockconnect.game.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welsanix.blockconnect.game.GameState;

public class ResultPanel extends Group {
	private final GameState gameState;
	private final Table table;
	private final ClickListener clickListener;

	private final TextButton nextButton;

	public ResultPanel(GameState gameState) {
		this.gameState = gameState;
		this.table = new Table();
		this.clickListener = createClickListener();

		setBounds(0, 140f, 480f, 100f);

		Skin skin = gameState.getAssetManager().getUiSkin();
		this.nextButton = new TextButton("Next", skin.get("next", TextButton.TextButtonStyle.class));

		setupActor();
	}

	private void setupActor() {
		table.setBounds(0, 0, getWidth(), getHeight());
		table.top();

		table.add(nextButton).height(60f).width(200f).padRight(0f).padBottom(5f);
		table.row();

		nextButton.addListener(clickListener);
		addActor(table);
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		// Resets the batch to opaque white before the children draw.
		batch.setColor(1, 1, 1, 1);
		super.draw(batch, parentAlpha);
	}

	private ClickListener createClickListener() {
		return new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override public void clicked(InputEvent event, float x, float y) {
				Actor listenerActor = event.getListenerActor();

				if (listenerActor == nextButton) {
					gameState.getApplication().getSoundsPlayer().addSelect();
					if (gameState.isLastLevel()) {
						gameState.quitGame();
					} else {
						gameState.startNextLevel();
					}
				}
			}
		};
	}

	public void hide() {
		setVisible(false);
	}

	public void show() {
		// The table is placed one screen width to the right and moved back over 0.5 s, so the
		// button slides in.
		table.setX(480f);
		table.addAction(Actions.moveBy(-480f, 0f, 0.5f));
		setVisible(true);

		if (gameState.isLastLevel()) {
			nextButton.setText("Return");
		} else {
			nextButton.setText("Next");
		}
	}
}
