/*
 * Lists one level pack as a row button, with the pack description on the left and a progress text
 * on the right. updateSolvedLabel queries the ProgressManager. A locked pack reads "locked", uses
 * the skin's "level-pack" style and is disabled. Any other pack shows solved over total, such as
 * "3 / 20", and is enabled. setStyle is overridden so that every style change also resets the
 * horizontal padding.
 */
package com.welsanix.blockconnect.levelselector.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.welsanix.blockconnect.level.LevelPack;
import com.welsanix.blockconnect.progress.ProgressManager;

public class LevelPackButton extends Button {
    private final ProgressManager progressManager;
    private final ButtonStyle defaultStyle;
    private final ButtonStyle lockedStyle;
    private final Label nameLabel;
    private final Label solvedLabel;
    private final LevelPack levelPack;

    public LevelPackButton(LevelPack levelPack, Skin uiSkin, ProgressManager progressManager) {
        super(uiSkin);

        defaultStyle = uiSkin.get("default", ButtonStyle.class);
        lockedStyle = uiSkin.get("level-pack", ButtonStyle.class);

        this.levelPack = levelPack;
        this.progressManager = progressManager;

        nameLabel = new Label(levelPack.getDescription(), uiSkin.get("medium", Label.LabelStyle.class));
        solvedLabel = new Label("", uiSkin.get("medium", Label.LabelStyle.class));

        prepareButton();
        updateSolvedLabel();
    }

    private void prepareButton() {
        // These pads are overwritten by the 15 and 10 in setStyle once the constructor runs
        // updateSolvedLabel.
        padLeft(2);
        padRight(2);
        nameLabel.setAlignment(Align.left);
        solvedLabel.setAlignment(Align.right);

        // Both cells expand, so the row width is shared between the name and the count.
        add(nameLabel).expandX().fillX();
        add(solvedLabel).expandX().fillX();
    }

    public LevelPack getLevelPack() {
        return levelPack;
    }

    public void updateSolvedLabel() {
        if (progressManager.isLevelPackLocked(levelPack)) {
            solvedLabel.setText("locked");
            setStyle(lockedStyle);
            setDisabled(true);
        } else {
            solvedLabel.setText(progressManager.getSolvedLevels(levelPack) + " / " + levelPack.getLevels());
            setStyle(defaultStyle);
            setDisabled(false);
        }
    }

    @Override
    public void setStyle(ButtonStyle style) {
        super.setStyle(style);
        padLeft(15);
        padRight(10);
    }
}
