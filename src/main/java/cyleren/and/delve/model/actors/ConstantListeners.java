/*
 * Shared static scene2d listeners that drive the dice combat turn and a few screen exits. Roll
 * listeners roll dice in UserParams, tween each DiceActor into a centred row over 0.5 s, and then,
 * after a matching 0.5 s stage delay, move delve.GameInstance to the next GamePhase. Dice touches
 * toggle hold or selection, and selection enables the SkillActors whose combinations match.
 * Monster and hero touches spend an activated monster die. Because each listener is one shared
 * instance, it keeps no per-actor state and reads its actor from event.getListenerActor().
 * Tutorial progress is reported to TutorialObserver by step id.
 */
package cyleren.and.delve.model.actors;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.item.BackpackActor;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.actors.monster.MonsterDiceActor;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.Hero;
import cyleren.and.delve.model.hero.Skill;
import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.model.hero.state.SpecialStateObserver;
import cyleren.and.delve.model.hero.state.eSpecialState;
import cyleren.and.delve.model.heroskilleffects.FighterCharge;
import cyleren.and.delve.model.monster.AbilityType;
import cyleren.and.delve.model.monster.Monster;
import cyleren.and.delve.model.observer.GlobalObserver;
import cyleren.and.delve.model.observer.TutorialObserver;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.resource.audio.AudioObserver;
import cyleren.and.delve.screen.GameScreen;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.eScreen;
import cyleren.and.delve.user.UserParams;

public class ConstantListeners {


