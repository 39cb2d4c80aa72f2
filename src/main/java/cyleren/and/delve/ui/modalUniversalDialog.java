/*
 * Builds a modal window with a centred header and a row of two buttons whose text and listeners
 * are set at runtime, and shares one lazily created instance. Callers fill it through
 * SetHeaderText and SetButton, then Show adds it to twod.HUDstage with a fade-in.
 */
package cyleren.and.delve.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screen.twod;

public class modalUniversalDialog extends Window {

    /**
     * Created on the first getInstance call and cleared by resetInstance, after which the next
     * call builds a new dialog with an empty title.
     */
    private static modalUniversalDialog ourInstance;

    Label header;
    Table maintable;
    TextButton button1,button2;

    public modalUniversalDialog(String title, Skin skin) {
        super(title, skin);
        defaults().space(Gdx.graphics.getWidth() / 50).minWidth(Size.Width * 0.15f).pad(Size.Width * 0.01f);
        setBackground(Assets.Tooltip9);
        setModal(true);
        header = new Label(title, Assets.lStyle);
        header.setAlignment(Align.center);
        add(header).center();
        row();
        maintable = new Table();
        maintable.align(Align.center);
        maintable.setSkin(Assets.UIskin);
        maintable.defaults().space(Gdx.graphics.getWidth()/50).minWidth(Size.Width * 0.15f);
        maintable.row();

        button1 = new TextButton("button1",Assets.btnStyle);
        maintable.add(button1);

        button2 = new TextButton("button2",Assets.btnStyle);
        maintable.add(button2);

        maintable.setTransform(true);
        maintable.pack();

        add(maintable);
    }

    public void Show() {
        // The zero-length fade-out runs first on the next act, so the one-second fade-in starts
        // from fully transparent.
        addAction(Actions.fadeOut(0));
        setPosition(Size.Width * 0.3f, Size.Height * 0.3f);
        setTransform(true);
        pack();
        setModal(true);
        twod.HUDstage.addActor(this);
        toFront();
        addAction(Actions.fadeIn(1));
    }

    public void SetButton(String buttonText, InputListener buttonListener,  int index){
        TextButton btn;
        // Index 1 selects button1; any other value, such as 0 or 3, selects button2.
        if(index == 1){
            btn = button1;
        }
        else{
            btn = button2;
        }
        btn.setText(buttonText);
        // This also drops the ClickListener that Button adds for its pressed and checked state,
        // leaving buttonListener as the only input handler.
        btn.clearListeners();
        btn.addListener(buttonListener);
        btn.act(0);
        // Repacks the window so its size follows the new button text.
        pack();
    }

    public void SetHeaderText(String headerText){
        header.setText(headerText);
        header.act(0);
        maintable.pack();
    }

    public static modalUniversalDialog getInstance() {
        if(ourInstance == null){
            ourInstance = new modalUniversalDialog("",Assets.UIskin);
        }
        return ourInstance;
    }

    public static void resetInstance() {
        ourInstance = null;
    }

}
