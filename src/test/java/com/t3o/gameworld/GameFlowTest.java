package com.t3o.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.t3o.GameHarness;
import com.t3o.gameobject.CupSkeleton;
import com.t3o.gameobject.Fire;
import com.t3o.gameobject.Item;
import com.t3o.gameobject.Minotaur;
import com.t3o.gameobject.Subject;
import com.t3o.gameobject.Warrior;
import com.t3o.hex.Hex;
import com.t3o.map.Tile;
import com.t3o.utils.Record;
import com.t3o.utils.Translate;
import com.t3o.utils.UtilsHex;
import com.t3o.widget.UpgradeSkillButton;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

/** Gifts, stairs, death, stalemate, info, saving, sounds and debug keys, played through the real Main. */
class GameFlowTest {

	private static GameWorld w() {
		return GameHarness.world();
	}

	/** New game from the main menu, tutorial offer declined; the foes are cleared so walks are not disturbed. */
	private static GameWorld newGame() {
		GameHarness.start();
		GameHarness.frames(2);
		GameHarness.tap(GameHarness.menu().main.getButton(1));
		GameHarness.tap(GameHarness.menu().dialogTutorial.getButtons().get(1));
		assertTrue(GameHarness.untilHold());
		w().foes.clear();
		return w();
	}

	/** Tap a hex to see the path, tap its end to walk, wait for the turn to end. */
	private static void walkTo(Hex hex) {
		GameHarness.tapHex(hex);
		GameHarness.tapHex(hex);
		assertTrue(GameHarness.untilHold());
	}

	/** The player is put next to the hex (a long walk there would be slow), then steps onto it by taps. */
	private static void stepOnto(Hex hex) {
		Hex n = floorNear(hex);
		// Both the hex and the drawn position are moved so that they agree before the walk.
		w().player.setHex(n);
		w().player.setPosition(w().hexMap.hexToPixel(n));
		walkTo(hex);
	}

	/** A floor hex next to the given one with no foe or item on it. */
	private static Hex floorNear(Hex hex) {
		for (Hex n : w().hexMap.getNeighbors(hex))
			if (w().hexMap.findTileByHex(n).isFloor() && w().foes.getFoeByHex(n) == null && w().items.indexOf(n) == -1)
				return n;
		throw new AssertionError("no floor next to the hex");
	}

