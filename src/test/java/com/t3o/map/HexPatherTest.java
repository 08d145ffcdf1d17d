/*
 * Checks HexPather's routes, pixel-to-hex lookup, cube rounding, line drawing and the Flames line
 * of fire on maps built by HexMap. Seeding MathUtils.random before genLevel makes each generated
 * level repeat, so a failure message names the seed that caused it. Each path is checked step by
 * step: every hex one from the previous, walkable, and the last on the exit.
 */
package com.t3o.map;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.t3o.gameworld.Flames;
import com.t3o.hex.FractionalHex;
import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HexPatherTest {

	/**
	 * Joins hexes as space-separated text from UtilsHex.toStr with argument 1, so a whole line
	 * compares as one string such as "1,0,-1 2,0,-2".
	 */
	private static String str(ArrayList<Hex> hexes) {
		StringBuilder b = new StringBuilder();
		for (Hex h : hexes)
			b.append(UtilsHex.toStr(h, 1)).append(' ');
		return b.toString().trim();
	}

	// the route a tap asks for on a generated level steps hex by hex over walkable tiles to the exit.
	@Test
	void pathOnGeneratedLevelsReachesTheExit() {
		// Twenty seeds, twenty levels; the path leaves out the spawn hex, so previous starts
		// there.
		for (int seed = 1; seed <= 20; seed++) {
			MathUtils.random.setSeed(seed);
			HexMap map = new HexMap();
			Hex spawn = map.genLevel(true, true, true, true);
			ArrayList<Hex> path = HexPather.findPath(spawn, map.exitHex, new ArrayList<Hex>(), map);
			assertNotNull(path, "seed " + seed);
			Hex previous = spawn;
			for (Hex step : path) {
				assertEquals(1, UtilsHex.distance(previous, step));
				assertTrue(map.findTileByHex(step).canStep());
				previous = step;
			}
			assertTrue(UtilsHex.equals(map.exitHex, previous));
		}
	}

	// blocked hexes are walked around, and a walled-in target has no path.
	@Test
	void blockedHexesAreAvoidedOrLeaveNoPath() {
		MathUtils.random.setSeed(3);
		HexMap map = new HexMap();
		Hex spawn = map.genLevel(true, false, false, false, HexMap.SHAPE.RECT);
		ArrayList<Hex> direct = HexPather.findPath(spawn, map.exitHex, new ArrayList<Hex>(), map);
		// Blocking the second hex of the direct path forces a detour that still ends on the exit.
		ArrayList<Hex> blocked = new ArrayList<Hex>(Arrays.asList(direct.get(1)));
		ArrayList<Hex> around = HexPather.findPath(spawn, map.exitHex, blocked, map);
		assertFalse(UtilsHex.isContains(around, direct.get(1)));
		assertTrue(UtilsHex.equals(map.exitHex, around.get(around.size() - 1)));

		// With every neighbour of the exit blocked there is no path, and a path from the spawn to
		// itself is also null.
		assertNull(HexPather.findPath(spawn, map.exitHex, map.getNeighbors(map.exitHex), map));
		assertNull(HexPather.findPath(spawn, spawn, new ArrayList<Hex>(), map));
	}

	// a tap lands on the hex under the finger, also near a hex's edge.
	@Test
	void pixelToHexFindsTheTappedHex() {
		HexMap map = new HexMap();
		for (Tile tile : map.getTiles()) {
			Vector2 centre = map.hexToPixel(tile.getHex());
			// The centre and points 8 pixels off along each axis must all map back to the tile's
			// own hex.
			for (int[] d : new int[][]{{0, 0}, {8, 0}, {-8, 0}, {0, 8}, {0, -8}}) {
				Hex hex = map.pixelToHex((int) centre.x + d[0], (int) centre.y + d[1]);
				assertTrue(UtilsHex.equals(tile.getHex(), hex), UtilsHex.toStr(tile.getHex(), 1) + " " + Arrays.toString(d));
			}
		}
		// Rounding (0.4, 0.45, -0.85) must keep x + y + z at 0.
		Hex rounded = FractionalHex.hexRound(new FractionalHex(0.4, 0.45, -0.85));
		assertEquals(0, rounded.getX() + rounded.getY() + rounded.getZ());
	}

	// a flame's line of fire covers the hexes toward its target, not the caster's own hex.
	@Test
	void flameLineCoversTheHexesTowardTheTarget() {
		// The line from (0, 0, 0) to (3, 0, -3) leaves out its start and ends on the target.
		assertEquals("1,0,-1 2,0,-2 3,0,-3", str(FractionalHex.lineDraw(new Hex(0, 0, 0), new Hex(3, 0, -3))));
		// (0, 5) and (2, 2) are 3 hexes apart, so the line has 3 hexes, each next to the one
		// before.
		ArrayList<Hex> bent = FractionalHex.lineDraw(new Hex(0, 5), new Hex(2, 2));
		assertEquals(3, bent.size());
		Hex previous = new Hex(0, 5);
		for (Hex h : bent) {
			assertEquals(1, UtilsHex.distance(previous, h));
			previous = h;
		}

		HexMap map = new HexMap();
		map.genLevel(false, false, false, false, HexMap.SHAPE.RECT);
		Flames flames = new Flames(null);
		Hex caster = new Hex(0, 6);
		// The caster's own hex is in the foe list, yet it does not block the fire.
		ArrayList<Hex> foes = new ArrayList<Hex>(Arrays.asList(caster));
		assertTrue(flames.lineFlame(caster, new Hex(3, 6), foes, map));
		assertEquals("1,6,-7 2,6,-8 3,6,-9", str(flames.getHexes()));

		// A foe on (2, 6), inside the line, blocks it: lineFlame returns false and leaves the hex
		// list empty.
		foes.add(new Hex(2, 6));
		assertFalse(flames.lineFlame(caster, new Hex(3, 6), foes, map));
		assertTrue(flames.getHexes().isEmpty());
	}
}
