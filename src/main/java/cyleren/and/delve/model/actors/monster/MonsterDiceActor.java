/*
 * Draws one die of a monster's dice pool as a scene2d actor. While idle it stacks a generic
 * monster-die background with the face value stored at this actor's index in the monster's Dices
 * list. Once activated for a hit, it spins endlessly and shows a single icon instead. That icon
 * comes from the ability set through setMonsterAbility, or from the monster's damage when the
 * ability matches none of the listed types.
 */
package cyleren.and.delve.model.actors.monster;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import cyleren.and.delve.model.monster.AbilityType;
import cyleren.and.delve.model.monster.Monster;
import cyleren.and.delve.model.monsterability.MonsterAbilityObserver;
import cyleren.and.delve.resource.Assets;

public class MonsterDiceActor extends Actor
{		
	/**
	 * Side length of a die in world units; the 1.1 variant works out to 0.88.
	 */
	static float MonsterDiceSize = 0.8f;
	static float MonsterDiceSize_11 = MonsterDiceSize*1.1f;
	/**
	 * Position in the monster's Dices list; it is read on every idle draw, so it must stay within
	 * that list's range.
	 */
	private int index;
	private Monster monster;
	private AbilityType monsterAbility;	
	private boolean activatedForHit = false;
	
	public MonsterDiceActor(int index, Monster m)
	{
		setIndex(index);
		setMonster(m);
		setSize(MonsterDiceSize,MonsterDiceSize);
		// Putting the origin at the centre makes the rotation spin the die in place rather than
		// around its lower-left corner.
		setOriginX(MonsterDiceSize*0.5f);
		setOriginY(MonsterDiceSize*0.5f);
	}
	
	public boolean isActivatedForHit() {
		return activatedForHit;
	}

	/**
	 * Turning this on forces a white tint and adds a spin of one full turn per second; each
	 * further activation adds another spin, so two calls turn it at 720° per second. Turning it
	 * off only changes the flag, so any spin and tint already applied stay.
	 */
	public void setActivatedForHit(boolean activated) {
		activatedForHit = activated;
		
		if(activatedForHit)	{
			setColor(Color.WHITE);
			addAction(Actions.forever(Actions.rotateBy(360f,1f)));
		}		
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// The actor's tint colours the die, and the batch is reset to white afterwards so later
		// draws are not tinted.
		batch.setColor(getColor());
		
		if(activatedForHit)
		{
			batch.draw(GetRegion(),getX(),getY(),getOriginX(),getOriginY(),getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
		}		
		else
		{
			batch.draw(Assets.Dice.findRegion("monsterdice"),getX(),getY(),getOriginX(),getOriginY(),getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
			// The face is drawn over the background with the same transform; a stored value of 3,
			// for example, selects the "dice3" region.
			batch.draw(Assets.Dice.findRegion("dice"+getMonster().Dices.get(index)),getX(),getY(),getOriginX(),getOriginY(),getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
		}
		
		batch.setColor(Color.WHITE);
	}

	/**
	 * The first matching test wins: stun, sleep, hitallyonmiss, any poison ability, damage2on0,
	 * and then damage 2. For example, an ability outside these types on a monster with damage 1
	 * falls through to the sword.
	 */
	private TextureRegion GetRegion()
	{
		return 
		getMonsterAbility() == AbilityType.stun ? Assets.Dice.findRegion("tangled") :
		getMonsterAbility() == AbilityType.sleep ? Assets.SpecialStates.findRegion("sleep") :
		getMonsterAbility() == AbilityType.hitallyonmiss ? Assets.SpecialStates.findRegion("hitallyonmiss") :
		MonsterAbilityObserver.poisonAbilities.contains(getMonsterAbility()) ? Assets.SpecialStates.findRegion("poison") :
		getMonsterAbility() == AbilityType.damage2on0 ? Assets.Dice.findRegion("axe") :
		getMonster().getDamage() == 2 ? Assets.Dice.findRegion("axe") : 
		Assets.Dice.findRegion("sword");
	}

	public Monster getMonster(){
		return monster;
	}
	public void setMonster(Monster monsterA){
		this.monster = monsterA;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public AbilityType getMonsterAbility() {
		return monsterAbility;
	}

	public void setMonsterAbility(AbilityType monsterAbility) {
		this.monsterAbility = monsterAbility;
	}
}
