/*
 * Runs a scripted, step-by-step tutorial that only applies in the encounter named
 * "map1encounter1", with progress kept as a counter in the UserParams singleton.
 * AskUserToStartTutorial offers the tutorial while the counter is 0: answering yes sets it to 1
 * and runs step 1, and answering no sets it to 100. Callers report a step number to OnNotify. The
 * matching step runs only when that number equals the stored counter and, for gated steps, when
 * its condition method passes, after which the counter moves on by one. Each step loads the text
 * for key "tutorial_N", may force die values or toggle touchability of buttons and heroes, and
 * passes the actors to highlight to setTutorialActorList, which stops the old pulses and starts
 * new ones.
 */
package cyleren.and.delve.model.observer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

import java.util.ArrayList;

import cyleren.and.delve.model.actors.DiceActor;
import cyleren.and.delve.model.actors.HeroActor;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.hero.SkillType;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.screen.GameScreen;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.ui.modalUniversalDialog;
import cyleren.and.delve.user.UserParams;

/**
 * Singleton that holds the tutorial's highlight state. All step logic reads and writes the shared
 * UserParams counter and the live GameScreen widgets, so it only makes sense while a GameScreen
 * exists.
 */
public class TutorialObserver {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static TutorialObserver ourInstance = new TutorialObserver();
    /**
     * Actors currently pulsing. setTutorialActorList resets them before it starts the next set, so
     * this list must always hold exactly the actors that carry the highlight action.
     */
    private ArrayList<Actor> TutorialActorList = new ArrayList<Actor>();

    /**
     * Scratch list that every step refills and hands to setTutorialActorList, which empties it
     * again after copying the actors out.
     */
    public ArrayList<Actor> tempActorList = new ArrayList<Actor>();
    /**
     * Last computed tooltip anchor. It is overwritten by each step that places the tutorial
     * tooltip, and no step reads an earlier step's value.
     */
    Vector2 tooltipposition;

    /**
     * Returns the single shared instance; the listeners in AskUserToStartTutorial also reach the
     * observer this way.
     */
    public static TutorialObserver getInstance() {
        return ourInstance;
    }

    /**
     * Private so the eager instance above stays the only one.
     */
    private TutorialObserver() {
    }

    // 100 - tutorial cancelled
    // 0 - tutorial has not started yet

    public void OnNotify(int counter) {

        // Both checks must pass: notifications from any other encounter, or for a step other than
        // the current one, do nothing. For example, with the counter at 4, OnNotify(3) is ignored
        // and OnNotify(4) evaluates Tutorial4Conditions. This also makes a repeated notify for an
        // already finished step harmless.
        if (UserParams.GetInstance().getCurrentEncounter().getName().equals("map1encounter1") && counter == UserParams.GetInstance().getTutorialCounter()) {
            // Switches on the stored counter, which the guard above has just proved equal to the
            // argument.
            switch (UserParams.GetInstance().getTutorialCounter()) {
                case 1:
                    Tutorial1();
                    break;
                case 2:
                    Tutorial2();
                    break;
                case 3:
                    // Gated steps return without advancing when their condition fails, so the same
                    // step stays pending until a later notify finds the player has done the
                    // required action.
                    if (Tutorial3Conditions()) Turorial3();
                    else return;
                    break;
                case 4:
                    if (Tutorial4Conditions()) Tutorial4();
                    else return;
                    break;
                case 5:
                    Tutorial5();
                    break;
                case 6:
                    if (Tutorial6Conditions()) Tutorial6();
                    else return;
                    break;
                case 7:
                    if (Tutorial7Conditions()) Tutorial7();
                    else return;
                    break;
                case 8:
                    Tutorial8();
                    break;
                case 9:
                    if (Tutorial9Conditions()) Tutorial9();
                    else return;
                    break;
                case 10:
                    Tutorial10();
                    break;
                case 11:
                    Tutorial11();
                    break;
                case 12:
                    if (Tutorial12Conditions()) Tutorial12();
                    else return;
                    break;
                case 13:
                    Tutorial13();
                    break;
                case 14:
                    Tutorial14();
                    break;
                case 15:
                    if (Tutorial15Conditions()) Tutorial15();
                    else return;
                    break;
                case 16:
                    Tutorial16();
                    break;
                case 17:
                    Tutorial17();
                    break;
                case 18:
                    Tutorial18();
                    break;
                case 19:
                    Tutorial19();
                    break;
                case 20:
                    Tutorial20();
                    break;
                case 21:
                    if (Tutorial21Conditions()) Tutorial21();
                    else return;
                    break;
                case 22:
                    Tutorial22();
                    break;
                case 23:
                    Tutorial23();
                    break;
                case 24:
                    if (Tutorial24Conditions()) Tutorial24();
                    else return;
                    break;
                case 25:
                    Tutorial25();
                    break;
                case 26:
                    Tutorial26();
                    break;
                case 27:
                    if (Tutorial27Conditions()) Tutorial27();
                    else return;
                    break;
                case 28:
                    Tutorial28();
                    break;
                default:
                    break;

            }
            // Advances only after the step has run. The steps build their text key from the
            // counter, so step 5 loads "tutorial_5" before the counter becomes 6.
            UserParams.GetInstance().setTutorialCounter(UserParams.GetInstance().getTutorialCounter() + 1);
        }

    }

