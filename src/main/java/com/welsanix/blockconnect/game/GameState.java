/*
 * Runs one level-playing screen. It loads a level from a pack into the game model, converts
 * touches into 480 by 800 camera units and passes them to the fragment controller, then draws the
 * board with a scene2d stage of panels on top. Each frame, updateState runs one of three phases:
 * the 0.5 s slide-in after initializeState, the 0.5 s slide-out after quitGame, or normal play,
 * where a finished level triggers finishGame. The panels call back into startNextLevel,
 * resetLevel, quitGame and the controller getters. Every level change goes through startGame,
 * which reloads the grid and refreshes the top and result panels.
 */
package com.welsanix.blockconnect.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.blockconnect.application.State;
import com.welsanix.blockconnect.game.actor.MoreHintsPanel;
import com.welsanix.blockconnect.game.actor.ResultPanel;
import com.welsanix.blockconnect.game.actor.TopPanel;
import com.welsanix.blockconnect.game.actor.TutorialLabel;
import com.welsanix.blockconnect.game.controller.GameController;
import com.welsanix.blockconnect.game.controller.HintController;
import com.welsanix.blockconnect.game.controller.ResetController;
import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.game.renderer.GridLayout;
import com.welsanix.blockconnect.game.renderer.Renderer;
import com.welsanix.blockconnect.level.Level;
import com.welsanix.blockconnect.level.LevelDataToGridConverter;
import com.welsanix.blockconnect.level.LevelLoader;
import com.welsanix.blockconnect.level.LevelPack;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.nebengine.nativeui.ClickListener;

public class GameState extends State implements IGameState {
	private final Game game = new Game();

	private final LevelLoader levelLoader;
	private final LevelPack levelPack;
	private int level;

	private final OrthographicCamera camera;
	private final Renderer renderer;
	private final GridLayout gridLayout;
	/**
	 * A scratch vector that every touch handler reuses, so a touch creates no new vector.
	 */
	private final Vector3 tmpVector3;

	private final Stage stage;
	private final GameController gameController;

	private final TutorialLabel tutorialLabel;
	private final ResultPanel resultPanel;
	private final TopPanel topPanel;
	private final MoreHintsPanel moreHintsPanel;

	/**
	 * Becomes true once any level is finished while this screen lives. From then on, each
	 * startGame asks the rate asker, including resets and level changes.
	 */
	private boolean levelFinishedInThisSession;

	/**
	 * Counts down from 0.5 s during the slide-in. While it is positive, keys are swallowed and the
	 * game controller is not updated.
	 */
	private float enteringTimer;
	/**
	 * Marks the slide-out phase; popStateIn holds the time left in that phase, counting down from
	 * 0.5 s.
	 */
	private boolean popState;
	private float popStateIn;

	public GameState(BaseApplication application, LevelPack levelPack, int level) {
		super(application);

		levelLoader = new LevelLoader();
		this.levelPack = levelPack;
		this.level = level;

		// The camera covers 480 by 800 units centred on (240, 400), so x runs from 0 to 480 and y
		// from 0 to 800. These are the same units the stage viewport and all panel bounds use.
		camera = new OrthographicCamera(480f, 800f);
		camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);
		camera.update();

		gridLayout = new GridLayout();
		renderer = new Renderer(game, camera, gridLayout, getAssetManager());
		// The layout is computed here and again in loadLevel, once the grid size is known.
		renderer.updateLayout();
		tmpVector3 = new Vector3();

		stage = new Stage(new ScalingViewport(Scaling.stretch, 480f, 800f));
		// The controller must exist before the panels, because HintButton and MoreHintsPanel ask
		// this state for the hint and game controllers in their constructors.
		gameController = new GameController(this, game, gridLayout, renderer, getApplication().getSoundsPlayer());
		tutorialLabel = new TutorialLabel(this);
		resultPanel = new ResultPanel(this);
		topPanel = new TopPanel(this, levelPack, getApplication().getProgressManager());
		moreHintsPanel = new MoreHintsPanel(this, getGameController());

		levelFinishedInThisSession = false;

