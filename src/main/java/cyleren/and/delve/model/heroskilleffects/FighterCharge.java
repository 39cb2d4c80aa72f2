/*
 * Sets up the charge skill. It draws one bobbing fist for each selected die, and every monster on
 * the stage gets HitMonster as its only listener. Each tap on a monster takes the first fist left
 * in the game screen's skill-effect group, flies it to that monster, wounds the monster and
 * removes the fist. That group's child count is the shared state: it tells how many fists remain,
 * and the phase goes back to Attack when it empties or no monster is left to fight.
 * SetSkillEffectActor must run before any tap so that the fists and listeners exist.
 */
package cyleren.and.delve.model.heroskilleffects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.actors.SkillEffectActor;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.state.SpecialStateObserver;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.resource.audio.AudioObserver.AudioCommand;
import cyleren.and.delve.resource.audio.AudioObserver.AudioTypeEvent;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.user.UserParams;

public class FighterCharge extends SkillEffect{

	/**
	 * Width and height of each fist; fists are spaced half this apart, so fist i sits at x = i *
	 * 1.25.
	 */
	public final static float ChargeSize= 2.5f; 
	public static final float chargeActorDelay = 0.2f;
	/**
	 * Reset to false each time SetSkillEffectActor runs.
	 */
	public static boolean inUse = false;


	/**
	 * Damage dealt by one fist: the correction multiplier times one.
	 */
	private static int GetAmount()
	{
		return SpecialStateObserver.GetCorrrectionMultiplier() * 1;
	}
	
	@Override
	public void SetSkillEffectActor()
	{
		SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor;
		// Clearing first drops fists left over from an earlier use, so the child count equals the
		// number of selected dice.
		seActor.clear();
		for(int i=0;i< UserParams.GetInstance().getDice().SelectedDices.size() ;i++)
		{	
			SimpleActor fist = new SimpleActor(Assets.Skills.findRegion("fighterCharge_active"));
			fist.setSize(ChargeSize, ChargeSize);
			fist.setPosition(i * 0.5f * ChargeSize,0);
			seActor.addActor(fist);	
			
			// The fist is added to the group before it is animated, because AddActionAnimation
			// reads its index in the group to stagger the start.
			AddActionAnimation(fist);
		}
		seActor.setVisible(true);
		
			
		for(Actor a :twod.stage.getActors())
		{
			if(a instanceof MonsterActor)
			{
				// Removing every listener set earlier leaves HitMonster as the only handler on
				// each monster.
				a.clearListeners();
				a.addListener (HitMonster);
			}
		}
		inUse=false;
	}	
	
	@Override
	public void AddActionAnimation(SimpleActor a) {
		// The index is found by identity and the actor must already be a child; the second fist
		// (index 1) waits 0.2 s and the fourth waits 0.6 s before bobbing one unit up and back
		// each second.
		int childrenIndex = ScreenManager.GetGameScreen().SkillEffectActor.getChildren().indexOf(a, true);
		float delay =childrenIndex*chargeActorDelay;
		
		a.addAction( 			
					sequence(delay(delay),			
								forever(
										sequence( moveBy(0,1, 0.5f),moveBy(0,-1, 0.5f))
										)
							)
				);
	}
	
