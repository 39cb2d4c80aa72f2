/*
 * A scratch screen for trying effects on the shared stages in twod. show resets both cameras,
 * routes input to the world stage, the HUD stage and the escape processor, empties the world stage
 * and puts one test button on the HUD; touching it spawns and starts a TrapActorMechanik. The
 * private helpers build leaf, claw and meteor animations from scene2d actions on twod.stage.
 * render draws the background in pixels, then advances and draws the world stage with the HUD on
 * top.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.actors.monster.TrapActorMechanik;
import cyleren.and.delve.model.actors.particles.MeteorActor;
import cyleren.and.delve.model.heroskilleffects.WizardMeteor;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.ScreenTool;

public class TestScreen implements Screen {
	InputMultiplexer sceneMultiplexer;	
		
	@Override
	public void show() {
		// Both cameras are shared statics, so they are reset here: the world camera spans
		// CameraWidth by CameraHeight units, the UI camera Width by Height pixels.
		twod.mCamera.setToOrtho(false, Size.CameraWidth, Size.CameraHeight);		
		twod.mCamera.update();
		twod.uiCamera.setToOrtho(false, Size.Width, Size.Height);
		twod.uiCamera.update();
		
		CreateInputProcessor();
		ShowGameObjects();
		ShowUIObjects();		
	}
	
	private void ShowGameObjects(){
		twod.stage.clear();
	}
	
	private void ShowUIObjects(){				 
		twod.HUDstage.clear();				
	    
	    final TextButton btn = new TextButton("test", Assets.btnStyle);
	    twod.HUDstage.addActor(btn);
	    btn.setPosition(100, 100);
	    btn.addListener(new InputListener(){
	    	@Override
	    	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {			
				// Every touch adds another trap actor; returning true marks the touch handled, so
				// the multiplexer passes it no further.
				testTrapActor();
				return true;
			}
	    });
	     
	}
	private void testTrapActor(){		
		TrapActorMechanik actor = new TrapActorMechanik();
		// (6, 3) is in world units, since the actor goes on twod.stage rather than the HUD.
		actor.setPosition(6, 3);
		twod.stage.addActor(actor);
		actor.Go();		
	}
	private void testDeactivateTrapActor()
	{
	}
	
	private void testLeafFall1()
	{	
		Group tree = new Group();
		tree.setPosition(0, 0);
		twod.stage.addActor(tree);
		
		
		for(int i=0;i<5;i++)
		{	
			SimpleActor leaf = new SimpleActor(Assets.Skills.findRegion("druidQureWounds_active"));
			leaf.setSize(2,2);
			leaf.setOrigin(1, 1);
			tree.addActor(leaf);
			
			leaf.addAction(Actions.fadeOut(0)); 
			leaf.setPosition(5,10); 
			
		} 
		
		// every cycle restarts the fall of all leaves from the top
		tree.addAction(Actions.forever(
	    		Actions.sequence(new Action(){
	    							@Override
	    							public boolean act(float delta)
	    							{	    								
	    								// Returning true ends this action on its first frame, so
	    								// the sequence goes straight to the two-second delay while
	    								// the leaves' own actions keep running.
	    								Group g = (Group) getTarget();	    								
	    								for(Actor a: g.getChildren())
	    								{
	    									// Integer random includes both ends, so start x is 6
	    									// to 10 and landing x 1 to 5. Example: 8, 3 and rotate
	    									// 45 send a leaf from (8, 10) to (3, 1) in one second
	    									// while it turns by -45 degrees.
	    									int xposition1 = MathUtils.random(6, 10);
	    									int xposition2 = MathUtils.random(1, 5);	    									
	    									// rotateBy is relative, so without this reset each
	    									// cycle would add to the last tilt.
	    									a.setRotation(0);
	    									float delay = MathUtils.random(0.1f,0.4f);	
	    									int rotate = MathUtils.random(30,60);
	    									rotate = -rotate;
	    									a.setPosition(xposition1,10);	    									
		 									a.addAction(
		 											Actions.sequence(Actions.delay(delay),
		 													Actions.fadeIn(0),		 													
		 													Actions.parallel(
		 															Actions.moveTo(xposition2, 1, 1, Interpolation.pow2),
				 													Actions.rotateBy(rotate, 1)
				 													))				 
				 											); 

	    								} 	    								
	    								return true;
	    							     }
	    					 },
	    			   Actions.delay(2)
	    						                  
	    		       )
	    	)
	    );
	}
	
	
	/**
	 * One-shot variant: five leaves go straight onto the world stage and each falls once with the
	 * same random ranges.
	 */
	private void testLeafFall() {
		for(int i=0;i<5;i++)
		{	
			SimpleActor leaf = new SimpleActor(Assets.Skills.findRegion("druidQureWounds_active"));			
			int xposition1 = MathUtils.random(6, 10);
			int xposition2 = MathUtils.random(1, 5);				
			float delay = MathUtils.random(0.1f,0.4f);	
			int rotate = MathUtils.random(30,60);
			rotate = -rotate;
			
			leaf.setPosition(xposition1,10);
			leaf.setSize(2,2);
			leaf.setOrigin(1, 1);
			twod.stage.addActor(leaf);
			
			leaf.addAction(Actions.fadeOut(0)); 
			
			leaf.addAction(
					Actions.sequence(Actions.delay(delay),
							Actions.fadeIn(0),		 													
							Actions.parallel(
									Actions.moveTo(xposition2, 1, 1, Interpolation.pow2),
									Actions.rotateBy(rotate, 1)
									))				 
							); 
			
		}
	}
	
	/**
	 * Claw cycle: appear, slide 2 units down in 1 s, vanish in 0.01 s, jump back, wait 1 s, 2.01 s
	 * in all; the path cycle, 0.1 + 0.7 + 0.2 + 1 = 2.0 s, fades in while the claw slides.
	 */
	private void testClawFinger() {
		SimpleActor claw = new SimpleActor(Assets.Skills.findRegion("druidNatureFuryActive"));
		SimpleActor path = new SimpleActor(Assets.Skills.findRegion("druidNatureFuryActive1"));
		
		claw.setSize(2,2);
		path.setSize(2,2);
		path.setPosition(5,5);
		claw.setPosition(5,5);
		
		twod.stage.addActor(path);
		twod.stage.addActor(claw);
		
		claw.toFront();
		path.addAction(Actions.fadeOut(0));  
		claw.addAction(Actions.fadeOut(0));  
		
		claw.addAction(Actions.forever(
    		Actions.sequence(Actions.fadeIn(0),
            		Actions.moveBy(0, -2, 1), 
                    Actions.fadeOut(0.01f),
                    Actions.moveBy(0,2),
                    Actions.delay(1) 
                    ))); 
		
		path.addAction(Actions.forever(
	    		Actions.sequence(Actions.delay(0.1f),
	    				Actions.fadeIn(0.7f), 
	                    Actions.fadeOut(0.2f),
	                    Actions.delay(1) 
	                    ))); 
	}

	private void testWizardMeteor() {
		WizardMeteor meteor = new WizardMeteor();
		meteor.SetSkillEffectActor();
		twod.stage.addActor(ScreenManager.GetGameScreen().SkillEffectActor);
		ScreenManager.GetGameScreen().SkillEffectActor.setPosition(GameScreen.skillEffectPositionX, GameScreen.skillEffectPositionY);				
	}
	
	private void testWizardMeteor1() {
		WizardMeteor meteor = new WizardMeteor();
		meteor.SetMeteors();
		meteor.DestroyAllMonsters();	
	}
	
	/**
	 * Each of five meteors starts at a random x in [5, 9) and y in [4, 6), then loops: streak by
	 * (-3, -5) over 0.4 s plus its delay, fade out, jump back, fade in. Example: start (7, 5) with
	 * delay 0.2 reaches (4, 0) in 0.6 s.
	 */
	private void MeteorShower() {
		for(int i=0;i<5;i++)
		{	MeteorActor mactor = new MeteorActor(new ParticleEffect());
			float x = MathUtils.random(5f, 9f);
			float y = MathUtils.random(4f, 6f);
			mactor.setPosition(x, y);
			float delay = MathUtils.random(0.1f,0.3f);
			twod.stage.addActor(mactor);
			mactor.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-3f,-5f,0.4f+delay),
					                                          Actions.fadeOut(0.05f),
					                                          Actions.moveBy(3,5f),
					                                          Actions.fadeIn(0.01f))));
		}
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glViewport(0, 0, Size.Width, Size.Height);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The background is drawn with the pixel camera so it fills the screen whatever the world
		// scale.
		twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);
		twod.SBatch.begin();
		Assets.BackgroundSprite.draw(twod.SBatch);
		twod.SBatch.end();
		
		twod.SBatch.setProjectionMatrix(twod.mCamera.combined);
		// Both stages advance by the frame time before either draws, and the HUD draws last so it
		// covers the world.
		twod.stage.act(Gdx.graphics.getDeltaTime());
		twod.HUDstage.act(Gdx.graphics.getDeltaTime());
		twod.stage.draw();
		twod.HUDstage.draw();		
	}

	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}
	
	@Override
	public void dispose() {		
	}
	
	/**
	 * Processors are asked in this order: world stage, HUD stage, then escape. The first that
	 * reports the event handled stops it from going further.
	 */
	private void CreateInputProcessor() {	
		sceneMultiplexer = new InputMultiplexer();
		sceneMultiplexer.addProcessor(twod.stage);
		sceneMultiplexer.addProcessor(twod.HUDstage);
		sceneMultiplexer.addProcessor(ScreenTool.GetEscapeProcessor());
		Gdx.input.setInputProcessor(sceneMultiplexer);		
	}
}
