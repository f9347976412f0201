/*
 * Presents a rate-this-game prompt with Yes, Later and No buttons under the menu logo. The
 * constructor builds the widgets on a 480 by 800 stretched stage. activateState registers the
 * stage for input, slides the button table in from the right and records in preferences that the
 * prompt has been shown. Each button logs its answer as a "rate_asked" analytics event and then
 * pops the state. Yes also opens the store page, while Later, like the Back key, calls
 * forgetRateAskedDate. beginPopState slides the table back out to the right.
 */
package com.welsanix.blockconnect.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.blockconnect.application.State;
import com.welsanix.blockconnect.menu.actor.Background;
import com.welsanix.nebengine.application.BaseApplication;

public class AskForRateMenuState extends State {
    private final Stage stage;
    private final ClickListener clickListener;
    private final Image logo;
    private final Label label;
    private final TextButton yesButton;
    private final TextButton laterButton;
    private final TextButton noButton;
    private Table table;

    public AskForRateMenuState(BaseApplication application) {
        super(application);
        stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));

        clickListener = createClickListener();

        Skin uiSkin = getAssetManager().getUiSkin();

        logo = new Image(getAssetManager().getAtlas().findRegion("menu_logo"));
        label = new Label("Do you like this game?\nWhat about spending a minute and rate it?\n", uiSkin.get("medium", Label.LabelStyle.class));
        yesButton = new TextButton("Yes", uiSkin.get("default", TextButton.TextButtonStyle.class));
        laterButton = new TextButton("Later", uiSkin.get("default", TextButton.TextButtonStyle.class));
        noButton = new TextButton("No", uiSkin.get("default", TextButton.TextButtonStyle.class));

        setupStage();
    }


    public void setupStage() {
        label.setAlignment(Align.center);
        label.setWrap(true);

        // The logo covers the area from y 540 upward, directly above the 540-high table.
        logo.setPosition(0, 540);

        table = new Table();
        table.setBounds(0, 0, 480, 540);
        table.padLeft(8).padRight(8).padTop(8).padBottom(8).top().center();
        table.add(label).width(480).padBottom(20);
        table.row();
        table.add(yesButton).padBottom(20).width(300).height(60);
        table.row();
        table.add(laterButton).padBottom(20).width(300).height(60);
        table.row();
        // The last row takes the leftover height and keeps its content at the top, so all rows
        // stay packed under the label instead of spreading down the table.
        table.add(noButton).padBottom(20).width(300).height(60).top().expandY();
        table.row();

        stage.addActor(new Background(false, getAssetManager()));
        stage.addActor(logo);
        stage.addActor(table);
        yesButton.addListener(clickListener);
        laterButton.addListener(clickListener);
        noButton.addListener(clickListener);
    }

    @Override
    public void initializeState() {
    }

    @Override
    public void activateState() {
        getApplication().addInputProcessor(stage);
        // Placing the table one screen width to the right before the moveTo makes it slide in over
        // 0.5 seconds, slowing down with pow5Out.
        table.setX(480);
        Action action = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
        table.addAction(action);
        getApplication().getPreferencesManager().setGsAsked(true);
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean result;
        // The hardware Back key counts as a "later" answer: it is logged in the same way, and it
        // calls popState directly.
        if (keycode == Input.Keys.BACK) {
            getApplication().getFlurry().logEvent("rate_asked", "answer", "later");
            getApplication().getPreferencesManager().forgetRateAskedDate();
            popState();
            result = true;
        } else {
            result = super.keyDown(keycode);
        }
        return result;
    }

    @Override
    public void updateState(float timeSinceLastFrame) {
        stage.act(timeSinceLastFrame);
    }

    @Override
    public void renderState(float timeSinceLastFrame) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.draw();
    }

    private ClickListener createClickListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();
                // The listener is attached only to these three buttons and the checks are separate
                // ifs, so each click logs exactly one answer before the pop below.
                if (actor == yesButton) {
                    getApplication().getFlurry().logEvent("rate_asked", "answer", "yes");
                    getApplication().getNativeUi().openGooglePlay("com.welsanix.blockconnect");
                }
                if (actor == noButton) {
                    getApplication().getFlurry().logEvent("rate_asked", "answer", "no");
                }
                if (actor == laterButton) {
                    getApplication().getFlurry().logEvent("rate_asked", "answer", "later");
                    getApplication().getPreferencesManager().forgetRateAskedDate();
                }
                AskForRateMenuState.this.popState();
            }
        };
    }

    @Override
    public void beginPopState() {
        super.beginPopState();
        // pow5In speeds the table up as it leaves for x 480, reversing the entry slide.
        Action action = Actions.moveTo(480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(action);
    }
}
