/*
 * Desktop resolver whose constructor switches the main menu into test-app mode.
 */
package cyleren.and.delve.inapps;

import cyleren.and.delve.screen.MainMenuScreen;

public class DesktopResolver extends PlatformResolver {
    public DesktopResolver() {
        MainMenuScreen.isTestApp = true;
    }
}
