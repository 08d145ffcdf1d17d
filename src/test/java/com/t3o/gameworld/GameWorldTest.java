/*
 * Drives GameWorld through the harness as a player would, tapping hexes and skill buttons, then
 * checking the player's hex, hearts, energy, foes, items and stats. Each test calls arena first,
 * which starts a new non-tutorial game and rebuilds its level as a rectangle. Within a test, reset
 * clears foes and items between cases. Foes are planted with put, which sets the hex, refreshes
 * foe positions and reruns canAttack, so the next step is judged against them. step taps the
 * player, checks the neighbour mask, taps a neighbour and asserts that the moves stat grew by one.
 */
package com.t3o.gameworld;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.t3o.GameHarness;
import com.t3o.gameobject.Cleric;
import com.t3o.gameobject.Item.ITEMS;
import com.t3o.gameobject.Mage;
import com.t3o.gameobject.Rager;
import com.t3o.gameobject.Skeleton;
import com.t3o.gameobject.Slime;
import com.t3o.gameobject.Subject;
import com.t3o.hex.Hex;
import com.t3o.map.HexMap;
import com.t3o.map.Tile;
import com.t3o.utils.UtilsHex;
import com.t3o.widget.UpgradeSkillButton;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;

import static com.t3o.GameHarness.tap;
import static com.t3o.GameHarness.tapHex;
import static com.t3o.GameHarness.untilHold;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GameWorldTest {
	/**
	 * Start hex for every case; Jump targets, for one, are checked to lie exactly 2 hexes from it.
	 */
	private static final Hex P0 = new Hex(0, 6);
	/**
	 * Set by arena from the harness; a second arena call in one test takes the fresh world.
	 */
	private GameWorld w;

	/** A new game from the menu (New game, No to the tutorial), its level rebuilt as the plain rectangle the boss level uses. */
	private void arena() {
		GameHarness.start();
		GameHarness.frames(3);
		tap(GameHarness.menu().main.getButton(1));
		tap(GameHarness.menu().dialogTutorial.getButtons().get(1));
		// The two menu taps start the game, and untilHold must report true before the world is
		// read.
		assertTrue(untilHold());
		w = GameHarness.world();
		// The RECT shape gives the rectangle whose coordinates the tests rely on, such as (-3, 7)
		// on the west edge and (0, 11) on the line of potion hexes.
		w.hexMap.genLevel(true, false, false, false, HexMap.SHAPE.RECT);
		w.hexMap.deactiveAltar();
		reset();
	}

	/** No foes, corpses or items; the player at P0 with 3 hearts, 3 energy and no cooldowns. */
	private void reset() {
		w.foes.clear();
		w.items.clear();
		w.skills.reset();
		// The first value is what hearts() reads back through getCurr; later cases lower it with
		// setCurr.
		w.botInd.health().set(3, 3, 6);
		w.botInd.energy().set(3, 3, 6);
		// Hex and pixel position are set together, as the push test does again when it moves the
		// player.
		w.player.setHex(P0);
		w.player.setPosition(w.hexMap.hexToPixel(P0));
		// Rerun after the player moves so the attack check starts from P0 with an empty foe list.
		w.canAttack();
	}

	/** A foe standing on the hex when the last turn ended. */
	private Subject put(Subject foe, Hex at) {
		foe.setHex(at);
		w.foes.get().add(foe);
		// Positions are refreshed and canAttack rerun here, so the step that follows takes this
		// foe into account.
		w.foes.updateFoesPosition();
		w.canAttack();
		return foe;
	}

	private Subject goblin(Hex at) {
		return put(w.depth.getMelee(), at);
	}

	/**
	 * A melee foe killed off the board by hit then death and only added to the graveyard, never to
	 * the foe list, so a cleric or summon scroll has a corpse to raise.
	 */
	private Subject corpse(Hex at) {
		Subject c = w.depth.getMelee();
		c.setHex(at);
		c.hit();
		c.death();
		w.foes.graveyard.add(c);
		return c;
	}

	/** Tap the player, then a neighbour: one step and the turn that follows. */
	private void step(Hex to) {
		// Counting moves before and after shows the taps led to exactly one move.
		int moves = stat("moves");
		tapHex(w.player.getHex());
		// The first tap must have selected the player, so the second tap is a one-hex move.
		assertTrue(w.mask.isNeighbors());
		tapHex(to);
		assertTrue(untilHold());
		assertEquals(moves + 1, stat("moves"));
	}

	private int hearts() {
		return w.botInd.health().getCurr();
	}

	private int energy() {
		return w.botInd.energy().getCurr();
	}

	private int stat(String name) {
		return w.stats.get().get(name);
	}

	private boolean at(Hex a, Hex b) {
		return UtilsHex.equals(a, b);
	}

	private boolean alive(Subject foe) {
		return w.foes.get().contains(foe);
	}

	// Moving
	@Test
	void tapShowsThePathItsEndWalksItAndATapCutsIt() {
		arena();
		Hex end = new Hex(0, 9);
		// The first tap only previews: the mask holds a 3-hex path from (0, 6) to (0, 9) with the
		// end last.
		tapHex(end);
		assertTrue(w.mask.is(TargetMask.TARGET.PATH));
		assertEquals(3, w.mask.path.size());
		assertTrue(at(end, w.mask.path.get(2)));
		// A second tap on the same end walks it; with no foes the whole path goes in one action
		// and moves counts every hex, 3.
		tapHex(end);
		assertTrue(untilHold());
		assertTrue(at(end, w.player.getHex()));
		assertEquals(3, stat("moves"));

		step(new Hex(1, 9));
		assertTrue(at(new Hex(1, 9), w.player.getHex()));
		assertEquals(4, stat("moves"));

		// Preview, start the walk, let one frame pass, then tap again: the player stops on the
		// path's first hex and moves goes from 4 to 5.
		Hex far = new Hex(1, 5);
		tapHex(far);
		Hex first = w.mask.path.get(0);
		tapHex(far);
		GameHarness.frames(1);
		tapHex(far);
		assertTrue(untilHold());
		assertTrue(at(first, w.player.getHex()), "the walk stops after the step under way");
		assertEquals(5, stat("moves"));

		// with foes on the level a path is walked one step per turn
		goblin(new Hex(-3, 10));
		tapHex(far);
		first = w.mask.path.get(0);
		tapHex(far);
		assertTrue(untilHold());
		assertTrue(at(first, w.player.getHex()));
		// After that single step the mask is cleared, so the rest of the path needs new taps.
		assertTrue(w.mask.isNone());
	}

	// Melee
	@Test
	void aStepBetweenTwoFoesHitsBothAndSparesTheOneItLeaves() {
		arena();
		// All three goblins border (0, 6); g1 at (1, 5) and g2 at (0, 7) also border (1, 6), while
		// g3 at (-1, 6) is 2 hexes from it.
		Subject g1 = goblin(new Hex(1, 5));
		Subject g2 = goblin(new Hex(0, 7));
		Subject g3 = goblin(new Hex(-1, 6));
		step(new Hex(1, 6));
		assertFalse(alive(g1));
		assertFalse(alive(g2));
		assertTrue(w.foes.graveyard.contains(g1) && w.foes.graveyard.contains(g2));
		assertEquals(2, stat("Goblins"));
		assertTrue(alive(g3), "not next to the hex stepped onto");
		assertEquals(3, hearts());
	}

	// Foe turns: goblin, ranger, flame, Rager and the Minotaur take hearts; a tap shows a foe's reach
	@Test
	void foesHitThePlayerOnTheirTurn() {
		arena();
		Hex n = new Hex(1, 6);
		Subject g = goblin(new Hex(2, 6));
		// Tapping a foe shows its attack mask, 6 hexes for this goblin; a second tap on it clears
		// the mask.
		tapHex(g.getHex());
		assertTrue(w.mask.isFoeAttack());
		assertEquals(6, w.mask.getSizeMaskAttack());
		tapHex(g.getHex());
		assertTrue(w.mask.isNone());
		step(n);
		assertEquals(2, hearts(), "goblin");

		reset();
		// Same first coordinate as (1, 6) and three hexes away, so the player stands in the
		// ranger's line.
		put(w.depth.getRanger(), new Hex(1, 3));
		step(n);
		assertEquals(2, hearts(), "ranger in line");

		reset();
		Subject flame = put(w.depth.getFlame(), new Hex(1, 4));
		step(n);
		assertEquals(2, hearts(), "fire line");
		// After the flame fires, its ability is no longer ready.
		assertFalse(flame.isAbilityReady());

		reset();
		// A Rager built directly and set up with rager(); from (3, 6) it moves to (2, 6), next to
		// (1, 6), and hits.
		Subject rager = new Rager(0, 0, 30, 30);
		rager.rager();
		put(rager, new Hex(3, 6));
		step(n);
		assertEquals(2, hearts(), "rage");
		assertTrue(at(new Hex(2, 6), rager.getHex()));

		reset();
		// Hearts lowered to 2 first, so the Minotaur's blow shows as a drop to 1.
		w.botInd.health().setCurr(2);
		put(w.depth.getMinotaur(), new Hex(2, 6));
		step(n);
		assertEquals(1, hearts(), "Minotaur");
	}

	// Foe turns: cleric and mage
	@Test
	void clericRaisesACorpseAndMageThrowsASlime() {
		arena();
		Hex n = new Hex(1, 6);
		Subject cleric = new Cleric(0, 0, 30, 30);
		cleric.cleric();
		// The cleric at (1, 3) and the corpse at (2, 3) are both placed before the step that gives
		// the foes their turn.
		put(cleric, new Hex(1, 3));
		Subject c = corpse(new Hex(2, 3));
		step(n);
		// The corpse leaves the graveyard and a Skeleton stands on its hex.
		assertTrue(w.foes.graveyard.isEmpty());
		assertTrue(w.foes.get().stream().anyMatch(f -> f instanceof Skeleton && at(f.getHex(), c.getHex())));

		// a corpse under a living foe stays down
		reset();
		cleric = new Cleric(0, 0, 30, 30);
		cleric.cleric();
		put(cleric, new Hex(1, 3));
		Subject under = corpse(new Hex(2, 3));
		goblin(under.getHex());
		step(n);
		assertTrue(w.foes.graveyard.contains(under));
		assertFalse(w.foes.get().stream().anyMatch(f -> f instanceof Skeleton));

		reset();
		Subject mage = new Mage(0, 0, 30, 30);
		mage.mage();
		put(mage, new Hex(1, 3));
		step(n);
		// The mage's slime lands next to (1, 6), and the throw itself costs no heart.
		assertTrue(w.foes.get().stream().anyMatch(f -> f instanceof Slime && UtilsHex.distance(f.getHex(), n) == 1));
		assertEquals(3, hearts());
	}

	// the Minotaur's dagger goes for a summon scroll in its reach, never for a potion
	@Test
	void theMinotaurThrowsItsDaggerAtASummonScrollOnly() {
		arena();
		Hex potion = new Hex(-2, 8), scroll = new Hex(-3, 9);
		w.respawnItems(potion, ITEMS.P_HEALTH);
		// From (-3, 10) the potion at (-2, 8) is 2 hexes off; the lone potion is still there after
		// the turn.
		put(w.depth.getMinotaur(), new Hex(-3, 10));
		step(new Hex(1, 6));
		assertEquals(1, w.items.getItems().size(), "a lone potion is left alone");

		reset();
		// The scroll is placed first, at (-3, 9), one hex from the Minotaur; after the turn the
		// potion remains and the scroll is gone.
		w.respawnItems(scroll, ITEMS.S_SUMMON);
		w.respawnItems(potion, ITEMS.P_HEALTH);
		put(w.depth.getMinotaur(), new Hex(-3, 10));
		step(new Hex(1, 6));
		assertNotNull(w.items.get(potion));
		assertNull(w.items.get(scroll), "the first item, a scroll, is burnt");
	}

	// Skills: no energy, Jump, Daggers, Push
	@Test
	void skillsSpendEnergyAndCoolDown() {
		arena();
		ArrayList<? extends Actor> bar = w.skillBar.buttons;
		// With zero energy none of the first three buttons arms a mask.
		w.botInd.energy().setCurr(0);
		for (int i = 0; i < 3; i++) {
			tap(bar.get(i));
			assertTrue(w.mask.isNone(), "no energy, skill " + i);
		}
		w.botInd.energy().setCurr(3);

		// Jump to (0, 8), 2 hexes from P0, costs one energy and starts its cooldown; pressing it
		// again while cooling arms nothing.
		tap(bar.get(0));
		assertTrue(w.mask.isSkill());
		Hex land = new Hex(0, 8);
		tapHex(land);
		assertTrue(untilHold());
		assertTrue(at(land, w.player.getHex()));
		assertEquals(2, energy());
		assertTrue(w.skills.hasCd(Skills.SKILLS.JUMP));
		tap(bar.get(0));
		assertTrue(w.mask.isNone(), "jump on cooldown");

		// From (0, 8) the goblin on (0, 6) is 2 hexes away and inside the Dagger's attack mask.
		Subject g = goblin(new Hex(0, 6));
		tap(bar.get(1));
		assertTrue(UtilsHex.isContains(w.mask.hexOfAttack, g.getHex()));
		tapHex(g.getHex());
		assertTrue(untilHold());
		assertFalse(alive(g));
		assertEquals(1, stat("Goblins"));
		assertEquals(1, energy());
		assertTrue(w.skills.hasCd(Skills.SKILLS.DAGGER));

		// Push on (1, 8), next to the player on (0, 8), moves it one hex straight away to (2, 8)
		// and spends the last energy.
		g = goblin(new Hex(1, 8));
		tap(bar.get(2));
		tapHex(g.getHex());
		assertTrue(untilHold());
		assertTrue(at(new Hex(2, 8), g.getHex()));
		assertTrue(alive(g));
		assertEquals(0, energy());
		assertTrue(w.skills.hasCd(Skills.SKILLS.PUSH));
		assertEquals(3, hearts(), "a pushed foe is stunned for its turn");
	}

	// Push: water kills, a wall, the map's edge or a foe behind only stun, a skeleton breaks
	@Test
	void pushKillsInWaterAndNeverMovesAFoeIntoAWallOrAnotherFoe() {
		arena();
		Hex n = new Hex(1, 6), behind = new Hex(2, 6);
		// Each pass sets the hex beyond the goblin on (1, 6), seen from P0, to water, a wall tile,
		// or null meaning a second goblin there.
		for (Tile.TILE tile : new Tile.TILE[]{Tile.TILE.WATER, Tile.TILE.CELLING0, null}) {
			reset();
			if (tile != null)
				w.hexMap.findTileByHex(behind).setTile(tile);
			else
				goblin(behind);
			Subject g = goblin(n);
			push(n);
			// Only water kills; a wall or a foe behind leaves the goblin standing on n, and
			// drowning leaves no corpse in the graveyard.
			boolean wall = tile == null || tile == Tile.TILE.CELLING0;
			assertEquals(wall, alive(g), "" + tile);
			assertFalse(w.foes.graveyard.contains(g), "no corpse " + tile);
			if (wall)
				assertTrue(at(n, g.getHex()));
			// Floor is restored so the next pass and the skeleton case see an open hex behind.
			w.hexMap.findTileByHex(behind).setTile(Tile.TILE.FLOOR0);
		}
		reset();
		// A skeleton pushed toward open floor breaks instead of moving.
		Subject sk = put(w.depth.getSkeleton(n, w.hexMap.hexToPixel(n)), n);
		push(n);
		assertFalse(alive(sk));
		// a foe at the map's west edge, pushed off the map, stays where it is
		reset();
		// The player moves to (-2, 7) so the push on (-3, 7) points west, off the rectangle.
		Hex edge = new Hex(-3, 7), east = new Hex(-2, 7);
		w.player.setHex(east);
		w.player.setPosition(w.hexMap.hexToPixel(east));
		Subject g = goblin(edge);
		push(edge);
		assertTrue(alive(g) && at(edge, g.getHex()));
	}

	private void push(Hex n) {
		// Arms Push, the third button, aims it at n, and requires untilHold to report true
		// afterwards.
		tap(w.skillBar.buttons.get(2));
		tapHex(n);
		assertTrue(untilHold());
	}

	// reach of Jump and Daggers, a second tap disarms, the jump cooldown runs out
	@Test
	void jumpAndDaggerReachAndTheJumpCooldown() {
		arena();
		Subject near = goblin(new Hex(0, 8));
		Subject far = goblin(new Hex(3, 6));
		Hex water = new Hex(-2, 8);
		w.hexMap.findTileByHex(water).setTile(Tile.TILE.WATER);
		tap(w.skillBar.buttons.get(0));
		// Every Jump target is exactly 2 hexes from P0, and neither the goblin's hex nor the water
		// tile is offered.
		for (Hex h : w.mask.hexOfSkill)
			assertEquals(2, UtilsHex.distance(P0, h));
		assertFalse(UtilsHex.isContains(w.mask.hexOfSkill, near.getHex()));
		assertFalse(UtilsHex.isContains(w.mask.hexOfSkill, water));
		tap(w.skillBar.buttons.get(0));
		assertTrue(w.mask.isNone());
		tap(w.skillBar.buttons.get(1));
		// The Dagger reaches the goblin on (0, 8), 2 hexes off, but not the one on (3, 6), 3 hexes
		// off.
		assertTrue(UtilsHex.isContains(w.mask.hexOfAttack, near.getHex()));
		assertFalse(UtilsHex.isContains(w.mask.hexOfAttack, far.getHex()));
		tap(w.skillBar.buttons.get(1));
		assertTrue(w.mask.isNone());

		reset();
		// The jump is one turn and each step another; after two steps the button still arms
		// nothing, after the third it arms the skill mask.
		tap(w.skillBar.buttons.get(0));
		tapHex(new Hex(0, 8));
		assertTrue(untilHold());
		step(new Hex(0, 9));
		step(new Hex(0, 10));
		tap(w.skillBar.buttons.get(0));
		assertTrue(w.mask.isNone(), "still cooling down");
		step(new Hex(0, 11));
		tap(w.skillBar.buttons.get(0));
		assertTrue(w.mask.isSkill(), "ready four turns after the jump");
	}

	// slime: a red slime takes no blows, so a step past it leaves it to blow up next to the player
	@Test
	void aRedSlimeIsNotAttackedAndBlowsUpOnItsTurn() {
		arena();
		Hex h = new Hex(1, 5);
		Subject slime = put(w.depth.getSlime(h, w.hexMap.hexToPixel(h), false), h);
		// (1, 5) borders both (0, 6) and (1, 6); the step leaves the slime untouched, yet after
		// the foes' turn it is gone and one heart is lost.
		step(new Hex(1, 6));
		assertFalse(alive(slime));
		assertEquals(2, hearts());
	}

	// potions, then Pass move from the first Passive gift
	@Test
	void potionsChangeTheBarsAndTheLevelPotionGivesPassMove() {
		arena();
		ITEMS[] potions = {ITEMS.P_POISON, ITEMS.P_HEALTH, ITEMS.P_CURSE, ITEMS.P_ENERGY, ITEMS.P_LEVEL};
		// The potions lie on (0, 7) to (0, 11), one per hex, so each step picks up exactly one.
		for (int i = 0; i < potions.length; i++)
			w.respawnItems(new Hex(0, 7 + i), potions[i]);
		step(new Hex(0, 7));
		// Poison takes hearts 3 to 2, health restores 3, curse takes energy 3 to 2, and the energy
		// potion restores 3.
		assertEquals(2, hearts());
		step(new Hex(0, 8));
		assertEquals(3, hearts());
		step(new Hex(0, 9));
		assertEquals(2, energy());
		step(new Hex(0, 10));
		assertEquals(3, energy());
		assertEquals(3, w.skillBar.buttons.size());
		GameHarness.key(Input.Keys.U); // debug key: every gift is offered
		// The level potion, the fifth pickup, opens the gift window.
		step(new Hex(0, 11));
		assertTrue(w.items.isEmpty());
		assertEquals(5, stat("itemPicked"));
		assertTrue(w.upgSkill.isVisible());
		// The passive gift is found among the window's buttons by its brDefault style.
		Actor passive = null;
		for (Actor a : w.upgSkill.getChildren())
			if (a instanceof UpgradeSkillButton && ((UpgradeSkillButton) a).getStyle() == w.asset.ibStyle.get("brDefault"))
				passive = a;
		assertNotNull(passive);
		tap(passive);
		assertFalse(w.upgSkill.isVisible());
		// Taking it adds a fourth skill button, Pass move.
		assertEquals(4, w.skillBar.buttons.size());

		GameHarness.frames(1);
		Hex here = w.player.getHex();
		Subject g = goblin(new Hex(0, 10));
		// With setAll(true) the Pass move tap leaves hearts at 3; with setAll(false) it passes the
		// turn, the player stays put and the goblin on (0, 10), next to (0, 11), hits.
		w.skillBar.setAll(true);
		tap(w.skillBar.buttons.get(3));
		assertTrue(untilHold());
		assertEquals(3, hearts(), "a disabled Pass move passes nothing");
		w.skillBar.setAll(false);
		tap(w.skillBar.buttons.get(3));
		assertTrue(untilHold());
		assertTrue(at(here, w.player.getHex()));
		assertEquals(2, hearts(), "the goblin had its turn");
		assertTrue(alive(g));
	}

	// scrolls and the skeleton cup
	@Test
	void scrollsAndTheCupWorkWhenPickedUp() {
		arena();
		Hex s = new Hex(0, 7);
		w.respawnItems(s, ITEMS.U_SKELETON_CUP);
		step(s);
		assertTrue(w.upgSkill.isCupTaked);

		reset();
		// Summon raises the corpse on (2, 6) as a Skeleton, as the cleric does.
		Subject c = corpse(new Hex(2, 6));
		w.respawnItems(s, ITEMS.S_SUMMON);
		step(s);
		assertTrue(w.foes.graveyard.isEmpty());
		assertTrue(w.foes.get().stream().anyMatch(f -> f instanceof Skeleton && at(f.getHex(), c.getHex())));

		reset();
		Subject g = goblin(new Hex(0, 8));
		// Fire kills the goblin on (0, 8) without costing the player a heart.
		w.respawnItems(s, ITEMS.S_FIRE);
		step(s);
		assertFalse(alive(g));
		assertEquals(3, hearts());

		reset();
		w.respawnItems(s, ITEMS.S_BLINK);
		step(s);
		// Blink moves the player off the hex where the scroll was picked up.
		assertFalse(at(s, w.player.getHex()));
		assertTrue(w.items.isEmpty());

		reset();
		// Teleport sends the player on, so the level reads 2.
		w.respawnItems(s, ITEMS.S_TELEPORT);
		step(s);
		assertEquals(2, w.depth.getLevel());
	}

	// a dagger thrown at a potion or the cup; poison at one heart
	@Test
	void aDaggerBurstsAPotionPoisonAndTheBrokenCupEndTheRun() {
		arena();
		Hex target = new Hex(0, 8);
		// A dagger at the health potion on (0, 8) bursts it; the goblin on (1, 8) next to it dies,
		// and itemBroken counts 1.
		w.respawnItems(target, ITEMS.P_HEALTH);
		Subject g = goblin(new Hex(1, 8));
		tap(w.skillBar.buttons.get(1));
		tapHex(target);
		assertTrue(untilHold());
		assertTrue(w.items.isEmpty());
		assertFalse(alive(g), "burnt by the burst");
		assertEquals(3, hearts());
		assertEquals(1, stat("itemBroken"));

		reset();
		// Poison at one heart ends the run: the records window opens and the newest record's cause
		// is 2.
		w.botInd.health().setCurr(1);
		w.respawnItems(new Hex(0, 7), ITEMS.P_POISON);
		step(new Hex(0, 7));
		assertTrue(GameHarness.screen().records.isVisible());
		assertEquals(2, GameHarness.screen().records.getRecords().lastRecord.descriptions, "poison");

		// A fresh arena, since the previous run has ended.
		arena();
		w.respawnItems(target, ITEMS.U_SKELETON_CUP);
		// The count is taken first so the test can show exactly one record is added.
		int records = GameHarness.screen().records.getRecords().records.size();
		tap(w.skillBar.buttons.get(1));
		tapHex(target);
		// Wait up to 300 frames for the window, then 100 more; hearts end at 0 and the new
		// record's cause is 13.
		assertTrue(GameHarness.framesUntil(() -> GameHarness.screen().records.isVisible(), 300));
		GameHarness.frames(100);
		assertEquals(0, hearts());
		assertEquals(records + 1, GameHarness.screen().records.getRecords().records.size(), "one record");
		assertEquals(13, GameHarness.screen().records.getRecords().lastRecord.descriptions);
	}
}
