/*
 * Shows the saved high scores as a scrollable three-column table of date, campaign and score under
 * a title, over a nine-patch background on the shared HUD stage of twod. show() builds the table
 * from ScoreData.ScoresList. render() clears the screen to white, draws the background sprite and
 * then acts and draws the stage.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import cyleren.and.delve.model.scoredata.Score;
import cyleren.and.delve.model.scoredata.ScoreData;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;

public class HiScoresScreen implements Screen {

    @Override
    public void show() {
        // The table reflects the scores list at the moment of showing; later scores appear only on
        // the next show.
        createHighScoresTable();
    }

    private void createHighScoresTable() {
        Table root = new Table();
        // Root cells fill and expand horizontally so the title and score table span the pane
        // width.
        root.defaults().space(10).fillX().fill().expandX().pad(10);

        Label lbl = new Label(GetText.getString("HiScores"), Assets.labelRedStyle);
        root.add(lbl).padTop(20);
        root.row();

        Table mMenu = new Table();
        mMenu.defaults().expandX();
        lbl.setAlignment(Align.center);

        mMenu.row();
        Label.LabelStyle hscoreStyle = Assets.lStyle;
        Label dLabel = new Label(GetText.getString("data"), hscoreStyle);
        Label cLabel = new Label(GetText.getString("compaign"), hscoreStyle);
        Label sLabel = new Label(GetText.getString("score"), hscoreStyle);
        mMenu.add(dLabel);
        mMenu.add(cLabel);
        mMenu.add(sLabel);
        mMenu.row();

        // One row per score in list order; an empty list leaves only the header row.
        for (int i = 0; i < ScoreData.ScoresList.size(); i++) {
            Score hscore = ScoreData.ScoresList.get(i);
            dLabel = new Label(hscore.getDate(), hscoreStyle);
            cLabel = new Label(hscore.getCompaign(), hscoreStyle);
            sLabel = new Label("" + hscore.GetScore(), hscoreStyle);
            mMenu.add(dLabel).center();
            mMenu.add(cLabel).center();
            mMenu.add(sLabel).center();
            mMenu.row();
        }

        root.add(mMenu);

        // The root goes inside a scroll pane, which is wrapped in a full-screen table carrying the
        // background, so long lists scroll within the screen.
        ScrollPane pane = new ScrollPane(root);
        pane.setFillParent(true);
        pane.setScrollPercentY(10.0f);
        Table table = new Table();
        table.setFillParent(true);
        table.add(pane).fill().expand();
        table.setBackground(Assets.TableBack9);
        table.pack();
        twod.HUDstage.addActor(table);
    }

    @Override
    public void render(float delta) {
        // Unlike the extras screen, the viewport comes from the current window size and the clear
        // colour is set to white first.
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);
        twod.SBatch.begin();
        Assets.BackgroundSprite.draw(twod.SBatch);
        twod.SBatch.end();

        twod.SBatch.setProjectionMatrix(twod.mCamera.combined);
        twod.HUDstage.act(Gdx.graphics.getDeltaTime());
        twod.HUDstage.draw();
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

    }

    @Override
    public void dispose() {

    }
}
