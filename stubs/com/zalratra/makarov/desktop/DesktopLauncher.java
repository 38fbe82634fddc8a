/* Stand-in for the phone: a desktop start that hands GameApp to libGDX's LWJGL3 backend. */
package com.zalratra.makarov.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zalratra.makarov.GameApp;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Makarov");
        config.setWindowedMode(800, 480);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new GameApp(new DesktopPlatform()), config);
    }
}
