/*
 * Drives the menu screen through the harness: the main buttons by index (0 Continue, 1 New game, 2
 * Tutorials, 3 Records, 4 Options, 5 About), the dialogs, the option widgets and the Back and Menu
 * keys. State crosses restarts through prefs, so tests save by pausing, restart, then check what
 * the menu or the restored world shows. Music and Gdx.graphics are Mockito mocks, and Gdx.app is
 * spied in one test, so plays, stops, frame time and exit calls are counted or stubbed through
 * Mockito.
 */
package com.t3o.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.t3o.GameHarness;
import com.t3o.gameobject.Rogue;
import com.t3o.gameobject.Warrior;
import com.t3o.gameworld.GameTutorials;
import com.t3o.gameworld.GameWorld;
import com.t3o.map.Tile;
import com.t3o.utils.Animations;
import com.t3o.utils.Records;
import com.t3o.utils.Translate;
import com.t3o.window.SuperDialog;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.t3o.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

class MenuScreenTest {

	/**
	 * Counts the play calls recorded on every mocked Music, so a test can tell whether a track
	 * started.
	 */
	private static int musicPlays() {
		int n = 0;
		for (Music m : GameHarness.musics)
			n += (int) mockingDetails(m).getInvocations().stream().filter(i -> i.getMethod().getName().equals("play")).count();
		return n;
	}

	/** A player's tap on a menu widget, after a frame has laid the stage out. */
	private static void click(Actor a) {
		frames(1);
		tap(a);
		frames(1);
	}

	/**
	 * Answer 0 of the tutorial dialog starts the Basics tutorial and 1 a plain game; in the
	 * overwrite dialog, 0 starts a new game and 1 returns to the menu.
	 */
	private static Actor answer(SuperDialog d, int i) {
		return d.getButtons().get(i);
	}

	/** The widgets of a window in their table order (options: sound, music, language, OK). */
	private static Actor cell(Table t, int i) {
		return t.getCells().get(i).getActor();
	}

	/**
	 * Tile kinds of the current level in order, used to tell one map from another.
	 */
	private static List<Tile.TILE> tiles() {
		return world().hexMap.getTiles().stream().map(Tile::getTile).collect(Collectors.toList());
	}

	@Test
	void startShowsTheMainMenuWithOneTrackPlaying() throws ReflectiveOperationException {
		GameHarness.start();
		GameScreen screen = GameHarness.screen();
		GameHarness.frames(3);
		assertTrue(screen.isMenu());
		MenuScreen menu = GameHarness.menu();
		assertEquals(MenuScreen.MENU.MAIN, menu.menu);
		// Six main buttons; Continue stays hidden while there is no save.
		assertEquals(6, menu.main.getButtons().size());
		assertFalse(menu.main.getButton(0).isVisible(), "no save, no Continue");
		assertTrue(menu.main.getButton(1).isVisible());
		assertEquals(1, musicPlays());

		// at 14 frames a second the background enemies still turn back at the screen's edges
		when(Gdx.graphics.getDeltaTime()).thenReturn(0.07f);
		try {
			frames(400);
		} finally {
			when(Gdx.graphics.getDeltaTime()).thenReturn(0.1f);
		}
		for (String name : new String[]{"enemy", "flyingEnemy"}) {
			// enemy and flyingEnemy are static Animations read by reflection; their x must stay
			// between -210 and 690.
			Field f = MenuScreen.class.getDeclaredField(name);
			f.setAccessible(true);
			float x = ((Animations) f.get(null)).pos.x;
			assertTrue(x > -210 && x < 690, name + " at " + x);
		}
	}

	// New game: the first time it offers the Basics tutorial, asked only once; a tutorial is never saved.
	@Test
	void firstNewGameOffersTheTutorialOnce() {
		start();
		click(menu().main.getButton(1));
		assertTrue(menu().dialogTutorial.isVisible());
		assertTrue(screen().isMenu());
		click(answer(menu().dialogTutorial, 0));
		assertTrue(screen().isGame());
		assertTrue(world().isTutorial());
		assertEquals(0, world().gameTutorials.iTutorial, "Basics");
		// Pause, then restart: a tutorial run must leave Continue hidden.
		screen().pause();
		restart();
		frames(1);
		assertFalse(menu().main.getButton(0).isVisible(), "a tutorial leaves no save");
		click(menu().main.getButton(1));
		assertFalse(menu().dialogTutorial.isVisible(), "asked only once");
		assertTrue(screen().isGame());
		assertFalse(world().isTutorial());
	}

