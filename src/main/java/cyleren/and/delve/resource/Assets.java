/*
 * Loads and holds the game's shared graphics, fonts, label and button styles and sounds, and
 * exposes them as static fields of a single instance. init must run once before any static field
 * is read. It queues a skin, thirteen texture atlases, two sounds and one music track on the
 * AssetManager and blocks until all of them are loaded. It then builds drawables, sprites, the
 * grayscale shader and the locale text, and last the fonts and styles that depend on that locale.
 * Later sound and music files are loaded one at a time on demand through the same manager, and
 * dispose releases that manager together with the generated fonts and shader.
 */
package cyleren.and.delve.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

import java.util.Locale;
import java.util.Random;

import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.resource.audio.AudioObserver;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.ui.modalUniversalDialog;

public class Assets implements Disposable, AssetErrorListener
{
	public static final String TAG = Assets.class.getSimpleName();
	/**
	 * Created eagerly; the static load and get helpers all go through its assetManager, so they
	 * need init to have run first.
	 */
	public static final Assets instance = new Assets();

	private AssetManager assetManager;

	/**
	 * Atlas fields are public so GetRegionByAtlasName can find them by name through reflection;
	 * each stays null until init assigns it.
	 */
	public static TextureAtlas Tools;
	public static TextureAtlas Hero;
	public static TextureAtlas HeroesClasses;
	public static TextureAtlas Skills;
	public static TextureAtlas Monsters;
	public static TextureAtlas Monsters2;
	public static TextureAtlas Back;
	public static TextureAtlas Dice;
	public static TextureAtlas SpecialStates;
	public static TextureAtlas Items;
	public static TextureAtlas Compaigns;
	public static TextureAtlas Trap;
	public static TextureAtlas Digits;


	public static TextureRegionDrawable BackgroundDrawable;
	public static TextureRegionDrawable Backtabledrawable;
	public static NinePatchDrawable Tooltip9;
	public static NinePatchDrawable TableBack9;
	public static NinePatchDrawable HorTooltip9;
	public static Skin UIskin;

	public static Random randomGenerator;

	public static TextButton.TextButtonStyle btnStyle;
	public static TextButton.TextButtonStyle btnStyleUI;
	public static Label.LabelStyle lStyle;
	public static Label.LabelStyle lStyleSmall;
	public static Label.LabelStyle lStyleMini;
	public static Label.LabelStyle lStyleBig;
	public static Label.LabelStyle lStyleMiniWithBackground;
	public static Label.LabelStyle lStyleBigWithBackground;
	public static Label.LabelStyle labelStyleWithBackground;
	public static Label.LabelStyle labelBigRedStyle;
	public static Label.LabelStyle labelBigWhiteStyle;
	public static Label.LabelStyle blackStyle;
	public static Label.LabelStyle labelWhiteStyle;
	public static Label.LabelStyle labelRedStyle;

	public static BitmapFont systemFont;
	public static BitmapFont smallFont;
	public static BitmapFont bigFont1;
	public static BitmapFont bigFont2;
	public static BitmapFont miniFont;

	public static Texture TexturePixel;
	public static Sprite BackgroundSprite;
	public static Sprite BrickSprite;
	public static Sprite MainMenuBackgroundSprite;

	public static GlyphLayout glyphLayout;

	public static TextureRegionDrawable TexturePanelRich;

	public static String helpFileName;
	public static ShaderProgram ShaderGrayScale;
	/**
	 * Glyph set passed to every generated font: Cyrillic and Latin letters in both cases, digits
	 * and punctuation. A character not in this string gets no glyph in the fonts made by
	 * CorrectFonts.
	 */
	public static final String FONT_CHARACTERS_RUS = "абвгдежзийклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyzАБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;:,{}\"`'<>";

	/**
	 * Resolves internal file paths; the on-demand sound and music loaders use it both for the
	 * existence check and as the loader's resolver, so both use the same lookup.
	 */
	private static InternalFileHandleResolver _filePathResolver = new InternalFileHandleResolver();

	/**
	 * Becomes true in init only when the grayscale shader compiles; callers can check it before
	 * binding ShaderGrayScale.
	 */
	public static boolean useShader=false;

