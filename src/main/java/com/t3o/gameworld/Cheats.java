/*
 * Keeps an on/off flag for each CHEATS value behind a master switch fixed at construction. toggle
 * flips and logs one flag, and is reports a flag only while the master switch is on.
 */
package com.t3o.gameworld;

import com.badlogic.gdx.Gdx;

public class Cheats {
	public enum CHEATS {
		IMMORTAL, POWER, COORD, SHAPE, UNLOCK_GIFTS
	}

	private boolean[] cheatActive;
	private boolean isActive;

	public Cheats(boolean isActive) {
		this.isActive = isActive;
		cheatActive = new boolean[CHEATS.values().length];
		for (int i = 0; i < cheatActive.length; i++)
			cheatActive[i] = false;
	}

	public boolean isActive() {
		return isActive;
	}

	public boolean is(CHEATS cheat) {
		return isActive() && cheatActive[cheat.ordinal()];
	}

	public void toggle(CHEATS cheat) {
		// Flips even while the master switch is off, but is() keeps returning false in that case.
		cheatActive[cheat.ordinal()] = !cheatActive[cheat.ordinal()];
		Gdx.app.log("Cheat", cheat + " is " + cheatActive[cheat.ordinal()]);
	}
}
