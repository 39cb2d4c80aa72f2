/*
 * Turns each selected die showing a six into a spinning claw that the player throws at monsters,
 * one claw per tap. SetSkillEffectActor counts the sixes and fills the shared skill effect actor
 * with a hand sprite, a path sprite and the claws. It then starts the sweep animation and attaches
 * the static HitMonster listener to every monster actor. Each hit wounds the tapped monster when
 * its claw lands. The skill returns to the attack phase once only hand and path remain, or once
 * the encounter has no monster left to fight. hand and path are instance fields reused on every
 * cast.
 */
package cyleren.and.delve.model.heroskilleffects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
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
import cyleren.and.delve.resource.audio.AudioObserver;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.user.UserParams;

public class DruidNatureFury extends SkillEffect {
	public static final float HandSize = 2f;
	public static final float chargeActorDelay = 0.2f;
	public static final float clawSize = HandSize*0.3f;

	/**
	 * Damage per claw is twice the multiplier from SpecialStateObserver: a multiplier of 1 gives
	 * 2, and 2 gives 4.
	 */
	private static int GetAmount(){
		return SpecialStateObserver.GetCorrrectionMultiplier()*2;
	}	
	
	public static final EventListener HitMonster = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			
			if(FighterCharge.SkillEffectActorEmpty())
				return false;
			final MonsterActor ma = (MonsterActor)event.getListenerActor();
			SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor; 
			// This takes the first child tagged "claw" and returns null once none remain, while
			// the last claw still flies.
			final Actor claw = GetClawActorFromSkillEffectActor();
			if(claw == null)
				return false;
			// The angle between the monster's and the claw's positions, both taken from getX and
			// getY rather than centres, is applied as a 0.05 s turn before the flight.
			float angle = (float) FighterCharge.CalculateAngleBetweenTwoPoint(ma.getX(), ma.getY(), claw.getX(), claw.getY());
			FighterCharge.RemoveActorFromGroupAndInsertInStage(claw, ScreenManager.GetGameScreen().SkillEffectActor);				
			// The flight takes 0.5 s, with the claw growing to 2.5 times its size and spinning a
			// full turn. The wound is dealt only after the 0.05 s fade, not at the tap.
			claw.addAction(sequence(rotateBy(angle,0.05f),parallel(
							                            moveTo(ma.getX(), ma.getY(),0.5f),scaleTo(2.5f,2.5f,0.5f),
							                            rotateBy(360,0.5f)),
							                            fadeOut(0.05f),                    
							                            new Action(){
								                            @Override
								                            public boolean act(float delta) {
									                            // The landing claw has already been moved out of
									                            // seActor, so the child counts below do not include
									                            // it.
									                            ma.WoundMonster(GetAmount());
									                            // only hand and path are left: no claws remain
									                            if(ScreenManager.GetGameScreen().SkillEffectActor.getChildren().size==2){
										                            ScreenManager.GetGameScreen().SkillEffectActor.setVisible(false);
										                            delve.GameInstance.setCurrentPhase(GamePhase.Attack);
									                            }
									                            if(!UserParams.GetInstance().getCurrentEncounter().HaveMonsterToFight()){
										                            if(ScreenManager.GetGameScreen().SkillEffectActor.getChildren().size>2){
											                            // Children run path, then the claws, then hand,
											                            // since hand.toFront put hand last; so with claws
											                            // left over, index 0 is the path sprite.
											                            ScreenManager.GetGameScreen().SkillEffectActor.getChildren().get(0).remove();
										                            }
										                            ScreenManager.GetGameScreen().SkillEffectActor.setVisible(false);
										                            delve.GameInstance.setCurrentPhase(GamePhase.Attack);
									                            }
									                            return true;
								                            }			
							                            },removeActor()));               

