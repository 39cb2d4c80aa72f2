/*
 * Shows one wrapped, centred label in a centred table. The scale is 0.01 with transform on, so the
 * panel draws at 1% size unless the caller scales it. SetInfoLabelText and setTextLabel both
 * rebuild the content the same way: they reset the table and add a new label.
 */
package cyleren.and.delve.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import cyleren.and.delve.resource.Assets;

public class TopPanel extends Table {

	
	Label infoLabel;

	public TopPanel(String lMessage) {
	
		this.align(Align.center);
		
		infoLabel=new Label (lMessage,  Assets.lStyle);
	 	infoLabel.setWrap(true);
	 	infoLabel.setAlignment(Align.center);
	 	
		// The scale only shows because transform is on.
		this.setScale(0.01f);
		this.setTransform(true);
		this.add(infoLabel).fill().center();
		infoLabel.toFront();
		this.pack();
		
		
	}
	
	public void SetInfoLabelText (String t){
		// reset() removes all cells and actors and clears table settings, so the alignment is set
		// again after it.
		this.reset();
		this.align(Align.center);
	 	
		infoLabel=new Label (t,  Assets.lStyle);
	 	infoLabel.setWrap(true);
	 	infoLabel.setAlignment(Align.center);
	 	
		this.setScale(0.01f);
		this.setTransform(true);
		this.add(infoLabel).fill().center();
		infoLabel.toFront();
		this.pack();
		
	}

	public void setTextLabel(String string) {
		
		this.reset();
		this.align(Align.center);
	 	
		infoLabel=new Label (string,  Assets.lStyle);
	 	infoLabel.setWrap(true);
	 	infoLabel.setAlignment(Align.center);
	 	
		this.setScale(0.01f);
		this.setTransform(true);
		this.add(infoLabel).fill().center();
		infoLabel.toFront();
		
		this.pack();
		
	}
	
	
	
}
