/*
 * Assembles a mechanical trap picture, 5 by 5 world units, from a background, two wheels and two
 * circuit pieces, and animates the four moving parts. Each part's side is TrapSize times its
 * multiplier, and its position is a fraction of TrapSize within the group. One shared instance is
 * handed out by getInstance; Go starts the parts spinning and Stop freezes them.
 */
package cyleren.and.delve.model.actors.monster;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.resource.Assets;

public class TrapActorMechanik extends Group
{
	public static final float TrapSize = 5f;
	
	private static TrapActorMechanik instance;

	/**
	 * Each part's side as a fraction of TrapSize; for example, wheel1 is 0.304 × 5 = 1.52 units.
	 */
	public final float multBack = 1f;
	public final float multLeftCircuit = 0.185f;
	public final float multUpCircuit = 0.253f;
	public final float multWheel1 = 0.304f;
	public final float multWheel2 = 0.170f;

	/**
	 * Lower-left positions as fractions of TrapSize; the negative x of the left circuit places it
	 * 0.42 units left of the group's origin.
	 */
	private final float wheel1_X = 0.630f;
	private final float wheel1_Y = 0.300f;
	private final float wheel2_X = 0.693f;
	private final float wheel2_Y = 0.454f;
	private final float leftcircuit_X = -0.084f;
	private final float leftcircuit_Y = 0.28f;
	private final float upcircuit_X = 0.363f;
	private final float upcircuit_Y = 0.714f;
	
	private SimpleActor wheel1, wheel2, leftCircuit, upCircuit, trapback;

	public TrapActorMechanik()
	{
		leftCircuit = new SimpleActor(Assets.Trap.findRegion("left_circuit"));
		PrepareSmallItemActor(leftCircuit,multLeftCircuit);
		
		upCircuit = new SimpleActor(Assets.Trap.findRegion("up_circuit"));
		PrepareSmallItemActor(upCircuit,multUpCircuit);
		
		wheel1 = new SimpleActor(Assets.Trap.findRegion("wheel1"));
		PrepareSmallItemActor(wheel1,multWheel1);
		
		wheel2 = new SimpleActor(Assets.Trap.findRegion("wheel2"));
		PrepareSmallItemActor(wheel2,multWheel2);
				
		trapback = new SimpleActor(Assets.Trap.findRegion("trap_back"));
		// A multiplier of 1 makes the background fill the full 5 by 5 trap area.
		PrepareSmallItemActor(trapback,multBack);
				
		wheel1.setPosition(wheel1_X*TrapSize,wheel1_Y*TrapSize);
		wheel2.setPosition((wheel2_X)*TrapSize,(wheel2_Y)*TrapSize);
		leftCircuit.setPosition(leftcircuit_X*TrapSize,leftcircuit_Y*TrapSize);
		upCircuit.setPosition(upcircuit_X*TrapSize,upcircuit_Y*TrapSize);
				
		// The adding order sets the drawing order: wheel1 sits behind the background, and the
		// other moving parts are drawn over it.
		addActor(wheel1);
		addActor(trapback);				
		addActor(wheel2);				
		addActor(upCircuit);				
		addActor(leftCircuit);
	}
	
	@Override
	public boolean remove()
	{
		return super.remove();
	}
					
	/**
	 * Built lazily on first use without any locking, and every later call returns the same group,
	 * so it can have only one parent at a time.
	 */
	public static TrapActorMechanik getInstance()
	{
		if(instance == null)
			instance = new TrapActorMechanik(); 

		return instance;
	}
	
	/**
	 * Centring the origin lets each part rotate about its own middle.
	 */
	private void PrepareSmallItemActor(SimpleActor actor, float sizeMultiplicator)
	{
		float size = TrapSize*sizeMultiplicator;
		actor.setSize(size,size);
	    actor.setOrigin(size*0.5f , size*0.5f);
	}
	
	/**
	 * Clearing first keeps repeated calls from stacking rotations and speeding the parts up.
	 * wheel1 then turns once every 2 s, wheel2 once per second in the opposite direction, and the
	 * circuits once every 0.7 s and 0.9 s.
	 */
	public void Go()
	{
		wheel1.clearActions();
		wheel2.clearActions();
		leftCircuit.clearActions();
		upCircuit.clearActions();
		wheel1.addAction(Actions.forever(Actions.rotateBy(360,2f)));
		wheel2.addAction(Actions.forever(Actions.rotateBy(-360,1f)));
		leftCircuit.addAction(Actions.forever(Actions.rotateBy(360,0.7f)));
		upCircuit.addAction(Actions.forever(Actions.rotateBy(360,0.9f)));
	}
	
	/**
	 * Parts stop at their current angle, with no rotation reset.
	 */
	public void Stop()
	{
		this.wheel1.clearActions();
		wheel2.clearActions();
		upCircuit.clearActions();
		leftCircuit.clearActions();
	}

}
