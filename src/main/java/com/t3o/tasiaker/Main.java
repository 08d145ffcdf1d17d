/*
 * Bootstraps the libGDX game: it loads translations and assets, builds the single game screen
 * around the shared AssetLoader and shows it. On shutdown it releases the screen, persists
 * preferences and then frees assets.
 */
package com.t3o.tasiaker;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.t3o.screens.GameScreen;
import com.t3o.utils.AssetLoader;
import com.t3o.utils.Translate;

import java.util.Locale;

public class Main extends Game {
	public static final String VERSION = "1.0";

	public AssetLoader assets;
	public GameScreen gameScreen;

	@Override
	public void create() {
		assets = new AssetLoader();

		Gdx.app.setLogLevel(Application.LOG_NONE);
		Gdx.input.setCatchBackKey(true);

		Translate.load();
		assets.load();

		Gdx.app.log("lang", Locale.getDefault().toString());
		Gdx.app.log("Main.create", "translate loaded");

		gameScreen = new GameScreen(assets);
		Gdx.app.log("Main.create", "GameScreen loaded");
		super.setScreen(gameScreen);
	}

	@Override
	public void dispose() {
		Gdx.app.log("dispose", "dispose");
		gameScreen.dispose();
		// Preferences are flushed before assets.dispose, while the loader still holds them.
		assets.prefs.flush();
		assets.dispose();
	}
}
