package cyleren.and.delve.model.heroskilleffects;

import cyleren.and.delve.model.actors.SimpleActor;

/**
 * Base for a hero skill's on-screen effect: SetSkillEffectActor builds it and wires targets.
 */
public abstract class SkillEffect {
	public abstract void SetSkillEffectActor();
	public abstract void AddActionAnimation(SimpleActor actor);
	
}
