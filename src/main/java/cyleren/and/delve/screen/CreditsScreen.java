/*
 * Shows a centered credits table on the shared HUD stage over the background sprite: localized
 * headings for designer, developer, artist, music and tileset, each followed by its rows. Two blue
 * labels act as links, and touching one opens a mail or web address through Gdx.net. show builds
 * the table; render draws the background, then acts and draws the stage each frame.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;

public class CreditsScreen implements Screen {
	/**
	 * Root table built in show; it fills its parent.
	 */
	Table mMenu;
	
    @Override
    public void show() {
        /*
         * Menu
         */
        CreateMenuTable();
    }
  
    private void CreateMenuTable(){
    	    		
    	// Spacing and padding scale with screen width, e.g. at width 800 cells are 1.6 apart with
    	// 0.8 padding.
    	final float spaceSize = Size.Width*0.002f;    	    	
    	final float padSize = Size.Width*0.001f;
    	
    	/*
    	 * creditstable
    	 */
    	mMenu = new Table();
    	mMenu.setFillParent(true);
    	// These defaults apply to every cell added afterwards, so each cell stretches across the
    	// row unless it overrides them.
    	mMenu.defaults().space(spaceSize).fillX().fill().expandX().pad(padSize);    	
		
        // A copy of the red label style with a blue font marks the clickable labels without
        // changing the shared red style.
        Label.LabelStyle webstyle = new Label.LabelStyle(Assets.labelRedStyle);
        webstyle.fontColor = Color.BLUE;

        Label l=new Label(GetText.getString("Designer"),Assets.labelRedStyle);
        l.setWrap(true);
        l.setAlignment(Align.center);
        mMenu.add(l).fillX().expandX();
        mMenu.row();
        Label l1=new Label(GetText.getString("Developer"),Assets.blackStyle);
        l1.setAlignment(Align.center);
        mMenu.add(l1);
        mMenu.row();
        // Nested table places the developer name and the mail link side by side inside one row of
        // the outer table.
        Table programmerTable = new Table();
        programmerTable.defaults().expandX();
        Label l2=new Label(GetText.getString("DeveloperValue"),Assets.blackStyle);
        programmerTable.add(l2);
        Label l3=new Label("developer@mail.example",webstyle);
        // The handler runs in touchDown and returns true, so the label takes the touch and the
        // mail client opens on press.
        l3.addListener(new InputListener(){
    		@Override
    		public boolean touchDown(InputEvent event, float x, float y,
    				int pointer, int button) {
    			Gdx.net.openURI("mailto: developer@mail.example");
    			return true;
    		}        	
        });
        programmerTable.add(l3);
        programmerTable.pack();
        
        mMenu.add(programmerTable);      
        mMenu.row();
        
        Label l4=new Label(GetText.getString("Artist"),Assets.blackStyle);
        l4.setAlignment(Align.center);
        mMenu.add(l4);
        mMenu.row();
        // Same two-cell layout as the developer row, here with the artist name and link.
        Table artistTable = new Table();
        artistTable.defaults().expandX();
        Label l5=new Label(GetText.getString("ArtistValue"),Assets.blackStyle);
        artistTable.add(l5);
        Label l6=new Label(GetText.getString("ArtistLink"),webstyle);
        l6.addListener(new InputListener(){
    		@Override
    		public boolean touchDown(InputEvent event, float x, float y,
    				int pointer, int button) {
    			Gdx.net.openURI("http://artist.example/");
    			return true;
    		}        	
        });
        artistTable.add(l6);
        artistTable.pack();
        
        mMenu.add(artistTable);
        mMenu.row();
        Label l7=new Label(GetText.getString("music"),Assets.blackStyle);
        l7.setAlignment(Align.center);
        mMenu.add(l7).fillX().expandX();
        mMenu.row();
        Label l8=new Label(GetText.getString("music1"),Assets.lStyleMini);
        l8.setWrap(true);
        l8.setAlignment(Align.center);
        mMenu.add(l8).fillX().expandX();
        // l9 is created before row() but added after it, so it still lands on its own row below
        // l8.
        Label l9=new Label(GetText.getString("music2"),Assets.lStyleMini);
        l9.setWrap(true);
        l9.setAlignment(Align.center);
        mMenu.row();
        mMenu.add(l9).fillX().expandX();
        Label l10=new Label(GetText.getString("music3"),Assets.lStyleMini);
        l10.setWrap(true);
        l10.setAlignment(Align.center);
        mMenu.row();
        mMenu.add(l10).fillX().expandX();
        mMenu.row();
        Label l11=new Label(GetText.getString("Tileset"),Assets.blackStyle);
        l11.setAlignment(Align.center);
        mMenu.add(l11).fillX().expandX();
        mMenu.row();
        Label l12=new Label(GetText.getString("TilesetActor"),Assets.lStyleMini);
        l12.setWrap(true);
        l12.setAlignment(Align.center);
        mMenu.add(l12).fillX().expandX();        
        
    	// The nine-patch background is set after all rows are added; pack then sizes the table to
    	// its contents.
    	mMenu.setBackground(Assets.TableBack9);
        mMenu.pack();
                        
		twod.HUDstage.addActor(mMenu);		
        
	}
    
    @Override
    public void render(float delta) {
    	
        Gdx.gl.glViewport(0, 0,Size.Width,Size.Height);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);  

        twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);
        twod.SBatch.begin();
        {
        	Assets.BackgroundSprite.draw(twod.SBatch);
        }
        twod.SBatch.end();
        twod.SBatch.setProjectionMatrix(twod.mCamera.combined);

		twod.HUDstage.act(Gdx.graphics.getDeltaTime());
		twod.HUDstage.draw();
		
		
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void hide() {
    	
    }

    @Override
    public void dispose() {
    	twod.dispose();
    }

    @Override
    public void pause() {
    	
    }
    @Override
    public void resume() {

    }
}
