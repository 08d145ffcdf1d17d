package com.t3o.gameworld;

import com.badlogic.gdx.math.Vector2;
import com.t3o.gameobject.Subject;
import com.t3o.gameobject.Whizbang;
import com.t3o.hex.Hex;

import java.util.ArrayList;

public class Whizbangs {
	ArrayList<Whizbang> w = new ArrayList<Whizbang>();

	public boolean isEmpty() {
		return w.isEmpty();
	}

	/**
	 * Advances only shots still in flight and returns true once every shot has struck; an empty
	 * list counts as over.
	 */
	public boolean update(float f) {
		for (Whizbang b : w) {
			if (!b.isStriked())
				b.update(f);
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

	public void shootTo(Subject w1, Vector2 v, Hex hXY, Subject v2) {
		// Copies the start position so later changes to the caller's vector do not move the shot.
		w.add(new Whizbang(w1, new Vector2(v), hXY, v2));
	}
	
	public void shootTo(Subject w1, Vector2 v, Hex hXY, Whizbang.TYPE t) {
		w.add(new Whizbang(w1, new Vector2(v), hXY, t));
	}

	public ArrayList<Whizbang> getWhizbans() {
		return w;
	}
}
