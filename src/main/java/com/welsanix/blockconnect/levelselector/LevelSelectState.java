/*
 * Shows one level pack's levels as a grid of 70x70 buttons, five per row, inside a vertical scroll
 * pane, beneath a top panel titled with the pack description. The buttons and the layout are built
 * once, in the constructor. Each activation refreshes the solved labels, lays the grid out again,
 * jumps the scroll position straight to the first unsolved level, and slides the table in.
 * Clicking an enabled level button pushes a GameState for that pack and level number. The back key
 * slides the table out to the right and then pops.
 */
package com.welsanix.blockconnect.levelselector;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.blockconnect.application.State;
import com.welsanix.blockconnect.game.GameState;
import com.welsanix.blockconnect.level.LevelPack;
import com.welsanix.blockconnect.levelselector.actor.LevelButton;
import com.welsanix.blockconnect.levelselector.actor.TopPanel;
import com.welsanix.blockconnect.menu.actor.Background;
import com.welsanix.blockconnect.progress.ProgressManager;
import com.welsanix.nebengine.application.BaseApplication;

public class LevelSelectState extends State {

    private final Stage stage;
    private final ClickListener clickListener;
    /**
     * Index i holds the button for level i + 1.
     */
    private final LevelButton[] levelButtons;
    private final LevelPack levelPack;
    private final TopPanel topPanel;
    private Table table;
    private Table innerTable;
    private ScrollPane pane;

    public LevelSelectState(BaseApplication application, LevelPack levelPack) {
        super(application);
        this.levelPack = levelPack;
        this.stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));
        this.clickListener = createClickListener();
        Skin skin = getAssetManager().getUiSkin();
        // clickListener is assigned before the buttons are created because each button gets it
        // attached, and the buttons are created before setupStage because it places them in the
        // grid.
        this.levelButtons = createLevelButtons(skin);
        this.topPanel = new TopPanel(this, levelPack.getDescription(), skin);
        setupStage(skin);
    }

    private LevelButton[] createLevelButtons(Skin skin) {
        ProgressManager pm = getApplication().getProgressManager();
        int c = levelPack.getLevels();
        LevelButton[] buttons = new LevelButton[c];
        for (int i = 0; i < c; i++) {
            // Level numbers start at 1, not 0.
            buttons[i] = new LevelButton(levelPack, i + 1, skin, pm);
            buttons[i].addListener(clickListener);
        }
        return buttons;
    }

    private void setupStage(Skin skin) {
        int c = levelPack.getLevels();
        this.table = new Table();
        table.setBounds(0f, 0f, 480, 700);
        table.padTop(8).padBottom(8).top().center();
        this.innerTable = new Table();
        innerTable.padLeft(40).padRight(40).padTop(8).padBottom(8).top().center();
        for (int i = 0; i < c; i++) {
            innerTable.add(levelButtons[i]).width(70).height(70).padBottom(10).padRight(10);
            // A row break follows every fifth button. For 12 levels, that gives rows of 5, 5 and
            // 2.
            if ((i + 1) % 5 == 0) {
                innerTable.row();
            }
        }
        innerTable.row();
        this.pane = new ScrollPane(innerTable);
        pane.setFadeScrollBars(false);
        // Overscroll is turned off on both axes, so the pane stops exactly at the ends of the
        // grid.
        pane.setOverscroll(false, false);
        // Within the 700-high table, the pane is 600 high with 100 of padding below it.
        table.add(pane).height(600).padBottom(100);
        table.row();
        stage.addActor(new Background(false, getAssetManager()));
        stage.addActor(table);
        stage.addActor(topPanel);
        // Laying out now gives cell positions real values before activateState first reads them.
        innerTable.layout();
        pane.layout();
    }

    @Override
    public void initializeState() {

    }

    @Override
    public void activateState() {
        getApplication().addInputProcessor(stage);
        int l = levelButtons.length;
        for (int i = 0; i < l; i++) {
            levelButtons[i].updateSolvedLabel();
        }
        // The layout runs again after the labels are updated, so getActorY reflects the current
        // sizes before scrolling.
        innerTable.layout();
        pane.layout();
        // A positive value is treated as a 1-based level number. For example, 7 maps to button
        // index 6, which is the second button on the second row.
        int first = getApplication().getProgressManager().getFirstUnsolvedLevel(levelPack);
        if (first > 0) {
            pane.scrollTo(0, innerTable.getCell(levelButtons[first - 1]).getActorY(), 0, 0);
            // With smooth scrolling off, one act(0) call moves the pane straight to the scrollTo
            // target with no animation. Smooth scrolling is then turned back on for the user's own
            // scrolling.
            pane.setSmoothScrolling(false);
            pane.act(0f);
            pane.setSmoothScrolling(true);
        }
        getApplication().enableContinousRendering();
        // This follows the same direction check as the pack screen, but only the table moves here;
        // the top panel stays in place.
        if (table.getX() < 0) {
            Action action = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
            table.addAction(action);
        } else {
            table.setX(480);
            Action action = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
            table.addAction(action);
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean handled;
        if (keycode == Input.Keys.BACK && !isChangingState()) {
            beginPopState();
            handled = true;
        } else {
            handled = super.keyDown(keycode);
        }

        return handled;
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
                if (actor instanceof LevelButton) {
                    LevelButton lbutton = (LevelButton) actor;
                    if (!lbutton.isDisabled()) {
                        getApplication().enableContinousRendering();
                        getApplication().getSoundsPlayer().addSelect();
                        moveToNextState(new GameState(getApplication(), levelPack, lbutton.getLevel()));
                    }
                }
            }
        };
    }

    @Override
    public void moveToNextState(State state) {
        super.moveToNextState(state);
        // Sliding to -480 lets activateState recognise a return from the game when this screen
        // becomes active again.
        Action action = Actions.moveTo(-480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(action);
    }

    @Override
    public void beginPopState() {
        super.beginPopState();
        // Only the table slides out; the top panel is left where it is.
        Action action = Actions.moveTo(480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(action);
    }

}
