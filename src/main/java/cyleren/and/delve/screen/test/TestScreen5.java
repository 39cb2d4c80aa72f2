/*
 * Sandbox screen that shows one TestPlane over the background sprite. show sets the shared world
 * camera twod.mCamera to Size.CameraWidth by Size.CameraHeight and the shared UI camera to
 * Size.Width by Size.Height. It then builds a SpriteBatch and a Stage whose ExtendViewport uses
 * the world camera. render draws the background through the UI camera, then has the stage act and
 * draw the plane in world units. hide disposes both, so show must run again before the next
 * render.
 */
package cyleren.and.delve.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screen.twod;

public class TestScreen5 implements Screen {

    SpriteBatch SBatch;

    public Stage stage;

    private Viewport viewport;


    @Override
    public void show() {
        twod.mCamera.setToOrtho(false, Size.CameraWidth, Size.CameraHeight);
        twod.mCamera.update();

        twod.uiCamera.setToOrtho(false, Size.Width, Size.Height);
        twod.uiCamera.update();

        SBatch = new SpriteBatch();
        SBatch.setProjectionMatrix(twod.mCamera.combined);

        viewport = new ExtendViewport(Size.CameraWidth,Size.CameraHeight, twod.mCamera);
        stage = new Stage(viewport);

        TestPlane tp = new TestPlane();
        // These are world units, so the 1.5-wide plane covers 2.0 to 3.5 on each axis.
        tp.setPosition(2.0f, 2.0f);
        stage.addActor(tp);


    }

    @Override
    public void render(float delta) {

                Gdx.gl.glViewport(0, 0, Size.Width, Size.Height);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                SBatch.setProjectionMatrix(twod.uiCamera.combined);

                SBatch.begin();
                Assets.BackgroundSprite.draw(SBatch);
                SBatch.end();

                SBatch.setProjectionMatrix(twod.mCamera.combined);
                stage.act(Gdx.graphics.getDeltaTime());
                stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // show makes both again.
        SBatch.dispose();
        stage.dispose();
    }

    @Override
    public void dispose() {

    }
}
