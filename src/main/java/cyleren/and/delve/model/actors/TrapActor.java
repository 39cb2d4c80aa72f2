/*
 * Shows a trap as a background image with two small badges on its right edge, each pairing an icon
 * with a digit image: a key with the trap's difficulty and a skull with its deadliness. The trap's
 * name becomes the actor's name, and tooltip listeners go both on the whole actor, in the capture
 * phase, and on each badge group.
 */
package cyleren.and.delve.model.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

import cyleren.and.delve.model.trap.Trap;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.screen.twod;

public class TrapActor extends Group{
	
	private static final float Size = 3f;
	private static final float SizeLittle = Size * 0.3f;
	private Trap trap;
	private Group difficultyGroup;
	private Group deadlinessGroup;
	
	public TrapActor(Trap t){
		setTrap(t);
		setName(getTrap().getName());
		setSize(Size, Size);
		setOrigin(Size * 0.5f, Size * 0.5f);
		
		difficultyGroup = new Group();
		difficultyGroup.setName("trapdifficulty");
		
		deadlinessGroup = new Group();
		deadlinessGroup.setName("trapdeadliness");
		
		SimpleActor deadlinessIcon = new SimpleActor(Assets.Tools.findRegion("skull1"));
		SimpleActor difficultyIcon = new SimpleActor(Assets.Tools.findRegion("key"));
		
		// Digit regions are looked up by the value's decimal text, so deadliness 3 selects the
		// region named "3".
		SimpleActor dedlinessValue = new SimpleActor(Assets.Digits.findRegion("" + getTrap().getDeadliness()));
		SimpleActor difficultyValue = new SimpleActor(Assets.Digits.findRegion("" + getTrap().getDifficulty()));
		
		difficultyGroup.addActor(difficultyIcon);
		difficultyGroup.addActor(difficultyValue);
		
		deadlinessGroup.addActor(deadlinessIcon);
		deadlinessGroup.addActor(dedlinessValue);
		
		// SizeLittle is 0.9, so each value digit sits at x 0 and its icon at x 0.9, both 0.9
		// square.
		difficultyIcon.setPosition(SizeLittle, 0f);
		difficultyIcon.setSize(SizeLittle, SizeLittle);
		difficultyValue.setPosition(0f, 0f);
		difficultyValue.setSize(SizeLittle, SizeLittle);
		deadlinessIcon.setPosition(SizeLittle, 0f);
		deadlinessIcon.setSize(SizeLittle, SizeLittle);
		dedlinessValue.setPosition(0f, 0f);
		dedlinessValue.setSize(SizeLittle, SizeLittle);
		
		addActor(difficultyGroup);
		addActor(deadlinessGroup);
		
		// Badges start at x 2.73; difficulty sits at y 1.44 and deadliness at y 0.45.
		difficultyGroup.setPosition(Size * 0.91f, 1.44f);
		deadlinessGroup.setPosition(Size * 0.91f, Size * 0.15f);
		
		this.addCaptureListener(twod.tooltip.GetShowTooltipListener());
		difficultyGroup.addListener(twod.tooltip.GetShowTooltipListener());
		deadlinessGroup.addListener(twod.tooltip.GetShowTooltipListener());
	}

	@Override
    public void draw(Batch batch, float parentAlpha) {
		// The fixed trap image is drawn first so the badges render on top of it.
		batch.draw(Assets.Monsters2.findRegion("015_trap"), getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

		super.draw(batch, parentAlpha);
	}
	
	public Trap getTrap() {
		return trap;
	}

	public void setTrap(Trap trap) {
		this.trap = trap;
	}
}
