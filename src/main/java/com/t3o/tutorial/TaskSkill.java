/*
 * Two-stage step around a skill-bar button. Pressing that button sets clicked, after which a click
 * on the target hex completes the step. The cursor first points near the button, then moves to the
 * tile's position vHex. setDisabledSkill passes its flag to the whole skill bar.
 */
package com.t3o.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;
import com.t3o.widget.SkillBar;

public abstract class TaskSkill extends Task {

	public ImageTextButton skill;
	public SkillBar skillBar;
	public Hex hex;
	public Vector2 vHex;
	public boolean clicked;

	public TaskSkill(SkillBar skillBar, ImageTextButton skill, Hex hex, Vector2 vHex) {
		set(skillBar, skill, hex, vHex, new Vector2(0, 0));
	}

	public TaskSkill(SkillBar skillBar, ImageTextButton skill, Hex hex, Vector2 vHex, Vector2 offset) {
		set(skillBar, skill, hex, vHex, offset);
	}

	/**
	 * Does not call Task.set; the implicit Task() constructor has already set the cursor to null
	 * and the sizes to default.
	 */
	private void set(SkillBar skillBar, ImageTextButton skill, Hex hex, Vector2 vHex, Vector2 offset) {
		this.skillBar = skillBar;
		this.skill = skill;
		this.hex = hex;
		this.vHex = vHex;
		this.offset = offset;
		this.clicked = false;
	}

	public void setDisabledSkill(boolean f) {
		Gdx.app.log("TaskSkill", "setDisabledSkill + " + f);
		skillBar.setAll(f);
	}

	public ImageTextButton getSpecButton() {
		return skill;
	}

	@Override
	public boolean checkInput(int iButton) {
		// Guards the list lookup, so an index past the bar's buttons returns false instead of
		// throwing.
		if (iButton >= skillBar.buttons.size())
			return false;
		if (skillBar.buttons.get(iButton).equals(skill)) {
			clicked = true;
			updateSkillCursor();
			return true;
		} else {
			return false;
		}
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

	public void updateSkillCursor() {
		if (!clicked) {
			Vector2 vec = skill.localToParentCoordinates(new Vector2(skillBar.getTable().getX(), skillBar.getTable()
					.getY()));
			Gdx.app.log("updateSkillCursor", "x: " + vec.x + ", y: " + vec.y);
			// Only x comes from the converted point: it is halved and shifted by a quarter of the
			// button width. y is fixed instead; for a 40-high button, 400 - 20 - 6 = 374.
			vec.x = (vec.x / 2f) + skill.getWidth() / 4f;
			vec.y = 400f - skill.getHeight() / 2f - 6;
			setCursor(vec);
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
	public boolean isButtonClicker() {
		return true;
	}

	@Override
	public boolean checkMove(Hex tile) {
		return false;
	}

	@Override
	public boolean triggerMenu() {
		return false;
	}
}