	public void init (AssetManager assetManager)
	{
		// Kept so the static helpers, which reach it through instance, use the same manager that
		// loaded everything here.
		this.assetManager = assetManager;
		// set asset manager error handler
		assetManager.setErrorListener(this);

		randomGenerator = new Random();

		assetManager.load("uiskin.json", Skin.class);
		assetManager.load("tools.txt", TextureAtlas.class);
		assetManager.load("hero.txt",TextureAtlas.class);
		assetManager.load("heroes.txt", TextureAtlas.class);
		assetManager.load("back.txt",TextureAtlas.class);
		assetManager.load("skills.txt",TextureAtlas.class);
		assetManager.load("monster.txt", TextureAtlas.class);
		assetManager.load("monster2.txt", TextureAtlas.class);
		assetManager.load("dice.txt", TextureAtlas.class);
		assetManager.load("special_states.txt", TextureAtlas.class);
		assetManager.load("items.txt", TextureAtlas.class);
		assetManager.load("digits.txt", TextureAtlas.class);
		assetManager.load("compaigns.txt", TextureAtlas.class);
		assetManager.load("trap.txt",TextureAtlas.class);

		AudioManager.getInstance().onNotify(AudioObserver.AudioCommand.sound_load,AudioObserver.AudioTypeEvent.SFX_GETHEALTH);

		assetManager.load(GetSoundPath("sfxyoulose"),Sound.class);

		assetManager.load(GetSoundPath("sfxwin"),Sound.class);

		assetManager.load("snd/tellerofthetales.ogg",Music.class);

		// Blocks until every queued asset is loaded; the get calls below depend on this, since
		// AssetManager.get throws for an asset that has not finished loading.
		assetManager.finishLoading();

		UIskin = assetManager.get("uiskin.json", Skin.class);
		Tools = assetManager.get("tools.txt",TextureAtlas.class);
		Hero = assetManager.get("hero.txt",TextureAtlas.class);
		HeroesClasses =  assetManager.get("heroes.txt",TextureAtlas.class);
		Back = assetManager.get("back.txt", TextureAtlas.class);
		Skills = assetManager.get("skills.txt", TextureAtlas.class);
		Monsters = assetManager.get("monster.txt", TextureAtlas.class);
		Monsters2 = assetManager.get("monster2.txt", TextureAtlas.class);
		Dice = assetManager.get("dice.txt", TextureAtlas.class);
		SpecialStates = assetManager.get("special_states.txt", TextureAtlas.class);
		Digits = assetManager.get("digits.txt", TextureAtlas.class);
		Items = assetManager.get("items.txt", TextureAtlas.class);
		Compaigns = assetManager.get("compaigns.txt", TextureAtlas.class);
		Trap = assetManager.get("trap.txt", TextureAtlas.class);

		// nearest-neighbour filtering for the tools atlas textures
		for(Texture t :Assets.Tools.getTextures())
			t.setFilter(Texture.TextureFilter.Nearest,Texture.TextureFilter.Nearest);

		Backtabledrawable = new TextureRegionDrawable(Tools.findRegion("tableback"));
		BackgroundDrawable = new TextureRegionDrawable(Back.findRegion("gameback"));
		BackgroundSprite = new Sprite(Back.findRegion("gameback"));
		// Stretched to the screen size read at init time; a later resize does not change these
		// bounds.
		BackgroundSprite.setBounds(0,0,Gdx.app.getGraphics().getWidth(), Gdx.app.getGraphics().getHeight());
		MainMenuBackgroundSprite = new Sprite(Back.findRegion("dung_back1"));
		MainMenuBackgroundSprite.setBounds(0,0,Gdx.app.getGraphics().getWidth(), Gdx.app.getGraphics().getHeight());
		Tooltip9 = new NinePatchDrawable(getNinePatch("tooltip.9.png"));
		Tooltip9.setMinHeight(200);
		// Minimum width is a quarter of the screen width, for example 300 on a 1200-pixel-wide
		// screen. HorTooltip9 below uses 70%, which is 840 at that width, with an almost zero
		// minimum height.
		Tooltip9.setMinWidth(Gdx.graphics.getWidth() * 0.25f);
		HorTooltip9 = new NinePatchDrawable(getNinePatch("tooltip.9.png"));
		HorTooltip9.setMinWidth(Gdx.graphics.getWidth() * 0.7f);
		HorTooltip9.setMinHeight(0.5f);

		TableBack9 = new NinePatchDrawable(getNinePatch("tableback.9.png"));
		TexturePixel = new Texture(Gdx.files.internal("pixel.png"));

		Texture brickTexture = new Texture("brick.png");
		// Repeat wrapping makes BrickSprite, sized Size.Width by Size.Height, tile the brick image
		// when that size is larger than the texture, instead of stretching its edge pixels.
		brickTexture.setWrap(Texture.TextureWrap.Repeat,Texture.TextureWrap.Repeat);

		BrickSprite = new Sprite(brickTexture, Size.Width,Size.Height);

		glyphLayout = new GlyphLayout();

		ShaderGrayScale = new ShaderProgram(Gdx.files.internal("shader/grayscale.vert"), Gdx.files.internal("shader/grayscale.frag"));
		useShader = ShaderGrayScale.isCompiled();

		// Must come before SetUIAndFonts, because CorrectFonts picks the font file from
		// GetText.getLocale(), and before the help-file lookup, which reads localized text.
		SetLocale();
		helpFileName = GetText.getString("HelpFileName");
		SetUIAndFonts();
	}

