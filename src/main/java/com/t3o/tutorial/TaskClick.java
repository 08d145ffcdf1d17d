/*
 * Tutorial step completed by clicking one specific tile. It ignores button and skill input and
 * lets any move through.
 */
package com.t3o.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public abstract class TaskClick extends Task {

	Hex click;

	public TaskClick(Hex click, Vector2 vClick) {
		super(vClick);
		this.click = click;
	}

	public TaskClick(Hex click, Vector2 vClick, Vector2 offset) {
		super(vClick, offset);
		this.click = click;
	}

	@Override
	public boolean checkClick(Hex tile) {
		// Compares with UtilsHex.equals against the tile given at construction, so a click on any
		// other tile is rejected.
		return UtilsHex.equals(click, tile);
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
