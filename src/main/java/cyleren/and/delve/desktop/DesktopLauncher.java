/*
 * Starts the game on the desktop in a 1280 by 720 window, giving it the desktop resolver before
 * the LWJGL3 application begins running it.
 */
package cyleren.and.delve.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import cyleren.and.delve.delve;
import cyleren.and.delve.inapps.DesktopResolver;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("delve");
        config.setWindowedMode(1280, 720);
        delve game = new delve();
        // The resolver is set before the next line, which starts the game loop.
        game.setResolver(new DesktopResolver());
        new Lwjgl3Application(game, config);
    }
}
