package com.t3o.tasiaker;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: runs Main on the LWJGL3 backend in a window of the layout's 480x800 virtual size.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Hex dungeon");
		config.setWindowedMode(480, 800);
		// The window is fixed at 480x800, the shape the layout is drawn for.
		config.setResizable(false);
		new Lwjgl3Application(new Main(), config);
	}
}
