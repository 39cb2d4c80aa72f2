/*
 * Acts as the main game object and drives the game-phase state machine. create sets the screen
 * size, loads preferences, assets, 2D elements and saved scores, then shows the main menu. Every
 * phase change goes through setCurrentPhase. It stores the phase in the UserParams singleton and
 * switches to Lose when no hero is alive. It saves the game for phases listed in
 * GlobalObserver.GamePhasesForSave, and then ChangeGamePhase shows the matching screen and sends
 * observer notifications. SaveGame and LoadGame store UserParams as JSON in preferences, and the
 * static GameInstance lets other code reach the game.
 */
package cyleren.and.delve;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Json;

import cyleren.and.delve.inapps.PlatformResolver;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.Hero;
import cyleren.and.delve.model.monsterability.MonsterAbilityObserver;
import cyleren.and.delve.model.observer.AngerObserver;
import cyleren.and.delve.model.observer.GlobalObserver;
import cyleren.and.delve.model.observer.TutorialObserver;
import cyleren.and.delve.model.scoredata.ScoreData;
import cyleren.and.delve.model.scoredata.ScoreDataObserver;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GamePreferences;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.save.Save;
import cyleren.and.delve.screen.InformationType;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.eScreen;
import cyleren.and.delve.user.UserParams;

public class delve extends Game {

    /**
     * Set by the constructor, so it refers to the most recently constructed game.
     */
    public static delve GameInstance;
    /**
     * Platform bridge supplied by the launcher through setResolver; it stays null until then.
     */
    private PlatformResolver resolver;

    public delve(){
        GameInstance = this;
    }

    private void CreateBasicObjects(){
    }

	@Override
	public void create() {
        // The back key is caught so the system does not act on it and game code can handle it.
        Gdx.input.setCatchBackKey(true);
        Size.SetSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        GamePreferences.loadPreferences();
		Assets.instance.init(new AssetManager());
        twod.GenerateStage2dElements();
        CreateBasicObjects();
        ScoreData.Load();
		ScreenManager.getInstance().show(eScreen.MAIN_MENU);
        Save.SetSavedList();
	}

    @Override
    public void dispose () {
        super.dispose();
        AudioManager.getInstance().dispose();
    }

    /**
     * The old game screen is disposed and fresh UserParams are created before entering Dungeon, so
     * the new game starts through the normal save and screen logic of setCurrentPhase.
     */
    public void CreateNewGame(){
        ScreenManager.GetGameScreen().dispose();
        UserParams.CreateUserParamsForNewGame();
        setCurrentPhase(GamePhase.Dungeon);
    }

    /**
     * The phase lives in UserParams, so replacing that instance, as LoadGame does, also changes
     * the current phase.
     */
    public GamePhase getCurrentPhase(){
        return UserParams.GetInstance().getCurrentPhase();
    }

    /**
     * The requested phase is stored first, then Lose replaces it when no hero is alive, and the
     * save runs before the screen changes, so the stored phase is the final one. If Attack is
     * requested while every hero is at 0 health, Lose is stored, a save runs if Lose is listed for
     * saving, and the lost-game information screen appears.
     */
    public void setCurrentPhase(GamePhase value){
        UserParams.GetInstance().setCurrentPhase(value);
        // Any tooltip from the previous phase is hidden on every change.
        twod.tooltip.HideTooltip();
        if (CheckLoseCondition()){
            UserParams.GetInstance().setCurrentPhase(GamePhase.Lose);
        }
        if (CheckWinCondition()){
            UserParams.GetInstance().setCurrentPhase(GamePhase.Win);
        }

        // The check uses the phase after the lose override.
        if (GlobalObserver.GamePhasesForSave.contains(getCurrentPhase()))
            SaveGame();
        ChangeGamePhase();
    }