	/**
	 * Wraps a one-off sound in an Action that finishes on its first act call, so it can sit inside
	 * an action sequence.
	 */
	public static Action playSfx(final AudioTypeEvent typeEvent)
	{
		return new Action(){

			@Override
			public boolean act(float delta) {
				AudioManager.getInstance().onNotify(AudioCommand.sound_play, typeEvent);
				return true;
			}
			
		};
	}

	
	public static final EventListener HitMonster = new InputListener()
	{
		 @Override
		 public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)		
	 		{
					boolean consumed = false;
					final MonsterActor ma = (MonsterActor)event.getListenerActor();
							
									
					// A tap is handled only while a fist remains.
					if(SkillEffectActorEmpty() == false)
					{
						SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor;						
						SimpleActor fist = (SimpleActor)seActor.getChildren().get(0);
										
						// The angle is taken before the fist leaves the group, so it uses the
						// fist's position inside the group; the result is in degrees from 0 to
						// 360.
						float angle = (float) FighterCharge.CalculateAngleBetweenTwoPoint(
								ma.getX(),ma.getY(), fist.getX(),fist.getY());
						// Reparenting takes the fist out of the group at tap time, so the next tap
						// takes the next fist; the clear inside it also stops the bobbing.
						RemoveActorFromGroupAndInsertInStage(fist, ScreenManager.GetGameScreen().SkillEffectActor );
						// Turn, fly to the monster while shrinking to half size over 0.5 s, fade,
						// wound, then remove the fist from the stage.
						fist.addAction( 
								sequence(			
									rotateBy(angle, 0.05f),
									parallel(moveTo(ma.getX(),ma.getY(), 0.5f), scaleTo(.5f,.5f, 0.5f)),
									fadeOut(0.05f),
									new Action()
									{
										 @Override
										 public boolean act(float delta)		
									 		{
									 			// Thrown fists already left the group when they were
									 			// tapped, so an empty group in the next check means
									 			// every fist has been thrown.
									 			ma.WoundMonster(GetAmount());	
								
									 			//When no monster is left, drop the remaining fist and go back to the attack phase
									 			
									 			if(ScreenManager.GetGameScreen().SkillEffectActor.getChildren().size == 0)
									 				delve.GameInstance.setCurrentPhase(GamePhase.Attack);							 				
									 			if(UserParams.GetInstance().getCurrentEncounter().HaveMonsterToFight() == false)	{		
									 				while(ScreenManager.GetGameScreen().SkillEffectActor.getChildren().size > 0)								
									 					ScreenManager.GetGameScreen().SkillEffectActor.getChildren().get(0).remove();									 			
									 				delve.GameInstance.setCurrentPhase(GamePhase.Attack);
									 			}
												return true;
									 		}
									},
									removeActor()
								)
							);	
						
	    				// The hit sound plays at tap time, before the fist lands.
	    				AudioManager.getInstance().onNotify(AudioCommand.sound_play, AudioTypeEvent.SFX_PUNCHHIT);
	    				consumed = true;
											
					}
					return consumed;
	 		}	
	};	
	

	
	/**
	 * Direction from (x2, y2) to (x1, y1) in degrees counterclockwise from +x, moved into 0 to
	 * 360: a target straight below gives -90, which is returned as 270.
	 */
	public static double CalculateAngleBetweenTwoPoint(float x1, float y1, float x2, float y2) {
	    double angle = Math.atan2(y1 - y2, x1 - x2) / Math.PI * 180;
	    if (angle < 0) {
	        angle = 360 + angle;
	    }
	    return angle;
	}
	
	/**
	 * The atan2 arguments are swapped, so the result is measured from +y, clockwise positive, in
	 * -180 to 180: a target to the right gives 90 and one directly above gives 0.
	 */
	public static double CalculateAngleBetweenTwoPointNo360(float x1, float y1, float x2, float y2) {
	    return Math.toDegrees(Math.atan2(x2 - x1, y2 - y1));
	}
	
	 /**
	  * Actor.clear drops the actor's actions and listeners. Adding the group offset gives stage
	  * coordinates only when the group sits directly on the stage, unscaled and unrotated.
	  */
	 public static void RemoveActorFromGroupAndInsertInStage(Actor actor,Group group) {
		// The actor must have a parent. Its local x and y survive the move and are then shifted by
		// the group's offset.
		actor.getParent().removeActor(actor);
		twod.stage.addActor(actor);
		actor.clear();
		actor.setPosition(group.getX()+ actor.getX(), group.getY()+actor.getY());
	}
	 
	 public static boolean SkillEffectActorEmpty()
	 {
		 return ScreenManager.GetGameScreen().SkillEffectActor.getChildren().size == 0;
	 }

}
