package com.t3o.window;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.t3o.gameworld.GameTutorials;
import com.t3o.hex.Hex;
import com.t3o.screens.MenuScreen;
import com.t3o.utils.Translate;
import org.junit.jupiter.api.Test;

import static com.t3o.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class MenuPauseTest {
	/**
	 * Index of the last pause entry. Its caption is Translate 13 in a run and 14 in a tutorial.
	 */
	static final int GIVE_UP = 4; // Resume, Statistics, Gifts, Options, Give up

	/** First launch: New game, No to the tutorial offer, a run at depth 1. */
	static void newGame(boolean tutorial) {
		start();
		frames(2);
		tap(menu().main.getButton(1));
		frames(1);
		// Button 0 accepts the tutorial offer and button 1 declines it.
		tap(menu().dialogTutorial.getButtons().get(tutorial ? 0 : 1));
		assertTrue(untilHold());
	}

	/** The button of a window whose caption is Translate.get(id). */
	static Actor button(Table t, int id) {
		for (Cell<?> c : t.getCells()) {
			Actor a = c.getActor();
			// Only TextButton and ImageTextButton carry a caption. Any other actor is compared as
			// empty text.
			CharSequence s = a instanceof TextButton b ? b.getText() : a instanceof ImageTextButton b ? b.getText() : null;
			if (Translate.get(id).contentEquals(s == null ? "" : s))
				return a;
		}
		// Fails the test instead of returning null.
		throw new AssertionError("no button " + Translate.get(id));
	}

	static MenuPause openMenu() {
		tap(world().topBar.buttonMenu);
		frames(1);
		return screen().menuPause;
	}

	@Test // Pause menu: Menu button opens it, Resume closes it, Back toggles it and first closes what was opened from it
	void menuButtonResumeAndBack() {
		newGame(false);
		MenuPause mp = openMenu();
		assertTrue(mp.isVisible());
		assertEquals(Translate.get(13), mp.get(GIVE_UP).getText().toString());
		tap(mp.get(0));
		assertFalse(mp.isVisible());
		key(Keys.BACK);
		assertTrue(mp.isVisible());
		tap(mp.get(1));
		assertTrue(world().stats.isVisible());
		// Back closes only the topmost window, so the pause menu stays open under it.
		key(Keys.BACK);
		assertFalse(world().stats.isVisible());
		assertTrue(mp.isVisible(), "Back closed only the statistics");
		tap(mp.get(3));
		assertTrue(screen().getOptions().isVisible());
		key(Keys.BACK);
		assertFalse(screen().getOptions().isVisible());
		assertTrue(mp.isVisible(), "Back closed only the options");
		tap(mp.get(GIVE_UP));
		assertTrue(mp.dialog.isVisible());
		assertEquals(Translate.get(16), mp.dialog.getLabels().get(0).getText().toString());
		key(Keys.BACK);
		assertFalse(mp.dialog.isVisible());
		assertTrue(mp.isVisible(), "Back closed only the question");
		key(Keys.BACK);
		assertFalse(mp.isVisible());
	}

	@Test // Give up: Yes surrenders, the run ends in the records with "Gave up", OK returns to the main menu
	void giveUpEndsTheRunInTheRecords() {
		newGame(false);
		assertTrue(prefs().getBoolean("save"));
		MenuPause mp = openMenu();
		tap(mp.get(GIVE_UP));
		tap(mp.dialog.getButtons().get(0));
		ModalRecords records = screen().records;
		assertFalse(mp.isVisible());
		assertTrue(records.isVisible());
		// Description 11 marks a surrendered run. Its text is Translate 138.
		assertEquals(11, records.getRecords().lastRecord.descriptions);
		assertEquals(Translate.get(138), records.getRecords().getDescriptions(11));
		// Ending the run clears the save flag.
		assertFalse(prefs().getBoolean("save"));
		// The menu key must not open the pause menu while the records are shown.
		key(Keys.MENU);
		assertFalse(mp.isVisible(), "no pause menu over the records");
		// Pausing the app would save a live run. An ended run must stay unsaved.
		screen().pause();
		assertFalse(prefs().getBoolean("save"), "a run that ended is not saved when the app pauses");
		screen().resume();
		tap(button(records, 21));
		assertTrue(screen().isMenu());
		assertEquals(MenuScreen.MENU.MAIN, menu().menu);
		// Button 0 is Continue. It is hidden because no save is left.
		assertFalse(menu().main.getButton(0).isVisible(), "no Continue after giving up");
	}

	@Test // No keeps the run; the question asked again is answerable (it must come above the menu)
	void giveUpAskedAgainAfterNo() {
		newGame(false);
		MenuPause mp = openMenu();
		tap(mp.get(GIVE_UP));
		tap(mp.dialog.getButtons().get(1));
		assertFalse(mp.dialog.isVisible());
		assertTrue(mp.isVisible());
		assertTrue(prefs().getBoolean("save"));
		tap(mp.get(GIVE_UP));
		// The reopened question must lie above the pause menu, or its buttons cannot be reached.
		assertTrue(mp.dialog.getZIndex() > mp.getZIndex(), "the question lies under the pause menu");
		tap(mp.dialog.getButtons().get(0));
		assertTrue(screen().records.isVisible());
	}

	@Test // In a tutorial the last entry leaves it for the tutorials page, unfinished
	void leaveTutorial() {
		newGame(true);
		assertTrue(world().isTutorial());
		// The first Back closes the tutorial hint. Only the second opens the pause menu.
		key(Keys.BACK); // closes the hint first
		assertFalse(world().gameTutorials.tutorial.dialog.isVisible());
		assertFalse(screen().menuPause.isVisible());
		key(Keys.BACK);
		MenuPause mp = screen().menuPause;
		assertTrue(mp.isVisible());
		assertEquals(Translate.get(14), mp.get(GIVE_UP).getText().toString());
		tap(mp.get(GIVE_UP));
		assertEquals(Translate.get(17), mp.dialog.getLabels().get(0).getText().toString());
		tap(mp.dialog.getButtons().get(0));
		assertTrue(screen().isMenu());
		assertEquals(MenuScreen.MENU.TUTORIALS, menu().menu);
		// Leaving does not mark tutorial 0 as completed.
		assertFalse(GameTutorials.completedTutorial[0]);
		assertTrue(screen().records.getRecords().records.isEmpty(), "leaving a tutorial is no record");
	}

	@Test // Statistics and Gifts show the run's numbers; OK closes them over the still open menu
	void windowsFollowTheRun() {
		newGame(false);
		tapHex(world().player.getHex()); // neighbours shown; step onto a plain one
		// Altar, exit and item cells are skipped, so the step is a plain move and counts as
		// exactly one move.
		Hex to = world().mask.hexOfNeighbors.stream().filter(h -> !world().hexMap.findTileByHex(h).isAltar()
				&& !world().hexMap.findTileByHex(h).isExit() && world().items.get(h) == null).findFirst().get();
		tapHex(to);
		assertTrue(untilHold());
		// Health is read before the max health gift, which should raise it to full + 1.
		int full = world().botInd.health().getFull();
		key(Keys.U); // debug: every gift offered
		key(Keys.NUM_3); // debug: gift window
		tap(button(world().upgSkill, 53)); // max health
		key(Keys.NUM_3);
		tap(button(world().upgSkill, 59)); // daggers level 1
		assertFalse(world().upgSkill.isVisible());

		MenuPause mp = openMenu();
		tap(mp.get(1));
		Statistics st = world().stats;
		assertTrue(st.isVisible());
		assertEquals("1", value(st, 1), "moves");
		// Two gifts were taken above.
		assertEquals("2", value(st, 23), "gifts");
		tap(button(st, 21));
		assertFalse(st.isVisible());
		assertTrue(mp.isVisible());

		tap(mp.get(2));
		StatisticGifts g = world().gifts;
		assertTrue(g.isVisible());
		assertEquals(String.valueOf(full + 1), g.labels[1].getText().toString());
		assertEquals(Translate.get(38), g.labels[7].getText().toString());
		assertEquals(Translate.get(33), g.labels[5].getText().toString());
		tap(button(g, 21));
		assertFalse(g.isVisible());
		assertTrue(mp.isVisible());
	}

	static String value(Statistics st, int i) {
		// Cell i must hold a Label, or the cast throws.
		return ((Label) st.getCells().get(i).getActor()).getText().toString();
	}
}
