package com.t3o;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.IntSet;
import com.t3o.gameworld.GameStates;
import com.t3o.gameworld.GameWorld;
import com.t3o.hex.Hex;
import com.t3o.screens.GameScreen;
import com.t3o.screens.MenuScreen;
import com.t3o.tasiaker.Main;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Runs the real Main on libGDX's headless backend in a 480x800 window: a mocked GL20 does the
 * renderer's part, audio is mocked so tests can see what plays, and input goes to whatever
 * processor the game sets, as a player's touches and keys would.
 */
public final class GameHarness {
	public static final List<Music> musics = new ArrayList<>();
	public static final List<Sound> sounds = new ArrayList<>();
	public static final TestInput input = new TestInput();
	public static Main main;

	private static boolean booted;

	public static class TestInput extends MockInput {
		public InputProcessor processor;
		public final IntSet justPressed = new IntSet();

		@Override
		public void setInputProcessor(InputProcessor processor) {
			this.processor = processor;
		}

		@Override
		public InputProcessor getInputProcessor() {
			return processor;
		}

		@Override
		public boolean isKeyJustPressed(int key) {
			return justPressed.contains(key);
		}
	}

	/**
	 * The Gdx globals are set once per JVM. Later starts reuse the same mocks and the same input.
	 */
	private static synchronized void boot() {
		if (booted)
			return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from rendering on its own, so frames advance
		// only when a test calls render.
		config.updatesPerSecond = -1;
		// Preferences go to a separate directory, away from a normal install's.
		config.preferencesDirectory = ".prefs-test/";
		// The empty listener only makes the backend set up Gdx. Main is created and driven by
		// restart and the frame helpers.
		new HeadlessApplication(new com.badlogic.gdx.ApplicationAdapter() {
		}, config);

		GL20 gl = mock(GL20.class);
		// A mock returns 0 by default. Nonzero handles and a status of 1 written at index 0 make
		// shader compile and link checks pass.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> {
			((IntBuffer) i.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(i -> {
			((IntBuffer) i.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		// Assigned after the application is built, so these replace whatever the backend
		// installed.
		Gdx.gl = Gdx.gl20 = gl;

		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		when(graphics.getBackBufferWidth()).thenReturn(480);
		when(graphics.getBackBufferHeight()).thenReturn(800);
		// Each frame is a fixed 0.1 s, so 10 rendered frames are one second of game time.
		when(graphics.getDeltaTime()).thenReturn(0.1f);
		Gdx.graphics = graphics;

		Audio audio = mock(Audio.class);
		// Every music and sound is a fresh mock, collected so tests can verify play and pause
		// calls.
		when(audio.newMusic(any())).thenAnswer(i -> {
			Music m = mock(Music.class);
			musics.add(m);
			return m;
		});
		when(audio.newSound(any())).thenAnswer(i -> {
			Sound s = mock(Sound.class);
			sounds.add(s);
			return s;
		});
		Gdx.audio = audio;
		Gdx.input = input;
		booted = true;
	}

	/**
	 * A fresh start of the game, with the preferences a first launch has.
	 */
	public static Main start() {
		boot();
		// Cleared before Main is created, so it reads the preferences of a first launch.
		Gdx.app.getPreferences("com.t3o.tasiaker.prefs").clear();
		return restart();
	}

	/**
	 * Starts the game again over the preferences left by the last run, as a player's next launch.
	 */
	public static Main restart() {
		boot();
		// Emptied so the lists hold only the audio that the new Main creates.
		musics.clear();
		sounds.clear();
		// Keys pressed in an earlier run are not carried over.
		input.justPressed.clear();
		main = new Main();
		main.create();
		return main;
	}

	public static GameScreen screen() {
		return main.gameScreen;
	}

	public static GameWorld world() {
		return main.gameScreen.getWorld();
	}

	public static MenuScreen menu() {
		try {
			// The field is reached by reflection, and a missing or renamed field surfaces as an
			// AssertionError.
			Field f = GameScreen.class.getDeclaredField("menu");
			f.setAccessible(true);
			return (MenuScreen) f.get(main.gameScreen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static Preferences prefs() {
		return main.gameScreen.asset.prefs;
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++)
			main.render();
	}

	/**
	 * Renders frames until the condition holds; false if it never did within the limit.
	 */
	public static boolean framesUntil(BooleanSupplier condition, int limit) {
		for (int i = 0; i < limit; i++) {
			if (condition.getAsBoolean())
				return true;
			main.render();
		}
		// The condition is checked once more after the last frame. A limit of 0 only checks it
		// once.
		return condition.getAsBoolean();
	}

	/**
	 * Renders frames until the world waits for the player again.
	 */
	public static boolean untilHold() {
		// The state must be HOLD and also processed. 2000 frames at 0.1 s each are 200 s of game
		// time.
		return framesUntil(() -> GameWorld.state.get() == GameStates.STATE.HOLD && GameWorld.state.isProcessed(), 2000);
	}

	/**
	 * A press and release at a screen point, through the processor the game has set.
	 */
	public static void touch(int x, int y) {
		// Pointer 0 and button 0 at the same point, with no frame rendered between press and
		// release.
		input.processor.touchDown(x, y, 0, 0);
		input.processor.touchUp(x, y, 0, 0);
	}

	/**
	 * Taps the centre of an actor on its stage.
	 */
	public static void tap(Actor actor) {
		Stage stage = actor.getStage();
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// This turns stage coordinates into y-down screen pixels, the form the processor expects.
		stage.stageToScreenCoordinates(p);
		touch((int) p.x, (int) p.y);
	}

	/**
	 * Taps a hex of the board; the board is drawn at half the 480x800 screen.
	 */
	public static void tapHex(Hex hex) {
		Vector2 p = world().hexMap.hexToPixel(hex);
		// The board is at half scale, so a board point of (100, 150) becomes the screen point
		// (200, 300).
		touch((int) (p.x * 2), (int) (p.y * 2));
	}

	/**
	 * Presses a key for one frame.
	 */
	public static void key(int keycode) {
		// The key reads as just pressed during exactly one render.
		input.justPressed.add(keycode);
		main.render();
		input.justPressed.clear();
	}
}
