/*
 * Tutorial step tied to one target subject, whose completion is read through isDead. The cursor
 * follows the target only when updateCursor is called. Every click and button check returns false,
 * while moves are allowed.
 */
package com.t3o.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.t3o.gameobject.Subject;
import com.t3o.hex.Hex;

public abstract class TaskKill extends Task {

	private Subject target;

	public TaskKill(Subject target) {
		this.target = target;
	}

	public TaskKill(Subject target, Vector2 offset) {
		this.target = target;
		// Assigned after the implicit Task() constructor, which would otherwise leave the offset
		// at zero.
		this.offset = offset;
	}

	public boolean isDead() {
		return target.isDeath();
	}

	public void updateCursor() {
		setCursor(target.getPosition());
	}

	@Override
	public boolean checkClick(Hex tile) {
		return false;
	}

	@Override
	public boolean checkInput(int iButton) {
		return false;
	}

	@Override
	public boolean checkClickWhileSkill(Hex tile) {
		return false;
	}

	@Override
	public boolean isClickedButton() {
		return false;
	}

	@Override
	public void setClicked(boolean f) {
	}

	@Override
	public boolean isButtonClicker() {
		return false;
	}

	@Override
	public boolean checkMove(Hex tile) {
		return true;
	}
}