	/**
	 * Fonts are generated first because SetUIStyles copies them into the styles.
	 */
	public void SetUIAndFonts()
	{
		CorrectFonts();
		SetUIStyles();
	}
	/**
	 * Uses the saved locale when one is set and the system default otherwise. Any exception while
	 * reading or applying the saved locale falls back to the system default, and that fallback
	 * call is not itself guarded.
	 */
	private void SetLocale()
	{
		try {
			if (GamePreferences.getLocale() == null)
			{
				GetText.load(Locale.getDefault());
			} else
			{
				GetText.load(GamePreferences.getLocale());
			}
		}
		catch( Exception e)
		{
			GetText.load(Locale.getDefault());
		}
	}

	/**
	 * Derives button and label styles from the skin defaults and from the fonts made by
	 * CorrectFonts, so it depends on that method having run.
	 */
	private void SetUIStyles()
	{
		// A throwaway button supplies the skin's button style, which is then changed in place.
		TextButton btn = new TextButton("", UIskin);
		btnStyle = btn.getStyle();

		btnStyle.font = systemFont;
		// The same nine-patch is used for up and down, so pressing a button changes no image; only
		// the 5-pixel pressed offset moves the text.
		NinePatchDrawable n9 = new NinePatchDrawable(getNinePatch("button.9.png"));
		n9.setMinHeight(10f);
		n9.setMinWidth(50f);

		btnStyle.up = n9;
		btnStyle.down = n9;

		btnStyle.pressedOffsetX = 5f;
		btnStyle.pressedOffsetY = 5f;

		Label l = new Label("", UIskin);
		lStyle = l.getStyle();
		lStyle.font = systemFont;
		lStyle.fontColor = Color.BROWN;

		// Copies made before the fontColor change further down start from brown. labelRedStyle,
		// labelWhiteStyle and lStyleBig override that colour, but lStyleSmall stays brown.
		labelRedStyle = new Label.LabelStyle(lStyle);
		labelRedStyle.fontColor = Color.RED;

		labelWhiteStyle = new Label.LabelStyle(lStyle);
		labelWhiteStyle.font = smallFont;
		labelWhiteStyle.fontColor = Color.WHITE;

		labelBigWhiteStyle = new Label.LabelStyle();
		labelBigWhiteStyle.font = bigFont2;
		labelBigRedStyle = new Label.LabelStyle(labelBigWhiteStyle);

		// This one drawable is shared as the background of lStyleBigWithBackground,
		// lStyleMiniWithBackground and labelStyleWithBackground.
		NinePatchDrawable t9 = new NinePatchDrawable(getNinePatch("tooltip.9.png"));
		t9.setMinHeight(10f);
		t9.setMinWidth(50f);

		lStyleBig = new Label.LabelStyle(lStyle);
		lStyleBig.font = bigFont1;
		lStyleBig.fontColor = Color.GOLDENROD;


		lStyleBigWithBackground = new Label.LabelStyle(lStyleBig);
		lStyleBigWithBackground.fontColor = Color.BLACK;
		lStyleBigWithBackground.background = t9;

		lStyleSmall = new Label.LabelStyle(lStyle);
		lStyleSmall.font = smallFont;

		// From here lStyle itself is black, and copies made after this line, such as blackStyle,
		// start from black; moving this line changes the colours of the styles derived around it.
		lStyle.fontColor = Color.BLACK;

		lStyleMini =  new Label.LabelStyle(lStyle);
		lStyleMini.font = miniFont;
		lStyleMini.fontColor = Color.FIREBRICK;


		lStyleMiniWithBackground = new Label.LabelStyle(lStyleMini);
		lStyleMiniWithBackground.font = miniFont;
		lStyleMiniWithBackground.fontColor = Color.BLACK;
		lStyleMiniWithBackground.background = t9;

		blackStyle = new Label.LabelStyle(lStyle);
		blackStyle.fontColor = Color.BLACK;

		labelStyleWithBackground = new Label.LabelStyle(blackStyle);
		labelStyleWithBackground.background = t9;
	}

