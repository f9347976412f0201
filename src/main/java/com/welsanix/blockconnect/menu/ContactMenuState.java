/*
 * Shows a contact menu under the menu logo, with buttons for following, email, rating and
 * returning. The constructor builds the widgets on a 480 by 800 stretched stage. activateState
 * slides the button table in from the right, and beginPopState slides it back out. Every button
 * click plays the select sound. Return then starts the pop, and each other button hands off to the
 * application's native UI. The Back key also starts the pop, but without the sound.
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
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.blockconnect.application.State;
import com.welsanix.blockconnect.menu.actor.Background;
import com.welsanix.nebengine.application.BaseApplication;

public class ContactMenuState extends State {
    private final Stage stage;
    private final ClickListener clickListener;
    private final Image logo;
    private final TextButton followButton;
    private final TextButton emailButton;
    private final TextButton rateButton;
    private final TextButton returnButton;
    private Table table;

    public ContactMenuState(BaseApplication application) {
        super(application);
        stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));

        clickListener = createClickListener();

        Skin uiSkin = getAssetManager().getUiSkin();

        logo = new Image(getAssetManager().getAtlas().findRegion("menu_logo"));
        // The style is looked up by type alone, so all four buttons share the skin's default
        // TextButtonStyle.
        followButton = new TextButton("Twitter", uiSkin.get(TextButton.TextButtonStyle.class));
        emailButton = new TextButton("Email", uiSkin.get(TextButton.TextButtonStyle.class));
        rateButton = new TextButton("Rate game", uiSkin.get(TextButton.TextButtonStyle.class));
        returnButton = new TextButton("Return", uiSkin.get(TextButton.TextButtonStyle.class));

        setupStage();
    }

    public void setupStage() {
        logo.setPosition(0, 540);

        table = new Table();
        // The table is 530 high while the logo starts at 540, which leaves a 10-unit gap between
        // them.
        table.setBounds(0, 0, 480, 530);
        table.padLeft(8).padRight(8).padTop(8).padBottom(8).top().center();
        table.add(followButton).padBottom(20).width(300).height(60);
        table.row();
        table.add(emailButton).padBottom(20).width(300).height(60);
        table.row();
        table.add(rateButton).padBottom(20).width(300).height(60);
        table.row();
        // Return has no bottom pad and takes the remaining height with its content at the top,
        // which keeps the four buttons stacked tightly.
        table.add(returnButton).width(300).height(60).top().expandY();
        table.row();

        stage.addActor(new Background(false, getAssetManager()));
        stage.addActor(logo);
        stage.addActor(table);
        followButton.addListener(clickListener);
        emailButton.addListener(clickListener);
        rateButton.addListener(clickListener);
        returnButton.addListener(clickListener);
    }

    @Override
    public void initializeState() {
    }

    @Override
    public void activateState() {
        // Registers the stage so its buttons receive touches while this state is active.
        getApplication().addInputProcessor(stage);
        // Starting at x 480, one width off to the right, the moveTo brings the table to x 0 over
        // half a second with pow5Out easing.
        table.setX(480);
        Action action = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
        table.addAction(action);
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean result;
        if (keycode == Input.Keys.BACK) {
            // Goes through beginPopState, so Back gets the same slide-out as the Return button.
            beginPopState();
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
                if (actor == followButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    getApplication().getNativeUi().followTwitter();
                }
                if (actor == emailButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    getApplication().getNativeUi().email("Block Connect");
                }
                if (actor == rateButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    getApplication().getNativeUi().openGooglePlay("com.welsanix.blockconnect");
                }
                if (actor == returnButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    ContactMenuState.this.beginPopState();
                }
            }
        };
    }

    @Override
    public void beginPopState() {
        super.beginPopState();
        // Sends the table back to x 480 with pow5In, the reverse of the slide in activateState.
        Action action = Actions.moveTo(480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(action);
    }
}
