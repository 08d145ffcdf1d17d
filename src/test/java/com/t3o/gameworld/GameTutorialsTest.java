package com.t3o.gameworld;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Json;
import com.t3o.hex.Hex;
import com.t3o.tutorial.Task;
import com.t3o.tutorial.Tutorial;
import com.t3o.utils.Translate;
import com.t3o.utils.UtilsHex;
import com.t3o.window.MenuPause;
import org.junit.jupiter.api.Test;

import static com.t3o.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class GameTutorialsTest {

	/** First launch: New game, Yes to the tutorial offer. */
	static void basics() {
		start();
		frames(2);
		tap(menu().main.getButton(1));
		frames(1);
		tap(menu().dialogTutorial.getButtons().get(0));
		assertTrue(untilHold());
	}

	static Tutorial tut() {
		return world().gameTutorials.tutorial;
	}

	/** The hint on show has this text; OK closes it. */
	static void hint(int text) {
		assertTrue(tut().dialog.isVisible());
		assertEquals(Translate.get(text), tut().dialog.getLabels().get(0).getText().toString());
		tap(tut().dialog.getButtons().get(0));
		assertFalse(tut().dialog.isVisible());
	}

	/** Tap a neighbour hex to see the path, tap it again to step. */
	static void step(int q, int r) {
		Hex h = new Hex(q, r);
		tapHex(h);
		tapHex(h);
		assertTrue(untilHold());
	}

	/** Basics up to the walk to the exit: two forced moves (the second kills the goblin), a tap on the ranger. */
	static void basicsToExitTask() {
		basics();
		hint(111);
		step(1, 9); // not the marked hex: refused
		assertTrue(UtilsHex.equals(new Hex(0, 10), world().player.getHex()));
		step(0, 9);
		hint(189);
		step(1, 8);
		assertEquals(1, world().foes.get().size(), "the goblin fell");
		hint(113);
		tapHex(new Hex(-1, 3)); // the ranger
		hint(115);
	}

	@Test // Basics played to its end by taps: completion saved, Skills loads
	void basicsToTheEnd() {
		basicsToExitTask();
		// Each pair is a neighbour of the one before, ending next to the exit at (2, 1).
		int[][] safe = { { 2, 7 }, { 3, 6 }, { 4, 5 }, { 4, 4 }, { 5, 3 }, { 5, 2 }, { 4, 2 }, { 3, 2 }, { 2, 2 } };
		for (int[] s : safe)
			step(s[0], s[1]);
		// Tutorial 0 is still running until the exit is reached.
		assertEquals(0, world().gameTutorials.iTutorial);
		step(2, 1); // the exit
		assertTrue(GameTutorials.completedTutorial[0]);
		// The completion is also written to the preferences as a JSON boolean array.
		assertTrue(new Json().fromJson(boolean[].class, prefs().getString("completedTutorial"))[0]);
		assertEquals(1, world().gameTutorials.iTutorial);
		assertTrue(world().isTutorial() && screen().isGame());
		assertEquals(3, world().foes.get().size());
		hint(117);
	}

	@Test // Death in a tutorial restarts the same tutorial, no record, nothing completed
	void deathRestartsTheTutorial() {
		basicsToExitTask();
		step(0, 8);
		step(-1, 8); // in the ranger's line of fire, one heart
		assertTrue(world().isTutorial());
		assertEquals(0, world().gameTutorials.iTutorial);
		assertTrue(UtilsHex.equals(new Hex(0, 10), world().player.getHex()));
		// Both foes are back, although the goblin had fallen before the death.
		assertEquals(2, world().foes.get().size());
		assertFalse(GameTutorials.completedTutorial[0]);
		// No record is written for a tutorial death.
		assertTrue(screen().records.getRecords().records.isEmpty());
		hint(111);
	}

	@Test // TaskStats steps (GameTutorials.loadInfo): the entry is marked, only it is accepted, the cursors frame it
	void menuSteps() {
		basics();
		hint(111);
		GameTutorials gt = world().gameTutorials;
		// loadInfo is the only builder of these steps; arrange it and skip to its first TaskStats
		gt.loadInfo(world().player, world().hexMap, new Hex(2, 1));
		// next and the two nextTask calls skip ahead to the first TaskStats, whose hint is 193.
		gt.next();
		tut().nextTask();
		tut().nextTask();
		hint(193);
		menuStep(1, 2, world().stats);
		// After the statistics step, Resume is no longer restricted and closes the menu.
		tap(screen().menuPause.get(0)); // Resume: not a menu step now
		assertFalse(screen().menuPause.isVisible());
		tut().nextTask();
		hint(195);
		menuStep(2, 1, world().gifts);
	}

	static void menuStep(int entry, int other, Table window) {
		MenuPause mp = screen().menuPause;
		TextButton b = mp.get(entry);
		// The marked entry wears the skin's "mark" style until it is tapped, then returns to
		// "default".
		assertSame(world().asset.skin.get("mark", TextButton.TextButtonStyle.class), b.getStyle());
		Task task = tut().current;
		tap(world().topBar.buttonMenu);
		assertTrue(mp.isVisible());
		// Another entry and Resume are both refused: the menu stays open, the task is unchanged
		// and no window opens.
		tap(mp.get(other));
		tap(mp.get(0));
		assertTrue(mp.isVisible(), "only the marked entry is accepted");
		assertSame(task, tut().current);
		assertFalse(world().stats.isVisible() || world().gifts.isVisible());
		// cursors in half-size board space, the entry on the 480x800 screen (both y-down)
		Vector2 c = onScreen(b, 0.5f), l = onScreen(b, 0), r = onScreen(b, 1);
		// Cursor coordinates are at half scale, so they are doubled. A 2 pixel tolerance is
		// allowed.
		assertEquals(2 * task.getCursor().y, c.y, 2, "cursors at the entry's height");
		assertEquals(task.getCursor().y, task.getCursorSecond().y);
		float x1 = 2 * Math.min(task.getCursor().x, task.getCursorSecond().x);
		float x2 = 2 * Math.max(task.getCursor().x, task.getCursorSecond().x);
		// The two cursors sit beyond the button's left and right ends.
		assertTrue(x1 < l.x && r.x < x2, x1 + " < " + l.x + ", " + r.x + " < " + x2);
		tap(b);
		assertNotSame(task, tut().current);
		assertTrue(window.isVisible());
		assertSame(world().asset.skin.get("default", TextButton.TextButtonStyle.class), b.getStyle());
		// The window's last cell holds its OK button.
		tap(window.getCells().peek().getActor()); // OK
		assertFalse(window.isVisible());
	}

	static Vector2 onScreen(TextButton b, float fx) {
		Vector2 p = b.localToStageCoordinates(new Vector2(b.getWidth() * fx, b.getHeight() / 2));
		return b.getStage().stageToScreenCoordinates(p);
	}

	@Test // the top bar keeps the running tutorial's name through a language switch
	void topBarNamesTheTutorialAfterALanguageSwitch() {
		start();
		// Loads a tutorial directly by its name, without going through the menu.
		screen().loadTutorial("Skills");
		assertTrue(untilHold());
		tap(tut().dialog.getButtons().get(0));
		MenuPause mp = screen().menuPause;
		tap(world().topBar.buttonMenu);
		tap(mp.get(3));
		assertTrue(screen().getOptions().isVisible());
		// Cell 2 of the options table is the language button. Each tap switches the language once.
		TextButton language = (TextButton) ((Table) screen().getOptions()).getCells().get(2).getActor();
		tap(language);
		tap(language);
		com.badlogic.gdx.scenes.scene2d.ui.Label label =
				(com.badlogic.gdx.scenes.scene2d.ui.Label) world().topBar.getTable().getCells().get(0).getActor();
		assertEquals(Translate.get(137) + Translate.get(134), label.getText().toString());
	}
}
