/*
 * Builds and queries a hex level on one of two grid shapes that share a pointy-top layout of
 * 20-unit hexes. genLevel fills the floor, calls celling, then places the exit, the player spawn
 * and the altar. Only after those does it add an optional magma or water pool and decorations,
 * because pool growth checks paths between the spawn, exit and altar. Most queries are delegated
 * to the active shape.
 */
package com.t3o.map;

import com.badlogic.gdx.math.Vector2;
import com.t3o.hex.FractionalHex;
import com.t3o.hex.Hex;
import com.t3o.hex.Orientation;
import com.t3o.map.grid.Rectangle;
import com.t3o.map.grid.Rhomb;
import com.t3o.map.grid.Shape;
import com.t3o.utils.Utils;
import com.t3o.utils.UtilsHex;

import java.util.ArrayList;

public class HexMap {
	private Shape map;
	/**
	 * The hex width is also passed to each tile as the size for its decorations.
	 */
	private final Vector2 SIZE_HEX = new Vector2(20, 20);
	private final Vector2 OFFSET_HEX_GRID = new Vector2(0, 8);
	private final Layout layout = new Layout(Orientation.layoutPointy, SIZE_HEX, OFFSET_HEX_GRID);
	private Shape rectShape = new Rectangle(layout);
	private Shape rhombShape = new Rhomb(layout);
	private boolean activeAltar;
	public Hex altarHex;
	public Hex exitHex;

	public enum SHAPE { RECT, RHOMB };
	
	public HexMap() {
		setShape(SHAPE.RECT);
	}

	private void setShape(SHAPE s) {
		if(s == SHAPE.RECT) map = rectShape;
		else if(s == SHAPE.RHOMB) map = rhombShape;
	}

	private void genFloor(boolean isRect){
		if(isRect) genFloor(SHAPE.RECT);
		else genFloor(SHAPE.RHOMB);
	}
	
	private void genFloor(SHAPE s) {
		setShape(s);
		map.setAllTile(Tile.TILE.FLOOR0);
		map.rndTileFloor(Utils.rndRange(0, 1));
	}

	private void genExit() {
		exitHex = map.genExit();
	}

	public void setExit(Hex h) {
		exitHex=h;
		map.genExit(exitHex);
	}
	
	public Vector2[] getHexShape(int i) {
		return Layout.polygonCorners(layout, map.get(i).getHex());
	}

	/**
	 * Marks the altar active even when no tile exists at h; altarHex changes only when the tile is
	 * found.
	 */
	public void setAltar(Hex h) {
		activeAltar = true;
		Tile t = findTileByHex(h);
		if (t != null) {
			t.setTile(Tile.TILE.ALTAR_DLOOR);
			altarHex = h;
		}
	}

	/**
	 * Converts pixel coordinates to a fractional hex, then rounds it to the nearest whole hex.
	 */
	public Hex pixelToHex(int x, int y) {
		return FractionalHex.hexRound(Layout.pixelToHex(layout, new Vector2(x, y)));
	}

	public Hex genLevel(boolean doExit, boolean pool, boolean altar, boolean decor) {
		return genLevel(doExit, pool, altar, decor, Utils.rndBool() ? SHAPE.RECT : SHAPE.RHOMB);
	}

	/**
	 * Returns the player spawn hex. A missing exit or altar is set to hex (0,0,0), which the pool
	 * reachability checks then use as that target.
	 */
	public Hex genLevel(boolean doExit, boolean pool, boolean altar, boolean decor, SHAPE s) {
		genFloor(s);
		map.celling();
		if (doExit) genExit(); else exitHex=new Hex(0, 0, 0);
		Hex h = map.genPlayerSpawn();
		if (altar) genAltar(); else altarHex=new Hex(0, 0, 0);
		if (pool) genPool(Utils.rndBool() ? Tile.TILE.MAGMA : Tile.TILE.WATER, h);
		if (decor) genDecorations();
		return h;
	}

	private void genDecorations() {
		for (Tile t : map.getTiles()) {
			if (t.canStep() && !t.isExit() && !t.isAltar()) { 
				t.genDecorations((int) SIZE_HEX.x);
			}
		}
	}

	public boolean isPlayerOnExit(Hex p) {
		return UtilsHex.equals(p, exitHex);
	}

	/**
	 * Picks a random candidate hex and keeps its floor family. A floor tile becomes ALTAR_FLOOR, a
	 * dloor tile becomes ALTAR_DLOOR, and any other tile becomes one of the two at random. With no
	 * candidates the altar is still active and altarHex is left unchanged.
	 */
	private void genAltar() {
		activeAltar = true;
		ArrayList<Hex> d = map.genPossibleAltar();
		if (!d.isEmpty()) {
			Tile t = findTileByHex(d.get(Utils.rndRange(0, d.size() - 1)));
			if (Tile.isContains(Tile.floorTiles, t.getTile())) {
				t.setTile(Tile.TILE.ALTAR_FLOOR);
			} else if (Tile.isContains(Tile.dloorTiles, t.getTile())) {
				t.setTile(Tile.TILE.ALTAR_DLOOR);
			} else
				t.setTile(Utils.rndBool() ? Tile.TILE.ALTAR_DLOOR : Tile.TILE.ALTAR_FLOOR);
			altarHex = t.getHex();
		}
	}

