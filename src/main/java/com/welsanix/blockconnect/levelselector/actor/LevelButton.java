/*
 * Shows one numbered level as a fixed 70 by 70 button whose look follows the level's progress. The
 * constructor takes three button styles and a finished icon from the skin and stacks the icon
 * under the number label in a group. It then calls updateSolvedLabel, which asks the
 * ProgressManager about this pack and level and chooses the style, the label dimming, the icon
 * visibility and whether the button accepts input. Callers call updateSolvedLabel again whenever
 * progress may have changed.
 */
package com.welsanix.blockconnect.levelselector.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.welsanix.blockconnect.level.LevelPack;
import com.welsanix.blockconnect.progress.ProgressManager;

public class LevelButton extends Button {
    private final ProgressManager progressManager;
    private final ButtonStyle defaultStyle;
    private final ButtonStyle lockedStyle;
    private final ButtonStyle finishedStyle;
    private final Label.LabelStyle labelDefaultStyle;
    private final Image finishedImage;
    private final Label nameLabel;
    private final LevelPack levelPack;
    private final int level;

    public LevelButton(LevelPack levelPack, int level, Skin uiSkin, ProgressManager progressManager) {
        super(uiSkin);

        defaultStyle = uiSkin.get("default", ButtonStyle.class);
        lockedStyle = uiSkin.get("locked", ButtonStyle.class);
        finishedStyle = uiSkin.get("finished", ButtonStyle.class);
        finishedImage = new Image(uiSkin.getRegion("icon-finished"));
        labelDefaultStyle = uiSkin.get("medium", Label.LabelStyle.class);

        this.levelPack = levelPack;
        this.level = level;
        this.progressManager = progressManager;

        Group group = new Group();
        nameLabel = new Label(String.valueOf(level), labelDefaultStyle);
        nameLabel.setAlignment(Align.center);

        // The icon is added to the group before the label, so the number is drawn over it.
        group.addActor(finishedImage);
        group.addActor(nameLabel);
        nameLabel.setBounds(0, 0, 70, 70);
        finishedImage.setBounds(0, 0, 70, 70);
        finishedImage.setColor(1, 1, 1, 0.5f);

        add(group).width(70).height(70);

        updateSolvedLabel();
    }

    public int getLevel() {
        return level;
    }

    public void updateSolvedLabel() {
        // The label is reset to opaque first because only the locked branch dims it; without this,
        // a level that becomes unlocked would keep its 0.6-alpha number.
        nameLabel.setColor(1, 1, 1, 1);
        // Solved is tested before locked, so a level reported as both shows as finished and stays
        // clickable.
        if (progressManager.isLevelSolved(levelPack, level)) {
            setStyle(finishedStyle);
            setDisabled(false);
            finishedImage.setVisible(true);
        } else if (progressManager.isLevelLocked(levelPack, level)) {
            setStyle(lockedStyle);
            nameLabel.setColor(1, 1, 1, 0.6f);
            setDisabled(true);
            finishedImage.setVisible(false);
        } else {
            setStyle(defaultStyle);
            setDisabled(false);
            finishedImage.setVisible(false);
        }
    }
}
