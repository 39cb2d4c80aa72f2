/*
 * Runs one dice battle. show() builds the world stage (heroes, the encounter's monsters, dice, the
 * skill effect, and backpack items that can be dragged onto heroes) and the HUD stage (roll, pass
 * and end-turn buttons plus the tooltip). render() then draws a background sprite and both stages
 * each frame. The GamePhase_ methods set up each phase: most call SetUI_visibility, which strips
 * the roll and pass listeners and shows only that phase's controls, and then attach
 * ConstantListeners handlers to buttons, dice, heroes or monsters. Monster slots come from the
 * static monsterPosition table chosen per encounter. MonsterActors is a cache rebuilt from the
 * stage, and delayed stage actions move the game to its next phase.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.ConstantListeners;
import cyleren.and.delve.model.actors.DiceActor;
import cyleren.and.delve.model.actors.HeroActor;
import cyleren.and.delve.model.actors.SkillActor;
import cyleren.and.delve.model.actors.SkillEffectActor;
import cyleren.and.delve.model.actors.item.BackpackActor;
import cyleren.and.delve.model.actors.item.ItemActor;
import cyleren.and.delve.model.actors.item.ItemSlot;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.actors.monster.MonsterDiceActor;
import cyleren.and.delve.model.actors.particles.ParticleEffectActor;
import cyleren.and.delve.model.g_compaign.Encounter;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.SkillType;
import cyleren.and.delve.model.monster.AbilityType;
import cyleren.and.delve.model.monster.Monster;
import cyleren.and.delve.model.observer.TutorialObserver;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.resource.audio.AudioObserver;
import cyleren.and.delve.screenmanager.ScreenTool;
import cyleren.and.delve.ui.DialogPanel;
import cyleren.and.delve.user.UserParams;

public class GameScreen extends cScreen
{
	/**
	 * The four hero actors are bound by SetHeroes to band heroes 1 to 4, in that order.
	 */
	public HeroActor hactor1 = new HeroActor(),
			hactor2 = new HeroActor(),
			hactor3 = new HeroActor(),
			hactor4 = new HeroActor();

	/**
	 * Filled in show(), in hero order. It stays empty before show(), so the skill-actor loops
	 * below do nothing until then.
	 */
	public ArrayList<HeroActor> HeroActors = new ArrayList<HeroActor>();

	/**
	 * roll and endAttackPhase share one screen position; SetUI_visibility never shows both in the
	 * same phase.
	 */
	public TextButton	endAttackPhaseButton = new TextButton(GetText.getString("EndTurn"), Assets.btnStyle),
			rollButton = new TextButton(GetText.getString("Roll"), Assets.btnStyle),
			testRollButton = new TextButton("Test roll", Assets.btnStyle),
			passButton = new TextButton(GetText.getString("Pass"), Assets.btnStyle);

	public SkillEffectActor SkillEffectActor = new SkillEffectActor();
	public SkillActor usedSkillActor;

	/**
	 * World-unit layout values written by SetSizes from the camera size.
	 */
	public static float heroBorderX, heroBorderY, DiceFromPositionX, DiceFromPositionY, TooltipPositionX, TooltipPositionY;
	public static final float skillEffectPositionX = 16, skillEffectPositionY = 1;
	/**
	 * Points at one of the three slot tables below and is chosen by SetMonsterPosition. A
	 * monster's index in MonsterActors, or its arrival order, selects its slot.
	 */
	public static Vector2[] monsterPosition;

	/**
	 * Eight slots in two rows of four, three units apart, at heights 7 and 9.3.
	 */
	public static Vector2[] monsterPositionNormalBattle = new Vector2[]{
			new Vector2(1, 7),
			new Vector2(4, 7),
			new Vector2(7, 7),
			new Vector2(10, 7),
			new Vector2(1, 9.3f),
			new Vector2(4, 9.3f),
			new Vector2(7, 9.3f),
			new Vector2(10, 9.3f),
	};
	/**
	 * Nine slots: the first is centred and raised to height 8, and the rest flank it on both
	 * sides.
	 */
	public static Vector2[] monsterPositionBossFight = new Vector2[]{
			new Vector2(6, 8),
			new Vector2(1, 7),
			new Vector2(12.5f, 7),
			new Vector2(3.5f, 7),
			new Vector2(10.5f, 7),
			new Vector2(12.5f, 9.3f),
			new Vector2(1, 9.3f),
			new Vector2(3.5f, 9.3f),
			new Vector2(10.5f, 9.3f),
	};
	/**
	 * Same layout as the boss table except that the centre slot sits at height 7.
	 */
	public static Vector2[] monsterPositionTrapFight = new Vector2[]{
			new Vector2(6, 7),
			new Vector2(1, 7),
			new Vector2(12.5f, 7),
			new Vector2(3.5f, 7),
			new Vector2(10.5f, 7),
			new Vector2(12.5f, 9.3f),
			new Vector2(1, 9.3f),
			new Vector2(3.5f, 9.3f),
			new Vector2(10.5f, 9.3f),
	};

	/**
	 * Monster actors in stage child order. Their indices decide default slots, so the cache must
	 * be refreshed after actors are added to or removed from the stage.
	 */
	private ArrayList<MonsterActor>MonsterActors = new ArrayList<>();
	/**
	 * Starts with six entries; SetDiceActors reallocates it when the player's dice count differs.
	 */
	public DiceActor[] DiceActors = new DiceActor[6];

	public ParticleEffectActor ParticleEffectActor;

	private Array<AudioObserver> _observers = new Array<AudioObserver>();

	@Override
	public void show()
	{
		// Static sizes must exist before any actor is positioned below.
		SetSizes();

		// The world camera works in camera units and the UI camera in pixels; the HUD buttons are
		// placed in pixels for that reason.
		twod.mCamera.setToOrtho(false, Size.CameraWidth, Size.CameraHeight);
		twod.mCamera.update();

		twod.uiCamera.setToOrtho(false, Size.Width , Size.Height);
		twod.uiCamera.update();

		// Building the input multiplexer here lets both the world stage and the HUD receive input.
		setOnlyHUDenabled(false);

		ShowGameObjects();

		ShowUIObjects();

		// The tooltip is added after ShowUIObjects has cleared the HUD; adding it earlier would
		// remove it.
		twod.tooltip.setPosition(TooltipPositionX, TooltipPositionY);
		twod.tooltip.setVisible(false);
		twod.HUDstage.addActor(twod.tooltip);

		// Clearing first keeps a repeated show() from listing each hero twice.
		HeroActors.clear();
		HeroActors.add(hactor1);
		HeroActors.add(hactor2);
		HeroActors.add(hactor3);
		HeroActors.add(hactor4);

		RestoreTouchableAfterTutorial();

		LoadAudioResources();
		notify(AudioObserver.AudioCommand.music_playonce, AudioObserver.AudioTypeEvent.MUS_BATTLE);
	}

	/**
	 * Replaces the four buttons with fresh instances that have no position, width or listeners
	 * until ShowUIObjects places and adds them again.
	 */
	public void RecreateTextButtons() {
		endAttackPhaseButton = new TextButton(GetText.getString("EndTurn"), Assets.btnStyle);
		rollButton = new TextButton(GetText.getString("Roll"), Assets.btnStyle);
		testRollButton = new TextButton("Test roll", Assets.btnStyle);
		passButton = new TextButton(GetText.getString("Pass"), Assets.btnStyle);
	}

	/**
	 * Queues loading of the battle music and the sound effects; it runs again on resume().
	 */
	private void LoadAudioResources() {
		notify(AudioObserver.AudioCommand.music_load, AudioObserver.AudioTypeEvent.MUS_BATTLE);
		notify(AudioObserver.AudioCommand.sound_load, AudioObserver.AudioTypeEvent.SFX_DAGGER);
		notify(AudioObserver.AudioCommand.sound_load, AudioObserver.AudioTypeEvent.SFX_HAMMERHIT);
		notify(AudioObserver.AudioCommand.sound_load, AudioObserver.AudioTypeEvent.SFX_CLUB);
		notify(AudioObserver.AudioCommand.sound_load, AudioObserver.AudioTypeEvent.SFX_PUNCHHIT);
		notify(AudioObserver.AudioCommand.sound_load, AudioObserver.AudioTypeEvent.SFX_FIREBALL);
		notify(AudioObserver.AudioCommand.sound_load, AudioObserver.AudioTypeEvent.SFX_PAIN_GOBLIN);
		notify(AudioObserver.AudioCommand.sound_load, AudioObserver.AudioTypeEvent.SFX_PAIN_MONSTERMAN);
		notify(AudioObserver.AudioCommand.sound_load, AudioObserver.AudioTypeEvent.SFX_PAIN_MANHURT);
		notify(AudioObserver.AudioCommand.sound_load, AudioObserver.AudioTypeEvent.SFX_PAIN_WOMENHURT);
		notify(AudioObserver.AudioCommand.sound_load, AudioObserver.AudioTypeEvent.SFX_ROLLDICE);
	}

	/**
	 * Re-enables touch on the three buttons and on hactor2 and hactor3, so each show() starts with
	 * them accepting input.
	 */
	private void RestoreTouchableAfterTutorial() {
		rollButton.setTouchable(Touchable.enabled);
		passButton.setTouchable(Touchable.enabled);
		endAttackPhaseButton.setTouchable(Touchable.enabled);
		hactor2.setTouchable(Touchable.enabled);
		hactor3.setTouchable(Touchable.enabled);
	}

	private void ShowUIObjects()
	{
		// Clearing removes the previous buttons and tooltip before they are re-added.
		twod.HUDstage.clear();

        // Meters are converted to pixels for the HUD; with 50 pixels per meter, rollX is 800.
        float rollX = 16*Size.pixelPerMeterX;
        float rollY = 1*Size.pixelPerMeterY;
        float passY = 3*Size.pixelPerMeterY;
		float buttonwidth = Size.pixelPerMeterX*3;

        rollButton.setPosition(rollX, rollY);
		passButton.setPosition(rollX, passY);
		// Placed at 3.6 meters, just above the pass button.
		testRollButton.setPosition(rollX, passY*1.2f);
		endAttackPhaseButton.setPosition(rollX, rollY);

		rollButton.setWidth(buttonwidth);
		passButton.setWidth(buttonwidth);
		endAttackPhaseButton.setWidth(buttonwidth);

		twod.HUDstage.addActor(rollButton);
		twod.HUDstage.addActor(testRollButton);
		twod.HUDstage.addActor(passButton);
		twod.HUDstage.addActor(endAttackPhaseButton);

		// Hidden until the attack phase shows it.
		endAttackPhaseButton.setVisible(false);
		endAttackPhaseButton.addListener(ConstantListeners.GoToMonsterAttackPhase);

		// Runs after the buttons are on the HUD.
		TutorialObserver.getInstance().AskUserToStartTutorial();
	}

	public static void SetSizes()
	{
		// Spreads the width left after 12 units into ten equal gaps; with a camera width of 20,
		// each gap is 0.8.
		heroBorderX = (Size.CameraWidth - 12f) / 10f;
		heroBorderY = 0.1f;

		// Dice start centred horizontally, one die height below the bottom edge.
		DiceFromPositionX = (Size.CameraWidth - DiceActor.diceActorSize) * 0.5f;
		DiceFromPositionY = - DiceActor.diceActorSize;
	}

	/**
	 * The slot index equals the number of monster actors already on the stage, so it must be read
	 * before the new actor is added. The first monster gets slot 0 and the next gets slot 1. More
	 * monsters than table slots would index past the end.
	 */
	private Vector2 GetMonsterPosition(Monster m){
		return monsterPosition[GatCurrentMonsterActorsNumber()];
	}

	private int GatCurrentMonsterActorsNumber(){
		int res = 0;
		for(Actor a : twod.stage.getActors()){
			if(a instanceof  MonsterActor){
				res += 1;
			}
		}
		return res;
	}

	private void ShowGameObjects()
	{

		// Removes every world actor from the previous battle before rebuilding.
		twod.stage.clear();

        SetHeroes();

		Encounter en = UserParams.GetInstance().getCurrentEncounter();

		// The slot table must be chosen before GetMonsterPosition reads it.
		SetMonsterPosition();

		int posindex = 0;
		for(Monster monster : en.getMonsters())
		{
			// Dead or fled monsters, and those still waiting off the battlefield, get no actor.
			if(!monster.isDeadOrFleed() && monster.isOnBattlefield())
			{
				MonsterActor mactor = new MonsterActor(monster);
				Vector2 position = GetMonsterPosition(monster);
				mactor.setPosition(position.x, position.y);
				posindex += 1;

				twod.stage.addActor(mactor);
			}
		}
		// Rebuilds the cache so the monsters' stage order sets their default slots.
		UpdateMonsterActors();

		SetHeroActors();

		SetDiceActors();

		twod.stage.addActor(SkillEffectActor);
		SkillEffectActor.setPosition(skillEffectPositionX, skillEffectPositionY);
		SkillEffectActor.setVisible(false);

		// The backpack slots must be loaded before the drag sources are built from the items in
		// them.
		BackpackActor.getInstance().LoadAndShowBackpack();

		GeneratedragItemFromBackpackToHero();

	}

	private void SetDiceActors() {
		// The array is reused when its size already matches; new DiceActor objects are created
		// each call either way.
		if(DiceActors.length != UserParams.GetInstance().getDice().Dices.length){
			DiceActors = new DiceActor[UserParams.GetInstance().getDice().Dices.length];
		}

		for(int i = 0; i < UserParams.GetInstance().getDice().Dices.length; i++){
			DiceActor a = new DiceActor(i);
			DiceActors[i] = a;
			twod.stage.addActor(a);
		}

		SetPositionOfDiceActors();
	}

	public void SetPositionOfDiceActors(){
		// Example with six dice of size 1 and a camera width of 20: the row is 6.5 wide, so die 0
		// sits at 6.75 and each next die 1.1 further right.
		for(int i = 0; i < DiceActors.length; i++){
			// centre the row of dice horizontally with a 0.1 gap between them
			float posX = (Size.CameraWidth - (DiceActor.diceActorSize*DiceActors.length + (DiceActors.length-1)*0.1f)) * 0.5f + (DiceActor.diceActorSize + 0.1f) * i;
			float posY = 4.7f;
			DiceActors[i].setPosition(posX, posY);
		}
	}

	DragAndDrop dragItemFromBackpackToHero;

	/**
	 * A new DragAndDrop is built on every call. Each item present in a backpack slot becomes a
	 * source, and the four heroes become targets.
	 */
	private void GeneratedragItemFromBackpackToHero() {

		dragItemFromBackpackToHero = new DragAndDrop();
		dragItemFromBackpackToHero.setDragActorPosition(1, 1);
		dragItemFromBackpackToHero.setDragActorPosition(-0.01f, -0.01f);
		// A tiny tap square and a 20 millisecond drag time let almost any press-and-move on an
		// item start a drag.
		dragItemFromBackpackToHero.setTapSquareSize(0.01f);
		dragItemFromBackpackToHero.setDragTime(20);

		ArrayList<ItemSlot> slots = BackpackActor.getInstance().GetSlots();
		for(final ItemSlot slot : slots){
			final ItemActor itemActor = slot.GetItemActor();
			if(itemActor != null) AddSourceToDragItemToHero(itemActor);
		}

		AddHeroTargetToDragItem(hactor1);
		AddHeroTargetToDragItem(hactor2);
		AddHeroTargetToDragItem(hactor3);
		AddHeroTargetToDragItem(hactor4);
	}

	/**
	 * The target accepts every payload; using the item is handled in the source's dragStop, so
	 * drop has nothing to do.
	 */
	private void AddHeroTargetToDragItem(HeroActor hactor) {
		dragItemFromBackpackToHero.addTarget(new DragAndDrop.Target(hactor) {

			@Override
			public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
				return true;
			}

			@Override
			public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
			}

		});
	}

	/**
	 * The payload keeps the item's original parent, its slot, so dragStop can return the item
	 * there.
	 */
	private void AddSourceToDragItemToHero(final ItemActor itemActor) {
		dragItemFromBackpackToHero.addSource(new DragAndDrop.Source(itemActor) {

			@Override
			public DragAndDrop.Payload dragStart(InputEvent event, float x, float y, int pointer) {
				DragAndDrop.Payload payload = new DragAndDrop.Payload();
				payload.setObject(itemActor.getParent());
				// Out of its slot while dragged: DragAndDrop only moves a drag actor that is not on
				// the stage yet, and a used item must be gone from the slot before the unload.
				twod.stage.addActor(itemActor);
				payload.setDragActor(itemActor);
				return payload;

			}

			@Override
			public Actor getActor() {
				return super.getActor();
			}

			@Override
			public void dragStop(InputEvent event, float x, float y, int pointer, DragAndDrop.Payload payload, DragAndDrop.Target target) {
				// target is null when the item is released outside any hero.
				ItemActor itemActor = (ItemActor) payload.getDragActor();
				boolean Used = false;
				if(target != null){
					HeroActor ha = (HeroActor)target.getActor();
					// The item decides whether it applies to this hero; if it does not, the code
					// falls through to the return path below.
					if(itemActor.getItem().CanUse(ha)){
						itemActor.getItem().ActivateEffect(ha);

						BackpackActor.getInstance().UnloadItemsToPlayerInventory();
						// Removal runs as an action, so the actor leaves the stage on its next act
						// rather than during the drag callback.
						itemActor.addAction(Actions.removeActor());
						Used = true;
					}
				}

				// not used: put the item back into its slot
				if(!Used) {
					ItemSlot itemSlot = (ItemSlot) payload.getObject();
					// The slot is emptied before the item is re-added, so it holds only this one
					// actor.
					itemSlot.clear();
					itemSlot.addActor(itemActor);
					itemActor.setPosition(BackpackActor.ItemInSlotPosition, BackpackActor.ItemInSlotPosition);
				}
				super.dragStop(event, x, y, pointer, payload, target);
			}
		});
	}

	/**
	 * Hero n sits at n gaps plus n-1 hero widths from the left. With a gap of 0.8 and a hero width
	 * of 3, the heroes sit at 0.8, 4.6, 8.4 and 12.2.
	 */
	public void SetHeroActors()
	{
		twod.stage.addActor(hactor1);
		twod.stage.addActor(hactor2);
		twod.stage.addActor(hactor3);
		twod.stage.addActor(hactor4);

		int i = 0;

		hactor1.setPosition(heroBorderX * 1 + i*HeroActor.heroWidth, heroBorderY);i++;
		hactor2.setPosition(heroBorderX * 2 + i*HeroActor.heroWidth, heroBorderY);i++;
		hactor3.setPosition(heroBorderX * 3 + i*HeroActor.heroWidth, heroBorderY);i++;
		hactor4.setPosition(heroBorderX * 4 + i*HeroActor.heroWidth, heroBorderY);

	}

	public void SetHeroes()
	{
		hactor1.setHero(UserParams.GetInstance().band.GetHeroByNumber(1));
		hactor2.setHero(UserParams.GetInstance().band.GetHeroByNumber(2));
		hactor3.setHero(UserParams.GetInstance().band.GetHeroByNumber(3));
		hactor4.setHero(UserParams.GetInstance().band.GetHeroByNumber(4));
	}

	private InputMultiplexer sceneMultiplexer;

	/**
	 * The multiplexer offers each event to its processors in order, stopping at the first that
	 * handles it. In HUD-only mode the world stage is left out, so heroes, monsters and dice
	 * ignore touches. Each call replaces the global input processor.
	 */
	private void CreateInputProcessor()
	{
		if(isOnlyHUDenabled()) {
			sceneMultiplexer = new InputMultiplexer();
			sceneMultiplexer.addProcessor(twod.HUDstage);
			sceneMultiplexer.addProcessor(ScreenTool.GetEscapeProcessor());
		}else{
			sceneMultiplexer = new InputMultiplexer();
			sceneMultiplexer.addProcessor(twod.stage);
			sceneMultiplexer.addProcessor(twod.HUDstage);
			sceneMultiplexer.addProcessor(ScreenTool.GetEscapeProcessor());
		}
		Gdx.input.setInputProcessor(sceneMultiplexer);
	}

	@Override
	public void render(float delta)
	{
		// Clear the screen
		Gdx.gl.glViewport(0, 0, Size.Width, Size.Height);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		//RENDER BACKGROUND SKREEN
		twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);
		twod.SBatch.begin();
		Assets.BackgroundSprite.draw(twod.SBatch);
		twod.SBatch.end();

		//NOW SET TO CAMERA AND RENDER GAME OBJECTS
		twod.SBatch.setProjectionMatrix(twod.mCamera.combined);

		// Both stages act before either draws, so the HUD is drawn over the world.
		twod.stage.act( Gdx.graphics.getDeltaTime() );

		// Update the HUD Stage
		twod.HUDstage.act( Gdx.graphics.getDeltaTime() );

		twod.stage.draw();

		// Draw the HUD
		twod.HUDstage.draw();

	}

	private void SaveScreenshot() {
	}


	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
		// Audio is requested again when the application resumes.
		LoadAudioResources();
	}

	@Override
	public void hide()
	{

	}

	@Override
	public void dispose()
	{
		// Disposes the shared stages and resources held by twod.
		twod.dispose();
	}

	public void GamePhase_FirstRoll() {

		// The cache is refreshed first so later loops see the current monsters.
		UpdateMonsterActors();
		SetUI_visibility();

		// Dice lose all listeners and return to their start position below the screen, ready to be
		// rolled in.
		for(int i = 0; i < DiceActors.length; i++){
			DiceActor da = DiceActors[i];
			da.clearListeners();
			da.setPosition(DiceFromPositionX, DiceFromPositionY);
		}

		// These listeners must be added after SetUI_visibility, which clears the roll button's
		// listeners.
		rollButton.addListener(ConstantListeners.FirstRollListener);
		testRollButton.addListener(ConstantListeners.TestRollListener);

		// Clears the dice shown on monsters from the last monster attack.
		ClearMonstersDiceGroupAndViewHP();

		ResetDiceActors();
		ResetSkillActors();
	}

	private void ResetSkillActors() {
		for(HeroActor h : HeroActors){
			h.ResetSkillActors();
		}
	}

	private void ResetDiceActors() {
		for(DiceActor da : DiceActors){
			da.setHold(false);
			da.setSelected(false);
		}
	}

	public void GamePhase_SecondRoll() {
		SetUI_visibility();

		// The pass and roll listeners are attached after SetUI_visibility has cleared the old
		// ones. Tapping a die now goes to HoldDiceActor.
		passButton.addListener(ConstantListeners.PassToSecondRoll);
		rollButton.addListener(ConstantListeners.SecondRollListener);

		for(int i = 0; i < DiceActors.length; i++){
			DiceActor da = DiceActors[i];
			da.clearListeners();
			da.addListener(ConstantListeners.HoldDiceActor);
		}

	}

	public void GamePhase_ThirdRoll() {
		SetUI_visibility();

		// Same setup as the second roll, but with third-roll handlers.
		passButton.addListener(ConstantListeners.PassToThirdRoll);
		rollButton.addListener(ConstantListeners.ThirdRollListener);

		for(int i = 0; i < DiceActors.length; i++){
			DiceActor da = DiceActors[i];
			da.clearListeners();
			da.addListener(ConstantListeners.HoldDiceActor);
		}

	}

	public void GamePhase_Attack() {

		// Puts tooltip capture listeners on monsters and clears their other listeners, such as
		// HitMonster from the previous monster attack.
		Set_ShowTooltip_inMonsters();

		SetUI_visibility();

		//enable phasebuttons and dices

		for(int i = 0; i < DiceActors.length; i++){
			DiceActor da = DiceActors[i];
			// Holds from the roll phases are dropped, and tapping a die now prepares a skill.
			da.setHold(false);
			da.clearListeners();
			da.addListener(ConstantListeners.PrepareSkillToActivate);
		}

		endAttackPhaseButton.setVisible(true);
		endAttackPhaseButton.addListener(ConstantListeners.GoToMonsterAttackPhase);

		// Clears the HitHero listeners that the monster attack phase adds to heroes.
		ClearHeroActorsListeners();

	}

	private void ClearHeroActorsListeners(){
		hactor1.clearListeners();
		hactor2.clearListeners();
		hactor3.clearListeners();
		hactor4.clearListeners();
	}

	public void GamePhase_SkillUse() {
		SetUI_visibility();

		// Every die loses its listeners so none can be picked again during this phase. Only
		// selected dice are spent through UseDice.
		for(DiceActor da : DiceActors)
		{
			da.clearListeners();
			if(da.isSelected())
			{
				da.UseDice();
			}
		}
	}

	/**
	 * Monster dice still waiting to hit. ActivateMonsterDiceToHit activates only the first entry
	 * at a time.
	 */
	public ArrayList<MonsterDiceActor> MonsterDiceToHit = new ArrayList<>();

	public void GamePhase_MonsterAttack() {

		hactor1.clearListeners();
		hactor2.clearListeners();
		hactor3.clearListeners();
		hactor4.clearListeners();

		MonsterDiceToHit.clear();

		Set_ShowToooltip_inSkills();

		SetUI_visibility();

		// Each monster rolls, builds and rolls its dice actors, and sorts them into hit, ability
		// and special-state dice. Tapping the monster then goes to HitMonster.
		for(Actor a : twod.stage.getActors()){

			if(a instanceof  MonsterActor){
				MonsterActor ma = (MonsterActor)a;
				ma.getMonster().RollDices();
				ma.GenerateDiceActors();
				ma.RollDiceActors();
				ma.AddDiceActorsToHit();
				ma.AddDiceActorsAbility();
				ma.AddDiceActorsSpecialState();
				ma.addListener(ConstantListeners.HitMonster);
			}
		}

		// Dice that must be resolved are tinted red.
		for(MonsterDiceActor a : MonsterDiceToHit){
			a.setColor(Color.RED);
		}

		ActivateMonsterDiceToHit();

		ClearHeroActorsListeners();

		hactor1.addListener(ConstantListeners.HitHero);
		hactor2.addListener(ConstantListeners.HitHero);
		hactor3.addListener(ConstantListeners.HitHero);
		hactor4.addListener(ConstantListeners.HitHero);

		// Moving the heroes to the end of the stage's children draws them above the newly added
		// monster dice and lets them receive touches first.
		hactor1.toFront();
		hactor2.toFront();
		hactor3.toFront();
		hactor4.toFront();
	}

	/**
	 * Dice are collected first and removed afterwards, so MonsterDiceToHit is not changed while it
	 * is being iterated.
	 */
	private void RemoveMonsterDiceToHitForKilledMonsters(){
		deletedDiceActor.clear();
		for(MonsterDiceActor md : MonsterDiceToHit){
			if (md.getMonster().isDead()){
				deletedDiceActor.add(md);
			}
		}

		for(MonsterDiceActor md : deletedDiceActor){
			MonsterDiceToHit.remove(md);
		}

		deletedDiceActor.clear();
	}

	/**
	 * Scratch list shared by both pruning methods; each clears it before and after use.
	 */
	ArrayList<MonsterDiceActor> deletedDiceActor = new ArrayList<>();
	/**
	 * haslivingAlly becomes true as soon as one living monster lacks the hitallyonmiss ability.
	 * If, for example, the only two living monsters both have it, every hitallyonmiss die is
	 * dropped from the queue.
	 */
	private void RemoveMonsterDiceHitAlliesIfNoAllies(){

		boolean haslivingAlly = false;

		for(Monster m : UserParams.GetInstance().getCurrentEncounter().getMonsters()){
			if(m.isDead()) continue;

			if(m.getAbilityType() != AbilityType.hitallyonmiss){
				haslivingAlly = true;
				break;
			}
		}

		if(!haslivingAlly){
			deletedDiceActor.clear();
			for(MonsterDiceActor md : MonsterDiceToHit){
				if (md.getMonsterAbility() == AbilityType.hitallyonmiss){
					deletedDiceActor.add(md);
				}
			}

			for(MonsterDiceActor md : deletedDiceActor){
				MonsterDiceToHit.remove(md);
			}

			deletedDiceActor.clear();
		}
	}

	public void ActivateMonsterDiceToHit(){

		RemoveMonsterDiceToHitForKilledMonsters();

		RemoveMonsterDiceHitAlliesIfNoAllies();

		// Only the head of the queue is activated. When the queue is empty, the phase moves to
		// MonsterBackupArrived after a one-second delay; the action returns true, so it runs once.
		if(MonsterDiceToHit.size() > 0) MonsterDiceToHit.get(0).setActivatedForHit(true);

		else{
			twod.stage.addAction(Actions.sequence(Actions.delay(1), new Action() {
				@Override
				public boolean act(float delta) {
					delve.GameInstance.setCurrentPhase(GamePhase.MonsterBackupArrived);
					return true;
				}
			}));
		}
	}

	public void SetUI_visibility() {

		// Only the pass and roll listeners are stripped here; each phase method re-adds the ones
		// it needs after this call.
		passButton.clearListeners();
		rollButton.clearListeners();

		// Everything starts hidden, and the phase checks below show only the current phase's
		// controls. In phases without a matching check, all four buttons and the backpack stay
		// hidden.
		passButton.setVisible(false);
		rollButton.setVisible(false);
		endAttackPhaseButton.setVisible(false);
		testRollButton.setVisible(false);

		BackpackActor.getInstance().setVisible(false);

		// The backpack can only be opened during the first roll.
		if(delve.GameInstance.getCurrentPhase() == GamePhase.FirstRoll){

			BackpackActor.getInstance().setVisible(true);

			SetDiceActorVisibility(false);

			SetDiceActorVisibility(true);

			rollButton.setVisible(true);

		}

		if(delve.GameInstance.getCurrentPhase() == GamePhase.SecondRoll
				| delve.GameInstance.getCurrentPhase() == GamePhase.ThirdRoll){

			rollButton.setVisible(true);
			passButton.setVisible(true);
		}

		if(delve.GameInstance.getCurrentPhase() == GamePhase.SkillUse){


		}

		if(delve.GameInstance.getCurrentPhase() == GamePhase.Attack){

			endAttackPhaseButton.setVisible(true);
		}

		// Dice are hidden while the monsters attack.
		if(delve.GameInstance.getCurrentPhase() == GamePhase.MonsterAttack){

			SetDiceActorVisibility(false);
		}

	}


	public void SetDiceActorVisibility(boolean b) {
		for(DiceActor a : DiceActors){
			a.setVisible(b);
		}
	}

	private void Set_ShowTooltip_inMonsters() {

		// Any other listeners on monster actors are removed before the tooltip listener is added.
		for(Actor a : twod.stage.getActors()){

			if(a instanceof  MonsterActor){
				a.clearListeners();
				a.addCaptureListener(MonsterActor.ShowTooltip);
			}
		}
	}

	private void Set_ShowToooltip_inSkills() {

		for(HeroActor ha : HeroActors)
		{
			ha.SetSkillActors_ShowTooltip();
		}
	}

	public SkillActor getUsedSkillActor() {
		return usedSkillActor;
	}

	public void setUsedSkillActor(SkillActor usedSkillActor) {
		this.usedSkillActor = usedSkillActor;
	}

	/**
	 * Heroes are searched in order 1 to 4, and the first matching skill actor wins; the result is
	 * null if no hero has the skill.
	 */
	public SkillActor GetSkillActorOnSkillType(SkillType type) {
		SkillActor actor;
		for(HeroActor ha : HeroActors)
		{
			actor = ha.GetSkillActor(type);
			if(actor != null) return actor;
		}
		return null;
	}


	public void SetSkillActorsDeselected() {
		for(HeroActor ha : HeroActors)
		{
			ha.SetSkillActorsDeselected();
		}
	}

	public void GamePhase_Lose() {
		DialogPanel losepanel = DialogPanel.GetGameLostDialogPanel();
		// Centred in pixels; with an 800-pixel width and a 400-pixel-wide panel, x is 200.
		losepanel.setPosition((Size.Width - losepanel.getWidth()) / 2, (Size.Height - losepanel.getHeight()) / 2);
		// Removes the battle actors from the world stage.
		twod.stage.clear();
		twod.HUDstage.addActor(losepanel);
		// toBack makes the panel the HUD's first child, so the other HUD actors draw over it.
		losepanel.toBack();
	}

	public void ClearMonstersDiceGroupAndViewHP() {

		for(Actor a : twod.stage.getActors()){

			if(a instanceof  MonsterActor){
				MonsterActor ma = (MonsterActor)a;
				ma.ClearDiceGroupAndViewHP();
			}
		}
	}

	/**
	 * Returns the live cache, so its contents change on the next UpdateMonsterActors.
	 */
	public ArrayList<MonsterActor> GetMonsterActors() {
		return MonsterActors;
	}

	public void UpdateMonsterActors() {

		// Rebuilt from the stage's child order, which sets each monster's default slot.
		MonsterActors.clear();

		for(Actor a : twod.stage.getActors()){
			if(a instanceof  MonsterActor){
				MonsterActor ma = (MonsterActor)a;
				MonsterActors.add(ma);
			}
		}

	}

	public void GamePhaseMonsterBackupArrived() {

		UpdateMonsterActors();

		// With no backup, or too many monsters already present, the battle turn ends at once.
		if(!UserParams.GetInstance().getCurrentEncounter().HaveMonsterInBackup()) {
			delve.GameInstance.setCurrentPhase(GamePhase.EndOfBattleTurn);
		}

		else{

			if(!MonsterBackupCanArrived()) {
				delve.GameInstance.setCurrentPhase(GamePhase.EndOfBattleTurn);
			}
			else {

				// Requests a portion of four monsters. The new actors are added after the existing
				// ones, so they take the later cache indices.
				ArrayList<Monster> nextPortion = UserParams.GetInstance().getCurrentEncounter().GetNextPortionFromBackup(4);
				GenerateBackupMonsterActors(nextPortion);
				UpdateMonsterActors();
				// Every cached actor, new or old, is given its move-to-default-position action.
				AddActionsPullExistingMonsterActor();


				// The turn ends 0.33 seconds later, giving the move actions time to start.
				twod.stage.addAction(Actions.sequence(Actions.delay(0.33f), new Action() {
					@Override
					public boolean act(float delta) {
						delve.GameInstance.setCurrentPhase(GamePhase.EndOfBattleTurn);
						return true;
					}
				}));

			}
		}
	}

	private void AddActionsPullExistingMonsterActor(){

		for(MonsterActor mactor : MonsterActors){
			mactor.AddAction_MoveToDefaultPositinOnGameScreen();
		}
	}

	private void GenerateBackupMonsterActors(ArrayList<Monster>nextPortion){

		for(int i = 0; i < nextPortion.size(); i++){

			Monster m = nextPortion.get(i);
			MonsterActor mactor = new MonsterActor(m);
			// start above the visible area, then slide down to the default position
			mactor.setPosition(monsterPosition[i].x, Size.CameraHeight + 0.1f);
			twod.stage.addActor(mactor);
			// Marking the monster as on the battlefield lets a later ShowGameObjects create its
			// actor.
			m.setOnBattlefield(true);
		}

		UpdateMonsterActors();
	}

	private boolean MonsterBackupCanArrived() {
		// With four monsters present and four arriving, the eight actors fill the eight
		// normal-battle slots. Five present blocks the arrival.
		return GetMonsterActors().size() <= 4;
	}

	public Vector2 GetDefaultMonsterPosition(MonsterActor monsterActor) {
		// indexOf returns -1 for an actor missing from the cache, which would index outside the
		// table.
		return monsterPosition[MonsterActors.indexOf(monsterActor)];
	}

	public static void SetMonsterPosition() {
		monsterPosition = monsterPositionNormalBattle;

		if(UserParams.GetInstance().getCurrentEncounter().isBossfight()){
			monsterPosition = monsterPositionBossFight;
		}

		// The trap check runs last, so a trap encounter uses the trap table even if it is also
		// flagged as a boss fight.
		if(UserParams.GetInstance().getCurrentEncounter().getType() == Encounter.encounterType.monstertrap){
			monsterPosition = monsterPositionTrapFight;
		}
	}

	public boolean isOnlyHUDenabled() {
		return onlyHUDenabled;
	}

	/**
	 * Setting the flag rebuilds the input processor at once, so the change takes effect on the
	 * next event.
	 */
	public void setOnlyHUDenabled(boolean onlyHUDenabled) {
		this.onlyHUDenabled = onlyHUDenabled;
		CreateInputProcessor();
	}

	private boolean onlyHUDenabled;
}
