package cyleren.and.delve;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.io.File;
import java.nio.IntBuffer;
import java.util.function.Predicate;

import cyleren.and.delve.inapps.DesktopResolver;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.screen.twod;

/**
 * Starts the game once per test JVM on libGDX's headless backend: a 1280x720 mock screen, a
 * mocked GL whose shaders compile and fresh preferences. Assets come from src/main/assets.
 * Taps, button look-ups and frames shared by the tests live here too.
 */
public class HeadlessGame {
    private static delve game;

    public static synchronized delve start() {
        if (game != null) return game;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Headless preferences live under the user's home: each run starts with none.
        config.preferencesDirectory = ".prefs/delve-test/";
        new FileHandle(new File(System.getProperty("user.home"), config.preferencesDirectory)).deleteDirectory();
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 1280; }
            @Override public int getHeight() { return 720; }
            @Override public int getBackBufferWidth() { return 1280; }
            @Override public int getBackBufferHeight() { return 720; }
            @Override public float getDeltaTime() { return 0.1f; }
        };
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        doAnswer(inv -> {
            int pname = inv.getArgument(1);
            ((IntBuffer) inv.getArgument(2)).put(0, pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES ? 0 : 1);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(inv -> {
            int pname = inv.getArgument(1);
            ((IntBuffer) inv.getArgument(2)).put(0, pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES ? 0 : 1);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        game = new delve();
        game.setResolver(new DesktopResolver());
        game.create();
        return game;
    }

    /** Touches the actor at its centre, down then up, as the stage would deliver it. */
    static void tap(Actor a) {
        tap(a, 0.5f);
    }

    /** The same touch at fraction fx of the actor's width. */
    static void tap(Actor a, float fx) {
        Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() * fx, a.getHeight() / 2));
        Stage stage = a.getStage();
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent e = new InputEvent();
            e.setType(type);
            e.setStage(stage);
            e.setStageX(p.x);
            e.setStageY(p.y);
            a.fire(e);
        }
    }

    /** The first actor under the group, depth first, that p accepts. */
    static Actor find(Group group, Predicate<Actor> p) {
        for (Actor a : group.getChildren()) {
            if (p.test(a)) return a;
            Actor found = a instanceof Group ? find((Group) a, p) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The HUD's text button showing the text of this key. */
    static TextButton button(String key) {
        return (TextButton) find(twod.HUDstage.getRoot(), a -> a instanceof TextButton
                && ((TextButton) a).getText().toString().trim().equals(GetText.getString(key)));
    }

    /** Renders n frames of 0.1 s. */
    static void frames(int n) {
        for (int i = 0; i < n; i++) game.render();
    }
}
