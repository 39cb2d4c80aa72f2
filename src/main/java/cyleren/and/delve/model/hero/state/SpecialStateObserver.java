/*
 * Routes a special-state event to per-type handlers that change hit points or attach states on
 * hero and monster actors. OnNotify first stores the state and event in static fields, and each
 * handler reads the state from there, so a handler called directly uses whichever state was stored
 * last. A hit event can apply damage, tangling, sleep, poison or the one-point monster wound. A
 * removeHeroesSpecialState event applies poison damage or healing. GetCorrrectionMultiplier
 * doubles a skill's output once when the acting hero holds doubledamage.
 */
package cyleren.and.delve.model.hero.state;

import com.badlogic.gdx.scenes.scene2d.Actor;

import cyleren.and.delve.model.actors.HeroActor;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.screenmanager.ScreenManager;

public class SpecialStateObserver{
	public enum SpecialStateEvent{hit, removeHeroesSpecialState, removeMonsterSpecialState}; 
	static SpecialState CurrentSpecialState; 
	
	static SpecialStateEvent EventType;

	public static void OnNotify(SpecialState s, SpecialStateEvent  evType, Actor actor){
		
		CurrentSpecialState = s;
		EventType = evType;

		if (EventType == SpecialStateEvent.hit){
			switch (s.getType())
			{
					case hitted: HitActor(actor);break;
					case tangled: Tangled(actor);break;
					case sleep: Sleep(actor);break;
					case freezed: Freezed(actor);break;
					case deflected: Deflected(actor);break;
					// Poison runs both handlers. A hero takes the poison damage and state, and a
					// monster gets only the one-point wound from hitallyonmiss.
					case poison: Poison(actor);hitallyonmiss(actor);break;
					case hitallyonmiss: hitallyonmiss(actor); break;
					default: break;
			}
		}

		if (EventType == SpecialStateEvent.removeHeroesSpecialState){
			switch (s.getType())
			{
				case poison: PoisonDamage(actor);;break;
				case healing: Healing(actor);break;
			default:break;
			}
		}		
		
	}
	
	private static void PoisonDamage(Actor actor) {
		// Damages only while the duration is positive, one HP per call. The cast below throws
		// ClassCastException if the actor is not a HeroActor.
		if (CurrentSpecialState.getDuration() > 0){
			HeroActor ha = (HeroActor) actor;
			ha.CorrectHeroHP(-1);
		}
	}

	private static void Poison(Actor actor) {
		if (actor instanceof HeroActor){
			HeroActor ha = (HeroActor) actor;
			// Argument2 is the immediate damage, so 2 takes 2 HP. The same state object is then
			// attached to the hero.
			ha.CorrectHeroHP(-CurrentSpecialState.getArgument2());
			ha.AddSpecialStateActor(CurrentSpecialState, true);
		}
	}

	private static void Healing(Actor actor) {
			HeroActor ha = (HeroActor) actor;
			ha.CorrectHeroHP(CurrentSpecialState.getArgument());
	}

	public static int GetCorrrectionMultiplier(){
		int res = 1;
		// The hero is reached two parents above the skill actor that the game screen reports as
		// used.
		HeroActor heroActor = (HeroActor) ScreenManager.GetGameScreen().getUsedSkillActor().getParent().getParent();
		if (heroActor != null && heroActor.getHero().HaveSpecialStateByType(eSpecialState.doubledamage)){
			res = 2;
			// The state is removed on first use, so a second call returns 1 until doubledamage is
			// added again.
			heroActor.getHero().RemoveSpecialStateByType(eSpecialState.doubledamage);
		}
		return res;
	}
	public static void Deflected(Actor actor) {
	}

	public static void HitActor(Actor actor) {
		if (actor instanceof HeroActor){
			HeroActor ha = (HeroActor) actor;
			ha.CorrectHeroHP(-CurrentSpecialState.getArgument());
		}
	}

	public static void hitallyonmiss(Actor actor) {
		if (actor instanceof MonsterActor){
			MonsterActor ma = (MonsterActor)actor;
			ma.WoundMonster(1);
		}
	}

	public static void Tangled(Actor actor) {
		if (actor instanceof HeroActor){
			HeroActor ha = (HeroActor) actor;
			ha.AddSpecialStateActor(CurrentSpecialState, true);
		}
	}

	public static void Sleep(Actor actor) {
		if (actor instanceof HeroActor){
			HeroActor ha = (HeroActor) actor;
			// Sleep does not stack: a hero already asleep keeps its existing sleep state.
			if (!ha.getHero().HaveSpecialStateByType(eSpecialState.sleep)) ha.AddSpecialStateActor(CurrentSpecialState, true); 
		}
	}

	public static void Freezed(Actor actor) {
	}
	
}
