/*
 * Collects Fire effects placed on hex tiles and reports when their animations finish. lineFlame
 * and aroundFlame add fires along a hex line or on offsets around a centre, skipping unsuitable
 * tiles, and fire adds a single one. Callers then poll isAnimationsOver, which checks each fire's
 * state time against the shared FIRE animation and can prune finished fires.
 */
package com.t3o.gameworld;

import com.t3o.gameobject.Fire;
import com.t3o.hex.FractionalHex;
import com.t3o.hex.Hex;
import com.t3o.map.HexMap;
import com.t3o.map.Tile;
import com.t3o.utils.AssetLoader;
import com.t3o.utils.UtilsHex;

import java.util.ArrayList;
import java.util.Iterator;

public class Flames {
	private AssetLoader asset;
	/**
	 * Shared with callers through getFlames; setFlames replaces the list itself.
	 */
	ArrayList<Fire> flames;

	public Flames(AssetLoader asset) {
		this.asset = asset;
		this.flames = new ArrayList<Fire>();
	}

	public boolean lineFlame(Hex from, Hex to, ArrayList<Hex> foes, HexMap map) {
		return lineFlame(from, to, foes, map, 0);
	}

	/**
	 * Returns false and empties the whole list, including fires from earlier calls, as soon as the
	 * line meets a foe's hex.
	 */
	public boolean lineFlame(Hex from, Hex to, ArrayList<Hex> foes, HexMap map, float incDelta) {
		ArrayList<Hex> line = FractionalHex.lineDraw(from, to);
		float delta = 0;
		for (Hex hex : line) {
			if (UtilsHex.isContains(foes, hex)) {
				flames.clear();
				return false;
			} else {
				Tile tile = map.findTileByHex(hex);
				if (tile != null && !tile.isCelling())
					flames.add(new Fire(hex, map.hexToPixel(hex), Fire.TYPE.FIRE, delta));
			}
			// Grows for skipped hexes too: with incDelta 0.1 the third hex starts at 0.2.
			delta += incDelta;
		}
		return true;
	}

	/**
	 * range holds offsets added to from; the centre fire skips the tile check that the other fires
	 * need.
	 */
	public void aroundFlame(Hex from, Hex[] range, final HexMap map, boolean center) {
		if (center)
			flames.add(new Fire(from, map.hexToPixel(from), Fire.TYPE.FIRE, 0));
		for (Hex hex : range) {
			Hex rHex = UtilsHex.add(from, hex);
			Tile tile = map.findTileByHex(rHex);
			if (tile != null && tile.canStep())
				flames.add(new Fire(rHex, map.hexToPixel(rHex), Fire.TYPE.FIRE, 0));
		}
	}

	public ArrayList<Fire> getFlames() {
		return flames;
	}

	public void setFlames(ArrayList<Fire> flames) {
		this.flames = flames;
	}

	public boolean isEmpty() {
		return flames.isEmpty();
	}

	/**
	 * True only when every fire has finished, and also for an empty list.
	 */
	private boolean isOverWithOutRemove() {
		boolean ret = true;
		for (Iterator<Fire> it = flames.iterator(); it.hasNext();) {
			Fire fire = it.next();
			if (!asset.animationsMisc.get(Tile.MISC.FIRE).animation.isAnimationFinished(fire.getStateTime())) {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Iterator removal allows pruning during the walk; the method returns true once nothing
	 * remains.
	 */
	private boolean isOverWithRemove() {
		for (Iterator<Fire> it = flames.iterator(); it.hasNext();) {
			Fire fire = it.next();
			if (asset.animationsMisc.get(Tile.MISC.FIRE).animation.isAnimationFinished(fire.getStateTime())) {
				it.remove();
			}
		}
		return flames.isEmpty();
	}

	public boolean isAnimationsOver(boolean withRemove) {
		return withRemove ? isOverWithRemove() : isOverWithOutRemove();
	}

	public void clear() {
		flames.clear();
	}

	public ArrayList<Hex> getHexes() {
		ArrayList<Hex> ret = new ArrayList<Hex>();
		for (Iterator<Fire> it = flames.iterator(); it.hasNext();) {
			Fire fire = it.next();
			ret.add(fire.getHex());
		}
		return ret;
	}

	/**
	 * Tests containment, so the result is only ever 0 or 1.
	 */
	private int countFire(Hex hex) {
		int ret = 0;
		if (!flames.isEmpty()) {
			if (UtilsHex.isContains(getHexes(), hex))
				ret++;
		}
		return ret;
	}

	/**
	 * Returns the same 0 or 1 whatever countAll is.
	 */
	public int onFire(Hex hex, boolean countAll) {
		return countFire(hex);
	}

	public void fire(Hex hex, Fire.TYPE type, HexMap map) {
		flames.add(new Fire(hex, map.hexToPixel(hex), type, 0));
	}
}
