/*
 * Draws a centred title strip for a level pack, using a 480 by 20 table that holds one label
 * filling its width.
 */
package com.welsanix.blockconnect.levelselector.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class LevelPackHeader extends Group {
    private final Label label;

    public LevelPackHeader(String text, Skin uiSkin) {
        label = new Label(text, uiSkin.get("medium", Label.LabelStyle.class));
        setupActor();
    }

    private void setupActor() {
        Table table = new Table();
        table.setBounds(0, 0, 480, 20);
        table.top().padLeft(0).padRight(0).padTop(0).padBottom(0);
        table.add(label).height(20).expandX().fillX();
        table.row();

        label.setAlignment(Align.center);

        addActor(table);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Resets the batch tint to opaque white after the children draw, so no tint left on the
        // batch carries over to actors drawn later.
        batch.setColor(1, 1, 1, 1);
    }

}
