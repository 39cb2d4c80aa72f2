package cyleren.and.delve.model.heroskilleffects;

import com.badlogic.gdx.scenes.scene2d.Action;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.screen.twod;

/**
 * Base for a hero skill's on-screen effect: SetSkillEffectActor builds it and wires targets.
 */
public abstract class SkillEffect {
	public abstract void SetSkillEffectActor();
	public abstract void AddActionAnimation(SimpleActor actor);

	/**
	 * For a skill that ends with nothing to do: back to Attack once SkillUse has been set.
	 */
	protected void ReturnToAttackAfterSkillUse() {
		twod.stage.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				if (delve.GameInstance.getCurrentPhase() != GamePhase.SkillUse) return false;
				delve.GameInstance.setCurrentPhase(GamePhase.Attack);
				return true;
			}
		});
	}
}