			// The sound plays on the tap, about half a second before the claw lands.
			AudioManager.getInstance().onNotify(AudioObserver.AudioCommand.sound_play, AudioObserver.AudioTypeEvent.SFX_DAGGER);
			return true;
		}
	};
	/**
	 * Set by SetClawNumber on each cast; zero ends the skill without any targets.
	 */
	int clawNumber=0;

	SimpleActor hand = new SimpleActor(Assets.Skills.findRegion("druidNatureFuryActive"));
	SimpleActor path = new SimpleActor(Assets.Skills.findRegion("druidNatureFuryActive1"));
	
	@Override
	public void SetSkillEffectActor(){
		SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor; 
		seActor.clear();
		SetClawNumber();
		// If no six was selected, no monster gets a listener and the skill closes as soon as
		// SkillReadyForUse has set SkillUse.
		if(this.clawNumber==0){
			seActor.setVisible(false);
			ReturnToAttackAfterSkillUse();
			return;
		}
		hand.setSize(HandSize,HandSize);
		path.setSize(HandSize,HandSize);		
		path.setPosition(0,0);
		hand.setPosition(0,0);
		seActor.addActor(hand);
		seActor.addActor(path);
		AddClawsActor();
		// toFront moves hand to the end of seActor's children, so it draws over the path and the
		// claws.
		hand.toFront();
		
		// The reused hand and path drop the earlier cast's sweep before the new one starts.
		path.clearActions();
		hand.clearActions();
		// Both start invisible; the hand loop fades the hand in and triggers the path glow.
		path.addAction(fadeOut(0));
		hand.addAction(fadeOut(0));
		AddAnimation();
		seActor.setVisible(true);
		for(Actor a : twod.stage.getActors()){
			if(a instanceof MonsterActor){
				a.clearListeners();					
				a.addListener(HitMonster);
			}
		}
	}
	
	
	@Override
	public void AddActionAnimation(SimpleActor a){
		
	}
	private void AddClawsActor() {
		
		for(int i=0;i<this.clawNumber;i++){
			SimpleActor claw = new SimpleActor(Assets.Skills.findRegion("druidNatureFuryActive2"));
			claw.setSize(clawSize,clawSize);
			// Claws line up above the hand: with three sixes they sit at x 0, 0.6 and 1.2, at y 2.
			claw.setPosition(i*clawSize,HandSize);
			claw.setOrigin(clawSize*0.5f, clawSize*0.5f);
			claw.setUserObject("claw");
			ScreenManager.GetGameScreen().SkillEffectActor.addActor(claw);
			// Each claw spins one turn per second until it is thrown.
			claw.addAction(forever(rotateBy(360,1)));
		}
	}

	private static Actor GetClawActorFromSkillEffectActor(){
		SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor;
		for(Actor a: seActor.getChildren()){
			// Only children whose user object is the string "claw" match; hand and path get no
			// user object here.
			if(a.getUserObject()!=null && ((String)a.getUserObject()).equals("claw")){
				return a;
			}
		}
		return null;
	}

	// one claw per selected die showing a six
	private void SetClawNumber() {
		this.clawNumber=0;
		for(Integer diceresult : UserParams.GetInstance().getDice().SelectedDices){
			if(diceresult==6)
				this.clawNumber++;
		}
	}

	private void AddAnimation() {
		// The hand loop shows the hand, starts the path glow, slides down by HandSize over 1 s,
		// vanishes, jumps back up and waits 1 s.
		hand.addAction(forever(sequence(fadeIn(0),new Action(){

			@Override
			public boolean act(float delta) {
				// Each loop queues a path sequence of 0.1 + 0.7 + 0.2 + 1 = 2 s. The hand loop
				// takes 2.01 s (1 s slide, 0.01 s fade, 1 s wait), so each path sequence ends just
				// before the next is queued.
				path.addAction(sequence(delay(0.1f),fadeIn(0.7f),fadeOut(0.2f),delay(1f)));
				return true;
			}
		},moveBy(0, -HandSize,1),fadeOut(0.01f),moveBy(0, HandSize),delay(1f))));
	}
}
