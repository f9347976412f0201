/*
 * Puts a text label in a button that uses the skin's "simple" style, with the label centred and
 * stretched across the button's width.
 */
package com.welsanix.blockconnect.levelselector.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class SimpleButton extends Button {
    private final Label nameLabel;

    public SimpleButton(Skin uiSkin, String text) {
        super(uiSkin);

        setStyle(uiSkin.get("simple", ButtonStyle.class));
        nameLabel = new Label(text, uiSkin.get("medium", Label.LabelStyle.class));
        nameLabel.setAlignment(Align.center);
        add(nameLabel).expandX().fillX();
    }
}