    /**
     * Several branches call setCurrentPhase again, which re-enters this method, so one call can
     * pass through more than one phase; for example, Attack with no monster on the battlefield
     * moves on to MonsterBackupArrived. A phase with no branch here leaves the screen as it is.
     */
    private void ChangeGamePhase(){
        if (getCurrentPhase() == GamePhase.FirstRoll){
            ScreenManager.getInstance().show(eScreen.GAME);
            ScreenManager.GetGameScreen().GamePhase_FirstRoll();
            // The first roll begins a new turn, so the anger observer is told the turn started
            // here.
            AngerObserver.getInstance().onNotify(AngerObserver.angerCommand.StartNewTurn, null);
            TutorialObserver.getInstance().OnNotify(19);

        }else
        if (getCurrentPhase() == GamePhase.SecondRoll){
            ScreenManager.getInstance().show(eScreen.GAME);
            ScreenManager.GetGameScreen().GamePhase_SecondRoll();
        }else
        if (getCurrentPhase() == GamePhase.ThirdRoll){
            ScreenManager.getInstance().show(eScreen.GAME);
            ScreenManager.GetGameScreen().GamePhase_ThirdRoll();
        }else
        if (getCurrentPhase() == GamePhase.Attack){
            ScreenManager.getInstance().show(eScreen.GAME);
            // With no monster left to fight on the battlefield, the attack screen is skipped and
            // backup monsters are handled next.
            if (!UserParams.GetInstance().getCurrentEncounter().HaveMonsterToFightOnBattlefield())
                setCurrentPhase(GamePhase.MonsterBackupArrived);
            else{
                ScreenManager.GetGameScreen().GamePhase_Attack();
                TutorialObserver.getInstance().OnNotify(11);
                TutorialObserver.getInstance().OnNotify(14);
                TutorialObserver.getInstance().OnNotify(17);
                TutorialObserver.getInstance().OnNotify(23);
                TutorialObserver.getInstance().OnNotify(26);
            }
        }else
        if (getCurrentPhase() == GamePhase.SkillUse){
            ScreenManager.getInstance().show(eScreen.GAME);
            // Selected dice are cleared so the skill-use step starts with no dice selected.
            UserParams.GetInstance().getDice().SelectedDices.clear();
            ScreenManager.GetGameScreen().GamePhase_SkillUse();
        }else
        if (getCurrentPhase() == GamePhase.MonsterAttack){
            GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.RemoveHeroesSpecialStates, null);
            ScreenManager.getInstance().show(eScreen.GAME);
            ScreenManager.GetGameScreen().GamePhase_MonsterAttack();
            TutorialObserver.getInstance().OnNotify(18);
        }else
        if (getCurrentPhase() == GamePhase.Dungeon){
            ScreenManager.getInstance().show(eScreen.DUNGEON);
        }else
        if (getCurrentPhase() == GamePhase.ItemReward){
            ScreenManager.getInstance().show(eScreen.ITEM_REWARD);
        }else
        if (getCurrentPhase() == GamePhase.TrapDisarm){
            ScreenManager.getInstance().show(eScreen.TRAPDISARM);
        }else
        if (getCurrentPhase() == GamePhase.Lose){
            ScreenManager.GetInformationScreen().setiType(InformationType.gamelost);
            ScreenManager.getInstance().show(eScreen.INFORMATION);
        }else
        if (getCurrentPhase() == GamePhase.MonsterBackupArrived){
            ScreenManager.getInstance().show(eScreen.GAME);
            ScreenManager.GetGameScreen().GamePhaseMonsterBackupArrived();
        }else
        if (GameInstance.getCurrentPhase() == GamePhase.EndOfBattleTurn){
            // Cleanup and recharge notices go out in this order before checking whether the battle
            // continues. If a monster is still left to fight, monster abilities get EndTurn on the
            // game screen. Otherwise end-of-battle states are removed, skills are fully recharged
            // and the phase moves to GetExperience.
            GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.RemoveMonsterTrap, null);
            GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.RemoveMonstersSpecialStates, null);
            GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.RechargeSkill, null);
            GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.ActivateAdditionalMonsterSkill, null);
            AngerObserver.getInstance().onNotify(AngerObserver.angerCommand.addAngerCounter, null);
            ScoreDataObserver.OnNotify(ScoreDataObserver.scoreCommand.endround);
            if (UserParams.GetInstance().getCurrentEncounter().HaveMonsterToFight()){
                ScreenManager.getInstance().show(eScreen.GAME);
                MonsterAbilityObserver.GetInstance().OnNotify(MonsterAbilityObserver.MonsterAbilityCommand.EndTurn);
            }
            else{
                GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.RemoveHeroesSpecialStatesEndOfBattle, null);
                GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.FullRechargeSkill, null);
                setCurrentPhase(GamePhase.GetExperience);
            }
        }else
        if (GameInstance.getCurrentPhase() == GamePhase.GetExperience){
            ScreenManager.GetInformationScreen().setiType(InformationType.experience);
            ScreenManager.getInstance().show(eScreen.INFORMATION);
        }else
        if (GameInstance.getCurrentPhase() == GamePhase.LevelGained){
            // Upgrade skills are prepared before the level screen opens.
            UserParams.GetInstance().band.SetUpgradeSkills();
            ScreenManager.getInstance().show(eScreen.LEVEL);
        }else
        if (GameInstance.getCurrentPhase() == GamePhase.DungeonWin){
            ScreenManager.GetInformationScreen().setiType(InformationType.dungeonwin);
            ScreenManager.getInstance().show(eScreen.INFORMATION);
        }else
        if (GameInstance.getCurrentPhase() == GamePhase.Briefing){
            // A dungeon without a briefing goes straight to the Dungeon phase.
            if (UserParams.GetInstance().getCurrentDungeon().getBriefing() == null){
                GameInstance.setCurrentPhase(GamePhase.Dungeon);
            }else{
                ScreenManager.GetInformationScreen().setiType(InformationType.brifing);
                ScreenManager.getInstance().show(eScreen.INFORMATION);
            }
        }else
        if (GameInstance.getCurrentPhase() == GamePhase.CheckQuest){
            ScreenManager.getInstance().show(eScreen.QUEST);
        }else
        if (GameInstance.getCurrentPhase() == GamePhase.ChooseAdvancedRules){
            ScreenManager.getInstance().show(eScreen.ADVANCEDRULES);
        }
    }

    /**
     * The whole UserParams singleton is written as JSON under "PreferenceUP", and LoadGame reads
     * the same key; flush writes the preferences to storage.
     */
    public void SaveGame(){
        Preferences prefs = Gdx.app.getPreferences("cyleren_and_delve");
        Json json = new Json();
        prefs.putString("PreferenceUP", json.toJson(UserParams.GetInstance()));
        prefs.flush();
    };

    /**
     * UserParams is replaced before the phase is checked. The game only resumes when the saved
     * phase is set and is neither Win nor Lose: the old game screen and 2D elements are disposed,
     * and setCurrentPhase replays the saved phase with its lose check, save and screen. Any
     * exception is logged and not rethrown.
     */
    public void LoadGame(){
        try{
        String tekstring = Gdx.app.getPreferences("cyleren_and_delve").getString("PreferenceUP");
        Json js = new Json();
        UserParams.SetInstance(js.fromJson(UserParams.class, tekstring));
            if (UserParams.GetInstance().getCurrentPhase() != null && UserParams.GetInstance().getCurrentPhase() != GamePhase.Win
                    && UserParams.GetInstance().getCurrentPhase() != GamePhase.Lose){

                ScreenManager.GetGameScreen().dispose();
                twod.dispose();
                setCurrentPhase(UserParams.GetInstance().getCurrentPhase());
            }
        }catch(Exception e){
            Gdx.app.error("delve", "The saved game could not be loaded", e);
        }

    };

    private boolean CheckWinCondition(){
        return false;
    }

    /**
     * Returns true only when no hero in band.CurrentHeroes has health above zero, so an empty band
     * also counts as lost; healths 0 and 3 give false, while 0 and 0 give true.
     */
    public boolean CheckLoseCondition(){
        for (Hero hero : UserParams.GetInstance().band.CurrentHeroes)
            if (hero.getCurrentHealth()>0)
                return false;
            return true;
    }

    public PlatformResolver getResolver() {
        return resolver;
    }

    /**
     * Called by AndroidLauncher after initialize.
     */
    public void setResolver(PlatformResolver resolver) {
        this.resolver = resolver;
    }
}
