/*
 * Tracks the player's level and a depth counter, and builds each level's enemy roster. getFoes
 * picks per-type counts either by random rolling from rndMonsters through getEnemies or from the
 * fixed monsters table. It then turns those counts into configured Subject instances, in the
 * table's type order, using the factory methods below. next() advances the level and moves depth,
 * while isBoss and isEnd are defined by the length of the monsters table.
 */
package com.t3o.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.t3o.gameobject.Cleric;
import com.t3o.gameobject.Flame;
import com.t3o.gameobject.Goblin;
import com.t3o.gameobject.Mage;
import com.t3o.gameobject.Minotaur;
import com.t3o.gameobject.Rager;
import com.t3o.gameobject.Ranger;
import com.t3o.gameobject.Skeleton;
import com.t3o.gameobject.Slime;
import com.t3o.gameobject.Subject;
import com.t3o.hex.Hex;
import com.t3o.utils.Utils;

import java.util.ArrayList;

public class Depth {
	/**
	 * Width and height given to goblins, rangers, flames, clerics, ragers, mages, skeletons and
	 * slimes; the minotaur uses 48 instead.
	 */
	private static int SUBJECT_SIZE = 30;
	private static final int BOTTOM_DUNGEON = 7;
	static final int MONSTERS = 7; // melee - 0, ranger - 1, flame - 2, cleric
									// - 3, rager - 4, mage - 5, minotaur - 6
	private static final boolean isRndMonsters = true;
	/**
	 * Caps the refill rounds in getEnemies, so a row whose caps or weights cannot reach the target
	 * total still returns.
	 */
	private static final int DROP = 20;
	/**
	 * order - 0 => melee, 1 => ranger, 2 => flame, 3 => cleric, 4 => rager, 5
	 * => mage, 6 => minotaur
	 */
	private static int monsters[][] = { { 0, 0, 0, 0, 0, 0, 0 }, // 0
			{ 1, 1, 0, 0, 0, 0, 0 }, // 1
			{ 2, 1, 0, 0, 0, 0, 0 }, // 2
			{ 2, 1, 0, 0, 1, 0, 0, }, // 3
			{ 2, 1, 0, 0, 2, 0, 0, }, // 4
			{ 3, 1, 1, 0, 1, 0, 0, }, // 5
			{ 3, 1, 0, 1, 1, 0, 0, }, // 6
			{ 3, 1, 1, 1, 0, 1, 0, }, // 7
			{ 4, 2, 1, 1, 1, 0, 0, }, // 8
			{ 4, 2, 1, 1, 1, 1, 0, }, // 9
			{ 4, 2, 1, 1, 1, 2, 0, }, // 10
			{ 4, 1, 0, 1, 1, 2, 0, }, // 11
			{ 4, 1, 1, 1, 2, 2, 0, }, // 12
			{ 4, 2, 2, 1, 3, 2, 0, }, // 13
			{ 0, 0, 0, 0, 0, 0, 0, }, // end
	};
	/**
	 * For each monster type in the same order as above: start count, max
	 * count, spawn chance; the last two values are the min and max total count
	 */
	private static int rndMonsters[][] = {
			null, // [0]
					{ 0, 1, 67, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 33, 0, 0, 0, 0, 0, 0, 2, 2 }, // 1
					{ 1, 2, 50, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 50, 0, 0, 0, 0, 0, 0, 3, 3 }, // 2
					{ 1, 2, 50, 1, 2, 10, 0, 0, 0, 0, 0, 0, 0, 1, 50, 0, 1, 45, 0, 0, 0, 4, 4 }, // 3
					{ 1, 2, 50, 1, 1, 0, 0, 0, 0, 0, 0, 0, 1, 2, 50, 0, 1, 35, 0, 0, 0, 5, 5 }, // 4
					{ 2, 2, 0, 1, 1, 0, 1, 1, 0, 0, 0, 0, 1, 2, 50, 0, 1, 35, 0, 0, 0, 6, 6 }, // 5
					{ 1, 1, 0, 1, 1, 0, 1, 2, 60, 0, 0, 0, 2, 3, 50, 0, 1, 35, 0, 0, 0, 6, 6 }, // 6
					{ 1, 1, 0, 1, 1, 0, 1, 2, 60, 1, 1, 0, 2, 3, 50, 0, 1, 35, 0, 0, 0, 7, 8 }, // 7
					{ 1, 1, 0, 1, 2, 30, 1, 2, 60, 1, 2, 30, 2, 3, 50, 1, 2, 35, 0, 0, 0, 8, 8 }, // 8
					{ 1, 1, 0, 1, 2, 30, 1, 2, 60, 1, 2, 30, 2, 3, 50, 1, 2, 55, 0, 0, 0, 8, 9 }, // 9
					{ 1, 1, 0, 1, 2, 30, 1, 2, 60, 1, 2, 30, 2, 3, 50, 1, 2, 55, 0, 0, 0, 9, 9 }, // 10
					{ 1, 1, 0, 1, 3, 35, 1, 2, 60, 1, 2, 30, 2, 4, 50, 1, 3, 55, 0, 0, 0, 9, 10 }, // 11
					{ 1, 1, 0, 1, 3, 35, 1, 2, 60, 1, 3, 30, 2, 4, 50, 1, 3, 55, 0, 0, 0, 10, 10 }, // 12
					{ 1, 1, 0, 1, 3, 35, 1, 2, 60, 1, 3, 30, 2, 4, 50, 1, 3, 55, 0, 0, 0, 10, 11 }, // 13
			};

