/*
 * Shows the help text of Assets.helpFileName as a wrapped label inside a padded scroll pane on the
 * shared HUD stage, with the back button pinned to the top right corner. show rebuilds the stage
 * from nothing and routes input to it. render first paints the background sprite with the UI
 * camera, then acts and draws the stage.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screenmanager.ScreenTool;

/**
 * Shows the help text of the current language in a scrolling table, with the back button.
 */
public class HelpScreen implements Screen {

    @Override
    public void show() {
        // The HUD stage is shared, so actors left by the previous screen are removed before this
        // screen adds its own.
        twod.HUDstage.clear();

        // The file is read in full as UTF-8 on every show, so edits to the text appear the next
        // time the screen opens.
        Label text = new Label(Gdx.files.internal(Assets.helpFileName).readString("UTF-8"), Assets.lStyleSmall);
        text.setWrap(true);

        Table root = new Table();
        // The defaults apply to the cell added next, so the label fills the width and wraps within
        // it.
        root.defaults().pad(Size.helpPadSize).fillX().expandX();
        root.add(text);

        ScrollPane pane = new ScrollPane(root);
        Table table = new Table();
        table.setFillParent(true);
        table.pad(Size.helpMainTablePadSize);
        table.add(pane).fill().expand();
        table.setBackground(Assets.TableBack9);
        twod.HUDstage.addActor(table);

        twod.HUDstage.addActor(twod.GetBackButton());
        // Placed after being added, in stage units: its width and height in from the Size.Width
        // and Size.Height corner.
        twod.GetBackButton().setPosition(Size.Width - twod.GetBackButton().getWidth(), Size.Height - twod.GetBackButton().getHeight());

        // The stage gets each event first; only an unhandled Back or Escape reaches the processor
        // that returns to the main menu.
        ScreenTool.CorrectInputProcessor(twod.HUDstage);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glViewport(0, 0, Size.Width, Size.Height);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);
        twod.SBatch.begin();
        Assets.BackgroundSprite.draw(twod.SBatch);
        twod.SBatch.end();
        // The batch is put back on the map camera's projection after the background, so the next
        // user of the shared batch gets that projection.
        twod.SBatch.setProjectionMatrix(twod.mCamera.combined);

        twod.HUDstage.act(Gdx.graphics.getDeltaTime());
        twod.HUDstage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        twod.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
