/*
 * Provides an icon button that toggles mute on the application's sounds player and shows the
 * matching icon. Both icons are created once and swapped by updateImage.
 */
package com.welsanix.blockconnect.game.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welsanix.blockconnect.application.Application;
import com.welsanix.blockconnect.scene2d.IconButton;

public class VolumeButton extends IconButton {
	private final Application application;
	private final Image volumeOnImage;
	private final Image volumeMutedImage;

	public VolumeButton(Skin skin, Application application) {
		super(skin);
		// The listener reads application only when clicked, which happens after the constructor
		// has assigned it.
		addListener(createClickListener());

		this.application = application;

		volumeOnImage = new Image(skin.getRegion("icon-volume-on"));
		volumeMutedImage = new Image(skin.getRegion("icon-volume-muted"));

		// Calling updateImage here makes the first icon match the current mute state.
		updateImage();
	}

	private void updateImage() {
		if (application.getSoundsPlayer().isVolumeMuted()) {
			setImage(volumeMutedImage);
		} else {
			setImage(volumeOnImage);
		}
	}

	private ClickListener createClickListener() {
		return new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override public void clicked(InputEvent event, float x, float y) {
				application.getSoundsPlayer().toggleVolumeMuted();
				// The icon is refreshed right after toggling, so it reflects the new state.
				updateImage();
			}
		};
	}
}