	/**
	 * Index into monsters and rndMonsters: monsters.length - 1 (14) is the boss level and
	 * monsters.length (15) the end.
	 */
	private int level;
	/**
	 * Moved by next(): it rises while the level stays at or below BOTTOM_DUNGEON and falls after
	 * that, so levels 0..7 give depth 0..7 and level 8 gives depth 6.
	 */
	private int depth;
	private boolean tutorial;

	/**
	 * Callers must pass a level whose rndMonsters row is non-null; getFoes checks this before
	 * calling.
	 */
	public int[] getEnemies(int level) {
		int[] ret = new int[MONSTERS];
		int max[] = new int[MONSTERS];
		int chance[] = new int[MONSTERS];
		// Slots 21 and 22, after the seven triples, hold the minimum and maximum total.
		int min = rndMonsters[level][MONSTERS * 3];
		int maxTotal = rndMonsters[level][MONSTERS * 3 + 1];
		// The target total comes from Utils.rndRange(min, maxTotal); for level 7 that is a value drawn
		// from 7 to 8.
		int count = Utils.rndRange(min, maxTotal);
		// Triple number j holds the start count, cap and weight of monster type j.
		for (int i = 0, j = 0; i < MONSTERS * 3; i += 3, j++) {
			ret[j] = rndMonsters[level][i];
			max[j] = rndMonsters[level][i + 1];
			chance[j] = rndMonsters[level][i + 2];
		}
		// Each roll is measured against the whole row's weight; on level 1 that is 67 + 33 = 100.
		int sumChance = Utils.sum(chance);
		int drop = 0;
		Gdx.app.log("Depth.genEnemies", "lmin: " + min + ", lmax: " + maxTotal + ", count: " + count + ", sumChance: " + sumChance);
		Gdx.app.log("Depth.genEnemies", (Utils.sum(ret) < count) + " ");
		// Each round walks the types in order and adds at most one to each, so earlier types get
		// first claim when the total is nearly reached. The loop stops at the target or after DROP
		// rounds, so the result can fall short of count. A type whose start already equals its cap
		// never grows.
		while (Utils.sum(ret) < count && drop++ < DROP) {
			Gdx.app.log("Depth.genEnemies", "drop: " + drop);
			for (int i = 0; i < MONSTERS; i++) {
				if (ret[i] < max[i] && Utils.sum(ret) < count) {
					// On level 1 only melee and rager are below their caps: melee gains one when
					// the roll is at most 67, and rager when it is at most 33.
					ret[i] += Utils.rndRange(0, sumChance) <= chance[i] ? 1 : 0;
				}
			}
		}

		Gdx.app.log("Depth.genEnemies", "ret: " + Utils.toString(ret));
		return ret;
	}

	public Depth() {
		resetDepth();
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int newLevel) {
		level = newLevel;
	}

	/**
	 * Returns to the start: level and depth zero, tutorial off.
	 */
	public void resetDepth() {
		level = 0;
		depth = 0;
		setTutorial(false);
	}

	public Subject getMelee() {
		Subject ret = new Goblin(0, 0, SUBJECT_SIZE, SUBJECT_SIZE);
		// Picks one of two variants at random before applying the role setup; the ranger, cleric
		// and mage factories do the same.
		if (Utils.rndBool()) {
			ret.first();
		} else {
			ret.second();
		}
		ret.melee();
		return ret;
	}

	public Skeleton getSkeleton(Hex hex, Vector2 position) {
		Skeleton ret = new Skeleton(0, 0, SUBJECT_SIZE, SUBJECT_SIZE);
		ret.setHex(hex);
		ret.setPosition(position);
		ret.melee();
		return ret;
	}

	public Subject getRanger() {
		return getRanger(0, 0);
	}

	public Subject getRanger(int x, int y) {
		Subject ret = new Ranger(x, y, SUBJECT_SIZE, SUBJECT_SIZE);
		if (Utils.rndBool()) {
			ret.first();
		} else {
			ret.second();
		}
		ret.ranger();
		return ret;
	}

	public Subject getFlame(int x, int y) {
		Subject ret = new Flame(x, y, SUBJECT_SIZE, SUBJECT_SIZE);
		ret.flame();
		return ret;
	}

	public Subject getFlame() {
		return getFlame(0, 0);
	}

