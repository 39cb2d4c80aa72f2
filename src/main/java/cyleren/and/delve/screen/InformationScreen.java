/*
 * Builds the content shown between dungeon phases on the HUD stage: battle reward, evaded trap,
 * lost game, won dungeon or briefing, chosen by the current InformationType. show fits the UI
 * camera to the design size, calls CreateMenu and hands input to the HUD stage. setiType rebuilds
 * at once only while this screen is active; otherwise the next show builds the new type.
 * CreateMenu clears the stage before running the builder for the type, so layouts never pile up.
 * The buttons it adds move the game on by setting a GamePhase, and some first update the band's
 * experience and kill list.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.ConstantListeners;
import cyleren.and.delve.model.g_compaign.Dungeon;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.observer.TutorialObserver;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screenmanager.ScreenTool;
import cyleren.and.delve.ui.AttributeBar;
import cyleren.and.delve.user.UserParams;

/**
 * Informational screens are same but contents are different.
 * 
 */
public class InformationScreen implements Screen {

	/**
	 * Assigned only on the end-of-campaign branch of CreateDungeonWinTable, so it stays null until
	 * a campaign has been finished here.
	 */
	Table mMenu;// used by dungeon won

	/**
	 * Must be set before show, because switching on a null enum in CreateMenu throws
	 * NullPointerException.
	 */
	private InformationType iType;// what we showing?

	public InformationType getiType() {
		return iType;
	}

	public void setiType(InformationType iType) {
		this.iType = iType;
		// Rebuilding while hidden is skipped, since show calls CreateMenu anyway.
		if (delve.GameInstance.getScreen() == this)
			CreateMenu();
	}

	@Override
	public void render(float delta) {

		// Clears the whole window to white before drawing anything, so nothing from the previous
		// frame or screen shows through.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The background is drawn with the UI camera, then the batch projection is switched to
		// mCamera before the stage acts and draws.
		twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);// for background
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
	public void show() {
		// Uses the design size rather than the window size, with y pointing up, so every
		// Size-based position below maps onto it.
		twod.uiCamera.setToOrtho(false, Size.Width, Size.Height);

		CreateMenu();

		ScreenTool.CorrectInputProcessor(twod.HUDstage);
	}

	private void CreateMenu() {
		// Removes every actor from the previous type, buttons included, before the new layout is
		// added.
		twod.HUDstage.clear();
		// An unlisted type falls to default and leaves the stage empty.
		switch (iType) {
		case experience:
			CreateExperienceRewardTable();
			break;
		case evadedtrap:
			CreateEvadeTrapTable();
			break;
		case gamelost:
			CreateGameLostTable();
			break;
		case dungeonwin:
			CreateDungeonWinTable();
			break;
		case brifing:
			CreateBriefingTable();
			break;
		default:
			break;
		}

	}