	public Tile findTileByHex(Hex p) {
		return map.findTileByHex(p);
	}

	public ArrayList<Hex> getNeighbors(Hex h) {
		return map.getNeighbors(h);
	}

	public Vector2 hexToPixel(Hex h) {
		return map.hexToPixel(h);
	}

	public Tile get(int i) {
		return map.get(i);
	}

	public ArrayList<Vector2> getCenters(ArrayList<Hex> hexes) {
		ArrayList<Vector2> ret = new ArrayList<Vector2>();
		for (Hex hex : hexes) {
			ret.add(hexToPixel(hex));
		}
		return ret;
	}

	/**
	 * Rejects non-floor tiles, the spawn hex and the shape's player cells. Otherwise it sets the
	 * tile to the pool type and restores the old tile if the player can no longer reach the exit
	 * or the exit can no longer reach the altar. True means the tile was changed.
	 */
	private boolean canPoolGrow(Hex h, Tile.TILE t, Hex p) {
		Tile til = findTileByHex(h);
		Tile.TILE old = til.getTile();
		if (!til.isFloor() || UtilsHex.equals(h, p) || Utils.isContains(map.getPlayerCells(), map.getIdByHex(h)))
			return false;
		til.setTile(t);
		if (!isPlayerCanReachExit(p) || !isExitCanReachAltar()) {
			til.setTile(old);
			return false;
		}
		return true;
	}

	private boolean isPlayerCanReachExit(Hex p) {
		return HexPather.findPath(exitHex, p, new ArrayList<Hex>(), this) != null;
	}

	private boolean isExitCanReachAltar() {
		return HexPather.findPath(exitHex, altarHex, new ArrayList<Hex>(), this) != null;
	}

	/**
	 * Chooses between 3 and getMaxPool seeds, each given 1 to 3 growth steps. A seed slot is
	 * retried with a new random tile, by stepping i back, until canPoolGrow accepts one.
	 */
	private void genPool(Tile.TILE t, Hex p) {
		int[] colony = new int[Utils.rndRange(3, map.getMaxPool())];
		for (int i = 0; i < colony.length; i++) {
			colony[i] = Utils.rndRange(1, 3);
		}
		Hex[] spots = new Hex[colony.length];
		for (int i = 0; i < spots.length; i++) {
			int j = Utils.rndRange(0, map.getTiles().size() - 1);
			if (canPoolGrow(map.get(j).getHex(), t, p)) {
				spots[i] = map.get(j).getHex();
			} else
				i--;
		}
		// Each step picks a random hex from a growing list of candidates, and a hex that grows
		// adds its own neighbours. A pool can therefore spread past the seed's ring, while a
		// rejected pick still uses up a step.
		for (int i = 0; i < colony.length; i++) {
			ArrayList<Hex> poolNeighbor = getNeighbors(spots[i]);
			for (int j = 0; j < colony[i]; j++) {
				if (poolNeighbor == null || poolNeighbor.size() == 0)
					break;
				Hex h = poolNeighbor.get(Utils.rndRange(0, poolNeighbor.size() - 1));
				if (canPoolGrow(h, t, p))
					poolNeighbor.addAll(getNeighbors(h));
			}
		}
	}

	/**
	 * Sets every tile whose hex is in hexs to t, without the reachability checks genPool applies.
	 */
	public void setPool(Hex[] hexs, Tile.TILE t) {
		for (int i = 0; i < getTiles().size(); i++) {
			if (UtilsHex.isContains(hexs, get(i).getHex()))
				get(i).setTile(t);
		}
	}

	public boolean isPlayerOnAltar(Hex p) {
		return UtilsHex.equals(p, altarHex);
	}

	public boolean isAltarActive() {
		return activeAltar;
	}

	public void deactiveAltar() {
		activeAltar = false;
	}

	public ArrayList<Tile> getTiles() {
		return map.getTiles();
	}

	/**
	 * Switches the exit and respawn spots on both shapes; resetRespawnSpot switches back only the
	 * shapes currently switched.
	 */
	public void swapRespawn() {
		rectShape.switchBetweenExitAndRespawn();
		rhombShape.switchBetweenExitAndRespawn();
	}

	public void resetRespawnSpot() {
		if(rectShape.isSwitchedSpot()) rectShape.switchBetweenExitAndRespawn();
		if(rhombShape.isSwitchedSpot()) rhombShape.switchBetweenExitAndRespawn();
	}

	/**
	 * A tile is included when any requested flag matches its kind, so the flags combine as a union
	 * and all false gives an empty list.
	 */
	public ArrayList<Hex>getHexes(boolean isAltar, boolean isExit, boolean isFloor, boolean isPool, boolean isCeiling, boolean isNone) {
		ArrayList<Hex>ret = new ArrayList<Hex>();
		for(Tile t : getTiles()) {
			if(isAltar && t.isAltar() || isExit && t.isExit() ||isFloor && t.isFloor()||isPool && t.isPool()||isCeiling && t.isCelling()||isNone && t.isNone()) {
				ret.add(t.getHex());
			}
		}
		return ret;
	}
}