	private Subject getCleric() {
		Subject ret = new Cleric(0, 0, SUBJECT_SIZE, SUBJECT_SIZE);
		if (Utils.rndBool()) {
			ret.first();
		} else {
			ret.second();
		}
		ret.cleric();
		return ret;
	}

	public void next() {
		level++;
		// isToBottom is tested after the increment, so the step into level 8 is the first that
		// decreases depth.
		if (!isToBottom()) {
			depth--;
		} else {
			depth++;
		}
	}

	private ArrayList<Subject> getFoes(int[] genMonsters) {
		ArrayList<Subject> foes = new ArrayList<Subject>();
		// Levels past the table yield no foes, whatever counts are given.
		if (level < monsters.length) {
			int j = 0;
			for (j = 0; j < genMonsters[0]; j++) {
				foes.add(getMelee());
			}
			for (j = 0; j < genMonsters[1]; j++) {
				foes.add(getRanger());
			}
			for (j = 0; j < genMonsters[2]; j++) {
				foes.add(getFlame());
			}
			for (j = 0; j < genMonsters[3]; j++) {
				foes.add(getCleric());
			}
			for (j = 0; j < genMonsters[4]; j++) {
				foes.add(getRager());
			}
			for (j = 0; j < genMonsters[5]; j++) {
				foes.add(getMage());
			}
			for (j = 0; j < genMonsters[6]; j++) {
				foes.add(getMinotaur());
			}
		}
		return foes;
	}

	public ArrayList<Subject> getFoes() {
		// Levels 1..13 use random rolling. Level 0 has a null row, and levels from 14 have no
		// random row, so they fall back to the fixed table. That table's rows 0 and 14 are all
		// zeros, and beyond it an all-zero array is used, so those levels spawn nobody.
		if (isRndMonsters && level < rndMonsters.length && rndMonsters[level] != null) {
			return getFoes(getEnemies(level));
		} else
			return getFoes(level < monsters.length ? monsters[level] : new int[MONSTERS]);
	}

	private Subject getMage() {
		Subject ret = new Mage(0, 0, SUBJECT_SIZE, SUBJECT_SIZE);
		if (Utils.rndBool()) {
			ret.first();
		} else {
			ret.second();
		}
		ret.mage();
		return ret;
	}

	private Subject getRager() {
		Subject ret = new Rager(0, 0, SUBJECT_SIZE, SUBJECT_SIZE);
		ret.rager();
		return ret;
	}

	public boolean isTutorial() {
		return tutorial;
	}

	public void setTutorial(boolean enabled) {
		tutorial = enabled;
	}

	public Slime getSlime(Hex hex, Vector2 position) {
		// The roll's result 0 selects the melee variant; any other result gives the bomber.
		if (Utils.rndRange(0, 2) == 0) {
			return getSlime(hex, position, true);
		}
		return getSlime(hex, position, false);
	}

	/**
	 * The first variant fights in melee; the other is a bomber that takes no damage.
	 */
	public Slime getSlime(Hex hex, Vector2 position, boolean first) {
		Slime ret = new Slime(0, 0, SUBJECT_SIZE, SUBJECT_SIZE);
		ret.setHex(hex);
		ret.setPosition(position);
		if (first) {
			ret.first();
			ret.melee();
		} else {
			ret.bomber();
			ret.second();
			ret.setReceiveDamage(false);
		}
		// Both variants leave no corpse and start asleep and idle.
		ret.setLeftCorpse(false);
		ret.sleep();
		ret.idle();
		return ret;
	}

	public Subject summonRandom() {
		// The result maps to a different order than the tables use: 2 gives a rager, 3 a flame, 4
		// a cleric, 5 a mage, and any value above 5 a skeleton.
		int rnd = Utils.rndRange(0, monsters[0].length);
		return rnd == 0 ? getMelee()
				: rnd == 1 ? getRanger() : rnd == 2 ? getRager() : rnd == 3 ? getFlame()
						: rnd == 4 ? getCleric() : rnd == 5 ? getMage() : getSkeleton(new Hex(0, 0, 0), new Vector2(0, 0));
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int newDepth) {
		depth = newDepth;
	}

	public boolean isToBottom() {
		return level <= BOTTOM_DUNGEON;
	}

	/**
	 * True only on level 7, the last level at which next() still increments depth.
	 */
	public boolean changeDirections() {
		return level == BOTTOM_DUNGEON;
	}

	public boolean isEnd() {
		return level == monsters.length;
	}

	public boolean isBoss() {
		return level == monsters.length - 1;
	}

	public Subject getMinotaur() {
		return getMinotaur(new Hex(0, 0, 0));
	}

	public Subject getMinotaur(Hex hex) {
		// Built around its hex at 48x48 rather than SUBJECT_SIZE, marked as boss and drawn with an
		// offset of (4, -12).
		Subject ret = new Minotaur(hex, 48, 48);
		ret.boss();
		ret.setOffset(4, -12);
		return ret;
	}

	public void toBoss() {
		// Sets the level one below the boss level, so the following next() makes isBoss true.
		level = monsters.length - 2;
	}
}
