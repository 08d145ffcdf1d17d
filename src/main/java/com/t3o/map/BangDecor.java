/*
 * Plain holder for a decoration's kind, position and angle; the no-argument form starts at the
 * origin with no kind set.
 */
package com.t3o.map;

import com.badlogic.gdx.math.Vector2;

public class BangDecor {
	public Tile.MISC misc;
	public Vector2 pos;
	public float angle;
	
	public BangDecor(float a, Tile.MISC s, Vector2 v) {
		angle=a;
		misc = s;
		pos = v;
	}

	public BangDecor() {
		pos = new Vector2();
		angle=0;
	}
	
}
