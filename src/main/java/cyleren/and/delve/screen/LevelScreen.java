/*
 * Presents the level-up choice: for each living hero in the band it lays out the hero's picture,
 * an icon of the skill that hero would gain and a choose button, all on HUDstage. show() resets
 * both cameras, routes input to HUDstage and the escape processor, then builds the layout. Each
 * button carries its Hero as user object and shares the ConstantListeners.ApplyLevelUp capture
 * listener. render draws the background and then only HUDstage.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import cyleren.and.delve.model.actors.ConstantListeners;
import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.actors.SkillActor;
import cyleren.and.delve.model.hero.Hero;
import cyleren.and.delve.model.hero.Skill;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screenmanager.ScreenTool;
import cyleren.and.delve.user.UserParams;

public class LevelScreen implements Screen {


    public void show() {
        twod.mCamera.setToOrtho(false, Size.CameraWidth, Size.CameraHeight);
        twod.mCamera.update();
        twod.uiCamera.setToOrtho(false, Size.Width, Size.Height);
        twod.uiCamera.update();
        this.CreateInputProcessor();
        this.ShowLevelUp();
    }



    private void ShowLevelUp()
    {
        twod.HUDstage.clear();

        float borderTop = 0.05f*Size.Height;

        twod.upTooltip.SetLabels(GetText.getString("choosenewskill"));
        twod.upTooltip.ShowTooltip();
        twod.tooltip.HideTooltip();

        // new level caption
        Label chooseSkill = new Label(GetText.getString("newlevel"), Assets.lStyleBigWithBackground);
        // Centered horizontally, with the label's top edge at 5% of the height plus 0.8 label
        // heights below the screen top.
        chooseSkill.setPosition((Size.Width-chooseSkill.getWidth())*0.5f, (Size.Height-chooseSkill.getHeight()*1.8f-borderTop));
        twod.HUDstage.addActor(chooseSkill);

        // The skill icon is 1.2 times Size.pixelPerMeterX, hero pictures are three icons wide, and
        // the icon size also serves as the gap between columns.
        float sizeSimpleSkill = 1.2f*Size.pixelPerMeterX;
        float sizeSimpleHero = sizeSimpleSkill*3.0f;

        for (Hero h : UserParams.GetInstance().band.CurrentHeroes){

            //check hero to dead
            if (h.isDead()) continue;

            //Get next level skill of hero
            Skill tekskill = new Skill(h.getUpgradeSkillType());

            // show icon of new forthcoming skill
            SkillActor skillActor = new SkillActor(tekskill);
            skillActor.setSize(sizeSimpleSkill,sizeSimpleSkill);
            skillActor.AddEventTooltip();

            // hero image under button

             SimpleActor heroActor = new SimpleActor(Assets.HeroesClasses.findRegion(h.getType().toString()));
             heroActor.setSize(sizeSimpleHero,sizeSimpleHero);

            // The column comes from the hero's index in the whole band, not from a count of living
            // heroes, so a dead hero leaves its column empty. With icon size s, the picture starts
            // at x = s(4i+1), which is s for i=0 and 5s for i=1. The skill icon sits 0.9s further
            // right at height 5s, just above the picture's top at 4.5s. The button sits 0.6s right
            // of the picture's edge, at height 0.2s.
            int i = UserParams.GetInstance().band.CurrentHeroes.indexOf(h);
            heroActor.setPosition((i+1)*sizeSimpleSkill+i*sizeSimpleHero,1.5f*sizeSimpleSkill);
            skillActor.setPosition((i+1)*sizeSimpleSkill+(i+0.3f)*sizeSimpleHero,2f*sizeSimpleSkill+sizeSimpleHero);

            TextButton btn = new TextButton(GetText.getString("choose"), Assets.btnStyle);
            btn.setPosition((i+1)*sizeSimpleSkill+(i+0.2f)*sizeSimpleHero,sizeSimpleSkill*0.2f);

            twod.HUDstage.addActor(btn);

            // set link to hero
            btn.setUserObject(h);
            // The user object is how the button is tied to its hero; a capture listener runs
            // before the button's own listeners.
            btn.addCaptureListener(ConstantListeners.ApplyLevelUp);
            twod.HUDstage.addActor(heroActor);
            twod.HUDstage.addActor(skillActor);
            // The button is added before the picture and icon, so toFront is needed to draw it
            // above them.
            btn.toFront();
        }

    }


    private InputMultiplexer sceneMultiplexer;

    private void CreateInputProcessor()
    {
        // Only HUDstage and the escape processor take input, since this screen puts nothing on the
        // game stage.
        sceneMultiplexer = new InputMultiplexer();
        sceneMultiplexer.addProcessor(twod.HUDstage);
        sceneMultiplexer.addProcessor(ScreenTool.GetEscapeProcessor());
        Gdx.input.setInputProcessor(sceneMultiplexer);
    }

    public void render(float delta) {

        Gdx.gl.glViewport(0, 0, Size.Width, Size.Height);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //draw background

            twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);
            twod.SBatch.begin();
            Assets.BackgroundSprite.draw(twod.SBatch);
            twod.SBatch.end();


        //draw stage elements
        twod.SBatch.setProjectionMatrix(twod.mCamera.combined);
        // Only HUDstage acts and draws here.
        twod.HUDstage.act(Gdx.graphics.getDeltaTime());
        twod.HUDstage.draw();
    }

    public void resize(int width, int height) {

    }

    public void pause() {

    }

    public void resume() {

    }

    public void hide() {

    }

    public void dispose() {
        twod.dispose();
    }
}
