package cyleren.and.delve.screenmanager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Input helpers shared by the screens.
 */
public class ScreenTool {

    /**
     * Back or Escape returns to the main menu.
     */
    public static InputProcessor GetEscapeProcessor() {
        return new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
                    ScreenManager.getInstance().show(eScreen.MAIN_MENU);
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Input goes to the stage first, then to the escape processor.
     */
    public static void CorrectInputProcessor(Stage stage) {
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(GetEscapeProcessor());
        Gdx.input.setInputProcessor(multiplexer);
    }
}
