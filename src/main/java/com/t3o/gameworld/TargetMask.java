package com.t3o.gameworld;

import com.badlogic.gdx.math.Vector2;
import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

import java.util.ArrayList;

/**
 * Holds what the map should highlight: a target mode plus hex lists and their pixel centres for a
 * path, a foe's attack area, a skill, neighbours or info. Setters store the given lists by
 * reference and switch the mode. The mask getters return null unless the matching mode is set and
 * its data is present, so callers must handle null.
 */
public class TargetMask {
	private Vector2 foe;
	private Hex hFoe;
	public enum TARGET { PATH, FOEATTACK, SKILL, NEIGHBORS, INFO, NONE };
	public TARGET target;
	public ArrayList<Hex> path = new ArrayList<Hex>();
	public ArrayList<Hex> hexOfAttack;
	public ArrayList<Hex> hexOfNeighbors;
	public ArrayList<Hex> hexesOfInfo;
	public ArrayList<Vector2> centersOfInfo;
	public ArrayList<Vector2> centerOfNeighbors;
	public ArrayList<Vector2> centerHexOfPath;
	public ArrayList<Vector2> centerHexOfAttackMask;
	public ArrayList<Hex> hexOfSkill;
	public ArrayList<Vector2> centerHexOfSkill;

	/**
	 * The path centres start null, so getMaskPath returns null until path(p, m) is called.
	 */
	public TargetMask() {
		none();
		centerHexOfPath = null;
	}

	// set foe mask
	public void attack(Hex h,Vector2 v,ArrayList<Vector2> m) {
		// The foe hex stored here is the only one isEquals compares against, so it reflects the
		// latest attack call.
		foeAttack();
		centerHexOfAttackMask = m;
		foe = v;
		hFoe = h;
	}
	
	public Vector2 getFoe() {
		return foe;
	}
	
	public boolean isEquals(Hex h) {
		return UtilsHex.equals(h, hFoe);
	}

	// set path mask
	public void path(ArrayList<Hex> p, ArrayList<Vector2> m) {
		path();
		path = p;
		centerHexOfPath = m;
	}
	
	public Vector2 getMaskPath(int i) {
		if (!isPath() || centerHexOfPath == null || centerHexOfPath.isEmpty())
			return null;
		return centerHexOfPath.get(i);
	}

	/**
	 * Removes the first hex and its centre together, which keeps the two lists index-aligned as
	 * the path is walked. It does nothing when either list is empty or null.
	 */
	public void popPath() {
		if (path == null || centerHexOfPath == null || centerHexOfPath.isEmpty() || path.isEmpty())
			return;
		centerHexOfPath.remove(0);
		path.remove(0);
	}

	public void setPathNeighbor(ArrayList<Hex> p, ArrayList<Vector2> e) {
		hexOfNeighbors = p;
		centerOfNeighbors = e;
		target = TARGET.NEIGHBORS;
	}

	/**
	 * Unlike getMaskAttack, this ignores the mode and needs the attack centres already set by
	 * attack or skill.
	 */
	public int getSizeMaskAttack() {
		return centerHexOfAttackMask.size();
	}

	public Vector2 getMaskAttack(int i) {
		// Attack centres are read in both foe-attack and skill mode, because skill(...) fills them
		// too.
		if((isSkill() || isFoeAttack()) && !centerHexOfAttackMask.isEmpty()) {
			return centerHexOfAttackMask.get(i);
		}
		return null;
	}

	public Vector2 getMaskNeighbor(int i) {
		if (!isNeighbors() || centerOfNeighbors.isEmpty())
			return null;
		return centerOfNeighbors.get(i);
	}

	/**
	 * The first pair is stored as the skill lists and the second pair as the attack lists, which
	 * getMaskAttack then reads in skill mode.
	 */
	public void skill(ArrayList<Vector2> chs, ArrayList<Hex> hs, ArrayList<Vector2> chks,ArrayList<Hex> hks) {
		target = TARGET.SKILL;
		centerHexOfSkill = chs;
		hexOfSkill = hs;
		hexOfAttack = hks;
		centerHexOfAttackMask = chks;
	}

	public void info(ArrayList<Hex> h, ArrayList<Vector2> v) {
		hexesOfInfo = h;
		centersOfInfo = v;
		target = TARGET.INFO;
	}

	public boolean isInfo() {
		if (hexesOfInfo == null || centersOfInfo == null || target != TARGET.INFO)
			return false;
		return true;
	}

	public void path() {
		target = TARGET.PATH;
	}

	/**
	 * PATH mode with a null or empty path still counts as not a path, so popping the last hex ends
	 * path drawing.
	 */
	public boolean isPath() {
		if (target != TARGET.PATH || path == null || path.isEmpty())
			return false;
		return true;
	}

	public void foeAttack() {
		target = TARGET.FOEATTACK;
	}

	public boolean isFoeAttack() {
		return target == TARGET.FOEATTACK;
	}

	public void skill() {
		target = TARGET.SKILL;
	}
	
	public boolean isSkill() {
		return target == TARGET.SKILL;
	}

	public void none() {
		target = TARGET.NONE;
	}

	public boolean isNone() {
		return target == TARGET.NONE;
	}
	
	public boolean is(TARGET t) {
		return target == t;
	}

	public boolean isNeighbors() {
		if (hexOfNeighbors == null || centerOfNeighbors == null || target != TARGET.NEIGHBORS)
			return false;
		return true;
	}
}
