/*
 * Abstract base for a live unit on a hex board: it keeps its hex cell, a pixel position, an
 * animation state with elapsed time, a role with an ability cooldown, and health. Movement runs in
 * two steps: moveTo, attackTo or ragerTo set a target and a velocity, then the caller calls
 * updateMove or updateAttack with each frame's delta until it returns true, at which point the
 * unit is normally back in IDLE. For the ability, usedAbility starts a cooldown that is counted
 * down by repeated cooldown() calls. Subclasses supply animation names and speeds, attack range,
 * safe distance, shadow and push flags.
 */
package com.t3o.gameobject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.t3o.hex.Hex;
import com.t3o.utils.Utils;
import com.t3o.utils.UtilsHex;

import java.util.ArrayList;

/**
 * 
 * Abstract live object.
 *
 */
public abstract class Subject {
	public enum TYPE {FIRST, SECOND};
	public String[] animations;
	public float[] animationsSpeed;
	/**
	 * Role of the unit, set by melee(), ranger(), cleric() and the like; each of those setters
	 * except none() also resets the cooldown counter and marks the ability ready.
	 */
	private enum ACTIONS {MELEE, ARROW, FLAME, RESURRECT, RAGER, MAGE, BOMBER, BOSS, NONE};	
	public enum STATE {IDLE, WALK, ATTACK, DEATH, GESTURE, RESURRECT, INVIS};
	public static final float HEALTH_ALL_DURATION = 1f;
	public static final float HEALTH_DURATION = 0.2f;
	/**
	 * Divides the move speed to give the arrival tolerance that updateMove uses.
	 */
	public static float EPSILON = 50f;
	/**
	 * Time cap for one updateMove trip, in the units of deltaTime; once crutch reaches it the move
	 * counts as finished even if the target is not reached.
	 */
	public static float CRUTCH = 0.5f;
	private TYPE type;
	private ACTIONS actions;
	private STATE state;
	private float stateTime;
	private Hex hex;
	/**
	 * move is the current target point that updateMove and updateAttack steer toward.
	 */
	private Vector2 position, move;
	private int width, height;
	private boolean mirrored;
	private Vector2 velocity;
	private Vector2 direct;
	private boolean attackBack;
	private Vector2 oldPosition;
	public ArrayList<Hex> attacks;
	/**
	 * count is the number of cooldown() calls since the ability was last used; cooldown is how
	 * many calls are needed before it is ready again.
	 */
	private int count, cooldown;
	private float SPEED = 100f, epsilon = 1;
	/**
	 * Time accumulated since the last moveTo, compared against CRUTCH.
	 */
	public float crutch = 0;
	private boolean skillReady = true;
	private boolean sleep;
	private boolean leftCorpse = true;
	private boolean receiveDamage = true;
	private Vector2 offset;
	//HP management
	protected int health = 1;
	protected int maxHealth = 1;
	protected float healthStateTime = HEALTH_ALL_DURATION;
	
	public Subject() {
		set(new Hex(0,0,0), 0,0, new Vector2(0, 0), new Vector2(0, 0), new ArrayList<Hex>(), true, true);
	}
	
	public Subject(Hex hex, int width, int height) {
		set(hex, width, height, new Vector2(0, 0), new Vector2(0, 0), new ArrayList<Hex>(), true, true);
	}

	/**
	 * Stores position, offset and attacks as given, then resets type to FIRST, state to IDLE and
	 * role to NONE, so any role must be set after calling this.
	 */
	public void set(Hex hex, int width, int height, Vector2 position, Vector2 offset, ArrayList<Hex> attacks, boolean leftCorpse, boolean receiveDamage) {
		this.hex = hex;
		this.width = width;
		this.height = height;
		this.position = position;
		this.attacks = attacks;
		this.offset = offset;
		first();
		idle();
		none();
		setLeftCorpse(leftCorpse);
		setReceiveDamage(receiveDamage);
	}
	
	public void setOffset(float x, float y) {
		if (offset == null) {
			offset = new Vector2(x, y);
		} else {
			offset.set(x, y);
		}
	}
	
	public Vector2 getOffset() {
		return offset;
	}
	
	public void setReceiveDamage(boolean receive) {
		receiveDamage = receive;
	}
	
	public boolean isReceiveDamage() {
		return receiveDamage;
	}
	
	public void incStateTime(float delta) {
		stateTime += delta;
	}
	
