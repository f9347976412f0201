/*
 * Shows an animated "Loading" label until it is time to move to the main menu. updateState counts
 * down a three-second budget. Once the budget runs out or an interstitial can be shown, it shows
 * ads, calls clampFpsForNextFrames, replaces itself with a MainMenuState and disposes of its
 * stage.
 */
package com.welsanix.blockconnect.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.blockconnect.application.Application;
import com.welsanix.blockconnect.application.State;

public class LoadingState extends State {
    private final Stage stage;
    private final Label label;
    private int framesToChangeDots;
    private float loadingLeft;
    private int dots;

    public LoadingState(Application application) {
        super(application);
        stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));

        label = new Label("Loading", getAssetManager().getUiSkin().get("large", Label.LabelStyle.class));
        label.setAlignment(Align.left);
        label.setBounds(150, 400, 480, 30);
        stage.addActor(label);
    }

    @Override
    public void initializeState() {
        // initializeState must run before any update, because the dot counter only fires when its
        // decrement lands exactly on 0.
        loadingLeft = 3;
        framesToChangeDots = 30;
    }

    @Override
    public void activateState() {
    }

    @Override
    public void updateState(float timeSinceLastFrame) {
        // Each frame subtracts at most 1/15 second, so a 0.5-second stall counts as only about
        // 0.067. Without an interstitial, the timeout therefore takes at least 45 frames.
        loadingLeft -= Math.min(timeSinceLastFrame, 1 / 15f);
        if (loadingLeft < 0 || getApplication().getInterstitialDisplayer().canShowInterstitial()) {
            getApplication().getAdsManager().show();
            getApplication().clampFpsForNextFrames(30, 60);
            getApplication().replaceState(new MainMenuState(getApplication()));
            stage.dispose();
        }
        framesToChangeDots--;
        if (framesToChangeDots == 0) {
            // The dot count cycles 0, 1, 2, 3, 0 every 30 frames, so the text steps from "Loading
            // ." through "Loading ..." and back to "Loading ".
            dots = dots == 3 ? 0 : dots + 1;
            label.setText("Loading " + getDots());
            framesToChangeDots = 30;
        }
    }

    @Override
    public void renderState(float timeSinceLastFrame) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.draw();
    }

    private String getDots() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < dots; i++) {
            result.append(".");
        }
        return result.toString();
    }
}