	// New game: No starts a random Rogue/Warrior at depth 1; with a save, the overwrite question.
	@Test
	void newGameWithASaveAsksBeforeOverwriting() {
		start();
		click(menu().main.getButton(1));
		click(answer(menu().dialogTutorial, 1));
		assertTrue(screen().isGame());
		assertFalse(world().isTutorial());
		assertTrue(world().player instanceof Rogue || world().player instanceof Warrior);
		assertEquals(1, world().depth.getDepth());
		// A plain new game sets the save flag in prefs.
		assertTrue(prefs().getBoolean("save"));
		List<Tile.TILE> old = tiles();

		restart();
		click(menu().main.getButton(1));
		assertTrue(menu().dialog.isVisible());
		// Declining the overwrite closes the dialog and leaves the menu on screen.
		click(answer(menu().dialog, 1));
		assertFalse(menu().dialog.isVisible());
		assertTrue(screen().isMenu());
		assertTrue(menu().main.getButton(1).isVisible());

		click(menu().main.getButton(1));
		// Accepting starts a new depth-1 game whose map differs from the old one, and Continue
		// after a restart loads this new map.
		click(answer(menu().dialog, 0));
		assertTrue(screen().isGame());
		assertFalse(world().isTutorial());
		assertEquals(1, world().depth.getDepth());
		List<Tile.TILE> fresh = tiles();
		assertNotEquals(old, fresh);
		restart();
		click(menu().main.getButton(0));
		assertEquals(fresh, tiles(), "the save now holds the new game");
	}

	// Continue: a game saved on pause is restored by Continue after a restart.
	@Test
	void continueRestoresTheSavedGame() {
		start();
		click(menu().main.getButton(1));
		click(answer(menu().dialogTutorial, 1));
		untilHold();
		GameWorld w = world();
		// Uneven bar values are set before the pause so they can be matched exactly after loading.
		w.botInd.health().set(2, 5, 6);
		w.botInd.energy().set(1, 3, 6);
		screen().pause();
		Class<?> hero = w.player.getClass();
		int[] hex = {w.player.getHex().getX(), w.player.getHex().getY(), w.player.getHex().getZ()};
		int depth = w.depth.getDepth(), level = w.depth.getLevel();
		List<Tile.TILE> map = tiles();

		restart();
		frames(1);
		assertTrue(menu().main.getButton(0).isVisible());
		click(menu().main.getButton(0));
		w = world();
		assertTrue(screen().isGame());
		assertFalse(menu().main.getButton(1).isVisible());
		assertEquals(hero, w.player.getClass());
		assertArrayEquals(hex, new int[]{w.player.getHex().getX(), w.player.getHex().getY(), w.player.getHex().getZ()});
		assertEquals(depth, w.depth.getDepth());
		assertEquals(level, w.depth.getLevel());
		assertArrayEquals(new int[]{2, 5, 6}, w.botInd.health().bars);
		assertArrayEquals(new int[]{1, 3, 6}, w.botInd.energy().bars);
		assertEquals(map, tiles());
		assertTrue(untilHold(), "the restored game runs");

		// gift levels saved by an older game, with fewer entries, load as no gifts
		w.upgSkill.lStrafe = 2;
		screen().pause();
		// The stored gift levels are overwritten with a three-entry array after the pause, so the
		// load sees the short array and lStrafe comes back as 0.
		prefs().putString("s_uskills", "[2,1,1]");
		restart();
		click(menu().main.getButton(0));
		assertTrue(screen().isGame());
		assertEquals(0, world().upgSkill.lStrafe);
	}