	public float getStateTime() {
		return stateTime;
	}
	
	public Hex getHex() {
		return hex;
	}

	public void setHex(Hex hex) {
		this.hex = hex;
	}

	/**
	 * Unlike the other state setters, stateTime starts from Utils.rndFloat() instead of zero.
	 */
	public void idle() {
		state = STATE.IDLE;
		stateTime = Utils.rndFloat();
	}
	
	public boolean isIdle() {
		return state == STATE.IDLE;
	}

	public void walk() {
		state = STATE.WALK;
		stateTime = 0;
	}
	
	public boolean isWalk() {
		return state == STATE.WALK;
	}

	public void resurrect() {
		health = 1;
		stateTime = 0;
		state = STATE.RESURRECT;
	}
	
	public boolean isResurrect() {
		return state == STATE.RESURRECT;
	}
	
	public void attack() {
		state = STATE.ATTACK;
		stateTime = 0;
	}
	
	public boolean isAttack() {
		return state == STATE.ATTACK;
	}
	
	public void death() {
		death(0);
	}
	
	public void death(float stateTime) {
		state = STATE.DEATH;
		this.stateTime = stateTime;
	}
	
	public boolean isDeath() {
		return state == STATE.DEATH;
	}
	
	public void gesture() {
		state = STATE.GESTURE;
		stateTime = 0;
	}
	
	public boolean isGesture() {
		return state == STATE.GESTURE;
	}
	
