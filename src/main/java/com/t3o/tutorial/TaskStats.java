/*
 * Guides the player from a top-bar button to one entry of the pause menu. Before the press, a
 * single default-size cursor points at the button. After it, two large cursors with rotated
 * sprites mark posCursorMenu and posCursorMenu2. markButton restyles that menu entry with the
 * skin's mark or default style, and checkMenuInput accepts only its index.
 */
package com.t3o.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.t3o.hex.Hex;
import com.t3o.widget.TopBar;
import com.t3o.window.MenuPause;

public abstract class TaskStats extends Task {

	private ImageTextButton button;
	private TopBar topBar;
	private Vector2 posCursor;
	public boolean clicked;

	private int idButtonMenu;
	private MenuPause menuPause;
	Skin skin;
	private Vector2 posCursorMenu;
	private Vector2 posCursorMenu2;

	public TaskStats(TopBar topBar, ImageTextButton button, Vector2 posCursor, MenuPause menuPause, int idButtonMenu,
			Vector2 posCursorMenu, Vector2 posCursorMenu2, Skin skin) {
		this.skin = skin;
		this.button = button;
		this.topBar = topBar;
		this.posCursor = posCursor;
		this.menuPause = menuPause;
		this.idButtonMenu = idButtonMenu;
		this.posCursorMenu = posCursorMenu;
		this.clicked = false;
		this.posCursorMenu2 = posCursorMenu2;
	}

	public void markButton(boolean f) {
		if (f) {
			menuPause.get(idButtonMenu).setStyle(skin.get("mark", TextButton.TextButtonStyle.class));
		} else {
			menuPause.get(idButtonMenu).setStyle(skin.get("default", TextButton.TextButtonStyle.class));
		}
	}

	/**
	 * Both branches set the first size and the second cursor, so toggling clicked back and forth
	 * leaves no stale second cursor; cursorSizeSecond stays big once set.
	 */
	public void updateSkillCursor() {
		if (!clicked) {
			setCursor(posCursor);
			cursorSizeFirst = DEF_SIZE_CURSOR;
			cursorSecond = null;
		} else {
			setCursor(posCursorMenu);
			cursorSizeFirst = BIG_SIZE_CURSOR;
			cursorSizeSecond = BIG_SIZE_CURSOR;
			cursorSecond = posCursorMenu2;
		}
	}

	@Override
	public boolean checkClick(Hex tile) {
		return false;
	}

	@Override
	public boolean checkClickWhileSkill(Hex tile) {
		return false;
	}

	@Override
	public boolean checkInput(int iButton) {
		// Same index mapping as the top bar: 0 is stalemate, 1 is info and 2 is menu. Only the
		// button this task holds matches.
		if ((iButton == 0 && topBar.buttonStalemate.equals(button)) || (iButton == 1 && topBar.buttonInfo.equals(button))
				|| (iButton == 2 && topBar.buttonMenu.equals(button))) {
			clicked = true;
			updateSkillCursor();
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean checkMenuInput(int iButton) {
		return iButton == idButtonMenu;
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
		// Before the press the cursor uses the up sprite. Afterwards the first cursor turns left,
		// and cursorNameSecond makes the second turn right.
		return (!clicked ? "cursorUp" : "cursorRotLeft");
	}

	@Override
	public String cursorNameSecond() {
		return "cursorRotRight";
	}
	
	@Override
	public boolean triggerMenu() {
		return true;
	}
}
