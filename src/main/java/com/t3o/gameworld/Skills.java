package com.t3o.gameworld;

import com.badlogic.gdx.Gdx;

/**
 * Tracks the selected skill and one cooldown row per skill, indexed by the SKILLS ordinal, so
 * JUMP, DAGGER and PUSH use rows 0 to 2. Calling use starts a countdown at the row's current
 * length, and decCds ticks every running countdown down to zero. Calling dec shortens a length,
 * and reset restores each length from the max column.
 */
public class Skills {
	// current cooldown, cooldown, max cooldown
	public int[][] cooldown = { { 0, 4, 4 }, { 0, 4, 4 }, { 0, 5, 5 } };
	private SKILLS skill;

	public void decCds() {
		for (int i = 0; i < cooldown.length; i++) {
			if (cooldown[i][0] > 0) {
				cooldown[i][0]--;
			}
		}
	}

	public Skills() {
		skill = SKILLS.NONE;
		for (int i = 0; i < cooldown.length; i++) {
			cooldown[i][0] = 0;
		}
	}

	public boolean is(SKILLS s) {
		return skill == s;
	}

	public String current() {
		return "" + skill;
	}

	public int cd(SKILLS s) {
		return cooldown[s.ordinal()][0];
	}

	public boolean hasCd(SKILLS s) {
		return cd(s) > 0;
	}

	public void use(SKILLS s) {
		cooldown[s.ordinal()][0] = cooldown[s.ordinal()][1];
	}

	public void dec(SKILLS s) {
		cooldown[s.ordinal()][1]--;
	}

	public void set(SKILLS s) {
		Gdx.app.log("Skills", "" + s);
		skill = s;
	}

	public void reset() {
		for (int i = 0; i < cooldown.length; i++) {
			cooldown[i][0] = 0;
			cooldown[i][1] = cooldown[i][2];
		}
	}

	public int max(SKILLS s) {
		return cooldown[s.ordinal()][1];
	}

	public enum SKILLS {
		JUMP, DAGGER, PUSH, NONE
	};
}
