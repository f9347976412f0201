/*
 * Builds the main menu on a 480x800 stage: a logo above a column of buttons, drawn over a
 * full-screen background. One shared click listener works out which button was pressed. The
 * navigation buttons call moveToNextState(state, moveLogo), which hands the switch to the
 * superclass and slides the button table (and optionally the logo) off the left edge. When the
 * state becomes active again, activateState registers the stage for input and slides back anything
 * still off-screen. Each frame, updateState advances the stage's actions and renderState clears
 * and draws it.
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
import com.welsanix.blockconnect.installer.Installer;
import com.welsanix.blockconnect.installer.InstallerState;
import com.welsanix.blockconnect.levelselector.LevelPackSelectState;
import com.welsanix.blockconnect.menu.actor.Background;
import com.welsanix.nebengine.application.BaseApplication;

public class MainMenuState extends State {

  /**
   * The stretch viewport maps the fixed 480x800 virtual space onto the whole screen whatever its
   * aspect ratio, so every position and size below is in these units.
   */
  private final Stage stage = new Stage(new ScalingViewport(Scaling.stretch, 480f, 800f));

  private Table table;
  /**
   * A single instance is attached to all five buttons and tells them apart by the actor the
   * listener is registered on.
   */
  private final ClickListener clickListener;
  private final Image logo;
  private final TextButton playGameButton;
  private final TextButton playLinkyDotsButton;
  private final TextButton moreGamesButton;
  private final TextButton contactButton;
  private final TextButton exitGameButton;

  public MainMenuState(BaseApplication application) {
    super(application);
    Skin skin = getAssetManager().getUiSkin();
    // The listener must exist before setupStage attaches it. It reads the button fields only when
    // a click happens, by which time they are all assigned.
    clickListener = createClickListener();
    logo = new Image(getAssetManager().getAtlas().findRegion("menu_logo"));
    playGameButton = new TextButton("Play", skin.get(TextButton.TextButtonStyle.class));
    playLinkyDotsButton = new TextButton("Play Linky Dots", skin.get(TextButton.TextButtonStyle.class));
    moreGamesButton = new TextButton("More Games", skin.get(TextButton.TextButtonStyle.class));
    contactButton = new TextButton("Contact", skin.get(TextButton.TextButtonStyle.class));
    exitGameButton = new TextButton("Exit", skin.get(TextButton.TextButtonStyle.class));

    // Runs last because it needs every final field above to be set.
    setupStage();
  }

  private void setupStage() {
    // The table below spans y 0 to 530, so placing the logo at 540 leaves a 10-unit gap above the
    // buttons.
    logo.setPosition(0, 540);

    table = new Table();
    table.setBounds(0, 0, 480f, 530f);
    table.padLeft(8).padRight(8).padTop(8).padBottom(8);
    // Rows stack from the top of the 530-unit area and are centred horizontally.
    table.top().center();

    table.add(playGameButton).padBottom(15).width(300).height(60);
    table.row();
    // When this row is skipped, the button is still created and gets the listener, but it is never
    // on the stage, so it cannot be clicked.
    if (getApplication().getInstaller().canShowButtonLinkyDots()) {
      table.add(playLinkyDotsButton).padBottom(15).width(300).height(60);
      table.row();
    }
    table.add(moreGamesButton).padBottom(15).width(300).height(60);
    table.row();
    table.add(contactButton).padBottom(15).width(300).height(60);
    table.row();
    // Only the last button has no bottom padding. expandY gives its cell all the leftover height,
    // and top() keeps the button at the top of that cell, so the stack stays packed upward.
    table.add(exitGameButton).width(300).height(60).top().expandY();
    table.row();

    // Actors draw in the order they are added, so the background sits behind the logo and the
    // table.
    stage.addActor(new Background(false, getAssetManager()));
    stage.addActor(logo);
    stage.addActor(table);

    playGameButton.addListener(clickListener);
    playLinkyDotsButton.addListener(clickListener);
    moreGamesButton.addListener(clickListener);
    contactButton.addListener(clickListener);
    exitGameButton.addListener(clickListener);
  }

  @Override
  public void initializeState() {
    getApplication().getSoundsPlayer().playSilent();
  }

  @Override
  public void activateState() {
    getApplication().addInputProcessor(stage);
    // Slide the menu back in if it was moved off screen when leaving
    if (table.getX() < 0) {
      Action a = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
      table.addAction(a);
    }
    // The logo is moved off screen only when moveToNextState was called with moveLogo set. It
    // returns to y=540, where setupStage put it.
    if (logo.getX() < 0) {
      Action a = Actions.moveTo(0, 540, 0.5f, Interpolation.pow5Out);
      logo.addAction(a);
    }
  }

  @Override
  public boolean keyDown(int keycode) {
    // Back is ignored while a transition is running, so it cannot pop during a slide.
    if (keycode == Input.Keys.BACK && !isChangingState()) {
      popState();
      return true;
    } else {
      return super.keyDown(keycode);
    }
  }

  @Override
  public void updateState(float deltaTime) {
    // Drives the slide actions queued in activateState and moveToNextState.
    stage.act(deltaTime);
  }

  @Override
  public void renderState(float deltaTime) {
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    stage.draw();
  }

  private ClickListener createClickListener() {
    return new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        Actor target = event.getListenerActor();
        // Taps during a transition are dropped, so a second tap cannot start another state change.
        if (isChangingState()) return;
        if (target == playGameButton) {
          getApplication().getSoundsPlayer().addSelect();
          // Play and the Linky Dots button pass true so the logo leaves with the table. Contact
          // passes false, and the logo stays put.
          moveToNextState(new LevelPackSelectState(getApplication()), true);
        }
        if (target == playLinkyDotsButton) {
          moveToNextState(new InstallerState(getApplication(), Installer.Game.LinkyDots), true);
        }
        if (target == moreGamesButton) {
          getApplication().getSoundsPlayer().addSelect();
          getApplication().getFlurry().logEvent("menu_more_games");
          // More Games does not change state, so the menu stays in place.
          getApplication().getNativeUi().openGooglePlayMoreGames();
        }
        if (target == contactButton) {
          getApplication().getSoundsPlayer().addSelect();
          moveToNextState(new ContactMenuState(getApplication()), false);
        }
        if (target == exitGameButton) {
          popState();
        }
      }
    };
  }

  @Override
  public void moveToNextState(State state) {
    super.moveToNextState(state);
    getApplication().clampFpsForNextFrames(120, 60);
  }

  public void moveToNextState(State state, boolean moveLogo) {
    // Goes through the one-argument override so the frame-rate clamp also applies here.
    moveToNextState(state);
    // x = -480 equals the table's width, which puts it fully off the left edge. It is the negative
    // x that activateState checks to bring the table back over 0.5 s.
    Action a = Actions.moveTo(0 - 480, 0, 0.5f, Interpolation.pow5In);
    table.addAction(a);
    if (moveLogo) {
      // The target y is 800 - 230 = 570, so the logo also rises 30 units from 540 while sliding
      // out. activateState returns it to 540.
      a = Actions.moveTo(0 - 480, 800 - 230, 0.5f, Interpolation.pow5In);
      logo.addAction(a);
    }
  }

  @Override
  public void popState() {
    super.popState();
  }
}