	/**
	 * Reads a public static field of Assets by its name, such as "Monsters", and returns the named
	 * region from that atlas. An unknown or inaccessible field name prints the stack trace and
	 * returns null. A valid atlas without that region also gives null, because findRegion returns
	 * null in that case.
	 */
	public static TextureRegion GetRegionByAtlasName(String atlasName, String RegionName)
	{
		TextureAtlas atl;
		try {
			atl = (TextureAtlas)Assets.class.getField(atlasName).get(null);
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
			return null;
		} catch (NoSuchFieldException e)
		{
			e.printStackTrace();
			return null;
		}
		return atl.findRegion(RegionName);
	}

	/**
	 * Generates five fonts with sizes tied to the current screen width by integer division. On a
	 * 1200-pixel-wide screen systemFont is 40, smallFont 30, miniFont 24, bigFont1 80 and bigFont2
	 * 48 pixels. Russian locales use one font file and every other language uses the other.
	 */
	public void CorrectFonts()
	{
		FreeTypeFontGenerator.FreeTypeFontParameter parameters = new FreeTypeFontGenerator.FreeTypeFontParameter();

		FreeTypeFontGenerator generator;

		if (GetText.getLocale().getLanguage().equals("ru"))
		{
			generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/proxima.ttf"));
		}
		else
		{
			generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/afterdisaster.ttf"));
		}

		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = Gdx.graphics.getWidth()/30;

		parameter.characters = FONT_CHARACTERS_RUS;

		systemFont = generator.generateFont(parameter);

		FreeTypeFontGenerator.FreeTypeFontParameter parameter1 = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter1.size = Gdx.graphics.getWidth()/40;
		parameter1.characters = FONT_CHARACTERS_RUS;
		// This white tint is replaced by red further down, so systemFont ends up red.
		systemFont.setColor(Color.WHITE);
		smallFont = generator.generateFont(parameter1);

		FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter2.size = Gdx.graphics.getWidth()/50;
		parameter2.characters = FONT_CHARACTERS_RUS;

		miniFont = generator.generateFont(parameter2);

		FreeTypeFontGenerator.FreeTypeFontParameter parameter3 = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter3.size = Gdx.graphics.getWidth()/15;
		parameter3.characters = FONT_CHARACTERS_RUS;

		bigFont1 = generator.generateFont(parameter3);

		FreeTypeFontGenerator.FreeTypeFontParameter parameter4 = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter4.size = Gdx.graphics.getWidth()/25;

		// bigFont2's glyphs are rasterized red with a 2-pixel black border; the setColor call
		// after generation only sets its draw-time tint.
		parameter4.borderColor = Color.BLACK;
		parameter4.color = Color.RED;
		parameter4.borderWidth = 2;


		parameter4.characters = FONT_CHARACTERS_RUS;

		bigFont2 = generator.generateFont(parameter4);
		bigFont2.setColor(Color.GOLDENROD);

		systemFont.setColor(Color.RED);


		// The generator is needed only for rasterizing; the fonts it produced stay usable after
		// this and are freed in dispose.
		generator.dispose();
	}
	@Override
	public void error (AssetDescriptor asset, Throwable throwable)
	{
		// Only the file name is logged; the throwable's message and stack trace are dropped.
		Gdx.app.error("Assets", "Could not load " + asset.fileName);
	}

