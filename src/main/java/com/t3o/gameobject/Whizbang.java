/*
 * Projectile that flies in a straight line from its shooter's position toward a point at a fixed
 * speed and marks itself striked on arrival. It records the target hex, a rotation for drawing,
 * and a kind that getType turns into a Tile.MISC value. A projectile can carry a monster to
 * summon: the kind tells slime colour, and summon() flags the summon as done.
 */
package com.t3o.gameobject;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.t3o.hex.Hex;
import com.t3o.map.Tile;

public class Whizbang {
	public enum TYPE {ARROW, FIRE, DAGGER0, DAGGER1, SLIMEG, SLIMER};
	public static float speed = 300;
	/**
	 * Arrival tolerance of 15 units, worked out once from speed when the class loads; changing
	 * speed later does not change it.
	 */
	public static float epsilon = speed / 20f;
	private Subject from;
	private Vector2 position;
	private Vector2 move;
	private Vector2 direct;
	private Vector2 velocity;
	private float rotation;
	private Hex spot;
	private TYPE type;
	private boolean striked;
	private boolean isSummoned;
	private Subject monster;
	
	/**
	 * A Slime summon gives a SLIMEG projectile if the slime is FIRST type and SLIMER otherwise;
	 * any other summon flies as an ARROW.
	 */
	public Whizbang(Subject who, Vector2 to, Hex spot, Subject summon) {
		if (summon.getClass() == Slime.class) {
			if (summon.isFirst()) {
				this.set(who, to, spot, TYPE.SLIMEG, false);
			} else {
				this.set(who, to, spot, TYPE.SLIMER, false);
			}				
		} else {
			this.set(who, to, spot, TYPE.ARROW, false);			
		}
		this.monster = summon;
	}
	
	/**
	 * For Json, which reads a saved game back.
	 */
	public Whizbang() {
	}

	public Subject getSummon() {
		return monster;
	}
	
	public Whizbang(Subject who, Vector2 to, Hex spot, TYPE type) {
		this.set(who, to, spot, type, false);
	}
	
	/**
	 * Starts from a copy of the shooter's position, so the projectile's movement does not move the
	 * shooter.
	 */
	private void set(Subject who, Vector2 to, Hex spot, TYPE type, boolean isSummoned) {
		this.position = new Vector2(who.getPosition());
		this.from = who;
		this.spot = spot;
		this.type = type;
		shootTo(new Vector2(to));
		this.isSummoned = isSummoned;
	}

	public void shootTo(Vector2 to) {
		move = to;
		direct = new Vector2(move);
		direct.sub(position);
		direct.nor();
		velocity = new Vector2();
		velocity.add(direct);
		velocity.scl(speed);
		// Heading in degrees from the velocity; for example, a velocity of (0, 300) gives 90.
		rotation = MathUtils.atan2(velocity.y, velocity.x) * 180f / (float) Math.PI;
		striked = false;
	}

	/**
	 * Called each frame; once striked is true it stays true until shootTo is called again, even if
	 * the projectile keeps moving.
	 */
	public boolean update(float delta) {
		position.add(velocity.cpy().scl(delta));
		if (position.epsilonEquals(move, epsilon)) {
			striked = true;
		}
		return striked;
	}
	
	public Hex getHex() {
		return spot;
	}
	
	public Tile.MISC getType() {
		// FIRE has no match of its own and falls through to Tile.MISC.ARROW.
		return (type == TYPE.ARROW) ? Tile.MISC.ARROW : (type == TYPE.DAGGER0) ? Tile.MISC.DAGGER0 : (type == TYPE.DAGGER1) ? Tile.MISC.DAGGER1 : (type == TYPE.SLIMEG) ? Tile.MISC.SLIMEG : (type == TYPE.SLIMER) ? Tile.MISC.SLIMER : Tile.MISC.ARROW;
	}
	
	public Vector2 getPosition() {
		return position;
	}
	
	public boolean isStriked() {
		return striked;
	}

	public boolean summonSlimeG() {
		return type == TYPE.SLIMEG;
	}
	
	public boolean summonSlimeR() {
		return type == TYPE.SLIMER;
	}
	
	public float getRotation() {
		return rotation;
	}
	
	public boolean isSummoned() {
		return this.isSummoned;
	}
	
	/**
	 * Marks the carried monster as summoned; the constructors always start with this flag false.
	 */
	public void summon() {
		isSummoned = true;
	}
}