    /**
     * Touching posts a one-shot stage action that sets ThirdRoll. The action returns true, so it
     * runs once on the next stage update rather than inside the touch dispatch.
     */
    public final static InputListener PassToSecondRoll=new InputListener()
    {
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
        {
            twod.stage.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    delve.GameInstance.setCurrentPhase(GamePhase.ThirdRoll);
                    return true;
                }
            });
            return true;
        }
    };

    /**
     * Same deferred pattern as above, but it sets the Attack phase.
     */
    public final static EventListener PassToThirdRoll=new InputListener()
    {
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
        {
            twod.stage.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    delve.GameInstance.setCurrentPhase(GamePhase.Attack);
                    return true;
                }
            });
            return true;
        }

    };

    /**
     * Toggles hold on the touched die. The second and third roll listeners skip held dice, so this
     * is what keeps a value. Tutorial steps 3, 4, 6, 7 and 21 are reported on every touch.
     */
    public final static InputListener HoldDiceActor = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            DiceActor t = (DiceActor) event.getListenerActor();
            t.setHold(!t.isHold());

            TutorialObserver.getInstance().OnNotify(3);
            TutorialObserver.getInstance().OnNotify(4);
            TutorialObserver.getInstance().OnNotify(6);
            TutorialObserver.getInstance().OnNotify(7);
            TutorialObserver.getInstance().OnNotify(21);
            return true;
        }
    };

    /**
     * Rolls exactly six dice with Roll6to6, so DiceActors must hold at least six entries. The row
     * width is 6 sizes plus 5 gaps of 0.1, which is the 0.5 in the formula.
     */
    public final static EventListener TestRollListener = new InputListener() {

        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

            ScreenManager.GetGameScreen().rollButton.setVisible(false);
            ScreenManager.GetGameScreen().testRollButton.setVisible(false);
            for (int i = 0; i < 6; i++) {
                DiceActor da = ScreenManager.GetGameScreen().DiceActors[i];
                da.setHold(false);
                UserParams.GetInstance().getDice().Roll6to6(i);

                // Centres the row: with CameraWidth 10 and size 1, the row is 6.5 wide, so it
                // starts at 1.75, and die i sits at 1.75 + 1.1·i.
                float posX = (Size.CameraWidth - (DiceActor.diceActorSize * 6 + 0.5f)) * 0.5f + (DiceActor.diceActorSize + 0.1f) * i;
                float posY = 4.7f;

                da.addAction(Actions.parallel(Actions.moveTo(posX, posY, .5f), Actions.rotateBy(360, .5f)));

            }
            // The 0.5 s delay equals the tween time, so the phase changes only after the dice
            // land.
            twod.stage.addAction(Actions.sequence(Actions.delay(0.5f), new Action() {
                @Override
                public boolean act(float delta) {
                    delve.GameInstance.setCurrentPhase(GamePhase.SecondRoll);
                    return true;
                }

            }));
            return true;
        }

    };

    /**
     * First roll of a turn: it hides the backpack and releases every hold, then rolls and tweens
     * all dice from wherever they currently are.
     */
    public final static EventListener FirstRollListener = new InputListener() {

        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            BackpackActor.getInstance().setVisible(false);
            ScreenManager.GetGameScreen().rollButton.setVisible(false);
            ScreenManager.GetGameScreen().testRollButton.setVisible(false);
            for (int i = 0; i <ScreenManager.GetGameScreen().DiceActors.length; i++) {
                DiceActor da = ScreenManager.GetGameScreen().DiceActors[i];
                da.toFront();
                da.setHold(false);
                UserParams.GetInstance().getDice().Roll(i);

                // n dice plus n-1 gaps of 0.1 are centred. For example, with n = 5, size 1 and
                // CameraWidth 10, the row is 5.4 wide, so x = 2.3 + 1.1·i and die 2 lands at 4.5.
                // The loop counts DiceActors but the width counts Dices, so the two arrays must be
                // the same length.
                float posX=(Size.CameraWidth-(DiceActor.diceActorSize*UserParams.GetInstance().getDice().Dices.length+(UserParams.GetInstance().getDice().Dices.length-1)*0.1f))*0.5f+(DiceActor.diceActorSize + 0.1f) * i;
                float posY = 4.7f;

                da.addAction(Actions.parallel(Actions.moveTo(posX, posY, .5f), Actions.rotateBy(360, .5f)));

            }
            twod.stage.addAction(Actions.sequence(Actions.delay(0.5f), new Action() {
                @Override
                public boolean act(float delta) {
                    delve.GameInstance.setCurrentPhase(GamePhase.SecondRoll);
                    TutorialObserver.getInstance().OnNotify(2);
                    TutorialObserver.getInstance().OnNotify(20);
                    return true;
                }

            }));
            // The sound plays right away, while the phase change waits for the delayed action.
            AudioManager.getInstance().onNotify(AudioObserver.AudioCommand.sound_play, AudioObserver.AudioTypeEvent.SFX_ROLLDICE);
            return true;
        }

    };

    /**
     * Rerolls only unheld dice. Each rerolled die is first snapped to GameScreen's
     * DiceFromPosition, so it flies in from the same spot. It uses the same index-based slot
     * formula as the first roll, so it returns to its own column while held dice stay put.
     */
    public final static EventListener SecondRollListener = new InputListener() {

        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

            ScreenManager.GetGameScreen().rollButton.setVisible(false);
            ScreenManager.GetGameScreen().testRollButton.setVisible(false);
            for (int i = 0; i < ScreenManager.GetGameScreen().DiceActors.length; i++) {
                DiceActor da =ScreenManager. GetGameScreen().DiceActors[i];
                if(!da.isHold()) {


                    da.toFront();
                    da.setPosition(GameScreen.DiceFromPositionX, GameScreen.DiceFromPositionY);
                    UserParams.GetInstance().getDice().Roll(i);

                    float posX=(Size.CameraWidth-(DiceActor.diceActorSize*UserParams.GetInstance().getDice().Dices.length+(UserParams.GetInstance().getDice().Dices.length-1)*0.1f))*0.5f+(DiceActor.diceActorSize + 0.1f) * i;
                    float posY = 4.7f;

                    da.addAction(Actions.parallel(Actions.moveTo(posX, posY, .5f), Actions.rotateBy(360, .5f)));
                }
            }
            twod.stage.addAction(Actions.sequence(Actions.delay(0.5f), new Action() {
                @Override
                public boolean act(float delta) {
                    // Tutorial steps 5 and 22 fire only once the reroll animation time has passed.
                    delve.GameInstance.setCurrentPhase(GamePhase.ThirdRoll);
                    TutorialObserver.getInstance().OnNotify(5);
                    TutorialObserver.getInstance().OnNotify(22);
                    return true;
                }
            }));
            AudioManager.getInstance().onNotify(AudioObserver.AudioCommand.sound_play, AudioObserver.AudioTypeEvent.SFX_ROLLDICE);
            return true;

        }
    };

    /**
     * Identical to the second roll except that it ends in the Attack phase and reports tutorial
     * step 8.
     */
    public final static EventListener ThirdRollListener = new InputListener()
    {
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

            ScreenManager.GetGameScreen().rollButton.setVisible(false);
            ScreenManager.GetGameScreen().testRollButton.setVisible(false);
            for (int i = 0; i < ScreenManager.GetGameScreen().DiceActors.length; i++) {
                DiceActor da = ScreenManager.GetGameScreen().DiceActors[i];
                if(!da.isHold()) {


                    da.toFront();
                    da.setPosition(GameScreen.DiceFromPositionX, GameScreen.DiceFromPositionY);
                    UserParams.GetInstance().getDice().Roll(i);

                    float posX=(Size.CameraWidth-(DiceActor.diceActorSize*UserParams.GetInstance().getDice().Dices.length+(UserParams.GetInstance().getDice().Dices.length-1)*0.1f))*0.5f+(DiceActor.diceActorSize + 0.1f) * i;
                    float posY = 4.7f;

                    da.addAction(Actions.parallel(Actions.moveTo(posX, posY, .5f), Actions.rotateBy(360, .5f)));
                }
            }
            twod.stage.addAction(Actions.sequence(Actions.delay(0.5f), new Action() {
                @Override
                public boolean act(float delta) {
                    delve.GameInstance.setCurrentPhase(GamePhase.Attack);

                    TutorialObserver.getInstance().OnNotify(8);
                    return true;
                }
            }));
            AudioManager.getInstance().onNotify(AudioObserver.AudioCommand.sound_play, AudioObserver.AudioTypeEvent.SFX_ROLLDICE);
            return true;

        }
    };

    /**
     * Toggles the touched die's selection, then rebuilds SelectedDices from scratch from every die
     * that is selected and not yet Used. A used die never counts even if it still shows as
     * selected.
     */
    public final static EventListener PrepareSkillToActivate=new InputListener()
    {
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
        {
            DiceActor t = (DiceActor) event.getListenerActor();

            t.setSelected(!t.isSelected());
            UserParams.GetInstance().getDice().SelectedDices.clear();
            for(DiceActor d :ScreenManager.GetGameScreen().DiceActors)
            {
                if(  !UserParams.GetInstance().getDice().Used[d.getIndex()]&&d.isSelected())
                UserParams.GetInstance().getDice().SelectedDices.add( UserParams.GetInstance().getDice().GetDiceResult(d.getIndex()));
            }

            //enable skill/talents that you can trigger with current selection
            ScreenManager.GetGameScreen().SetSkillActorsDeselected();
            for(Hero h:UserParams.GetInstance().band.CurrentHeroes)
            {
                if(h!=null&&h.AvailableToSkillUse())
                {
                    for(Skill sk : h.getSkills())
                    {
                        SkillActor sa= ScreenManager.GetGameScreen().GetSkillActorOnSkillType(sk.getType());
                        if(sa!=null&&!sa.isUsed()&& sk.getSkillCombination().SatisfieTheConditions(UserParams.GetInstance().getDice().SelectedDices))
                            sa.setSelectedCombat(true);
                    }
                }
            }
            TutorialObserver.getInstance().OnNotify(9);
            TutorialObserver.getInstance().OnNotify(12);
            TutorialObserver.getInstance().OnNotify(15);
            TutorialObserver.getInstance().OnNotify(24);
            TutorialObserver.getInstance().OnNotify(27);
            return true;
        }
    };

    /**
     * Fires on a skill actor lit by PrepareSkillToActivate. Bubbling is stopped so ancestor
     * listeners do not also get this touch, and the skill effect actor is set immediately.
     */
    public final static EventListener SkillReadyForUse = new InputListener()
    {
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
        {

            final SkillActor sa=(SkillActor)event.getListenerActor();
            ScreenManager.GetGameScreen().setUsedSkillActor(sa);
            event.setBubbles(false);
            sa.getSkill().getSkillEffect().SetSkillEffectActor();
            // After a 0.01 s delay, outside this touch dispatch, it detaches this listener and
            // marks the actor used so the skill cannot fire twice. It then enters SkillUse and
            // clears every skill highlight.
            twod.stage.addAction(  Actions.sequence(  Actions.delay(0.01f), new Action() {
                @Override
                public boolean act (float delta) {
                    sa.setSelectedCombat(false);
                    sa.removeListener(ConstantListeners.SkillReadyForUse);
                    sa.setUsed(true);
                    delve.GameInstance.setCurrentPhase(GamePhase.SkillUse);
                    ScreenManager.GetGameScreen().SetSkillActorsDeselected();

                    TutorialObserver.getInstance().OnNotify(10);
                    TutorialObserver.getInstance().OnNotify(13);
                    TutorialObserver.getInstance().OnNotify(16);
                    TutorialObserver.getInstance().OnNotify(25);
                    TutorialObserver.getInstance().OnNotify(28);
                    return true;

                }
            }));
            return true;
        }

    };

    /**
     * The touched actor's user object must be a Hero. The hero is upgraded before returning to the
     * Dungeon phase.
     */
    public static EventListener ApplyLevelUp=new InputListener()
    {
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
        {
            Hero h=(Hero) event.getListenerActor().getUserObject();
            h.UpgradeHero();
            delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
            return true;
        }

    };

    /**
     * Unlike the roll listeners, this changes phase immediately inside the touch handler.
     */
    public static EventListener GoToMonsterAttackPhase=new InputListener()
    {
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
        {
            delve.GameInstance.setCurrentPhase(GamePhase.MonsterAttack);
            return true;
        }
    };

    /**
     * Uses the first monster die flagged as activated for hit. Only dice with the hitallyonmiss
     * ability act here; every other case returns false, leaving the touch unhandled.
     */
    public static EventListener HitMonster=new InputListener()
    {
        public boolean touchDown (final InputEvent event, float x, float y, int pointer, int button)
        {
            final MonsterActor ma= (MonsterActor) event.getListenerActor();
            MonsterDiceActor actMD=null;
            for( MonsterDiceActor md : ScreenManager.GetGameScreen(). MonsterDiceToHit)
            {
                if(md.isActivatedForHit())
                {
                   actMD=md;
                   break;
                }

            }
            // A die's owning monster actor is its grandparent, which is what the comparison with
            // the touched actor checks.
            if(actMD!=null&&actMD.getParent().getParent()!=ma)
            {//non può colpire il mostro da cui ha provenienza
                AbilityType monsterAbility=actMD.getMonsterAbility();
                if (monsterAbility == AbilityType.hitallyonmiss) {
                    final SpecialState specialState=Monster.GetCorrespondingSpecialState(monsterAbility);
                    FighterCharge.RemoveActorFromGroupAndInsertInStage(actMD, actMD.getParent().getParent());
                    // Removing the die from MonsterDiceToHit before the tween keeps it from being
                    // picked again while it flies.
                    ScreenManager.GetGameScreen().MonsterDiceToHit.remove(actMD);
                    // The die spins to the monster's centre over 0.5 s. Then the hit is notified
                    // and the next die is activated, and last the die actor removes itself.
                    actMD.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(ma.getX() + ma.getWidth() * .5f, ma.getY() + ma.getHeight() * .5f, .5f), Actions.rotateBy(360, .5f)), new Action() {
                                @Override
                                public boolean act(float delta) {
                                    SpecialStateObserver.OnNotify(specialState, SpecialStateObserver.SpecialStateEvent.hit, ma);
                                    ScreenManager.GetGameScreen().ActivateMonsterDiceToHit();
                                    return true;
                                }
                            }
                            , new Action() {//prima devo mostrare l'animazione poi posso eseguire la logica
                                @Override
                                public boolean act(float delta) {
                                    getActor().addAction(Actions.removeActor());
                                    return true;
                                }
                            }));

                    // InputListener's default touchDown returns false, so this path also reports
                    // the touch as unhandled.
                    return super.touchDown(event, x, y, pointer, button);

                }
            }

            return false;
        }
    };

    public static EventListener HitHero=new InputListener()
    {
        public boolean touchDown (final InputEvent event, float x, float y, int pointer, int button)
        {
            final HeroActor ha= (HeroActor) event.getListenerActor();
            // Empty or dead hero slots take no hits.
            if(ha.getHero() == null ||ha.getHero().getCurrentHealth()<=0)
                    return false;

            if(ScreenManager.GetGameScreen().MonsterDiceToHit.size()>0)
            {

                MonsterDiceActor actMD=null;
                for( MonsterDiceActor md: ScreenManager.GetGameScreen().MonsterDiceToHit)
                {
                    if(md.isActivatedForHit())
                    {
                        actMD=md;
                        break;
                    }

                }
                if(actMD==null)
                    return false;
                AbilityType monsterAbility=actMD.getMonsterAbility();
                // hitallyonmiss dice only go to monsters through HitMonster, so heroes refuse
                // them.
                if (monsterAbility == AbilityType.hitallyonmiss)
                    return false;
                final SpecialState specialState=Monster.GetCorrespondingSpecialState(monsterAbility);
                // The hero may refuse this kind of state, in which case the die stays pending.
                if(!ha.getHero().AvailableForState(specialState.getType()))
                    return false;
                if(specialState.getType()==eSpecialState.hitted)
                {
                    // A positive argument multiplies the monster's damage, otherwise damage alone
                    // is used. For example, argument 2 and damage 3 give 6, while argument 0 and
                    // damage 3 give 3.
                    if(specialState.getArgument()>0)
                        specialState.setArgument(specialState.getArgument()*actMD.getMonster().getDamage());
                    else
                        specialState.setArgument(actMD.getMonster().getDamage());
                    // The hero decides whether the hitted state becomes deflected, and the later
                    // removal step checks this converted type.
                    specialState.setType(ha.getHero().ConvertHittedSpecialStateToDeflected());
                    AudioManager.getInstance().onNotify(AudioObserver.AudioCommand.sound_play, AudioObserver.AudioTypeEvent.SFX_CLUB);
                }

                FighterCharge.RemoveActorFromGroupAndInsertInStage(actMD,actMD.getParent().getParent() );
                ScreenManager.GetGameScreen().MonsterDiceToHit.remove(actMD);
                // The die tweens 0.5 s to the hero's centre and delivers the state there. Then it
                // activates the next die, so dice resolve one at a time.
                actMD.addAction  (          Actions.sequence(Actions.parallel(Actions.moveTo(ha.getX() + ha.getWidth() * .5f, ha.getY() + ha.getHeight() * .5f, .5f), Actions.rotateBy(360, .5f)), new Action() {
                            @Override
                            public boolean act(float delta) {

                                SpecialStateObserver.OnNotify(specialState,SpecialStateObserver.SpecialStateEvent.hit,ha);
                                ScreenManager.GetGameScreen().ActivateMonsterDiceToHit();
                                return true;
                            }
                        }
                        , new Action() {//prima devo mostrare l'animazione poi posso eseguire la logica.
                            @Override
                            public boolean act(float delta) {

                                // A deflected die shows the armor indicator and bounces 0.5 left
                                // and 3 up while spinning over 0.3 s before it is removed; any
                                // other die disappears at once.
                                if(specialState.getType()==eSpecialState.deflected) {
                                    ha.IndicateArmorUse();
                                  getActor().addAction(Actions.sequence(Actions.parallel(Actions.moveBy(-0.5f,3, .3f), Actions.rotateBy(360, .3f)),Actions.removeActor()));
                                }
                                else
                                    getActor().addAction(Actions.removeActor());
                                return true;
                            }
                        }));

                return true;
            }
            return false;
        }
    };

    public static EventListener GotoNextDungeon=new InputListener()
    {
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
        {
            // Hands the move to the next dungeon to GlobalObserver with no payload.
            GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.NextDungeon, null);

            return true;
        }

    };

    public final static EventListener EndDisarmTrap=new InputListener()
    {

        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
        {
            // Ends trap disarming through a GlobalObserver TrapDisarmed command with no payload.
            GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.TrapDisarmed,null);
            return true;
        }
    };

    public static EventListener ReturnToDungeon=new InputListener()
    {
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
        {
            // Steps the band back by one unit on x, stops its movement, and only then switches to
            // the Dungeon phase.
            UserParams.GetInstance().setBandPositionInDungeon(UserParams.GetInstance().getBandPositionInDungeon().add(-1,0));
            ScreenManager.GetDungeonScreen().StopBandMovement();
            delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
            return true;
        }

    };

    public static EventListener KillEncounterAndReturnToDungeon = new InputListener()
    {
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
        {
            // Records the current encounter's name as killed on the map before leaving the
            // encounter.
            UserParams.GetInstance().AddKilledOnMapMonster(UserParams.GetInstance().getCurrentEncounter().getName());

            delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
            return true;
        }

    };

    public static EventListener GoToMainMenu=new InputListener()
    {
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

            // Leaves the current screen for the main menu through ScreenManager.
            ScreenManager.getInstance().show(eScreen.MAIN_MENU);
            return  true;
        }
    };
}
