/*
 * Tutorial step that finishes when the given subject reaches the target tile. Clicks and buttons
 * are ignored and any move is permitted, so the player may take other steps before arriving.
 */
package com.t3o.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.t3o.gameobject.Subject;
import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public abstract class TaskMove extends Task {

	protected Hex to;
	protected Subject subject;

	public TaskMove(Hex to, Vector2 vec, Subject subject) {
		super(vec);
		this.to = to;
		this.subject = subject;
	}

	public boolean onSpot() {
		// Reads the subject's current hex on every call and compares it with the destination.
		return UtilsHex.equals(to, subject.getHex());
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

	public Hex getMove() {
		return this.to;
	}

}
