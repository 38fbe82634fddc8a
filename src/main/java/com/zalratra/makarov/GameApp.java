/*
 * Root libGDX game: the constructor stores the platform services in a static field for game code
 * to reach.
 */
package com.zalratra.makarov;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.zalratra.makarov.audio.GameSettings;
import com.zalratra.makarov.game.GameAssets;
import com.zalratra.makarov.levelselect.BaseGame;
import com.zalratra.makarov.levelselect.LevelSelectScreen;

public class GameApp extends BaseGame {
	public static PlatformServices platform;

	public GameApp(PlatformServices platformServices) {
		platform = platformServices;
	}

	@Override
	public void create() {
		// LOG_NONE also drops every Gdx.app.log call made by AndroidLauncher.
		Gdx.app.setLogLevel(Application.LOG_NONE);

		// Assets load before settings, and both load before LevelSelectScreen is opened.
		GameAssets.INSTANCE.load(new AssetManager());

		GameSettings.INSTANCE.load();

		setScreen(new LevelSelectScreen(this));
	}
}
