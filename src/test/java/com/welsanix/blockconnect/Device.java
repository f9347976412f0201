package com.welsanix.blockconnect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.AdView;
import com.welsanix.blockconnect.application.AndroidApplication;
import com.welsanix.blockconnect.application.Application;
import com.welsanix.blockconnect.game.GameState;
import com.welsanix.blockconnect.game.model.grid.Fragment;
import com.welsanix.blockconnect.game.model.grid.FragmentCell;
import com.welsanix.blockconnect.game.model.grid.Grid;
import com.welsanix.blockconnect.game.model.grid.Position;
import com.welsanix.nebengine.application.BaseState;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the device's part for the real game activity: the GL thread's renderer callbacks on a
 * 480x800 surface, one frame each 20 ms of Robolectric's clock, and touches and keys on the game
 * view. Stage units are screen pixels (y up).
 */
public class Device {
	public static final long FRAME_MS = 20;

	public final ActivityController<AndroidApplication> controller;
	public final AndroidApplication activity;
	public final AndroidGraphics graphics;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0"
					: method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);

	public Device() {
		controller = Robolectric.buildActivity(AndroidApplication.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(gl, EGLContext.FAKE_CONFIG);
		graphics.onSurfaceChanged(gl, 480, 800);
	}

	public AdView banner() {
		ViewGroup layout = activity.findViewById(android.R.id.content);
		return (AdView) ((ViewGroup) layout.getChildAt(0)).getChildAt(1);
	}

	public Application app() {
		return (Application) activity.getApplicationListener();
	}

	public BaseState state() {
		List<BaseState> states = ReflectionHelpers.getField(app(), "states");
		return states.get(states.size() - 1);
	}

	/** One frame after 20 ms in which the main looper ran what fell due. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		graphics.onDrawFrame(gl);
	}

	/** Frames of game time, while the main looper (ad callbacks) does not run. */
	public void framesWithoutLooper(float seconds) {
		for (int i = 0; i < seconds * 1000 / FRAME_MS; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MS));
			graphics.onDrawFrame(gl);
		}
	}

	public void seconds(float seconds) {
		for (int i = 0; i < seconds * 1000 / FRAME_MS; i++) {
			frame();
		}
	}

	/** Starts the game and plays the loading screen through to the main menu. */
	public static Device toMainMenu() {
		Device device = new Device();
		device.seconds(3.5f);
		return device;
	}

	public void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 800 - y, 0);
		graphics.getView().dispatchTouchEvent(event);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** Taps the label (or the button holding it) that reads the text, then plays the slides. */
	public void tap(String text) {
		Vector2 centre = find(text);
		tap(centre.x, centre.y);
		seconds(1.1f);
	}

	public Vector2 find(String text) {
		Stage stage = ReflectionHelpers.getField(state(), "stage");
		Actor actor = find(stage.getRoot(), text);
		if (actor == null) {
			throw new AssertionError("no '" + text + "' on " + state().getClass().getSimpleName());
		}
		return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
	}

	private static Actor find(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text) && actor.isVisible()) {
				return actor;
			}
			if (actor instanceof Group) {
				Actor found = find((Group) actor, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		frame();
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		frame();
		touch(MotionEvent.ACTION_UP, toX, toY);
		frame();
	}

	/** From the main menu into a level of a pack, through the pack and level lists. */
	public GameState openLevel(String pack, String level) {
		tap("Play");
		seconds(1.5f);
		tap(pack);
		tap(level);
		seconds(0.5f);
		return (GameState) state();
	}

	/** Screen x of a grid column's centre. */
	public static float x(float column) {
		return column * 48 + 24;
	}

	/** Screen y of a grid row's centre. */
	public static float y(float row) {
		return 144 + row * 48 + 24;
	}

	/** Drags each fragment, by a cell on top, to its place; then plays out the finish. */
	public void solve() {
		Grid grid = ((GameState) state()).getGame().grid;
		for (Fragment fragment : new ArrayList<>(grid.fragments)) {
			for (FragmentCell cell : fragment.cells) {
				Position at = cell.getAbsolutePosition();
				if (grid.getFragmentCell((int) at.x, (int) at.y) == cell) {
					drag(x(at.x), y(at.y), x(fragment.destination.x + cell.relativePosition.x),
							y(fragment.destination.y + cell.relativePosition.y));
					break;
				}
			}
		}
		seconds(2.5f);
	}

	public void back() {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** True when the analytics stand-in logged the event (with its values in {...} after it). */
	public static boolean logged(String event) {
		return logged("FlurryAgent", "logEvent " + event);
	}

	public static boolean logged(String tag, String text) {
		return logs(tag, text) > 0;
	}

	public static int logs(String tag, String text) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(text) || item.msg.startsWith(text + " {")) {
				count++;
			}
		}
		return count;
	}

	/** Stores a value where the game keeps its preferences, as a run before this one would. */
	public static void storePreference(String key, boolean value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
	}

	/** The intent the game last started. */
	public Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The sounds the game's SoundPool played so far. */
	public List<ShadowSoundPool.Playback> playbacks() {
		SoundPool soundPool = ReflectionHelpers.getField(Gdx.audio, "soundPool");
		return ReflectionHelpers.getField(shadowOf(soundPool), "playedSounds");
	}
}
