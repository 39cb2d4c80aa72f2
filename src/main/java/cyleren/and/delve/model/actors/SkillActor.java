/*
 * Draws one skill icon and handles touches on it; the selected flag drives a pulsing red glow in
 * draw, and the used flag blocks selection in trap-disarm mode. In combat, setSelectedCombat
 * clears the listeners and installs either the ready-for-use listener or the shared tooltip
 * listener. AddEventDisarmSkillSelected adds a toggle listener that works with the trap disarm
 * screen.
 */
package cyleren.and.delve.model.actors;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import cyleren.and.delve.model.hero.Skill;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;

public class SkillActor extends Actor{

	private Skill skill;

	public SkillActor(Skill s){
		setSkill(s);
		this.setWidth(HeroActor.skillWidth);
		this.setHeight(HeroActor.skillWidth);
		// A centred origin makes scale changes grow the icon around its middle.
		setOriginX(getWidth() * 0.5f);
		setOriginY(getHeight() * 0.5f);
		AddEventTooltip();
	}
	
	public Skill getSkill() {
		return skill;
	}

	public void setSkill(Skill skill) {
		this.skill = skill;
	}

	/**
	 * Shared by all skill icons; getListenerActor finds the skill of whichever actor it is
	 * attached to.
	 */
	public static InputListener ShowTooltip = new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Skill sk = ((SkillActor)(event.getListenerActor())).getSkill();
			if (sk != null){
				twod.tooltip.SetLabels(sk.getName(), sk.getDescritpion());
				twod.tooltip.ShowTooltip();
			}
			return true;
			};
	};
	  /**
	   * Glow intensity, stepped by delta each draw call and bounced between about 0.2 and 0.8.
	   */
	  private float tekcolor = 0.2f;
	  private float delta = 0.01f;
	@Override
    public void draw(Batch batch, float parentAlpha) {
	
		if (selected){
			// pulsing glow behind the selected skill
			tekcolor += delta;
			if (tekcolor > 0.8f){
				delta = -0.01f;
			}
			if (tekcolor < 0.2f){
				delta = 0.01f;
			}
			// Green and blue are tekcolor minus 1, always below zero in this range, so only the
			// red channel varies.
			batch.setColor(tekcolor,tekcolor - 1f,tekcolor - 1f,1f);
			batch.draw(Assets.Skills.findRegion("basic_glow3"), getX(), getY(), getOriginX(), getOriginY(),
	                 getWidth(), getHeight(), 
	                 getScaleX()*1.2f, getScaleY()*1.2f, getRotation());
			
			// Additive blending lays the white-tinted icon over the glow; the standard alpha blend
			// is restored afterwards so later sprites draw normally.
			batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE);
			batch.setColor(1f,1f,1f,1f);
			batch.draw(Assets.Skills.findRegion(skill.getType().toString()), getX(), getY(), getOriginX(), getOriginY(),
	                 getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		} else {
			batch.draw(Assets.Skills.findRegion(skill.getType().toString()), getX(), getY(), getOriginX(), getOriginY(),
	                 getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		}
	}

	public void AddEventTooltip(){
		this.clearListeners();
		this.addListener(ShowTooltip);
		
	}
	
	/**
	 * The constructor's tooltip listener stays attached and runs before this one on the same
	 * touch.
	 */
	public void AddEventDisarmSkillSelected(){
		this.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// A used skill ignores touches but still consumes them.
				if (!used){
				boolean tekselected = false;
				
				if (!selected){
					tekselected = true;
				}
				if (tekselected){
					
						// Old effect visuals and other selections are cleared before this actor is
						// registered as the screen's selected skill.
						ScreenManager.GetTrapDisarmScreen().skillEffectActor.clearChildren();
					
					
					ScreenManager.GetTrapDisarmScreen().DeselectAllDisarmSkillActor();
					SkillActor sa = (SkillActor)event.getTarget();
					ScreenManager.GetTrapDisarmScreen().setSelectedSkillActor(sa);
					Skill sk = sa.getSkill();
					
					sk.getSkillEffect().SetSkillEffectActor();
					twod.tooltip.SetLabels(sk.getName(), sk.getDescritpion());
					twod.tooltip.ShowTooltip();
				} else {
					twod.tooltip.HideTooltip();
				}
				// Touching a selected skill again hides the tooltip and deselects it.
				selected = tekselected;
				}
				return true;
			}
		});
	}
	
	private boolean selected;
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean s) {
		this.selected = s;
	}

	private boolean used;


	/**
	 * Clearing all listeners also drops any disarm listener.
	 */
	public void setSelectedCombat(boolean selected) {
		this.selected = selected;
		clearListeners();
		if (selected){
			addListener(ConstantListeners.SkillReadyForUse);
		} else {
			addListener(ShowTooltip);
		}
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	
	

}
