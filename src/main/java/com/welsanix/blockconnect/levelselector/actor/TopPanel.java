/*
 * Draws a header bar with a back button and a title over a nine-patch background. The group sits
 * at y 720 with a height of 80, so its top edge is at 800. A click on the back button plays the
 * select sound and calls beginPopState on the owning State. This happens only when that State is
 * not already changing.
 */
package com.welsanix.blockconnect.levelselector.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welsanix.blockconnect.application.State;
import com.welsanix.blockconnect.scene2d.IconButton;

public class TopPanel extends Group {
    private final Label label;
    private final ClickListener clickListener;
    private final IconButton backButton;
    private final NinePatch patch;
    private final State state;

    public TopPanel(State state, String text, Skin uiSkin) {
        this.state = state;
        clickListener = createClickListener();

        setBounds(0, 720, 480, 80);
        patch = uiSkin.getPatch("panel-top");
        backButton = new IconButton(new Image(uiSkin.getRegion("icon-back")), uiSkin);
        label = new Label(text, uiSkin.get("large-black", Label.LabelStyle.class));

        setupActor();
    }

    private void setupActor() {
        backButton.setBounds(0, 0, 80, 80);
        addActor(backButton);
        // The title starts at x 100 to leave the 80-wide back button clear, and gets 280 units of
        // width.
        label.setBounds(100, 0, 280, 80);
        addActor(label);
        backButton.addListener(clickListener);

        // Combining centre and left gives a title that is centred vertically and aligned left.
        label.setAlignment(Align.center | Align.left);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Tints the patch by the actor colour, with alpha scaled by the parent's, so fading the
        // panel also fades the background. The patch is drawn before super.draw so the button and
        // label sit on top of it.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        patch.draw(batch, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
        batch.setColor(1, 1, 1, 1);
    }

    private ClickListener createClickListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();
                // Ignoring taps while the state is already changing stops a second tap during a
                // transition from starting another pop.
                if (!state.isChangingState()) {
                    if (actor == backButton) {
                        state.getApplication().getSoundsPlayer().addSelect();
                        state.beginPopState();
                    }
                }
            }
        };
    }
}
