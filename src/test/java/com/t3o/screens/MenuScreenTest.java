package com.t3o.screens;

import com.badlogic.gdx.audio.Music;
import com.t3o.GameHarness;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.mockingDetails;

class MenuScreenTest {

	private static int musicPlays() {
		int n = 0;
		for (Music m : GameHarness.musics)
			n += (int) mockingDetails(m).getInvocations().stream().filter(i -> i.getMethod().getName().equals("play")).count();
		return n;
	}

	@Test
	void startShowsTheMainMenuWithOneTrackPlaying() {
		GameHarness.start();
		GameScreen screen = GameHarness.screen();
		GameHarness.frames(3);
		assertTrue(screen.isMenu());
		MenuScreen menu = GameHarness.menu();
		assertEquals(MenuScreen.MENU.MAIN, menu.menu);
		assertEquals(6, menu.main.getButtons().size());
		assertFalse(menu.main.getButton(0).isVisible(), "no save, no Continue");
		assertTrue(menu.main.getButton(1).isVisible());
		assertEquals(1, musicPlays());
	}
}
