/*
 * Move step that forces the player onto one tile: every click, button and skill input is refused,
 * and only the inherited destination passes checkMove.
 */
package com.t3o.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.t3o.gameobject.Subject;
import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public abstract class TaskForceMove extends TaskMove {

	public TaskForceMove(Hex to, Vector2 vec, Subject subject) {
		super(to, vec, subject);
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
		// Any tile other than to fails, so no other move is allowed.
		return UtilsHex.equals(to, tile);
	}
}
