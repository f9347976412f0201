/*
 * Provides a pop-up telling the player how to earn more hints. show pauses the game controller,
 * and the Ok button plays a select sound, unpauses the game and hides the panel. A nine-patch
 * background is drawn behind a table holding the wrapped message and the button.
 */
package com.welsanix.blockconnect.game.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welsanix.blockconnect.game.GameState;
import com.welsanix.blockconnect.game.controller.GameController;

public class MoreHintsPanel extends Group {
	private final GameState gameState;
	private final GameController gameController;
	private final ClickListener clickListener;

	private final NinePatch panel;
	private final TextButton button;
	private final Label label;

	public MoreHintsPanel(GameState gameState, GameController gameController) {
		this.gameState = gameState;
		this.gameController = gameController;
		this.clickListener = createClickListener();

		// Sits 10 units in from each side of the 480 by 800 stage: x 10, y 220, size 460 by 460.
		setBounds(10f, 220f, 480f - 20f, 800f - 340f);

		Skin skin = gameState.getAssetManager().getUiSkin();
		panel = skin.getPatch("panel");
		button = new TextButton("Ok", skin.get(TextButton.TextButtonStyle.class));
		label = new Label("", skin.get("medium", Label.LabelStyle.class));
		label.setAlignment(Align.center, Align.center);

		// The panel starts hidden through hide, which, unlike show, does not touch the game's
		// pause state.
		hide();
		setupActor();
	}

	private void setupActor() {
		label.setText("Need more hints?\n\nTake a break, return to this game in couple of hours.\n\nYou get one free hint every hour!");
		label.setWrap(true);

		Table table = new Table();
		table.setBounds(0, 0, getWidth(), getHeight());
		table.top().padLeft(10f).padRight(10f).padTop(10f).padBottom(10f);

		// 440 is the panel's 460-unit width minus the table's 10-unit padding on each side.
		table.add(label).width(440f).expandY().center().top();
		table.row();
		table.add(button).width(200f).height(60f).padTop(5f).padBottom(10f);
		table.row();

		button.addListener(clickListener);

		addActor(table);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The background is drawn before the children so the text and button appear on top, and
		// the batch colour is reset to white afterwards.
		panel.draw(batch, getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
		batch.setColor(1,1,1,1);
	}

	private ClickListener createClickListener() {
		return new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override public void clicked(InputEvent event, float x, float y) {
				Actor listenerActor = event.getListenerActor();

				// Only the Ok button reacts, because the listener is attached to that button
				// alone.
				if (listenerActor == button) {
					gameState.getApplication().getSoundsPlayer().addSelect();
					gameController.unpauseGame();
					hide();
				}
			}
		};
	}

	public void hide() {
		setVisible(false);
	}

	public void show() {
		setVisible(true);
		gameController.pauseGame();
	}
}