	public Vector2 getPosition() {
		return position;
	}

	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}

	public boolean isMirrored() {
		return mirrored;
	}

	public void setMirrored(boolean mirrored) {
		this.mirrored = mirrored;
	}

	/**
	 * The position, the move target and oldPosition all become the same vector, and any velocity
	 * left over from an earlier move is zeroed so that a later updateMove call leaves the unit
	 * where it is.
	 */
	public void setPosition(Vector2 position) {
		this.position = position;
		move = position;
		oldPosition = position;
		if (direct != null && velocity != null) {
			velocity.x = direct.x = 0;
			velocity.y = direct.y = 0;
		}
	}
	
	public void moveTo(Vector2 to, Hex hTo) {
		moveTo(to, hTo, SPEED, false);
	}

	public void moveTo(Vector2 to, Hex hTo, float speed) {
		moveTo(to, hTo, speed, false);
	}

	/**
	 * Points the unit at the target and sets its cell to hTo straight away, before the walk
	 * finishes. Facing follows the horizontal direction: moving left sets mirrored to true, unless
	 * reverse is set, which flips that choice.
	 */
	public void moveTo(Vector2 to, Hex hTo, float speed, boolean reverse) {
		this.hex = hTo;
		crutch = 0;
		move = new Vector2(to.x, to.y);
		direct = new Vector2(move);
		direct.sub(position);
		direct.nor();
		velocity = new Vector2();
		velocity.add(direct);
		velocity.scl(speed);
		if (direct.x < 0) {
			this.mirrored = !reverse;
		} else {
			this.mirrored = reverse;
		}
		// For example, the default speed 100 with EPSILON 50 gives an arrival tolerance of 2.
		epsilon = speed / EPSILON;
		walk();
	}

	/**
	 * Advances the position by velocity times delta and reports arrival; changeState decides
	 * whether arrival also switches the unit to IDLE.
	 */
	public boolean updateMove(float deltaTime, boolean changeState) {
		position.add(velocity.cpy().scl(deltaTime));
		crutch += deltaTime;
		boolean finished = false;
		//check position by speed
		if (crutch >= CRUTCH || position.epsilonEquals(move, epsilon)) {
			if (crutch >= CRUTCH) {
				Gdx.app.log("Subject crutch detected", "!!!!");
			}
			finished = true;
			if (changeState) {
				idle();
			}
		}
		return finished;
	}
	
	public boolean updateMove(float deltaTime) {
		return updateMove(deltaTime, true);
	}

	/**
	 * Starts a lunge toward the target at twice SPEED and remembers the current position, which
	 * updateAttack returns to.
	 */
	public void attackTo(Vector2 to) {
		move = new Vector2(to);
		direct = new Vector2(move);
		direct.sub(position);
		direct.nor();
		velocity = new Vector2();
		velocity.add(direct);
		velocity.scl(SPEED * 2);
		if (direct.x < 0) {
			mirrored = true;
		} else {
			mirrored = false;
		}
		attack();
		attackBack = false;
		oldPosition = new Vector2(position);
	}
	
	/**
	 * Same lunge as attackTo, but the return point is the given oldPos rather than the current
	 * position.
	 */
	public void ragerTo(Vector2 to, Hex hTo, Vector2 oldPos) {
		move = new Vector2(to);
		direct = new Vector2(move);
		direct.sub(position);
		direct.nor();
		velocity = new Vector2();
		velocity.add(direct);
		velocity.scl(SPEED * 2);
		if (direct.x < 0) {
			mirrored = true;
		} else {
			mirrored = false;
		}
		attack();
		attackBack = false;
		oldPosition = new Vector2(oldPos);
	}

	/**
	 * Two phases, with attackBack telling which one is running: first the unit moves toward the
	 * target, then it turns round and heads back to oldPosition. It returns true and goes IDLE
	 * only when the way back is done.
	 */
	public boolean updateAttack(float deltaTime) {
		boolean finished = false;
		if (!attackBack) {
			position.add(velocity.cpy().scl(deltaTime));
			// Within 16 units of the target the lunge turns back toward oldPosition, keeping the
			// same doubled speed.
			if (position.epsilonEquals(move, 16)) {
				move = oldPosition;
				direct = new Vector2(move);
				direct.sub(position);
				direct.nor();
				velocity = new Vector2();
				velocity.add(direct);
				velocity.scl(SPEED * 2);
				attackBack = true;
			}
		} else {
			position.add(velocity.cpy().scl(deltaTime));
			if (position.epsilonEquals(oldPosition, 8)) {
				finished = true;
				idle();
				// Snaps onto the exact start point, removing the up to 8 units of overshoot.
				position = oldPosition;
			}
		}
		return finished;
	}

	public void first() {
		type = TYPE.FIRST;
	}
	
	public boolean isFirst() {
		return type == TYPE.FIRST;
	}
	public void second() {
		type = TYPE.SECOND;
	}
	/**
	 * Resurrect role with a cooldown of 4, so after use it needs four cooldown() calls.
	 */
	public void cleric() {
		actions = ACTIONS.RESURRECT;
		count = 0;
		cooldown = 4;
		skillReady = true;
	}
	
	public STATE getState() {
		return state;
	}

	/**
	 * Resets stateTime to zero, unlike invis(), which keeps it.
	 */
	public void setState(STATE state) {
		this.state = state;
		this.stateTime = 0;
	}

	public boolean isCleric() {
		return actions == ACTIONS.RESURRECT;
	}
	
	public boolean isSecond() {
		return type == TYPE.SECOND;
	}

	public void melee() {
		actions = ACTIONS.MELEE;
		count = 0;
		cooldown = 0;
		skillReady = true;
	}
	
	public boolean isMelee() {
		return actions == ACTIONS.MELEE;
	}

	public void ranger() {
		actions = ACTIONS.ARROW;
		count = 0;
		cooldown = 0;
		skillReady = true;
	}
	
	public void rager() {
		count = 0;
		cooldown = 0;
		skillReady = true;
		actions = ACTIONS.RAGER;
	}
	
	public void mage() {
		count = 0;
		cooldown = 3;
		skillReady = true;
		actions = ACTIONS.MAGE;
	}
	
	public void bomber() {
		count = 0;
		cooldown = 0;
		skillReady = true;
		actions = ACTIONS.BOMBER;
	}
	
	public void boss() {
		count = 0;
		cooldown = 3;
		skillReady = true;
		actions = ACTIONS.BOSS;
	}
	
	public boolean isBoss() {
		return actions == ACTIONS.BOSS;
	}	
	
	public void invis() {
		this.state = STATE.INVIS;
	}
	
	public boolean isInvis() {
		return this.state == STATE.INVIS;
	}
	
	public boolean isBomber() {
		return actions == ACTIONS.BOMBER;
	}
	
	public boolean isMage() {
		return actions == ACTIONS.MAGE;
	}
	
	public boolean isRager() {
		return actions == ACTIONS.RAGER;
	}	
	
	public boolean isRanger() {
		return actions == ACTIONS.ARROW;
	}
	
	public void flame() {
		actions = ACTIONS.FLAME;
		count = 0;
		cooldown = 3;
		skillReady = true;
	}
	
	public boolean isLeftCorpse() {
		return leftCorpse;
	}

	public void setLeftCorpse(boolean leftCorpseFlag) {
		this.leftCorpse = leftCorpseFlag;
	}

	public boolean isFlame() {
		return actions == ACTIONS.FLAME;
	}
	
	public void none() {
		actions = ACTIONS.NONE;
	}
	
	public boolean isNone() {
		return actions == ACTIONS.NONE;
	}
	
	public void sleep() {
		sleep(true);
	}
	
	/**
	 * Sets the sleep flag, and also goes to IDLE unless withIdle is false.
	 */
	public void sleep(boolean withIdle) {
		this.sleep = true;
		if (withIdle) {
			idle();
		}
	}
	
	public void wakeup() {
		this.sleep = false;
	}

	public boolean isSleep() {
		return sleep;
	}

	/**
	 * The ability becomes ready once count reaches cooldown; a cooldown of 0 makes it ready again
	 * at once.
	 */
	private void refreshAbility() {
		if (!skillReady && cooldown <= count) {
			skillReady = true;
		}
	}
	
	public boolean isAbilityReady() {
		return skillReady;
	}
	
	/**
	 * Only counts while the ability is spent. For a mage (cooldown 3), three calls after
	 * usedAbility bring count to 3 and make it ready.
	 */
	public void cooldown() {
		if (!skillReady) {
			count++;
		}
		refreshAbility();
	}
	
	/**
	 * Resets the counter and spends the ability; the refresh call at once re-readies roles whose
	 * cooldown is 0, such as melee.
	 */
	public void usedAbility() {
		count = 0;
		skillReady = false;
		refreshAbility();
	}
	
	/**
	 * Rebuilds attacks with every cell, among those UtilsHex.applyRange gives for the unit's hex
	 * and range, that matches the player's hex; on any match the unit also enters ATTACK.
	 */
	public boolean canAttack(Hex player) {
		attacks.clear();
		ArrayList<Hex> cells = UtilsHex.applyRange(hex, getRangeAttack());
		for (Hex cell : cells) {
			if (UtilsHex.equals(player, cell)) {
				attacks.add(cell);
			}
		}
		if (!attacks.isEmpty()) {
			attack();
			return true;
		}
		return false;
	}
	
	/**
	 * Same range test as canAttack, but it changes neither attacks nor state.
	 */
	public boolean inRange(Hex aHex) {
		ArrayList<Hex> cells = UtilsHex.applyRange(hex, getRangeAttack());
		for (Hex cell : cells) {
			if (UtilsHex.equals(aHex, cell)) {
				return true;
			}
		}
		return false;
	}

	public abstract String getAnimationsName();
	
	public abstract float getAnimationsSpeed();
	
	public abstract Hex[] getRangeAttack();
	
	public abstract int getSafeDistance();
	
	public abstract boolean isCastShadow();
	
	public abstract boolean isCanPushed();
	
	/**
	 * A negative damage sets health to 0 outright; otherwise health can fall below zero, and
	 * isDead treats any value of 0 or less as dead.
	 */
	public void hit(int damage) {
		if (damage < 0) {//kill immediately
			health = 0;
		} else {
			health -= damage;
		}
	}
	
	public void hit() {
		hit(1);
	}
	
	public boolean isDead() {
		return health <= 0;
	}
	
	public int getMaxHealth() {
		return maxHealth;
	}
	
	/**
	 * Units with a maximum of 1 health show no health display.
	 */
	public boolean renderHealth() {
		return maxHealth >= 2;
	}
	
	/**
	 * The current value is clamped to the maximum, so setHealth(5, 3) leaves health at 3; values
	 * below the maximum are kept.
	 */
	public void setHealth(int currentHealth, int maxHealth) {
		this.health = currentHealth;
		this.maxHealth = maxHealth;
		if (health > maxHealth) {
			health = maxHealth;
		}
	}
	
	public void setHealth(int currentHealth) {
		setHealth(currentHealth, currentHealth);
	}
	
	public int getHealth() {
		return health;
	}
	
	/**
	 * healthStateTime starts at HEALTH_ALL_DURATION; this resets it to 0, and incHealthStateTime
	 * then counts it up again.
	 */
	public void wipeHealthDuration() {
		healthStateTime = 0;
	}

	public float getHealthStateTime() {
		return healthStateTime;
	}
	
	public void incHealthStateTime(float delta) {
		healthStateTime += delta;
	}

	public int getCooldown() {
		return cooldown;
	}
}
