package com.t3o.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.t3o.GameHarness;
import com.t3o.screens.MenuScreen;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UtilsTest {

	// Decorations, spawn cells and foe rolls pick with rndRange(0, n - 1) and index with it.
	@Test
	void rndRangeIncludesBothBounds() {
		// Over 1000 draws from 0..4, missing either bound by chance has odds of about (4/5)^1000,
		// so a failure here means a bound is excluded.
		boolean low = false, high = false;
		for (int i = 0; i < 1000; i++) {
			int r = Utils.rndRange(0, 4);
			assertTrue(r >= 0 && r <= 4);
			low |= r == 0;
			high |= r == 4;
		}
		assertTrue(low && high);
		// With the maximum 7 at indices 2 and 3, indexMax must return the first.
		assertEquals(2, Utils.indexMax(new int[]{-999, 3, 7, 7}));
	}

	// A finger that slides off a button before it is released does not press it.
	@Test
	void releaseOffTheButtonDoesNotPressIt() {
		GameHarness.start();
		MenuScreen menu = GameHarness.menu();
		TextButton about = menu.main.getButton(5);
		Vector2 p = about.localToStageCoordinates(new Vector2(about.getWidth() / 2, about.getHeight() / 2));
		// Input processors take screen coordinates, where y grows downward.
		about.getStage().stageToScreenCoordinates(p);
		GameHarness.input.processor.touchDown((int) p.x, (int) p.y, 0, 0);
		// Released 200 pixels below the press, off the button.
		GameHarness.input.processor.touchUp((int) p.x, (int) p.y + 200, 0, 0);
		assertEquals(MenuScreen.MENU.MAIN, menu.menu);
		GameHarness.tap(about);
		assertEquals(MenuScreen.MENU.ABOUT, menu.menu);
	}
}
