package com.welsanix.blockconnect.game.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welsanix.blockconnect.game.GameState;
import com.welsanix.blockconnect.level.LevelPack;
import com.welsanix.blockconnect.progress.ProgressManager;
import com.welsanix.blockconnect.scene2d.IconButton;

/**
 * Builds the 80-unit bar at the top of the 480 by 800 stage. It holds back and reset buttons, the
 * level counter with its solved badge, a volume toggle and a hint button. The back, reset and hint
 * buttons share one click listener that dispatches on the listener actor and ignores clicks while
 * the game state is changing. Back asks for confirmation before quitting, reset goes to the reset
 * controller, and hint either applies a hint or opens the more-hints panel. GameState calls
 * setLevel on each level start and updateHints after refilling hints.
 */
public class TopPanel extends Group {
	private final GameState gameState;
	private final LevelPack levelPack;
	private final ProgressManager progressManager;
	private final ClickListener clickListener;

	private final NinePatch patch;
	private final IconButton backButton;
	private final IconButton resetButton;
	private final Label levelPackLabel;
	private final Label levelLabel;
	private final Image finishedImage;
	private final HintButton hintButton;
	private final VolumeButton volumeButton;

	public TopPanel(GameState gameState, LevelPack levelPack, ProgressManager progressManager) {
		this.gameState = gameState;
		this.levelPack = levelPack;
		this.progressManager = progressManager;
		this.clickListener = createClickListener();

		setBounds(0, 720f, 480f, 80f);

		Skin skin = gameState.getAssetManager().getUiSkin();
		patch = skin.getPatch("panel-top");
		backButton = new IconButton(new Image(skin.getRegion("icon-back")), skin);
		resetButton = new IconButton(new Image(skin.getRegion("icon-reset")), skin);
		levelPackLabel = new Label(levelPack.getFullDescription(), skin.get("large", Label.LabelStyle.class));
		levelLabel = new Label("", skin.get("large-black", Label.LabelStyle.class));
		finishedImage = new Image(skin.getRegion("icon-finished"));
		hintButton = new HintButton(gameState, skin);
		volumeButton = new VolumeButton(skin, gameState.getApplication());

		setupActor();
	}

	private void setupActor() {
		// The back button spans x 0–80 and the reset button x 70–150, so they overlap by 10 units.
		backButton.setBounds(0, 0, 80, 80);
		addActor(backButton);

		resetButton.setBounds(70, 0, 80, 80);
		addActor(resetButton);

		// The counter fills x 160–310 and is right-aligned, ending just before the volume button.
		levelLabel.setBounds(160, 0, 150, 80);
		addActor(levelLabel);

		// The badge sits left of the right-aligned level number, clear of "200 / 200".
		finishedImage.setBounds(146, 22, 36, 36);
		addActor(finishedImage);

		volumeButton.setBounds(310, 0, 56, 80);
		addActor(volumeButton);

		hintButton.setBounds(380, 0, 80, 80);
		addActor(hintButton);

		// The volume button is not wired here, because it adds its own listener.
		backButton.addListener(clickListener);
		resetButton.addListener(clickListener);
		hintButton.addListener(clickListener);

		levelPackLabel.setAlignment(Align.center | Align.left);
		levelLabel.setAlignment(Align.center | Align.right);
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		// The nine-patch is tinted with the group's colour, with alpha multiplied by parentAlpha.
		// The batch is reset to white after the children draw.
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		patch.draw(batch, getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
		batch.setColor(1,1,1,1);
	}

	private ClickListener createClickListener() {
		return new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override public void clicked(InputEvent event, float x, float y) {
				Actor listenerActor = event.getListenerActor();

				if (!gameState.isChangingState()) {
					if (listenerActor == backButton) {
						gameState.getApplication().getSoundsPlayer().addSelect();
						handleQuitButton();
					}
					if (listenerActor == resetButton) {
						gameState.getApplication().getSoundsPlayer().addSelect();
						gameState.getResetController().reset();
					}
					if (listenerActor == hintButton) {
						gameState.getApplication().getSoundsPlayer().addSelect();
						// With a hint available, it is applied and the counter is refreshed. With
						// none, the more-hints panel is shown, which pauses the game.
						if (gameState.getHintController().isHintsAvailable()) {
							gameState.getHintController().applyHint();
							updateHints();
						} else {
							gameState.getMoreHintsPanel().show();
						}
					}
				}
			}
		};
	}

	private void handleQuitButton() {
		gameState.getApplication().getNativeUi().showQuestionBox("Quit", "You sure you want to quit?", "Yes", "No", null, new com.welsanix.nebengine.nativeui.ClickListener() {
			@Override public void onClick() {
				// The Yes callback posts quitGame to the application's runnable queue instead of
				// calling it directly.
				gameState.getApplication().postRunnable(new Runnable() {
					@Override public void run() {
						gameState.quitGame();
					}
				});
			}
		}, null, null);
	}

	public void setLevel(int level) {
		// The badge is shown only for a level the progress manager records as solved.
		if (progressManager.isLevelSolved(levelPack, level)) {
			finishedImage.setVisible(true);
		} else {
			finishedImage.setVisible(false);
		}
		// Shows the level over the pack's total, for example "7 / 200".
		levelLabel.setText(level + " / " + levelPack.getLevels());
	}

	public void updateHints() {
		hintButton.update();
	}
}
