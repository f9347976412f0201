/*
 * Padded table that shows a single image as an icon button; setImage swaps the icon by clearing
 * all children before adding the new image.
 */
package com.welsanix.blockconnect.scene2d;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class IconButton extends Table {

    private Image image;

    public IconButton(Skin skin) {
        super(skin);
        this.pad(10, 10, 10, 10);
    }

    public IconButton(Image image, Skin skin) {
        this(skin);

        this.image = image;
        super.add(image);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
        this.clearChildren();
        super.add(image);
    }
}