	// Tutorials list: each tutorial unlocks when the one before is completed; Back; a stale progress array resets.
	@Test
	void tutorialsUnlockInOrder() {
		start();
		click(menu().main.getButton(2));
		MenuScreen m = menu();
		assertEquals(MenuScreen.MENU.TUTORIALS, m.menu);
		assertFalse(m.main.getButton(1).isVisible());
		// Only the first tutorial starts unlocked; tapping the locked third one leaves the menu on
		// screen.
		assertFalse(m.tutorials.getCheck(0).isDisabled());
		assertTrue(m.tutorials.getCheck(1).isDisabled());
		assertTrue(m.tutorials.getCheck(2).isDisabled());
		click(m.tutorials.getCheck(2));
		assertTrue(screen().isMenu(), "a locked tutorial does not start");
		click(m.tutorials.getButton(0));
		assertEquals(MenuScreen.MENU.MAIN, m.menu);
		assertTrue(m.main.getButton(1).isVisible());

		// Progress written to prefs while the menu runs is read when Tutorials reopens: the first
		// is checked and the second unlocked.
		prefs().putString("completedTutorial", "[true,false,false]");
		click(m.main.getButton(2));
		assertTrue(m.tutorials.getCheck(0).isChecked());
		assertFalse(m.tutorials.getCheck(1).isDisabled());
		assertTrue(m.tutorials.getCheck(2).isDisabled());
		click(m.tutorials.getCheck(1));
		assertTrue(screen().isGame());
		assertTrue(world().isTutorial());
		assertEquals(1, world().gameTutorials.iTutorial, "Skills");

		// A two-entry array for three tutorials is reset to all false after a restart, which locks
		// the second again.
		prefs().putString("completedTutorial", "[true,true]");
		restart();
		click(menu().main.getButton(2));
		assertArrayEquals(new boolean[3], GameTutorials.completedTutorial);
		assertTrue(menu().tutorials.getCheck(1).isDisabled());
	}

	// Records: the window lists the best seven stored scores, highest first, with their causes.
	@Test
	void recordsShowTheBestSevenWithCauses() {
		start();
		Records r = screen().records.getRecords();
		// Nine scores, the i-th added with cause i; add returns true only for the first, 50.
		int[] points = {50, 10, 70, 30, 90, 20, 80, 60, 40};
		for (int i = 0; i < points.length; i++)
			assertEquals(i == 0, r.add(points[i], i));
		// Seven are kept, highest first, so 10 and 20 are dropped.
		assertEquals(Arrays.asList(90, 80, 70, 60, 50, 40, 30),
				r.records.stream().map(x -> x.points).collect(Collectors.toList()));
		// A second 60 with cause 0 lands at index 4, below the first 60, whose cause is 7, and
		// pushes 30 out.
		r.add(60, 0);
		assertEquals(7, r.records.get(3).descriptions, "an equal score ranks below the older one");
		assertEquals(0, r.records.get(4).descriptions);
		screen().asset.saver.saveRecords(r);

		restart();
		click(menu().main.getButton(3));
		// Labels run in score and cause pairs from index 2: l[2] and l[3] are the top row (90,
		// cause 4, text 96), l[14] and l[15] the seventh (40, cause 8, text 100).
		Label[] l = screen().records.labels;
		assertTrue(screen().records.isVisible());
		assertEquals("90", l[2].getText().toString());
		assertEquals(Translate.get(96), l[3].getText().toString());
		assertEquals("40", l[14].getText().toString());
		assertEquals(Translate.get(100), l[15].getText().toString());
	}

