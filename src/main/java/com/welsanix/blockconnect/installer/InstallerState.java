/*
 * Shows a full-screen prompt offering another game: a background, the promo picture and answer
 * buttons on a 480x800 stage. Entering the state records the offer as asked. Each answer is logged
 * as an analytics event; it then either pops the state or, for Play, opens the store page and pops
 * once the app resumes. Ads are hidden while the prompt is active and shown again when it leaves.
 */
package com.welsanix.blockconnect.installer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.blockconnect.application.Application;
import com.welsanix.blockconnect.application.State;
import com.welsanix.blockconnect.installer.Installer.Game;
import com.welsanix.blockconnect.installer.actor.InstallerScreen;
import com.welsanix.blockconnect.menu.actor.Background;

public class InstallerState extends State {
	private final ClickListener clickListener;
	private final Background background;
	private final InstallerScreen screen;
	private final TextButton returnButton;
	private final TextButton installButton;
	private final TextButton askLaterButton;
	/**
	 * Set by the Play button so the state closes itself when the app comes back from the store.
	 */
	private boolean popOnResume;
	/**
	 * Adds the _bl suffix to event names; set it before any answer is logged.
	 */
	private boolean betweenLevels;

	private final Stage stage;
	private final Game gameToInstall;

	public InstallerState(Application app, Game gameToInstall) {
		super(app);
		this.gameToInstall = gameToInstall;
		// Fixed 480x800 virtual size stretched to the display; the layout numbers here and in
		// InstallerScreen are in these units.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));
		clickListener = createClickListener();
		background = new Background(false, getAssetManager());
		screen = new InstallerScreen(gameToInstall, getAssetManager());
		Skin skin = getAssetManager().getUiSkin();
		returnButton = new TextButton("No", skin.get(TextButtonStyle.class));
		installButton = new TextButton("Play !", skin.get(TextButtonStyle.class));
		askLaterButton = new TextButton("Later", skin.get(TextButtonStyle.class));
		setupStage();
	}

	public void setupStage() {
		Table buttonsTable = new Table();
		buttonsTable.padLeft(8).padRight(8).padTop(8).padBottom(8);
		buttonsTable.center().top();
		// For LinkyDots the install and later buttons sit side by side at 220 wide each, which
		// fits in 480 minus 16 of horizontal padding; the No button is not placed in the table in
		// this branch.
		if (gameToInstall == Game.LinkyDots) {
			buttonsTable.setBounds(0, 0, 480, 200);
			buttonsTable.add(installButton).padBottom(10).fillX().width(220).height(70);
			buttonsTable.add(askLaterButton).padBottom(10).fillX().width(220).height(70);
			buttonsTable.row();
		} else {
			buttonsTable.setBounds(0, 0, 480, 380);
			buttonsTable.add(installButton).padBottom(10).fillX().width(420).height(70);
			buttonsTable.row();
			buttonsTable.add(askLaterButton).padBottom(10).fillX().width(420).height(70);
			buttonsTable.row();
			buttonsTable.add(returnButton).expandY().top().fillX().width(420).height(70);
			buttonsTable.row();
		}

		stage.addActor(background);
		stage.addActor(screen);
		stage.addActor(buttonsTable);

		returnButton.addListener(clickListener);
		installButton.addListener(clickListener);
		askLaterButton.addListener(clickListener);
	}

	/**
	 * Recorded as asked as soon as the prompt opens, before any answer is given.
	 */
	@Override
	public void initializeState() {
		getApplication().getInstaller().askedForInstall(gameToInstall);
		popOnResume = false;
	}
	
	@Override
	public void activateState() {
		getApplication().addInputProcessor(stage);
		getApplication().getAdsManager().hide();
	}
	
	@Override
	public boolean keyDown(int keycode) {
		boolean processed = false;
		// Back is handled exactly like Later.
		if (keycode == Keys.BACK) {
			getApplication().getFlurry().logEvent(getEventName(), "answer", "later");
			getApplication().getInstaller().askLater(gameToInstall);
			popState();
			processed = true;
		} else {
			processed = super.keyDown(keycode);
		}
		return processed;
	}
	
	@Override
	public void updateState(float delta) {
		stage.act(delta);
	}

	@Override
	public void renderState(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	private ClickListener createClickListener() {
		return new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if (actor == returnButton) {
					getApplication().getFlurry().logEvent(getEventName(), "answer", "no");
					popState();
				}
				if (actor == installButton) {
					getApplication().getFlurry().logEvent(getEventName(), "answer", "yes");
					getApplication().getFlurry().logEvent(getEventName() + "_yes");
					// The state stays open here; popOnResume lets resumeState close it once the
					// app regains focus.
					if (gameToInstall == Game.LinkyDots) {
						getApplication().getNativeUi().openGooglePlay("com.welsanix.linkydots"); 	
					}
					popOnResume = true;
				}
				if (actor == askLaterButton) {
					getApplication().getFlurry().logEvent(getEventName(), "answer", "later");
					getApplication().getInstaller().askLater(gameToInstall);
					popState();
				}

			}
		};
	}

	/**
	 * Example: LinkyDots between levels gives installer_linkydots_bl, and the Play button also
	 * logs installer_linkydots_bl_yes.
	 */
	private String getEventName() {
		String eventName = "";
		if (gameToInstall == Game.LinkyDots) {
			eventName = "installer_linkydots";
		}
		if (betweenLevels) {
			eventName += "_bl";
		}
		return eventName;
	}

	@Override
	public void resumeState() {
		if (popOnResume) {
			popState();
		}
	}
	
	/**
	 * Ads come back before the state is removed, and the stage is disposed last, after which this
	 * state must not be shown again.
	 */
	@Override
	public void popState() {
		getApplication().getAdsManager().show();
		super.popState();
		stage.dispose();
	}

	public void setBetweenLevels(boolean betweenLevels) {
	    this.betweenLevels = betweenLevels;    
    }

}
