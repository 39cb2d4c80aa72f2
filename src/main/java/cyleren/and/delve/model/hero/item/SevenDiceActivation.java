/*
 * Item effect that adds a seventh die. It puts a sevendice state of 100 on the hero, resizes the
 * dice model to seven and grows the game screen's die actors to seven, placing the new actor at
 * the dice start position. CanUse refuses and shows a tooltip once seven dice are in play, so it
 * should be checked before OnUse.
 */
package cyleren.and.delve.model.hero.item;

import cyleren.and.delve.model.actors.DiceActor;
import cyleren.and.delve.model.actors.HeroActor;
import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.model.hero.state.eSpecialState;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.screen.GameScreen;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.user.UserParams;

public class SevenDiceActivation implements ItemEffect{
    @Override
    public void OnUse(Object object, Item item) {
        HeroActor ha=(HeroActor)object;
        ha.AddSpecialStateActor(new SpecialState(eSpecialState.sevendice, 100), true);
        UserParams.GetInstance().getDice().SetSizeOfDices(7);
        DiceActor dice7=new DiceActor(6);
        // The screen must hold at most seven actors; with six, slots 0 to 5 are copied and slot 6
        // takes the new die.
        DiceActor[] newDiceActors=new DiceActor[7];
        for(int i=0;i<ScreenManager.GetGameScreen().DiceActors.length;i++){
            newDiceActors[i]=ScreenManager.GetGameScreen().DiceActors[i];
        }
        newDiceActors[6]=dice7;
        twod.stage.addActor(dice7);
        dice7.setPosition(GameScreen.DiceFromPositionX, GameScreen.DiceFromPositionY);
        ScreenManager.GetGameScreen().DiceActors=newDiceActors;
    }

    @Override
    public boolean CanUse(Object object) {
        boolean z=true;
        if(UserParams.GetInstance().getDice().Dices.length==7) {
            z = false;
            twod.tooltip.SetLabels(GetText.getString("NO"), GetText.getString("sevendicealreadyinuse"));
        }
        return z;
    }
}