	private void CreateBriefingTable() {

		Table infoTable = new Table();
		infoTable.defaults().pad(Size.spaceTable).expandX().fill();

		// load string
		Label bLabel = new Label(GetText.getString(UserParams.GetInstance().getCurrentDungeon().getBriefing()),
				Assets.lStyle);
		// Wrapping lets long briefing text break onto lines within the width the table later gives
		// it.
		bLabel.setWrap(true);
		bLabel.pack();
		bLabel.toFront();

		infoTable.add(bLabel).left();

		// pack recomputes the size from the content, so the width is set after it; a 5% left
		// margin plus 90% width centres the table, e.g. width 800 gives x 40 and width 720.
		infoTable.setTransform(true);
		infoTable.setHeight(Size.Height * 0.7f);
		infoTable.pack();
		infoTable.setWidth(Size.Width * 0.9f);
		infoTable.setPosition(Size.Width * 0.05f, Size.Height * 0.25f);

		// fadeOut(0) hides the table on the first act, then the sequence waits 0.1 s and fades it
		// in over 1 s.
		infoTable.addAction(Actions.fadeOut(0.0f));
		infoTable.addAction(Actions.sequence(Actions.delay(0.1f), Actions.fadeIn(1.0f)));

		twod.HUDstage.addActor(infoTable);

		// Changes Assets.TableBack9 in place, so this minimum size stays on that drawable; the
		// second pack lets the table grow to it.
		Assets.TableBack9.setMinHeight(Size.Height * 0.7f);
		Assets.TableBack9.setMinWidth(infoTable.getWidth());
		infoTable.setBackground(Assets.TableBack9);
		infoTable.pack();

		TextButton ToDungeon = new TextButton(GetText.getString("Next"), Assets.btnStyle);
		ToDungeon.setWidth(Size.Width * 0.15f);
		twod.HUDstage.addActor(ToDungeon);
		// Right edge minus 1.3 button widths; with Size.Width 800 the button is 120 wide and sits
		// at x 644, one button height above the bottom.
		ToDungeon.setPosition(Size.Width - ToDungeon.getWidth() * 1.3f, ToDungeon.getHeight());
		ToDungeon.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Returning true from touchDown claims the touch, so the phase changes on press
				// rather than on release.
				delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);

