/*
 * Lists the campaigns for a new game and starts or sells them. show() sets up the cameras, sends
 * input through a multiplexer of the HUD stage and then the escape processor, and builds a
 * scrolling table with one row per campaign. Tapping a purchased campaign's icon creates new
 * UserParams for it and moves the game to ChooseAdvancedRules. Tapping an unpurchased one launches
 * a purchase, or, if the purchase flag has since been set, starts the campaign at Briefing.
 * render() polls the purchase resolver, and an update there or a resume() schedules a menu rebuild
 * three seconds later.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import cyleren.and.delve.delve;
import cyleren.and.delve.inapps.Purchases;
import cyleren.and.delve.model.g_compaign.Compaign;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screenmanager.ScreenTool;
import cyleren.and.delve.user.UserParams;

public class StartCompaignScreen implements Screen {
	/*Input*/
	private InputMultiplexer sceneMultiplexer;	
	/*Click Listener*/
	private EventListener ChooseCompaignListener = new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){
			String compaignName = (String) event.getTarget().getUserObject();
			UserParams.CreateUserParamsForNewCompaign(compaignName);
			delve.GameInstance.setCurrentPhase(GamePhase.ChooseAdvancedRules);
			return true;
		}
	};
	private EventListener BuyChooseCompaignListener = new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button){
			/*Юзерат объекта - Название кампании*/
			String compaignname = (String) event.getTarget().getUserObject();
			/*Приобретена ли кампания*/
			boolean CompaignPurchased = Purchases.GetInappPurchasedByString( compaignname+"Purchased");
			/*Если кампания не приобретена*/
			if (!CompaignPurchased){
				// Only "dragonslayer" has a product id to launch; for any other unpurchased name,
				// the tap is consumed and nothing else happens.
				if (compaignname.equals("dragonslayer")){
					delve.GameInstance.getResolver().LaunchPurchase("dragonslayer_adventure_a");
				}
			}
			else
			{
				String compaignName = (String) event.getTarget().getUserObject();
				UserParams.CreateUserParamsForNewCompaign(compaignName);
				// This path goes to Briefing, whereas the purchased-row listener goes to
				// ChooseAdvancedRules.
				delve.GameInstance.setCurrentPhase(GamePhase.Briefing);
			}
			return true;
		}
	};
	@Override
	public void show() {
		twod.mCamera.setToOrtho(false, Size.CameraWidth, Size.CameraHeight);
		twod.mCamera.update();
		twod.uiCamera.setToOrtho(false, Size.Width, Size.Height);
 		twod.uiCamera.update();
		CreateInputProcessor();		
		ShowUIObjects();
	}
	/**
	 * Clears the HUD stage and builds a root table: a centred title row, then mMenu with two cells
	 * per campaign, an icon and a label table. Sizes come from Size.Width; for example, 1280 gives
	 * 192-pixel icons, 1024-wide label tables and a left pad of 64.
	 */
	private void ShowUIObjects(){		
		twod.HUDstage.clear();
		float padleft = Size.Width*0.05f;
		Table root = new Table();
		root.defaults().expandX().fill();		
		Label lbl = new Label(GetText.getString("ChooseCompaign"),Assets.labelBigWhiteStyle);
		root.add(lbl).center().padTop(20);
		root.row();
		
		Table mMenu = new Table();
		mMenu.defaults().expandX();
		//Выравниваем заголовок таблицы
		lbl.setAlignment(Align.center);					
		mMenu.row();
		
		//Лист кампаний
		ArrayList<Compaign> compList = Compaign.GetListOfCompaign();
		
		//Начальный шаблон кампании
		Table labelTable;
		Label nameLabel;
		Label descriptionLabel;
		Group iconGroup;
		Image icon;
		
		float imagesize = Size.Width*0.15f;
		float dwidth = Size.Width*0.8f;
		float f = Size.Width*0.04f;
		
		for(Compaign compaign : compList){
			//Таблица с названием и описанием
			labelTable = new Table();			
			labelTable.defaults().expandX().fill();
			//Если компания приобретена
			if (compaign.CompaignPurchased()){
				nameLabel =
						new Label(GetText.getString(compaign.getName()),Assets.labelBigWhiteStyle);
				nameLabel.setWrap(true);
				descriptionLabel =
						new Label(GetText.getString(compaign.getDescription()),Assets.labelStyleWithBackground);
				descriptionLabel.setWrap(true);				
				labelTable.add(nameLabel);				
				labelTable.row();								
				labelTable.add(descriptionLabel);
				//Включить установку размеров через скейл актора, а не ширину и высоту
				labelTable.setTransform(true); 
				labelTable.pack();
				//Изображение кампании
				icon =
						new Image(Assets.Compaigns.findRegion(compaign.getName()));
				icon.setWidth(imagesize);
				// The user object carries the campaign name to whichever listener is attached.
				icon.setUserObject(compaign.getName());
				icon.addListener(ChooseCompaignListener); 
			
				mMenu.add(icon).center().height(imagesize).width(imagesize).padLeft(padleft);
				mMenu.add(labelTable).width(dwidth);	
			}
			//Если компания не приобретена
			else
			{
				nameLabel =
						new Label(GetText.getString(compaign.getName()),Assets.labelBigWhiteStyle);
				nameLabel.setWrap(true);
				descriptionLabel =
						new Label(GetText.getString(compaign.getDescription()),Assets.labelStyleWithBackground);
				descriptionLabel.setWrap(true);
				descriptionLabel.setColor(Color.LIGHT_GRAY);
				labelTable.add(nameLabel);				
				labelTable.row();						
				labelTable.add(descriptionLabel);
				labelTable.setTransform(true); 
				labelTable.pack();

				// Unpurchased rows put the icon in a group with a price label, and the icon and
				// description are tinted light gray.
				iconGroup = new Group();					
				//Изображение кампании
				icon =
						new Image(Assets.Compaigns.findRegion(compaign.getName()));
				icon.setWidth(imagesize);
				icon.setHeight(imagesize);
				icon.setColor(Color.LIGHT_GRAY);
				iconGroup.addActor(icon);
				icon.setUserObject(compaign.getName());
				icon.addListener(BuyChooseCompaignListener);
				Label pricelabel = new Label("1$",Assets.lStyleBig);			 
				iconGroup.addActor(pricelabel);			
				
				mMenu.add(iconGroup).center().height(imagesize).width(imagesize).padLeft(padleft);
				mMenu.add(labelTable).width(dwidth);	} 
			
			mMenu.row();
		}
		mMenu.setTransform(true); 
		mMenu.pack();
		root.add(mMenu);
		// The scroll pane wraps the whole root, and the outer table fills the stage and supplies
		// the background drawable.
		ScrollPane pane = new ScrollPane(root);
		pane.setFillParent(true);
		pane.setScrollPercentY(10);
		Table table = new Table();
		table.setFillParent(true);
		table.add(pane).fill().expand();		
		table.setBackground(Assets.BackgroundDrawable);
		twod.HUDstage.addActor(table);
	}
	private void CreateInputProcessor(){
		sceneMultiplexer = new InputMultiplexer();
		// The HUD stage is added first, so UI touches are offered to it before the escape
		// processor.
		sceneMultiplexer.addProcessor(twod.HUDstage);		
		sceneMultiplexer.addProcessor(ScreenTool.GetEscapeProcessor());
		Gdx.input.setInputProcessor(sceneMultiplexer);		
	}	
	@Override
	public void render(float delta) {
		  Gdx.gl.glViewport(0, 0, Size.Width, Size.Height);
		  Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		  twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);
    	  twod.SBatch.begin();
    	  Assets.BackgroundSprite.draw(twod.SBatch);
    	  //Обновляем информацию о покупках
    	  UpdateInApps();
    	  
    	  twod.SBatch.end();
		  twod.SBatch.setProjectionMatrix(twod.mCamera.combined);
    	  //Инициализированные событием времени
    	  twod.HUDstage.act(Gdx.graphics.getDeltaTime());
    	  twod.HUDstage.draw();
	}
	private void UpdateInApps(){
		// The resolver flag is cleared only inside the delayed action in ActionToRebuild, not
		// here.
		if (delve.GameInstance.getResolver().isUpdated()){
			//Перестроить меню через три секунды
			ActionToRebuild();
		}
	}
	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		//Перестроить меню через три секунды
		ActionToRebuild();
	}
	private void ActionToRebuild(){
		// The rebuild runs as a stage action after a three-second delay; returning true ends the
		// action after a single run of ShowUIObjects and the flag reset.
		twod.HUDstage.addAction(Actions.sequence(Actions.delay(3), new Action(){
			  @Override
			  public boolean act(float delta) {
				  ShowUIObjects();
				  delve.GameInstance.getResolver().setUpdated(false);
				  return true;
		  }}));
	}
	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		// Calls dispose on the shared twod holder that every screen here draws with.
		twod.dispose();
	}

}
