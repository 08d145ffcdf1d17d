package com.t3o.gameworld;

import com.badlogic.gdx.math.Vector2;
import com.t3o.gameobject.Subject;
import com.t3o.gameobject.Whizbang;
import com.t3o.hex.Hex;

import java.util.ArrayList;

/**
 * Holds the projectiles in flight. Each update advances only those not yet struck and reports
 * whether all have struck, so an empty list counts as finished. Both shootTo forms copy the start
 * vector, so later changes to the caller's vector do not move the projectile.
 */
public class Whizbangs {
	ArrayList<Whizbang> w = new ArrayList<Whizbang>();

	public boolean isEmpty() {
		return w.isEmpty();
	}

	public boolean update(float delta) {
		for (Whizbang b : w) {
			if (!b.isStriked())
				b.update(delta);
		}
		return isOver();
	}

	public boolean isOver() {
		for (Whizbang c : w) {
			if (!c.isStriked())
				return false;
		}
		return true;
	}

	public void clear() {
		w.clear();
	}

	public void shootTo(Subject who, Vector2 v, Hex hXY, Subject summon) {
		w.add(new Whizbang(who, new Vector2(v), hXY, summon));
	}
	
	public void shootTo(Subject who, Vector2 v, Hex hXY, Whizbang.TYPE t) {
		w.add(new Whizbang(who, new Vector2(v), hXY, t));
	}

	public ArrayList<Whizbang> getWhizbangs() {
		return w;
	}
}
