/*
 * Builds the level-pack list screen on a stage with a stretched 480x800 viewport: a background, a
 * top panel, and a table holding one button per pack, with a group header placed before each run
 * of packs that share a group. The table is built once, in the constructor. Each time the screen
 * is activated, it refreshes the solved labels and slides back into view. Clicking an enabled pack
 * button pushes a LevelSelectState and slides the table off to the left. The back key slides the
 * table and the panel off to the right, and then the state pops.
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
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.blockconnect.application.State;
import com.welsanix.blockconnect.level.LevelPack;
import com.welsanix.blockconnect.levelselector.actor.LevelPackButton;
import com.welsanix.blockconnect.levelselector.actor.LevelPackHeader;
import com.welsanix.blockconnect.levelselector.actor.TopPanel;
import com.welsanix.blockconnect.menu.actor.Background;
import com.welsanix.blockconnect.progress.ProgressManager;
import com.welsanix.nebengine.application.BaseApplication;

public class LevelPackSelectState extends State {

    private final Stage stage;
    private final TopPanel topPanel;
    private final ClickListener clickListener;
    private final Skin skin;
    /**
     * Indexed in the same order as LevelPack.getLevelPacks(), and filled by
     * createLevelPackButtons.
     */
    private LevelPackButton levelPackButtons[];
    private Table table;

    public LevelPackSelectState(BaseApplication application) {
        super(application);
        this.stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));
        this.clickListener = createClickListener();
        this.skin = getAssetManager().getUiSkin();
        this.topPanel = new TopPanel(this, "Level Packs", skin);
        // setupStage adds topPanel to the stage and attaches clickListener to the buttons, so both
        // must be assigned before this call.
        setupStage(skin);
    }

    private void createLevelPackButtons(Skin skin) {
        ProgressManager pm = getApplication().getProgressManager();
        LevelPack[] levelPacks = LevelPack.getLevelPacks();
        this.levelPackButtons = new LevelPackButton[levelPacks.length];
        // A header is added only when a pack's group differs from the previous pack's group. For
        // groups A, A, B, headers go before index 0 and index 2. If a group appears again later,
        // non-adjacent to its earlier run, it gets a second header.
        String group = "";
        for (int i = 0; i < levelPacks.length; i++) {
            LevelPack levelPack = levelPacks[i];
            if (!levelPack.getGroup().equals(group)) {
                group = levelPack.getGroup();
                LevelPackHeader h = new LevelPackHeader(group, skin);
                // Headers and buttons each span two columns and sit on their own row, so the table
                // stacks them in a single vertical list.
                table.add(h).padBottom(20).padTop(10).width(460).height(20).colspan(2);
                table.row();
            }
            LevelPackButton button = new LevelPackButton(levelPack, skin, pm);
            levelPackButtons[i] = button;
            table.add(button).padBottom(10).width(470).height(60).colspan(2);
            table.row();
            button.addListener(clickListener);
        }
    }

    /**
     * The table must exist before createLevelPackButtons, which adds its rows to it. Actors are
     * added background first, so the background draws behind the panel and the table.
     */
    public void setupStage(Skin skin) {
        this.table = new Table();
        table.setBounds(0f, 0f, 480, 700);
        table.padLeft(8).padRight(8).padTop(8).padBottom(8).center().top();
        createLevelPackButtons(skin);
        stage.addActor(new Background(false, getAssetManager()));
        stage.addActor(topPanel);
        stage.addActor(table);
    }

    @Override
    public void initializeState() {
        getApplication().getInterstitialDisplayer().showInterstitial();
    }

    @Override
    public void activateState() {
        getApplication().addInputProcessor(stage);
        int l = levelPackButtons.length;
        for (int i = 0; i < l; i++) {
            levelPackButtons[i].updateSolvedLabel();
        }
        // An x below zero means moveToNextState slid the table to -480, so this is a return from a
        // child state and the table slides back from the left. Otherwise the table and the panel
        // start at x 480 and slide in from the right.
        if (table.getX() < 0) {
            Action action = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
            table.addAction(action);
        } else {
            table.setX(480);
            topPanel.setX(480);
            Action action = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
            table.addAction(action);
            // The top panel slides in at its fixed height of y 720.
            Action action2 = Actions.moveTo(0, 720, 0.5f, Interpolation.pow5Out);
            topPanel.addAction(action2);
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean handled;
        // While a transition is running, the back key is passed to the superclass instead of
        // starting another pop.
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
                // Clicks are ignored during a transition, so a second state can't be pushed while
                // one is already being entered.
                if (!isChangingState() && actor instanceof LevelPackButton) {
                    LevelPackButton button = (LevelPackButton) actor;
                    if (!button.isDisabled()) {
                        getApplication().getSoundsPlayer().addSelect();
                        moveToNextState(new LevelSelectState(getApplication(), button.getLevelPack()));
                    }
                }
            }
        };
    }

    @Override
    public void moveToNextState(State state) {
        super.moveToNextState(state);
        // Sliding by the full viewport width leaves x at -480, which activateState checks to
        // choose the slide-in direction.
        Action action = Actions.moveTo(-480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(action);
    }

    @Override
    public void beginPopState() {
        super.beginPopState();
        getApplication().clampFpsForNextFrames(120, 60);
        // Both actors exit to the right; the top panel keeps its y of 720 while it moves.
        Action action = Actions.moveTo(480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(action);
        Action action2 = Actions.moveTo(480, 720, 0.5f, Interpolation.pow5In);
        topPanel.addAction(action2);
    }

    @Override
    public void popState() {
        // The interstitial is requested before the superclass pops the state.
        getApplication().getInterstitialDisplayer().showInterstitial();
        super.popState();
    }
}