				return true;
			}
		});

	}

	private void CreateEvadeTrapTable() {
		twod.upTooltip.SetLabels(GetText.getString("EvadeTrap"));
		twod.upTooltip.ShowTooltip();

		TextButton ToDungeon = new TextButton(GetText.getString("Next"), Assets.btnStyle);
		ToDungeon.setWidth(Size.Width * 0.15f);
		twod.HUDstage.addActor(ToDungeon);
		ToDungeon.setPosition(Size.Width - ToDungeon.getWidth() * 1.3f, ToDungeon.getHeight());
		ToDungeon.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// we gained some expirience to the band
				UserParams.GetInstance().band.setExperience(UserParams.GetInstance().band.getExperience()
						+ UserParams.GetInstance().getCurrentEncounter().GetExperience());
				// Reward and kill record are written before the phase switch, so the dungeon phase
				// already sees the encounter as beaten.
				UserParams.GetInstance().AddKilledOnMapMonster(UserParams.GetInstance().getCurrentEncounter()
						.getName());
				delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
				return true;
			}
		});

	}

	private void CreateDungeonWinTable() {
		// some encouraging message and then a picture and go to next dungeon
		String winmessage = GetText.getString(UserParams.GetInstance().getCurrentDungeon().getWinmessage());

		// At campaign end the score is calculated with true, and the campaign message plus score
		// replace the dungeon message.
		if (UserParams.GetInstance().EndOfCompaign()) {
			// end congratulation screen
			// display score
			UserParams.GetInstance().getScoreData().CalculateScore(true);

			winmessage = GetText.getString(UserParams.GetInstance().getCurrentCompaign().getWinmessage());
			winmessage += "\n " + GetText.getString("youscore") + ": "
					+ UserParams.GetInstance().getScoreData().getScore();
		}

		twod.upTooltip.SetLabels(winmessage);
		twod.upTooltip.ShowTooltip();

		// The picture is optional; with no region only the tooltip and buttons appear.
		TextureRegion tr = Dungeon.GetWinPicture();
		if (tr != null) {
			Image winimage = new Image(tr);

			winimage.setWidth(Size.Width * 0.3f);
			// Keeps the region's aspect ratio, e.g. a 200×100 region at width 240 gets height 120.
			winimage.setHeight(winimage.getWidth() * tr.getRegionHeight() / tr.getRegionWidth());
			winimage.setPosition(Size.Width * 0.1f, Size.Width * 0.05f);

			twod.HUDstage.addActor(winimage);
		}

		// The same check as above picks the buttons: main menu, share and rate at campaign end,
		// otherwise a single next-dungeon button.
		if (UserParams.GetInstance().EndOfCompaign()) {

			final float buttonwidth = Size.Width * 0.15f;

			// main menu
			mMenu = new Table();
			mMenu.setTransform(true);
			mMenu.defaults().space(Size.Width / 20);

			TextButton MainMenu = new TextButton(GetText.getString("mainmenu"), Assets.btnStyle);
			MainMenu.addListener(ConstantListeners.GoToMainMenu);
			mMenu.add(MainMenu).minWidth(buttonwidth);

			TextButton share = new TextButton(GetText.getString("Share"), Assets.btnStyle);
			share.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Sharing and rating are passed to the resolver from the game instance, so
					// this screen holds no platform code.
					delve.GameInstance.getResolver().Share();
				}

			});

			mMenu.add(share).minWidth(buttonwidth);

			TextButton rate = new TextButton(GetText.getString("Rate"), Assets.btnStyle);
			rate.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					delve.GameInstance.getResolver().Rate();

				}

			});
			mMenu.add(rate).minWidth(buttonwidth);

			mMenu.setPosition(Size.Width * 0.6f, Size.Height * 0.1f);
			twod.HUDstage.addActor(mMenu);

		} else {
			TextButton NextDungeon = new TextButton(GetText.getString("NextDungeon"), Assets.btnStyle);
			NextDungeon.addListener(ConstantListeners.GotoNextDungeon);

			// This button keeps its packed width, so the 1.3 offset uses the text's natural size.
			NextDungeon.setPosition(Size.Width - NextDungeon.getWidth() * 1.3f, Size.Height * 0.1f);
			twod.HUDstage.addActor(NextDungeon);
		}

	}

	private void CreateGameLostTable() {

		// some encouraging message and then a picture and no moves or new game
		Table infoTable = new Table();
		infoTable.defaults().pad(Size.spaceTable).expandX().fill();

		// The score is calculated with false before it is read into the loss message.
		UserParams.GetInstance().getScoreData().CalculateScore(false);
		String lostmessage = GetText.getString("lostmessage") + " "
				+ UserParams.GetInstance().getScoreData().getScore();
		twod.upTooltip.SetLabels(lostmessage);
		twod.upTooltip.ShowTooltip();

		TextureRegion tr = Assets.Tools.findRegion("rip");

		// Hero numbers run 1 to 4 while i runs 0 to 3; only occupied slots get a stone, with x =
		// 0.1W + 0.18W·i and y staggered, e.g. W 800 gives x 80/224/368/512 and y 160/176/144/176.
		for (int i = 0; i < 4; i++)
			if (UserParams.GetInstance().band.GetHeroByNumber(i + 1) != null) {
				Image ripimage = new Image(tr);

				ripimage.setWidth(Size.Width * 0.2f);
				ripimage.setHeight(ripimage.getWidth() * tr.getRegionHeight() / tr.getRegionWidth());
				float teky = Size.Width * 0.2f;
				if (i == 1)
					teky *= 1.1f;
				if (i == 2)
					teky *= 0.9f;
				if (i == 3)
					teky *= 1.1f;
				ripimage.setPosition(Size.Width * 0.1f + Size.Width * i * 0.18f, teky);
				twod.HUDstage.addActor(ripimage);
			}

		TextButton MainMenu = new TextButton(GetText.getString("mainmenu"), Assets.btnStyle);
		MainMenu.addListener(ConstantListeners.GoToMainMenu);
		MainMenu.setWidth(Size.Width * 0.2f);
		MainMenu.setPosition(Size.Width - MainMenu.getWidth() * 1.3f, Size.Height * 0.1f);
		twod.HUDstage.addActor(MainMenu);

		twod.HUDstage.addActor(infoTable);

	}

	private void CreateExperienceRewardTable() {

		Table infoTable = new Table();
		infoTable.defaults().space(Size.spaceTable);

		// During the tutorial an extra congratulation row goes above the battle result.
		if (TutorialObserver.getInstance().isTutorial()) {
			Label congratulations = new Label(GetText.getString("congratulationstutorial"), Assets.labelRedStyle);
			infoTable.add(congratulations).center();
			infoTable.row();
		}

		Label description = new Label(GetText.getString("YouWonBattle"), Assets.labelRedStyle);
		infoTable.add(description).center();
		infoTable.row();

		Label gainedExperience = new Label(GetText.getString("GainedExperience") + " :"
				+ UserParams.GetInstance().getCurrentEncounter().GetExperience(), Assets.labelRedStyle);
		infoTable.add(gainedExperience).center();
		infoTable.row();

		infoTable.setBackground(Assets.Tooltip9);

		// Both branches add the same experience and record the kill; they differ only in label and
		// in going to LevelGained or back to Dungeon.
		if (UserParams.GetInstance().band.LevelGained()) {
			TextButton ToDungeon = new TextButton(GetText.getString("LevelUp"), Assets.btnStyle);
			ToDungeon.setWidth(Size.Width * 0.15f);
			twod.HUDstage.addActor(ToDungeon);
			ToDungeon.setPosition(Size.Width - ToDungeon.getWidth() * 1.3f, ToDungeon.getHeight());
			ToDungeon.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// we gained some expirience to the band
					UserParams.GetInstance().band.setExperience(UserParams.GetInstance().band.getExperience()
							+ UserParams.GetInstance().getCurrentEncounter().GetExperience());
					UserParams.GetInstance().AddKilledOnMapMonster(UserParams.GetInstance().getCurrentEncounter()
							.getName());

					delve.GameInstance.setCurrentPhase(GamePhase.LevelGained);
					return true;
				}
			});
		} else {
			TextButton ToDungeon = new TextButton(GetText.getString("Next"), Assets.btnStyle);
			ToDungeon.setWidth(Size.Width * 0.15f);
			twod.HUDstage.addActor(ToDungeon);
			ToDungeon.setPosition(Size.Width - ToDungeon.getWidth() * 1.3f, ToDungeon.getHeight());
			ToDungeon.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// we gained some expirience to the band
					UserParams.GetInstance().band.setExperience(UserParams.GetInstance().band.getExperience()
							+ UserParams.GetInstance().getCurrentEncounter().GetExperience());
					UserParams.GetInstance().AddKilledOnMapMonster(UserParams.GetInstance().getCurrentEncounter()
							.getName());

					delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
					return true;
				}
			});
		}

		twod.HUDstage.addActor(infoTable);

		infoTable.setTransform(true);
		infoTable.pack();
		// Centres the packed table, e.g. a 300×120 table on 800×480 lands at 250, 180.
		infoTable.setPosition((Size.Width - infoTable.getWidth()) * 0.5f, (Size.Height - infoTable.getHeight()) * 0.5f);
		// Alpha starts at zero so the table is invisible until fadeIn brings it up over 0.5 s.
		infoTable.getColor().a = 0.0f;

		infoTable.addAction(Actions.fadeIn(0.5f));

		// draw EXP progress bar below the table
		// get length
		int barlength = UserParams.GetInstance().band.GetCurrentLevelDifference() * 10;
		// Read before the button adds the reward, so the start shows experience without this
		// battle.
		int barStart = UserParams.GetInstance().band.GetExpirienceGainedOnThisLevel() * 10;// start anime from here
		final int barTo = barStart + UserParams.GetInstance().getCurrentEncounter().GetExperience() * 10;// animate to
		int barNextStop = UserParams.GetInstance().band.GetNextLevelDifference() * 10;// stop here
		AttributeBar bar = new AttributeBar(barlength, barStart, barNextStop, false);
		bar.setColor(Color.GOLD);
		twod.HUDstage.addActor(bar);
		// Left-aligned with the table and placed one bar height plus 20% below it; the table must
		// be packed first for its position to be final.
		bar.setPosition(infoTable.getX(), infoTable.getY() - bar.getHeight() * 1.2f);
		bar.setGotovalue(barTo);

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Actors are left on the stage; the next show clears them through CreateMenu.
	 */
	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

}