	@Override
	public void dispose ()
	{
		// Frees everything loaded through the manager: skin, atlases, sounds and music. Fonts and
		// the shader were created outside it, so they are disposed one by one.
		assetManager.dispose();
		bigFont2.dispose();
		bigFont1.dispose();
		systemFont.dispose();
		smallFont.dispose();
		ShaderGrayScale.dispose();
		miniFont.dispose();
	}

	private String GetSoundPath(String soundName)
	{
		// For example "sfxwin" becomes "snd/sfxwin.ogg".
		return "snd/" + soundName + ".ogg";
	}

	public static NinePatch getNinePatch(String fname)
	{
		Texture t = new Texture(Gdx.files.internal(fname));
		// Cuts off the one-pixel marker border of a .9.png image and uses fixed 10-pixel splits on
		// every side, so a 64x64 image becomes a 62x62 region. Each call makes a new Texture that
		// the asset manager does not track.
		return new NinePatch(new TextureRegion(t, 1, 1, t.getWidth() - 2, t.getHeight() - 2), 10, 10, 10, 10);
	}

	public static void loadMusicAsset (String fullpath) {
		// Returns quietly for a null or empty path, for an asset already loaded, and for a file
		// that does not exist. Otherwise it loads the music synchronously, blocking until that
		// single asset is ready.
		if (fullpath == null || fullpath.equals("")) return;
		if (instance.assetManager.isLoaded(fullpath)) return;
		FileHandle file = _filePathResolver.resolve(fullpath);
		if (file.exists() == false) {
			Gdx.app.debug(TAG, "Music doesn't exist!: " + fullpath);
			return;
		}
		// Registers a music loader bound to the internal resolver on every call, replacing any
		// loader set earlier.
		instance.assetManager.setLoader(Music.class, new MusicLoader(_filePathResolver));
		instance.assetManager.load(fullpath, Music.class);
		instance.assetManager.finishLoadingAsset(fullpath);
		Gdx.app.debug(TAG, "Music loaded!: " + fullpath);
	}

	/**
	 * Asks the game screen to rebuild its text buttons and resets the shared dialog instance.
	 */
	public void RecreateUIElements()
	{
		ScreenManager.GetGameScreen().RecreateTextButtons();
		modalUniversalDialog.resetInstance();
	}

	public static boolean isAssetLoaded(String fullpath){
		return instance.assetManager.isLoaded(fullpath);
	}

	/**
	 * Returns null, after a debug log, when the path has not been loaded, so callers must check
	 * the result or call loadMusicAsset first.
	 */
	public static Music getMusicAsset (String fullpath) {
		Music music = null;
		if (instance.assetManager.isLoaded(fullpath)) {
			music = instance.assetManager.get(fullpath, Music.class);
		} else {
			Gdx.app.debug(TAG, "Music is not loaded: " + fullpath);
		}
		return music;
	}

	/**
	 * Behaves like getMusicAsset: null, with a debug log, for a path that is not loaded yet.
	 */
	public static Sound getSoundAsset (String fullpath) {
		Sound sound = null;
		if (instance.assetManager.isLoaded(fullpath)) {
			sound = instance.assetManager.get(fullpath, Sound.class);
		} else {
			Gdx.app.debug(TAG, "Sound is not loaded: " + fullpath);
		}
		return sound;
	}

	/**
	 * Same guards and blocking single-asset load as loadMusicAsset, but for sounds, with a sound
	 * loader bound to the internal resolver.
	 */
	public static void loadSoundAsset (String s) {
		if (s == null || s.equals("")) return;
		if (instance.assetManager.isLoaded(s)) return;
		FileHandle file = _filePathResolver.resolve(s);
		if (file.exists() == false) {
			Gdx.app.debug(TAG, "Sound doesn't exist!: " + s);
			return;
		}
		instance.assetManager.setLoader(Sound.class, new SoundLoader(_filePathResolver));
		instance.assetManager.load(s, Sound.class);
		instance.assetManager.finishLoadingAsset(s);
		Gdx.app.debug(TAG, "Sound loaded!: " + s);
	}



}