    /**
     * Last scripted step: it shows the tutorial tooltip at the default position, pulses the
     * surviving monsters and gives back control of all three buttons.
     */
    private void Tutorial28() {
        twod.upTooltip.RemoveTooltip();
        twod.tutorialTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        tooltipposition = new Vector2(GameScreen.TooltipPositionX, GameScreen.TooltipPositionY);
        twod.tutorialTooltip.setTooltipPosition(tooltipposition);
        twod.tutorialTooltip.ShowTooltip(0.2f);
        tempActorList.clear();
        // Monsters with current hp of 0 or less are skipped, so only targets still alive pulse.
        for (MonsterActor a : ScreenManager.GetGameScreen().GetMonsterActors()) {
            if (a.getMonster().getCurrenthp() > 0)
                tempActorList.add(a);
        }
        setTutorialActorList(tempActorList);
        // Restores touch on the roll, pass and end-attack buttons, which earlier steps such as 20
        // and 22 disabled.
        ScreenManager.GetGameScreen().rollButton.setTouchable(Touchable.enabled);
        ScreenManager.GetGameScreen().passButton.setTouchable(Touchable.enabled);
        ScreenManager.GetGameScreen().endAttackPhaseButton.setTouchable(Touchable.enabled);
    }

    /**
     * Shows the HUD tooltip and pulses only the first hero's charge skill.
     */
    private void Tutorial27() {
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();
        //Show only skill
        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().hactor1.GetSkillActor(SkillType.fighterCharge));
        //initiate
        setTutorialActorList(tempActorList);
    }

    /**
     * Gate for step 27: passes only once that same charge skill actor reports itself selected.
     */
    private boolean Tutorial27Conditions() {
        return ScreenManager.GetGameScreen().hactor1.GetSkillActor(SkillType.fighterCharge).isSelected();
    }

    /**
     * Closes the tutorial tooltip and points the HUD text at two dice.
     */
    private void Tutorial26() {
        // Hide tooltip
        twod.tutorialTooltip.HideTooltip();
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();
        //Show only dice
        tempActorList.clear();
        // The 6s left by the straight of step 23: dice 2 and 5 from step 22.
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[2]);
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[5]);
        //initiate
        setTutorialActorList(tempActorList);
    }

    /**
     * Keeps the HUD text and pulses the third hero's minor heal skill.
     */
    private void Tutorial25() {
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();
        //Show only skill
        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().hactor3.GetSkillActor(SkillType.clericMinorHeal));
        //initiate
        setTutorialActorList(tempActorList);
    }

    /**
     * Gate for step 24: waits until the minor heal skill actor is selected.
     */
    private boolean Tutorial24Conditions() {
        return ScreenManager.GetGameScreen().hactor3.GetSkillActor(SkillType.clericMinorHeal).isSelected();
    }

    /**
     * Shows step 24's HUD text with minor heal as the only highlight.
     */
    private void Tutorial24() {
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();
        //Show only skill
        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().hactor3.GetSkillActor(SkillType.clericMinorHeal));
        setTutorialActorList(tempActorList);
    }

    /**
     * Closes the tutorial tooltip and highlights the four dice that step 22 sets up as a run.
     */
    private void Tutorial23() {
        // Hide tooltip
        twod.tutorialTooltip.HideTooltip();
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();

        //Show only dice
        tempActorList.clear();
        // Step 22 wrote 2, 5, 4 and 3 into indices 0, 1, 3 and 4, so these four together read
        // 2-3-4-5.
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[0]);
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[1]);
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[3]);
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[4]);
        setTutorialActorList(tempActorList);

    }

    /**
     * Forces a fixed roll and explains it in the tutorial tooltip, with only the pass button left
     * usable.
     */
    private void Tutorial22() {
        // Hide tooltip
        twod.tutorialTooltip.HideTooltip();
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        // Set up dice combination
        UserParams.GetInstance().getDice().Dices[0] = 2;
        // Die values line up with DiceActors by index, and the condition checks read them the same
        // way. Here indices 0 to 5 become 2, 5, 6, 4, 3, 6.
        UserParams.GetInstance().getDice().Dices[1] = 5;
        UserParams.GetInstance().getDice().Dices[2] = 6;
        UserParams.GetInstance().getDice().Dices[3] = 4;
        UserParams.GetInstance().getDice().Dices[4] = 3;
        UserParams.GetInstance().getDice().Dices[5] = 6;


        twod.tutorialTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        // Places the tooltip at the default X, one roll-button height above the pass button's Y.
        tooltipposition = new Vector2(GameScreen.TooltipPositionX, ScreenManager.GetGameScreen().passButton.getY() + ScreenManager.GetGameScreen().rollButton.getHeight());
        twod.tutorialTooltip.setTooltipPosition(tooltipposition);
        twod.tutorialTooltip.ShowTooltip(0.2f);
        tempActorList.clear();
        setTutorialActorList(tempActorList);
        // Roll is blocked so the forced values above stay as they are, while pass stays usable.
        ScreenManager.GetGameScreen().rollButton.setTouchable(Touchable.disabled);
        ScreenManager.GetGameScreen().passButton.setTouchable(Touchable.enabled);
    }

    /**
     * Gate for step 21: dice 0, 3 and 4 must be held and die 1 must be free. With step 20's values
     * 2, 6, 6, 4, 3, 3, that holds 2, 4 and 3 and leaves the first 6 open.
     */
    private boolean Tutorial21Conditions() {
        return (ScreenManager.GetGameScreen().DiceActors[0].isHold() &&
                ScreenManager.GetGameScreen().DiceActors[3].isHold() &&
                ScreenManager.GetGameScreen().DiceActors[4].isHold() &&
                !ScreenManager.GetGameScreen().DiceActors[1].isHold());
    }

    /**
     * Shows the HUD text, drops every highlight and unlocks the roll button.
     */
    private void Tutorial21() {
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();

        tempActorList.clear();
        setTutorialActorList(tempActorList);
        // Step 22 then writes die 1 as 5, which completes 2-3-4-5 with the held dice.
        ScreenManager.GetGameScreen().rollButton.setTouchable(Touchable.enabled);
        //accept reroll
    }

    /**
     * Starts the second scripted round: it forces new dice, highlights minor heal and three dice,
     * and locks all three buttons while heroes 2 and 3 become touchable again.
     */
    private void Tutorial20() {
        // Hide tooltip
        twod.tutorialTooltip.HideTooltip();
        // Set up dice combination
        UserParams.GetInstance().getDice().Dices[0] = 2;
        // Indices 0 to 5 become 2, 6, 6, 4, 3, 3. Die 0 is written as 2 like the other scripted
        // rolls.
        UserParams.GetInstance().getDice().Dices[1] = 6;
        UserParams.GetInstance().getDice().Dices[2] = 6;
        UserParams.GetInstance().getDice().Dices[3] = 4;
        UserParams.GetInstance().getDice().Dices[4] = 3;
        UserParams.GetInstance().getDice().Dices[5] = 3;


        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        tooltipposition = twod.Convert_FromStageToUi(new Vector2(ScreenManager.GetGameScreen().HeroActors.get(0).getX(), ScreenManager.GetGameScreen().HeroActors.get(0).getY() + HeroActor.heroHeight));
        twod.upTooltip.ShowTooltip();
        tempActorList.clear();
        // Minor heal plus dice 0, 3 and 4, which hold the values 2, 4 and 3 just written.
        tempActorList.add(ScreenManager.GetGameScreen().hactor3.GetSkillActor(SkillType.clericMinorHeal));
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[0]);
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[3]);
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[4]);

        setTutorialActorList(tempActorList);
        // All three buttons are blocked, so the player can only interact with the highlighted
        // actors and heroes.
        ScreenManager.GetGameScreen().rollButton.setTouchable(Touchable.disabled);
        ScreenManager.GetGameScreen().passButton.setTouchable(Touchable.disabled);
        ScreenManager.GetGameScreen().endAttackPhaseButton.setTouchable(Touchable.disabled);
        // Undoes the touch lock that step 18 put on heroes 2 and 3.
        ScreenManager.GetGameScreen().hactor2.setTouchable(Touchable.enabled);
        ScreenManager.GetGameScreen().hactor3.setTouchable(Touchable.enabled);
    }

    /**
     * Points the tutorial tooltip at the roll button and makes that button the only highlight.
     */
    private void Tutorial19() {
        twod.tutorialTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        // The Y anchor is the roll button's top edge, its Y plus its height.
        tooltipposition = new Vector2(GameScreen.TooltipPositionX, ScreenManager.GetGameScreen().rollButton.getY() + ScreenManager.GetGameScreen().rollButton.getHeight());
        twod.tutorialTooltip.setTooltipPosition(tooltipposition);
        twod.tutorialTooltip.ShowTooltip(0.2f);
        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().rollButton);
        setTutorialActorList(tempActorList);

    }

    /**
     * Replaces the HUD text with the tutorial tooltip, shown with a 0.1 argument instead of the
     * 0.2 used elsewhere, and clears all highlights.
     */
    private void Tutorial18() {
// Hide HUD
        twod.upTooltip.RemoveTooltip();
        twod.tutorialTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.tutorialTooltip.ShowTooltip(0.1f);
        tooltipposition = new Vector2(ScreenManager.GetGameScreen().endAttackPhaseButton.getX(), ScreenManager.GetGameScreen().rollButton.getY() + ScreenManager.GetGameScreen().endAttackPhaseButton.getHeight());
        tempActorList.clear();
        setTutorialActorList(tempActorList);
        // Heroes 2 and 3 stop taking touches until step 20 enables them again.
        ScreenManager.GetGameScreen().hactor2.setTouchable(Touchable.disabled);
        ScreenManager.GetGameScreen().hactor3.setTouchable(Touchable.disabled);
    }

    /**
     * Replaces the HUD text with the tutorial tooltip, clears highlights and lets the end-attack
     * button be pressed.
     */
    private void Tutorial17() {
// Hide HUD
        twod.upTooltip.RemoveTooltip();
        twod.tutorialTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.tutorialTooltip.ShowTooltip(0.1f);
        tooltipposition = new Vector2(ScreenManager.GetGameScreen().endAttackPhaseButton.getX(), ScreenManager.GetGameScreen().rollButton.getY() + ScreenManager.GetGameScreen().endAttackPhaseButton.getHeight());
        tempActorList.clear();
        setTutorialActorList(tempActorList);
        // This is the first step that unlocks the end-attack button after step 2 disabled it.
        ScreenManager.GetGameScreen().endAttackPhaseButton.setTouchable(Touchable.enabled);
    }

    /**
     * Shows the tutorial tooltip at the default position and pulses the monster at list index 2.
     */
    private void Tutorial16() {
        // Hide HUD
        twod.upTooltip.RemoveTooltip();
        twod.tutorialTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        tooltipposition = new Vector2(GameScreen.TooltipPositionX, GameScreen.TooltipPositionY);
        twod.tutorialTooltip.setTooltipPosition(tooltipposition);
        twod.tutorialTooltip.ShowTooltip(0.2f);
        tempActorList.clear();
        // Index 2 requires at least three monsters in this encounter. Steps 10 and 13 use indices
        // 1 and 0 the same way.
        tempActorList.add(ScreenManager.GetGameScreen().GetMonsterActors().get(2));
        setTutorialActorList(tempActorList);
    }

    /**
     * Gate for step 15: waits until the third hero's hammer skill is selected.
     */
    private boolean Tutorial15Conditions() {
        return ScreenManager.GetGameScreen().hactor3.GetSkillActor(SkillType.clericHammerOfGod).isSelected();
    }

    /**
     * Shows the HUD text with the hammer skill as the only highlight.
     */
    private void Tutorial15() {
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();

        //Show only skill
        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().hactor3.GetSkillActor(SkillType.clericHammerOfGod));

        //initiate
        setTutorialActorList(tempActorList);
    }

    /**
     * Closes the tutorial tooltip and highlights dice 0, 3 and 5 under the HUD text.
     */
    private void Tutorial14() {
        // Hide tooltip
        twod.tutorialTooltip.HideTooltip();
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();

        tempActorList.clear();
        // Step 5 wrote 2 and 4 into dice 0 and 3, and step 8 wrote 3 into die 5.
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[0]);
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[3]);
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[5]);
        setTutorialActorList(tempActorList);
    }

    /**
     * Closes the tutorial tooltip and highlights the two dice that step 5 set to 1.
     */
    private void Tutorial11() {
// Hide tooltip
        twod.tutorialTooltip.HideTooltip();
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();

        //Show only dice
        tempActorList.clear();
        // Dice 2 and 4 are the indices step 5 wrote as 1.
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[2]);
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[4]);
        setTutorialActorList(tempActorList);
    }

    /**
     * Shows the HUD text with the rogue's backstab skill as the only highlight.
     */
    private void Tutorial12() {
        // Hide HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();

        //Show only skill
        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().hactor2.GetSkillActor(SkillType.rogueBackstab));
        setTutorialActorList(tempActorList);
    }

    /**
     * Gate for step 12: backstab must be selected and exactly two dice must be in the shared
     * selection. One or three selected dice keep the step pending.
     */
    private boolean Tutorial12Conditions() {
        return (ScreenManager.GetGameScreen().hactor2.GetSkillActor(SkillType.rogueBackstab).isSelected()
                &&
                UserParams.GetInstance().getDice().SelectedDices.size() == 2);
    }

    /**
     * Shows the tutorial tooltip at the default position and pulses the first monster.
     */
    private void Tutorial13() {
// Hide HUD
        twod.upTooltip.RemoveTooltip();
        twod.tutorialTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        tooltipposition = new Vector2(GameScreen.TooltipPositionX, GameScreen.TooltipPositionY);
        twod.tutorialTooltip.setTooltipPosition(tooltipposition);
        twod.tutorialTooltip.ShowTooltip(0.2f);
        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().GetMonsterActors().get(0));
        setTutorialActorList(tempActorList);
    }

    /**
     * Shows the tutorial tooltip at the default position and pulses the second monster.
     */
    private void Tutorial10() {

// Hide HUD
        twod.upTooltip.RemoveTooltip();
        twod.tutorialTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        tooltipposition = new Vector2(GameScreen.TooltipPositionX, GameScreen.TooltipPositionY);
        twod.tutorialTooltip.setTooltipPosition(tooltipposition);
        twod.tutorialTooltip.ShowTooltip(0.2f);
        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().GetMonsterActors().get(1));
        setTutorialActorList(tempActorList);
    }

    /**
     * Shows the HUD text with the first hero's charge skill as the only highlight.
     */
    private void Tutorial9() {
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();

        //Show only skill
        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().hactor1.GetSkillActor(SkillType.fighterCharge));
        setTutorialActorList(tempActorList);
    }

    /**
     * Gate for step 9: waits until the charge skill is selected.
     */
    private boolean Tutorial9Conditions() {
        return ScreenManager.GetGameScreen().hactor1.GetSkillActor(SkillType.fighterCharge).isSelected();
    }

    /**
     * Closes the tutorial tooltip, rewrites die 5 and highlights die 1.
     */
    private void Tutorial8() {
        // Hide tooltip
        twod.tutorialTooltip.HideTooltip();
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();

        // Die 5 is the only die that step 7's gate leaves unheld, and it is set to 3 here.
        UserParams.GetInstance().getDice().Dices[5] = 3;

        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[1]);
        setTutorialActorList(tempActorList);
    }

    /**
     * Moves the text to the tutorial tooltip above the roll button, then highlights and unlocks
     * that button.
     */
    private void Tutorial7() {
        twod.upTooltip.RemoveTooltip();
        twod.tutorialTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        tooltipposition = new Vector2(GameScreen.TooltipPositionX, ScreenManager.GetGameScreen().rollButton.getY() + ScreenManager.GetGameScreen().rollButton.getHeight());
        twod.tutorialTooltip.setTooltipPosition(tooltipposition);
        twod.tutorialTooltip.ShowTooltip(0.2f);
        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().rollButton);
        // Unlocks the roll that step 6 blocked.
        ScreenManager.GetGameScreen().rollButton.setTouchable(Touchable.enabled);
        setTutorialActorList(tempActorList);
    }

    /**
     * Gate for step 7: extends step 6's check by also requiring dice 0 and 3 to be held. Every die
     * except index 5 is then held.
     */
    private boolean Tutorial7Conditions() {
        return (ScreenManager.GetGameScreen().DiceActors[1].isHold() && UserParams.GetInstance().getDice().Dices[1] == 6 &&
                ScreenManager.GetGameScreen().DiceActors[2].isHold() && UserParams.GetInstance().getDice().Dices[2] == 1 &&
                ScreenManager.GetGameScreen().DiceActors[4].isHold() && UserParams.GetInstance().getDice().Dices[4] == 1 &&
                ScreenManager.GetGameScreen().DiceActors[0].isHold() &&
                ScreenManager.GetGameScreen().DiceActors[3].isHold()
        );
    }

    /**
     * Shows the HUD text, highlights the hammer skill and dice 0 and 3, and blocks rolling.
     */
    private void Tutorial6() {
        // Hide HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();
        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().hactor3.GetSkillActor(SkillType.clericHammerOfGod));
        // Dice 0 and 3 hold the 2 and 4 that step 5 wrote.
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[0]);
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[3]);
        setTutorialActorList(tempActorList);
        // Blocks rolling so the player holds dice instead of rerolling.
        ScreenManager.GetGameScreen().rollButton.setTouchable(Touchable.disabled);
    }

    /**
     * Gate for step 6: dice 1, 2 and 4 must be held and must still read 6, 1 and 1, the values
     * step 5 wrote.
     */
    private boolean Tutorial6Conditions() {

        return (ScreenManager.GetGameScreen().DiceActors[1].isHold() && UserParams.GetInstance().getDice().Dices[1] == 6 &&
                ScreenManager.GetGameScreen().DiceActors[2].isHold() && UserParams.GetInstance().getDice().Dices[2] == 1 &&
                ScreenManager.GetGameScreen().DiceActors[4].isHold() && UserParams.GetInstance().getDice().Dices[4] == 1);
    }

    /**
     * Closes the tutorial tooltip, forces a second fixed roll, and highlights backstab with one
     * die.
     */
    private void Tutorial5() {
        // Hide tooltip
        twod.tutorialTooltip.HideTooltip();
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();
        // Set up dice combination
        UserParams.GetInstance().getDice().Dices[0] = 2;
        // Indices 0 to 5 become 2, 6, 1, 4, 1, 5, so dice 2 and 4 are both 1.
        UserParams.GetInstance().getDice().Dices[1] = 6;
        UserParams.GetInstance().getDice().Dices[2] = 1;
        UserParams.GetInstance().getDice().Dices[3] = 4;
        UserParams.GetInstance().getDice().Dices[4] = 1;
        UserParams.GetInstance().getDice().Dices[5] = 5;
        tempActorList.clear();
        // Backstab is paired with die 4, the second 1 written above.
        tempActorList.add(ScreenManager.GetGameScreen().hactor2.GetSkillActor(SkillType.rogueBackstab));
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[4]);
        setTutorialActorList(tempActorList);
        // Rolling stays blocked while the forced values are in use.
        ScreenManager.GetGameScreen().rollButton.setTouchable(Touchable.disabled);
    }

    /**
     * Gate for step 4: among the held dice there must be at least one 6 and at least one 1. For
     * example, held values {6, 1} pass, while {6} or {1, 1} fail.
     */
    private boolean Tutorial4Conditions() {
        boolean result = true;
        boolean holded1 = false;
        boolean holded6 = false;
        // Looks each die's value up by its own index in the shared dice array.
        for (DiceActor da : ScreenManager.GetGameScreen().DiceActors) {
            if (da.isHold()) {
                if (UserParams.GetInstance().getDice().Dices[da.getIndex()] == 6) holded6 = true;
                if (UserParams.GetInstance().getDice().Dices[da.getIndex()] == 1) holded1 = true;
            }
        }
        // Both flags are needed, so a single held die can never satisfy the gate.
        if (!holded1 || !holded6) result = false;

        return result;
    }

    /**
     * Hides the HUD text, shows the tutorial tooltip above the roll button, clears highlights and
     * unlocks rolling.
     */
    private void Tutorial4() {
        // Hide HUD
        twod.upTooltip.HideTooltip();
        twod.tutorialTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        tooltipposition = new Vector2(GameScreen.TooltipPositionX, ScreenManager.GetGameScreen().rollButton.getY() + ScreenManager.GetGameScreen().rollButton.getHeight());
        twod.tutorialTooltip.setTooltipPosition(tooltipposition);
        twod.tutorialTooltip.ShowTooltip(0.2f);
        tempActorList.clear();
        setTutorialActorList(tempActorList);
        // Rolling becomes possible again after step 2 blocked it.
        ScreenManager.GetGameScreen().rollButton.setTouchable(Touchable.enabled);
    }

    /**
     * Gate for step 3: passes as soon as any held die reads 6, and stops scanning at the first
     * one.
     */
    private boolean Tutorial3Conditions() {
        boolean found = false;
        for (DiceActor da : ScreenManager.GetGameScreen().DiceActors) {
            if (da.isHold() && UserParams.GetInstance().getDice().Dices[da.getIndex()] == 6) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Shows the HUD text and highlights backstab with die 2, which step 2 set to 1.
     */
    private void Turorial3() {
        // Show HUD
        twod.upTooltip.RemoveTooltip();
        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        twod.upTooltip.ShowTooltip();

        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().hactor2.GetSkillActor(SkillType.rogueBackstab));
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[2]);
        setTutorialActorList(tempActorList);
    }

    /**
     * Closes the tutorial tooltip, forces the first fixed roll, highlights charge with die 1, and
     * locks all three buttons.
     */
    private void Tutorial2() {
        // Hide tooltip
        twod.tutorialTooltip.HideTooltip();
        // Set up dice combination
        UserParams.GetInstance().getDice().Dices[0] = 2;
        // Indices 0 to 5 become 2, 6, 1, 4, 5, 2, so die 1 is the only 6 and die 2 the only 1.
        UserParams.GetInstance().getDice().Dices[1] = 6;
        UserParams.GetInstance().getDice().Dices[2] = 1;
        UserParams.GetInstance().getDice().Dices[3] = 4;
        UserParams.GetInstance().getDice().Dices[4] = 5;
        UserParams.GetInstance().getDice().Dices[5] = 2;


        twod.upTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        tooltipposition = twod.Convert_FromStageToUi(new Vector2(ScreenManager.GetGameScreen().HeroActors.get(0).getX(), ScreenManager.GetGameScreen().HeroActors.get(0).getY() + HeroActor.heroHeight));
        twod.upTooltip.ShowTooltip();
        tempActorList.clear();
        // Charge pairs with die 1, the 6 that step 3's gate then waits for the player to hold.
        tempActorList.add(ScreenManager.GetGameScreen().hactor1.GetSkillActor(SkillType.fighterCharge));
        tempActorList.add(ScreenManager.GetGameScreen().DiceActors[1]);
        setTutorialActorList(tempActorList);
        // All three buttons are locked so that the next action has to be on the highlighted dice
        // or skill.
        ScreenManager.GetGameScreen().rollButton.setTouchable(Touchable.disabled);
        ScreenManager.GetGameScreen().passButton.setTouchable(Touchable.disabled);
        ScreenManager.GetGameScreen().endAttackPhaseButton.setTouchable(Touchable.disabled);
    }

    /**
     * First step: shows the tutorial tooltip just above the roll button and pulses that button.
     */
    private void Tutorial1() {
        twod.tutorialTooltip.SetLabels(GetText.getString("tutorial_" + UserParams.GetInstance().getTutorialCounter()));
        // The X is the shared default tooltip X, and the Y is the roll button's Y plus its height.
        tooltipposition = new Vector2(GameScreen.TooltipPositionX, ScreenManager.GetGameScreen().rollButton.getY() + ScreenManager.GetGameScreen().rollButton.getHeight());
        twod.tutorialTooltip.setTooltipPosition(tooltipposition);
        twod.tutorialTooltip.ShowTooltip(0.2f);
        tempActorList.clear();
        tempActorList.add(ScreenManager.GetGameScreen().rollButton);
        setTutorialActorList(tempActorList);


    }

    /**
     * Offers the tutorial only in that encounter and only while the counter is still 0. Any other
     * value, including 100 after a refusal, shows nothing.
     */
    public void AskUserToStartTutorial() {
        if (UserParams.GetInstance().getCurrentEncounter().getName().equals("map1encounter1") &&
                UserParams.GetInstance().getTutorialCounter() == 0) {
            // Restricts input to the HUD while the modal is open. Both answers turn this back off.
            ScreenManager.GetGameScreen().setOnlyHUDenabled(true);

            modalUniversalDialog.getInstance().SetHeaderText(GetText.getString("doyouwanttostarttutorial"));
            InputListener starttutorial = new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The counter must be 1 before OnNotify(1), because OnNotify runs a step only
                    // when the number equals the stored counter.
                    UserParams.GetInstance().setTutorialCounter(1);
                    ScreenManager.GetGameScreen().setOnlyHUDenabled(false);
                    modalUniversalDialog.getInstance().remove();
                    // Runs step 1 right away, which then moves the counter to 2.
                    TutorialObserver.getInstance().OnNotify(1);
                    return true;
                }
            };
            InputListener canceltutorial = new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // 100 makes isTutorial return false, and no step case in OnNotify matches it.
                    UserParams.GetInstance().setTutorialCounter(100);
                    modalUniversalDialog.getInstance().remove();
                    ScreenManager.GetGameScreen().setOnlyHUDenabled(false);
                    return true;
                }
            };

            modalUniversalDialog.getInstance().SetButton(GetText.getString("YES"), starttutorial, 1);
            modalUniversalDialog.getInstance().SetButton(GetText.getString("NO"), canceltutorial, 2);
            modalUniversalDialog.getInstance().Show();
        }
    }

    /**
     * Returns the internal list itself rather than a copy, so it reflects whatever
     * setTutorialActorList last installed.
     */
    public ArrayList<Actor> getTutorialActorList() {
        return TutorialActorList;
    }

    /**
     * Swaps the highlighted set: old actors are reset, the given actors are copied in and start
     * pulsing, and the given list is then emptied.
     */
    public void setTutorialActorList(ArrayList<Actor> actors) {
        // Previously highlighted actors are set back to scale 1 over 0.2s. Monster actors lose
        // only their pulse, so their other actions are kept.
        for (Actor a : TutorialActorList) {
            // Non-monster actors lose all their actions before the reset scale is added.
            if (!(a instanceof MonsterActor)) {
                a.clearActions();
            } else {
                // Iterates over an array snapshot, so removing actions does not disturb the loop.
                // Only the RepeatAction built by Actions.forever below is removed.
                for (Action p : a.getActions().toArray(Action.class)) if (p instanceof RepeatAction) a.removeAction(p);
            }
            a.addAction(Actions.scaleTo(1f,1f,0.2f));
        }
        TutorialActorList.clear();
        for (Actor a : actors) {
            TutorialActorList.add(a);
            // Each pulse cycle takes 3 seconds, growing to 1.3 over 1.5 seconds and shrinking to
            // 0.8 over 1.5 seconds, and repeats until it is removed above.
            a.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 1.5f), Actions.scaleTo(0.8f, 0.8f, 1.5f))));
        }
        // Empties the caller's list after its actors have been copied. Because every step passes
        // tempActorList, that list is empty after each call, and passing an empty list simply ends
        // all highlights.
        actors.clear();
    }

    /**
     * True only in that encounter while the counter is neither 0 (not started) nor 100
     * (cancelled). For example, 5 returns true, and so does 29, the value reached after step 28.
     */
    public boolean isTutorial() {
        return UserParams.GetInstance().getCurrentEncounter().getName().equals("map1encounter1") &&
                UserParams.GetInstance().getTutorialCounter() != 100 &&
                UserParams.GetInstance().getTutorialCounter() != 0;
    }
}
