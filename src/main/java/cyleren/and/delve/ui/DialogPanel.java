package cyleren.and.delve.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.eScreen;

public class DialogPanel extends Table{
	
	public DialogPanel() {

		align(Align.center);
		setSkin(Assets.UIskin);
		// Spacing is a thirtieth of the screen width in pixels, for example 64 at a width of 1920.
		defaults().space(Gdx.graphics.getWidth() / 30);
	}
	
	public static DialogPanel GetGameLostDialogPanel(){
		
		DialogPanel res = new DialogPanel();
		
		Label description=new Label(GetText.getString("lostmessage"), Assets.lStyle);
		res.add(description);
		res.row();
		
		TextButton tomainmenu= new TextButton("mainmenu", Assets.btnStyle); 
		tomainmenu.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				ScreenManager.getInstance().show(eScreen.MAIN_MENU);
				// The listener actor is the button, even when its label is touched, and its parent
				// is this panel. The panel is removed through an action, so removal happens when it
				// next acts.
				event.getListenerActor().getParent().addAction(Actions.removeActor());
				return true;
			}
		});
		res.add(tomainmenu);
		
		// With transform on, scale and rotation also apply to the children.
		res.setTransform(true);
		res.pack();
		res.toFront();
		res.setVisible(true);
		return res;
	}
	
}
