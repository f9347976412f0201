/*
 * Full-screen 480x800 group that draws the atlas region "background" stretched over its bounds and
 * never takes touches.
 */
package com.welsanix.blockconnect.menu.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.welsanix.blockconnect.assets.AssetManager;

public class Background extends Group {

  private final boolean showLogo;
  private final TextureRegion background;
  private final TextureRegion logo;

  public Background(boolean showLogo, AssetManager assetManager) {
    super();

    this.showLogo = showLogo;

    this.setPosition(0, 0);
    this.setSize(480, 800);

    background = assetManager.getAtlas().findRegion("background");
    logo = assetManager.getAtlas().findRegion("menu_logo");
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    // Resets the batch tint to opaque white and ignores parentAlpha, so any colour left by earlier
    // draws cannot tint the background.
    batch.setColor(1, 1, 1, 1);
    batch.draw(background, 0, 0, getWidth(), getHeight());
  }

  @Override
  public Actor hit(float x, float y, boolean touchable) {
    // Returning null means hit tests never pick this actor, so touches on empty areas do not land
    // on it.
    return null;
  }

  @Override
  public void act(float delta) {
    super.act(delta);
  }
}
