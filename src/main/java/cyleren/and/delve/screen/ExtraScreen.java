/*
 * Builds and draws an extras menu on the shared HUD stage of twod. The menu has buttons that open
 * the credits and high-score screens or call the game's resolver to share or rate, a language
 * picker, and sound-effect and music volume sliders. show() builds the menu through CreateMenu()
 * and then routes input to the HUD stage. render() draws the background sprite and then acts and
 * draws that stage. Picking a different language reloads text and UI resources and calls
 * CreateMenu() again, so the whole menu is rebuilt with the new strings.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.Locale;

import cyleren.and.delve.delve;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GamePreferences;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.resource.audio.AudioObserver;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.ScreenTool;
import cyleren.and.delve.screenmanager.eScreen;

public class ExtraScreen implements Screen {

    /**
     * Kept as a field because ChangeLanguage reads its selection.
     */
    SelectBox languageBox;
    Table mMenu;
    Slider sfxSlider;
    Slider musicSlider;

    @Override
    public void show() {
        // The menu must be on the HUD stage before input is routed to that stage.
        CreateMenu();
        ScreenTool.CorrectInputProcessor(twod.HUDstage);
    }

    /**
     * Rebuilds the whole menu on each call; clearing the HUD stage first drops any earlier menu
     * and back button, so a rebuild after a language change does not stack two menus.
     */
    private void CreateMenu() {
        // Minimum button width is a fifth of the screen width, for example 216 when Size.Width is
        // 1080.
        float buttonwidth = Size.Width * 0.2f;

        twod.HUDstage.clear();
        mMenu = new Table();
        mMenu.setFillParent(true);
        mMenu.setTransform(true);
        mMenu.defaults().space(Size.Width / 20);
        mMenu.setBackground(Assets.BackgroundDrawable);

        TextButton credits = new TextButton(GetText.getString("Credits"), Assets.btnStyle);
        credits.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                ScreenManager.getInstance().show(eScreen.CREDITS);
            }
        });
        mMenu.add(credits).minWidth(buttonwidth);

        TextButton share = new TextButton(GetText.getString("Share"), Assets.btnStyle);
        share.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                delve.GameInstance.getResolver().Share();
            }
        });
        mMenu.add(share).minWidth(buttonwidth);
        // Ending a row after each pair makes a two-column grid: credits and share, then rate and
        // high scores.
        mMenu.row();

        TextButton rate = new TextButton(GetText.getString("Rate"), Assets.btnStyle);
        rate.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                delve.GameInstance.getResolver().Rate();
            }
        });
        mMenu.add(rate).minWidth(buttonwidth);

        TextButton hiscores = new TextButton(GetText.getString("HiScores"), Assets.btnStyle);
        hiscores.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                ScreenManager.getInstance().show(eScreen.HISCORES);
            }
        });
        mMenu.add(hiscores).minWidth(buttonwidth);
        mMenu.row();

        Label locale = new Label(GetText.getString("locale"), Assets.labelStyleWithBackground);
        locale.setAlignment(Align.center);
        mMenu.add(locale).width(buttonwidth);
        languageBox = new SelectBox(Assets.UIskin);
        languageBox.setItems(GetText.GetAvalableLocaleValues());
        languageBox.getStyle().font = Assets.systemFont;
        // Preselects the current locale so the box shows the active language when the menu opens.
        languageBox.setSelected(GetText.GetCurrentLocaleKey());
        // The listener sits on the drop-down list, so it fires when an entry is picked; both the
        // click and the touch-up call ChangeLanguage, which rebuilds only when the chosen locale
        // differs from the saved one.
        languageBox.getList().addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                ChangeLanguage();
                super.clicked(event, x, y);
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ChangeLanguage();
                super.touchUp(event, x, y, pointer, button);
            }
        });
        mMenu.add(languageBox).width(buttonwidth);
        mMenu.row();

        Label lsfx = new Label("SFX", Assets.labelStyleWithBackground);
        lsfx.setAlignment(Align.center);
        // One slider style, built from two atlas regions, is shared by both sliders.
        Slider.SliderStyle ss = new Slider.SliderStyle();
        ss.background = new TextureRegionDrawable(Assets.Tools.findRegion("slider_background"));
        ss.knob = new TextureRegionDrawable(Assets.Tools.findRegion("slider_knob"));

        // Range 0 to 1 in steps of 0.2, so the volume takes one of six values: 0, 0.2, 0.4, 0.6,
        // 0.8 or 1.
        sfxSlider = new Slider(0, 1, 0.2f, false, ss);
        sfxSlider.setValue(GamePreferences.sfxVolume);

        // Volume is stored on both press and release, so a tap and a drag both save the value
        // reached.
        sfxSlider.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                GamePreferences.setSfxVolume(sfxSlider.getValue());
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                GamePreferences.setSfxVolume(sfxSlider.getValue());
                AudioManager.getInstance().onNotify(AudioObserver.AudioCommand.sound_play,
                        AudioObserver.AudioTypeEvent.SFX_GETHEALTH);
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }
        });

        mMenu.add(lsfx).width(buttonwidth).center();
        mMenu.add(sfxSlider).width(Size.Width / 3).height(Size.Width / 18);
        mMenu.row();

        Label lmusic = new Label("Music", Assets.labelStyleWithBackground);
        lmusic.setAlignment(Align.center);
        musicSlider = new Slider(0, 1, 0.2f, false, ss);
        musicSlider.setValue(GamePreferences.musicVolume);

        musicSlider.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                GamePreferences.setMusicVolume(musicSlider.getValue());
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                GamePreferences.setMusicVolume(musicSlider.getValue());
                return true;
            }
        });

        mMenu.add(lmusic).width(buttonwidth).center();
        mMenu.add(musicSlider).width(Size.Width / 3).height(Size.Width / 20);
        mMenu.pack();

        // The back button goes near the lower right, at 85% of the width and 10% of the height; it
        // is brought to the front after the full-screen menu is added so the menu does not cover
        // it.
        twod.GetBackButton().setPosition(Size.Width * 0.85f, Size.Height * 0.1f);
        twod.HUDstage.addActor(twod.GetBackButton());
        twod.HUDstage.addActor(mMenu);
        twod.GetBackButton().toFront();
    }

    /**
     * Maps the selected display string to a locale and, only when it differs from the saved one,
     * reloads strings first, then the help file name, fonts, UI elements and tooltips that read
     * them, saves preferences and rebuilds this menu.
     */
    private void ChangeLanguage() {
        String LocaleString = (String) languageBox.getSelected();
        Locale l = GetText.GetAvailableLocaleOnValue(LocaleString);
        if (l != GamePreferences.getLocale()) {
            GetText.load(l);
            Assets.helpFileName = GetText.getString("HelpFileName");
            Assets.instance.SetUIAndFonts();
            Assets.instance.RecreateUIElements();
            twod.GenerateTooltips();
            GamePreferences.savePreferences();
            CreateMenu();
        }
    }

    @Override
    public void render(float delta) {
        // Clears the full screen, then draws the background sprite with the UI camera before the
        // stage is drawn on top of it.
        Gdx.gl.glViewport(0, 0, Size.Width, Size.Height);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);
        twod.SBatch.begin();
        Assets.BackgroundSprite.draw(twod.SBatch);
        twod.SBatch.end();

        twod.SBatch.setProjectionMatrix(twod.mCamera.combined);
        twod.HUDstage.act(Gdx.graphics.getDeltaTime());
        twod.HUDstage.draw();
    }

    /**
     * The remaining lifecycle callbacks are empty, so the menu stays on the shared HUD stage when
     * this screen is hidden.
     */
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