	/** The first cell actor of the type; the windows keep their labels and buttons private. */
	private static <T extends Actor> T cell(Table table, Class<T> type) {
		for (Cell<?> c : table.getCells())
			if (type.isInstance(c.getActor()))
				return type.cast(c.getActor());
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** A goblin two hexes away; the player steps next to it and it strikes on its turn. */
	private static void stepNextToGoblin() {
		GameWorld w = w();
		Hex p = w.player.getHex();
		for (Hex n : w.hexMap.getNeighbors(p))
			for (Hex g : w.hexMap.getNeighbors(n))
				if (w.hexMap.findTileByHex(n).isFloor() && w.hexMap.findTileByHex(g).isFloor() && UtilsHex.distance(g, p) == 2) {
					Subject goblin = w.depth.getMelee();
					goblin.setHex(g);
					w.foes.get().add(goblin);
					w.foes.updateFoesPosition();
					walkTo(n);
					return;
				}
		fail("no room for a goblin");
	}

	/** Info mode on, a tap on the hex: the window's text; its OK closes it. */
	private static String info(Hex hex) {
		GameHarness.tap(w().topBar.buttonInfo);
		GameHarness.tapHex(hex);
		assertTrue(w().modalInfo.isVisible());
		assertNotNull(cell(w().modalInfo, Image.class));
		String text = cell(w().modalInfo, Label.class).getText().toString();
		GameHarness.tap(cell(w().modalInfo, TextButton.class));
		assertFalse(w().modalInfo.isVisible());
		return text;
	}

	/** The run has ended in the records window with the save flag cleared; its OK leads to the main menu. */
	private static Record closeRecords() {
		GameWorld w = w();
		assertTrue(w.modalRecords.isVisible());
		// An ended run leaves nothing to continue, so the save flag is false.
		assertFalse(GameHarness.prefs().getBoolean("save"));
		GameHarness.tap(cell(w.modalRecords, TextButton.class));
		assertTrue(GameHarness.screen().isMenu());
		// Read after OK; the window object still holds the records.
		return w.modalRecords.getRecords().lastRecord;
	}

	@Test // Altar and gifts
	void theAltarOffersGiftsOnceAndALevelPotionAgain() {
		GameWorld w = newGame();
		// One heart left, so the full heal from the first gift shows against the full count.
		w.botInd.health().setCurr(1);
		stepOnto(w.hexMap.altarHex);
		assertTrue(w.upgSkill.isVisible());
		assertFalse(w.hexMap.isAltarActive());
		GameHarness.tap(cell(w.upgSkill, UpgradeSkillButton.class)); // the first gift, always offered, heals fully
		assertFalse(w.upgSkill.isVisible());
		assertEquals(w.botInd.health().getFull(), w.botInd.health().getCurr());
		// Stepping off and back onto the altar shows that a used altar offers nothing on a second
		// visit.
		walkTo(floorNear(w.hexMap.altarHex));
		walkTo(w.hexMap.altarHex);
		assertFalse(w.upgSkill.isVisible(), "the altar is used up");
		Hex potion = floorNear(w.player.getHex());
		// A level potion opens the gift window even though the altar is spent.
		w.respawnItems(potion, Item.ITEMS.P_LEVEL);
		walkTo(potion);
		assertTrue(w.upgSkill.isVisible());
	}

	@Test // Stairs: next depth, save, directions swap at level 7
	void theExitLeadsDeeperAndSaves() {
		GameWorld w = newGame();
		// Reset first, so the flag seen afterwards must come from the stairs.
		GameHarness.prefs().putBoolean("save", false);
		stepOnto(w.hexMap.exitHex);
		assertEquals(2, w.depth.getLevel());
		assertEquals(Translate.get(7) + " (2,2)", cell(w.topBar.getTable(), Label.class).getText().toString());
		assertTrue(GameHarness.prefs().getBoolean("save"));
		assertEquals(Tile.TILE.STAIRS_DOWN, w.hexMap.findTileByHex(w.hexMap.exitHex).getTile());
		// From 6 the stairs lead to 7, where the exit tile turns into STAIRS_UP. The new level
		// brings new foes, so they are cleared.
		w.depth.setLevel(6);
		w.foes.clear();
		stepOnto(w.hexMap.exitHex);
		assertEquals(7, w.depth.getLevel());
		assertEquals(Tile.TILE.STAIRS_UP, w.hexMap.findTileByHex(w.hexMap.exitHex).getTile());
	}

	@ParameterizedTest // Stairs: the Minotaur at level 14, the way out at 15 (reason 0, or 14 with the cup)
	@ValueSource(booleans = {false, true})
	void theBossLevelLeadsOutOfTheDungeon(boolean cup) {
		GameWorld w = newGame();
		w.depth.setLevel(13);
		stepOnto(w.hexMap.exitHex);
		assertEquals(14, w.depth.getLevel());
		assertTrue(w.foes.get().stream().anyMatch(f -> f instanceof Minotaur));
		// Nothing left to block the walk to the exit or to be picked up on the way.
		w.foes.clear();
		w.items.clear();
		w.upgSkill.isCupTaked = cup;
		stepOnto(w.hexMap.exitHex);
		assertEquals(cup ? 14 : 0, closeRecords().descriptions);
	}

	@Test // Death and score; the skeleton cup raises the player once
	void zeroHeartsEndTheRunAfterTheCupRaisesThePlayerOnce() {
		GameWorld w = newGame();
		// With the cup taken, the lethal blow opens dialogCup instead of the records window.
		w.upgSkill.isCupTaked = true;
		w.botInd.health().setCurr(1);
		stepNextToGoblin();
		assertTrue(w.dialogCup.isVisible());
		assertFalse(w.modalRecords.isVisible());
		GameHarness.tap(w.dialogCup.getButtons().get(0));
		assertTrue(GameHarness.untilHold());
		assertTrue(w.player instanceof CupSkeleton);
		// The raised CupSkeleton has 4 hearts. It is set back to 1 so the next blow ends the run,
		// showing the cup works only once.
		assertEquals(4, w.botInd.health().getCurr());
		w.botInd.health().setCurr(1);
		stepNextToGoblin();
		// Counted before the window closes, then compared with the saved record.
		int points = w.countPoints();
		assertEquals(Translate.get(95), w.modalRecords.labels[3].getText().toString());
		Record r = closeRecords();
		assertEquals(3, r.descriptions);
		assertEquals(points, r.points);
	}

	@Test // Stalemate
	void anUnreachableExitWarnsOnceAndTheStalemateButtonGivesUp() {
		GameWorld w = newGame();
		Hex p = w.player.getHex(), n = floorNear(p);
		// Every neighbour of the pair except the pair itself becomes CELLING0, closing the two
		// hexes off from the exit.
		for (Hex h : new Hex[]{p, n}) // wall in the player's hex and one floor next to it
			for (Hex around : w.hexMap.getNeighbors(h))
				if (!UtilsHex.equals(around, p) && !UtilsHex.equals(around, n))
					w.hexMap.findTileByHex(around).setTile(Tile.TILE.CELLING0);
		w.botInd.energy().setCurr(0);
		walkTo(n);
		assertTrue(w.dialogWarningStaleMate.isVisible());
		assertTrue(w.topBar.buttonStalemate.isVisible());
		// Button 0 dismisses the warning. Walking back afterwards shows that it is not raised
		// again.
		GameHarness.tap(w.dialogWarningStaleMate.getButtons().get(0));
		walkTo(p);
		assertFalse(w.dialogWarningStaleMate.isVisible(), "the warning shows once");
		GameHarness.tap(w.topBar.buttonStalemate);
		assertTrue(w.dialogStaleMate.isVisible());
		GameHarness.tap(w.dialogStaleMate.getButtons().get(1)); // No
		assertFalse(w.dialogStaleMate.isVisible());
		GameHarness.tap(w.topBar.buttonStalemate);
		GameHarness.tap(w.dialogStaleMate.getButtons().get(0)); // Yes
		assertEquals(12, closeRecords().descriptions);
	}

	@Test // Info mode
	void infoShowsWhatIsTapped() {
		GameWorld w = newGame();
		// Two taps toggle info mode on and then off again.
		GameHarness.tap(w.topBar.buttonInfo);
		assertTrue(w.mask.isInfo());
		GameHarness.tap(w.topBar.buttonInfo);
		assertFalse(w.mask.isInfo());
		// The player's text depends on the hero class.
		assertEquals(Translate.get(w.player instanceof Warrior ? 156 : 157), info(w.player.getHex()));
		Subject goblin = w.depth.getMelee();
		goblin.setHex(floorNear(w.player.getHex()));
		w.foes.get().add(goblin);
		w.foes.updateFoesPosition();
		assertEquals(Translate.get(147), info(goblin.getHex()));
		Hex potion = floorNear(w.player.getHex());
		w.respawnItems(potion, Item.ITEMS.P_HEALTH);
		assertEquals(Translate.get(159), info(potion));
		assertEquals(Translate.get(145), info(w.hexMap.altarHex));
		assertEquals(Translate.get(146), info(w.hexMap.exitHex));
	}

	@Test // Info mode: a blocky B floor has its own text and a new picture
	void blockyFloorInfoShowsItsOwnPicture() {
		GameWorld w = newGame();
		// A 7x9 region, so the blocky picture can be told apart from a normal tile by its width.
		TextureRegion blocky = new TextureRegion(w.asset.tilesStatic.get(Tile.TILE.FLOOR0), 0, 0, 7, 9);
		w.asset.tilesStatic.put(Tile.TILE.BLOCKY_B0, blocky);
		w.asset.tilesStatic.put(Tile.TILE.BLOCKY_B1, blocky);
		Hex hex = floorNear(w.player.getHex());
		w.hexMap.findTileByHex(hex).setTile(Tile.TILE.BLOCKY_B0);
		// Info is opened on the player first, so the window already holds another picture. The
		// width check then proves the picture was replaced.
		info(w.player.getHex());
		assertEquals(Translate.get(142), info(hex));
		TextureRegionDrawable shown = (TextureRegionDrawable) cell(w.modalInfo, Image.class).getDrawable();
		assertEquals(7, shown.getRegion().getRegionWidth());
	}

	@Test // Saving: never in a tutorial
	void aTutorialIsNotSavedOnPause() {
		GameHarness.start();
		GameHarness.frames(2);
		GameHarness.tap(GameHarness.menu().main.getButton(1));
		GameHarness.tap(GameHarness.menu().dialogTutorial.getButtons().get(0));
		assertTrue(w().isTutorial());
		GameHarness.screen().pause();
		// In a tutorial, pause does not even write the save key.
		assertFalse(GameHarness.prefs().contains("save"));
	}

	@Test // Saving: paused with fire and a dagger in flight, the game loads back with Continue
	void aGamePausedWithFireAndADaggerInFlightContinues() {
		GameWorld w = newGame();
		Hex step = floorNear(w.player.getHex());
		walkTo(step);
		w.flames.fire(floorNear(step), Fire.TYPE.FIRE, w.hexMap);
		GameHarness.tap(w.skillBar.buttons.get(1)); // Daggers
		// A target 2 hexes away keeps the dagger in flight after one frame.
		GameHarness.tapHex(w.mask.hexOfSkill.stream().filter(h -> UtilsHex.distance(h, step) == 2).findFirst().get());
		GameHarness.frames(1);
		assertFalse(w.whizbangs.isOver(), "the dagger is in flight");
		GameHarness.screen().pause();
		// restart keeps the preferences, so Continue loads the save written by pause.
		GameHarness.restart();
		GameHarness.frames(1);
		GameHarness.tap(GameHarness.menu().main.getButton(0)); // Continue
		assertTrue(GameHarness.screen().isGame());
		assertTrue(UtilsHex.equals(step, w().player.getHex()));
		// Exactly one flame and one dagger come back from the save.
		assertEquals(1, w().flames.getFlames().size());
		assertEquals(1, w().whizbangs.getWhizbangs().size());
		assertTrue(GameHarness.untilHold(), "the loaded turn plays on");
	}

	@Test // Sound effects and music
	void soundsFollowThePrefAndMusicPausesWithTheApp() {
		GameWorld w = newGame();
		Sound move = w.asset.sounds.get("move");
		Hex from = w.player.getHex();
		walkTo(floorNear(from));
		verify(move).play();
		GameHarness.prefs().putBoolean("sounds", false);
		walkTo(from);
		// The default times(1) still holds: with sounds off, no further play call is made.
		verify(move).play(); // still once
		// The track is the music mock that has had play called on it.
		Music track = GameHarness.musics.stream().filter(m -> mockingDetails(m).getInvocations().stream()
				.anyMatch(i -> i.getMethod().getName().equals("play"))).findFirst().get();
		GameHarness.screen().pause();
		verify(track).pause();
		GameHarness.screen().resume();
		// Two play calls: one from the start and one from resume.
		verify(track, times(2)).play();
	}

	@Test // Debug keys
	void debugKeysDriveTheGame() {
		GameWorld w = newGame();
		// X goes one level down, and Z goes back and replaces the player instance.
		GameHarness.key(Input.Keys.X);
		assertEquals(2, w.depth.getLevel());
		Subject hero = w.player;
		GameHarness.key(Input.Keys.Z);
		assertEquals(1, w.depth.getLevel());
		assertNotSame(hero, w.player);
		w.foes.clear();
		GameHarness.key(Input.Keys.NUM_1); // immortal: a goblin's blow takes no heart
		w.botInd.health().setCurr(1);
		stepNextToGoblin();
		assertEquals(1, w.botInd.health().getCurr());
		assertFalse(w.modalRecords.isVisible());
		w.botInd.energy().setCurr(0);
		// Keys 2 and 4 together restore full energy and full health.
		GameHarness.key(Input.Keys.NUM_2);
		GameHarness.key(Input.Keys.NUM_4);
		assertEquals(w.botInd.energy().getFull(), w.botInd.energy().getCurr());
		assertEquals(w.botInd.health().getFull(), w.botInd.health().getCurr());
		// U unlocks every gift, 3 opens the window; +1 max health raises the full hearts
		GameHarness.key(Input.Keys.U);
		GameHarness.key(Input.Keys.NUM_3);
		int full = w.botInd.health().getFull();
		// The max health gift is found by its translated text, key 53.
		UpgradeSkillButton maxHealth = (UpgradeSkillButton) w.upgSkill.getChildren().select(a -> a instanceof UpgradeSkillButton
				&& ((UpgradeSkillButton) a).getText().toString().equals(Translate.get(53))).iterator().next();
		GameHarness.tap(maxHealth);
		assertEquals(full + 1, w.botInd.health().getFull());
		assertFalse(w.upgSkill.isVisible());
		GameHarness.key(Input.Keys.M);
		assertTrue(w.dialogWarningStaleMate.isVisible());
		GameHarness.tap(w.dialogWarningStaleMate.getButtons().get(0));
		// 0 jumps straight to level 14, the Minotaur level.
		GameHarness.key(Input.Keys.NUM_0);
		assertEquals(14, w.depth.getLevel());
		assertTrue(w.foes.get().stream().anyMatch(f -> f instanceof Minotaur));
		// camera: A zooms, RIGHT pans
		float zoom = GameRender.camera.zoom, x = GameRender.camera.position.x;
		// A one-off input reports A and RIGHT as held for one frame. finally restores the shared
		// input even if the frame throws.
		Gdx.input = new GameHarness.TestInput() {
			@Override
			public boolean isKeyPressed(int key) {
				return key == Input.Keys.A || key == Input.Keys.RIGHT;
			}
		};
		try {
			GameHarness.frames(1);
		} finally {
			Gdx.input = GameHarness.input;
		}
		assertTrue(GameRender.camera.zoom > zoom);
		assertTrue(GameRender.camera.position.x > x);
		// L ends the run through the records window.
		GameHarness.key(Input.Keys.L);
		assertEquals(11, closeRecords().descriptions);
	}
}
