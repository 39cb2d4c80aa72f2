package cyleren.and.delve.model.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.user.UserParams;

/**
 * One of the heroes' dice, showing the face Dices[index]. Held dice are tinted green, selected
 * ones yellow, used ones are faded.
 */
public class DiceActor extends Actor {
	public static float diceActorSize = 1f;
	private int index;
	private boolean hold = false;
	private boolean selected = false;

	public DiceActor(int index) {
		this.index = index;
		setSize(diceActorSize, diceActorSize);
		setOrigin(diceActorSize * 0.5f, diceActorSize * 0.5f);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = UserParams.GetInstance().getDice().Used[index] ? Color.DARK_GRAY : selected ? Color.YELLOW : hold ? Color.GREEN : getColor();
		batch.setColor(c.r, c.g, c.b, getColor().a * parentAlpha);
		batch.draw(Assets.Dice.findRegion("dice" + UserParams.GetInstance().getDice().Dices[index]), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setColor(Color.WHITE);
	}

	public int getIndex() {
		return index;
	}

	public boolean isHold() {
		return hold;
	}

	public void setHold(boolean hold) {
		this.hold = hold;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Marks the die as spent by a skill, so it no longer counts in a selection.
	 */
	public void UseDice() {
		UserParams.GetInstance().getDice().Used[index] = true;
		selected = false;
	}
}
