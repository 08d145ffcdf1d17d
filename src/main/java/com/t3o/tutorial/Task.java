/*
 * Defines the contract for one tutorial step. Subclasses decide which tile clicks, moves and
 * button presses count. The base keeps the cursor position, its offset, an optional second cursor,
 * both cursor sizes and an accumulated animation time, all reset through set, which each
 * constructor calls.
 */
package com.t3o.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.t3o.hex.Hex;

public abstract class Task {

	public static final float FRAME_DURATIONS = 0.2f;
	public static final Vector2 DEF_SIZE_CURSOR = new Vector2(20, 20);
	public static final Vector2 BIG_SIZE_CURSOR = new Vector2(32, 32);

	protected Vector2 offset, cursorSecond, cursorSizeFirst, cursorSizeSecond;

	protected Vector2 cursor;
	protected float stateTime;

	public Task() {
		set(null, new Vector2(0, 0));
	}

	public Task(Vector2 vec) {
		set(vec, new Vector2(0, 0));
	}

	public Task(Vector2 vec, Vector2 offset) {
		set(vec, offset);
	}

	/**
	 * Resets every cursor field. A null vec means there is no primary cursor yet, and clearing
	 * cursorSecond makes hasSecondCursor report false until a subclass assigns one.
	 */
	protected void set(Vector2 vec, Vector2 offset) {
		this.cursor = vec;
		this.stateTime = 0;
		this.offset = offset;
		cursorSecond = null;
		// Both sizes reference the shared static vectors, so changing their components would
		// change the size for every task.
		cursorSizeFirst = DEF_SIZE_CURSOR;
		cursorSizeSecond = DEF_SIZE_CURSOR;
	}

	public void setCursor(Vector2 cursor) {
		this.cursor = cursor;
	}

	public abstract void begin();

	public abstract void end();

	public abstract boolean update();

	public abstract boolean checkClick(Hex tile);

	public abstract boolean checkClickWhileSkill(Hex tile);

	public abstract boolean checkInput(int iButton);

	public abstract boolean isClickedButton();

	public abstract void setClicked(boolean f);

	public abstract boolean isButtonClicker();

	public abstract boolean checkMove(Hex tile);

	public boolean checkMenuInput(int iButton) {
		return false;
	}

	public Vector2 getCursor() {
		return cursor;
	}

	/**
	 * Only grows by each frame's delta; it returns to zero only through set.
	 */
	public void updateStateTime(float delta) {
		stateTime += delta;
	}

	public float getStateTime() {
		return stateTime;
	}

	public Vector2 getOffset() {
		return offset;
	}

	public String cursorName() {
		return "cursor";
	}

	public String cursorNameSecond() {
		return cursorName();
	}

	public Vector2 getCursorSizeFirst() {
		return cursorSizeFirst;
	}

	public boolean hasSecondCursor() {
		return cursorSecond != null;
	}

	public Vector2 getCursorSecond() {
		return cursorSecond;
	}

	public Vector2 getCursorSizeSecond() {
		return cursorSizeSecond;
	}

	public boolean triggerMenu() {
		return false;
	}

}