		setupStage();
	}

	@Override
	public Game getGame() {
		return game;
	}

	public GameController getGameController() {
		return gameController;
	}

	private void setupStage() {
		stage.addActor(topPanel);
		stage.addActor(tutorialLabel);
		stage.addActor(resultPanel);
		stage.addActor(moreHintsPanel);
	}

	@Override
	public boolean keyDown(int keycode) {
		// During either slide, every key is consumed and ignored. Otherwise BACK opens the quit
		// dialog, and all keys are still reported as handled.
		if (enteringTimer > 0 || popState) { return true; }

		if (keycode == Keys.BACK) {
			askForQuit();
		}
		return true;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Unprojecting turns screen pixels (y down) into camera units (y up), which are the units
		// the fragment controller works in.
		tmpVector3.set(x, y, 0);
		camera.unproject(tmpVector3);

		// Once the level is finished, touches are reported as unhandled and no longer reach the
		// fragment controller.
		return game.isStateFinished() ? false : gameController.getFragmentController().touchDown(tmpVector3.x, tmpVector3.y);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		tmpVector3.set(x, y, 0);
		camera.unproject(tmpVector3);

		return game.isStateFinished() ? false : gameController.getFragmentController().touchDragged(tmpVector3.x, tmpVector3.y);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		tmpVector3.set(x, y, 0);
		camera.unproject(tmpVector3);

		return game.isStateFinished() ? false : gameController.getFragmentController().touchUp(tmpVector3.x, tmpVector3.y);
	}

	@Override
	public void initializeState() {
		// The board starts a full screen width to the right so that updateStateEntering can slide
		// it in.
		enteringTimer = 0.5f;
		renderer.setXOffset(480f);
		startGame();
		// Hints are refilled before the top panel reads them, so the counter shows the refilled
		// value.
		gameController.getHintController().refillHints();
		topPanel.updateHints();
		getApplication().getAdsManager().show();
	}

	@Override
	public void activateState() {
		getApplication().addInputProcessor(stage);
	}

	@Override
	public void updateState(float delta) {
		stage.act();

		if (enteringTimer > 0) {
			updateStateEntering(delta);
		} else if (popState) {
			updateStatePop(delta);
		} else {
			gameController.update(delta);

			// The finish event is acted on once: finishGame runs, then the event is marked
			// processed and cleared.
			if (game.events.justFinished) {
				finishGame();

				game.events.processedSolved = true;
				game.events.clear();
			}
		}
	}

	private void updateStatePop(float delta) {
		popStateIn -= delta;
		// a rises from 0 to 1 as popStateIn falls from 0.5 to 0. With pow5In the board barely
		// moves at first and then speeds up: halfway, a is 0.5^5 ≈ 0.03, an offset of about 15
		// units.
		float a = (0.5f - popStateIn) / 0.5f;
		a = Interpolation.pow5In.apply(a);

		renderer.setXOffset(480f * a);

		// After the final frame the state is popped and this screen's stage is disposed.
		if (popStateIn <= 0) {
			popState();
			stage.dispose();
		}
	}

	private void updateStateEntering(float delta) {
		enteringTimer -= delta;
		// a falls from 1 to 0, clamped at 0 if the last delta overshoots. The offset moves from
		// 480 to 0, fast at first and settling slowly; at 0.25 s left it is already down to about
		// 15.
		float a = Math.max(0, enteringTimer/0.5f);
		a = Interpolation.pow5In.apply(a);

		renderer.setXOffset(480f * a);
	}

	@Override
	public void renderState(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The board is drawn before the stage, so the panels appear over it.
		renderer.render();
		stage.draw();
	}

	public void startGame() {
		loadLevel();
		gameController.startGame();
		resultPanel.hide();
		topPanel.setLevel(level);
		// Tutorial mode is on only for levels up to 3 of the pack named "1_levelpack". For
		// example, that pack's level 3 is a tutorial, but its level 4 and level 1 of any other
		// pack are not.
		if ("1_levelpack".equals(levelPack.getName()) && level <= 3) {
			game.setTutorial(true);
		} else {
			game.setTutorial(false);
		}

		if (levelFinishedInThisSession) {
			getApplication().getRateAsker().ask();
		}
	}

	public void startPrevLevel() {
		level--;
		startGame();
	}

	public void resetLevel() {
		startGame();
	}

	public void startNextLevel() {
		level++;
		startGame();
	}

	public boolean isLastLevel() {
		// True once level reaches the pack's level count, for example level 200 of a 200-level
		// pack. ResultPanel then shows Return and quits instead of advancing.
		return level >= levelPack.getLevels();
	}

	public void quitGame() {
		// The board slides out over 0.5 s before the state is popped.
		popState = true;
		popStateIn = 0.5f;
	}

	private void loadLevel() {
		LevelDataToGridConverter gridConverter = new LevelDataToGridConverter();
		Level levelToUse = levelLoader.load(levelPack, level);

		// The grid is rebuilt at the level's size, and both layouts are updated, before the level
		// data is converted into it.
		game.createGrid(levelToUse.width, levelToUse.height);
		gridLayout.updateLayout(levelToUse.width, levelToUse.height);
		renderer.updateLayout();

		gridConverter.convert(levelToUse.data, game.grid);
		// grid.update runs only after the grid has been filled.
		game.grid.update();
		game.level = level;
	}

	public void finishGame() {
		resultPanel.show();
		getApplication().getProgressManager().markLevelAsSolved(levelPack, level);
		// Logs the level as the pack name and number, for example "1_levelpack / 3".
		getApplication().getFlurry().logEvent("finished", "level", levelPack.getName() + " / " + level);

		levelFinishedInThisSession = true;
		// Marks the session so the next startGame asks the rate asker.
		getApplication().getInterstitialDisplayer().prepareInterstitial();
		tutorialLabel.setVisible(false);
	}

	public void askForQuit() {
		getApplication().getNativeUi().showQuestionBox("Quit", "You sure you want to quit?", "Yes", "No", null, new ClickListener() {
			@Override public void onClick() {
				// The Yes callback does not quit directly. It posts quitGame to the application's
				// runnable queue.
				getApplication().postRunnable(new Runnable() {
					@Override public void run() {
						quitGame();
					}
				});
			}
		}, null, null);
	}

	@Override
	public HintController getHintController() {
		return gameController.getHintController();
	}

	public ResetController getResetController() {
		return gameController.getResetController();
	}

	public MoreHintsPanel getMoreHintsPanel() {
		return moreHintsPanel;
	}

	public LevelPack getLevelPack() {
		return levelPack;
	}

	public int getLevel() {
		return level;
	}
}