	// Options: sound/music checkboxes kept in prefs; the language cycles, re-translates and survives a restart.
	@Test
	void optionsChangeSoundMusicAndLanguage() {
		start();
		click(menu().main.getButton(4));
		Actor options = screen().getOptions();
		assertTrue(options.isVisible());
		Table t = (Table) options;
		// Cell 0 is the sound box; unchecking it stores false in prefs.
		click(cell(t, 0));
		assertFalse(((CheckBox) cell(t, 0)).isChecked());
		assertFalse(prefs().getBoolean("sounds"));
		int plays = musicPlays();
		// Music off stops every track; switching it on again adds exactly one play.
		click(cell(t, 1));
		assertFalse(prefs().getBoolean("music"));
		for (Music mu : musics)
			verify(mu, atLeastOnce()).stop();
		click(cell(t, 1));
		assertTrue(prefs().getBoolean("music"));
		assertEquals(plays + 1, musicPlays());

		// The language cell moves from en to ru, stores it in prefs and relabels the menu at once
		// from row 1 of Translate.translate.
		click(cell(t, 2));
		assertEquals("ru", Translate.getLang());
		assertEquals("ru", prefs().getString("language"));
		assertEquals(Translate.translate[1][1], menu().main.getButton(1).getText().toString());
		click(cell(t, 3));
		assertFalse(options.isVisible());
		click(menu().main.getButton(1));
		click(answer(menu().dialogTutorial, 1));
		// The game's top bar uses the new language too.
		assertEquals(Translate.translate[1][8], world().topBar.buttonMenu.getText().toString());

		restart();
		// Language and sound settings survive the restart; a second tap on the language cell
		// returns to en.
		assertEquals("ru", Translate.getLang());
		assertFalse(prefs().getBoolean("sounds"));
		click(menu().main.getButton(4));
		click(cell((Table) screen().getOptions(), 2));
		assertEquals("en", Translate.getLang());
		assertEquals(Translate.translate[0][1], menu().main.getButton(1).getText().toString());
	}

	// Both languages are readable: each character of their texts has a glyph of its own in every font the game loads.
	@Test
	void everyCharacterOfBothLanguagesHasAGlyph() {
		start();
		// The skin's two fonts and the hex font; newlines are stripped from each text before its
		// characters are checked.
		BitmapFont[] fonts = {screen().asset.skin.getFont("default-font"), screen().asset.skin.getFont("default-font-18p"), screen().asset.fontHex};
		for (String[] language : Translate.translate)
			for (String text : language)
				for (char c : text.replace("\n", "").toCharArray())
					for (BitmapFont font : fonts) {
						BitmapFont.Glyph glyph = font.getData().getGlyph(c);
						assertTrue(glyph != null && glyph != font.getData().missingGlyph, "no glyph for '" + c + "' in " + text);
					}
	}

	// About: logo and credits replace the main buttons; Back returns.
	@Test
	void aboutShowsCreditsAndGoesBack() {
		start();
		click(menu().main.getButton(5));
		MenuScreen m = menu();
		assertEquals(MenuScreen.MENU.ABOUT, m.menu);
		assertFalse(m.main.getButton(1).isVisible());
		// Cell 1 of the About table is the credits label and cell 0 the logo.
		Label credits = (Label) cell(m.about.getTable(), 1);
		assertTrue(credits.isVisible());
		assertTrue(credits.getText().toString().contains("libgdx"));
		assertTrue(cell(m.about.getTable(), 0).isVisible(), "logo");
		click(m.about.getButton(0));
		assertEquals(MenuScreen.MENU.MAIN, m.menu);
		assertFalse(credits.isVisible());
		assertTrue(m.main.getButton(1).isVisible());
	}

	// Back/Menu keys in the menu: close Options/Records, go back from About/Tutorials, leave from MAIN.
	@Test
	void backKeyInTheMenu() {
		start();
		// Gdx.app is swapped for a spy so exit calls can be verified; the finally restores the
		// real one for later tests.
		Application app = Gdx.app, spy = spy(app);
		Gdx.app = spy;
		try {
			MenuScreen m = menu();
			click(m.main.getButton(5));
			key(Input.Keys.BACK);
			assertEquals(MenuScreen.MENU.MAIN, m.menu);
			click(m.main.getButton(2));
			key(Input.Keys.MENU);
			assertEquals(MenuScreen.MENU.MAIN, m.menu);
			click(m.main.getButton(4));
			key(Input.Keys.BACK);
			assertFalse(screen().getOptions().isVisible());
			click(m.main.getButton(3));
			key(Input.Keys.MENU);
			assertFalse(screen().records.isVisible());
			click(m.main.getButton(1));
			// With the tutorial dialog open, Back does not call exit.
			key(Input.Keys.BACK);
			verify(spy, never()).exit();
			m.dialogTutorial.setVisible(false); // its Yes and No both start a game
			// From MAIN with nothing open, Back calls exit once while the screen stays on the
			// menu.
			key(Input.Keys.BACK);
			verify(spy).exit();
			assertTrue(screen().isMenu());
		} finally {
			Gdx.app = app;
		}
	}
}
