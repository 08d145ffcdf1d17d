/*
 * Two-stage step around a top-bar button: the player first presses the button, then clicks a given
 * tile while that mode is active. The clicked flag drives both the cursor position and its sprite
 * name. The implicit Task() call leaves the cursor null until updateSkillCursor runs through
 * checkInput or setClicked.
 */
package com.t3o.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;
import com.t3o.widget.TopBar;

public abstract class TaskInfo extends Task {

	private ImageTextButton info;
	private TopBar topBar;
	public Hex hex;
	public Vector2 vHex;
	private Vector2 posCursor;
	public boolean clicked;

	public TaskInfo(TopBar topBar, ImageTextButton info, Vector2 posCursor, Hex hex, Vector2 vHex) {
		this.info = info;
		this.topBar = topBar;
		this.hex = hex;
		this.vHex = vHex;
		this.posCursor = posCursor;
		this.clicked = false;
	}

	/**
	 * Points the cursor at the button before the press, and at the tile's screen position vHex
	 * afterwards.
	 */
	public void updateSkillCursor() {
		if (!clicked) {
			setCursor(posCursor);
		} else {
			setCursor(vHex);
		}
	}

	@Override
	public boolean checkClick(Hex tile) {
		return false;
	}

	@Override
	public boolean checkClickWhileSkill(Hex tile) {
		return clicked && UtilsHex.equals(hex, tile);
	}

	@Override
	public boolean checkInput(int iButton) {
		// Indices 0, 1 and 2 map to the stalemate, info and menu buttons. A press counts only if
		// the button at that index is this task's button.
		if ((iButton == 0 && topBar.buttonStalemate.equals(info)) || (iButton == 1 && topBar.buttonInfo.equals(info))
				|| (iButton == 2 && topBar.buttonMenu.equals(info))) {
			clicked = true;
			updateSkillCursor();
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean isClickedButton() {
		return clicked;
	}

	@Override
	public void setClicked(boolean f) {
		clicked = f;
		updateSkillCursor();
	}

	@Override
	public boolean isButtonClicker() {
		return true;
	}

	@Override
	public boolean checkMove(Hex tile) {
		return false;
	}

	@Override
	public String cursorName() {
		return (!clicked ? "cursorUp" : super.cursorName());
	}
	
	@Override
	public boolean triggerMenu() {
		return true;
	}

}
