/*
 * Builds the game's load and save dialogs on twod.HUDstage from the entries in Save.SaveList.
 * ShowLoadGameDialog lists each save's user name with a load button. ShowSaveDialog reuses one
 * static Dialog that asks for a name and saves under it on OK or Enter. ShowSaveDialog2 lists each
 * save as an editable name field with a save button. The static editedField is shared:
 * ShowSaveDialog sets it to the name field that gameDialog's result reads, and ShowSaveDialog2
 * reassigns it once per row.
 */
package cyleren.and.delve.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.save.Save;
import cyleren.and.delve.save.SaveObject;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;

public class uiDialog {
    // Load/Save game dialogs

    private static TextField editedField;
    /**
     * Dialog calls result with the object given to button or key, here true for OK or Enter and
     * false for Cancel or Escape, and hides itself afterwards; only a true result with non-empty
     * text saves.
     */
    public static Dialog gameDialog = new Dialog("", Assets.UIskin) {
        @Override
        protected void result(Object object) {
            if ((Boolean) object == true && !editedField.getText().isEmpty()) {
                Save.SaveGameToList(editedField.getText());
            }
            super.result(object);
        }
    };
    public static SelectBox<String> SelectSavedGame = new SelectBox<String>(Assets.UIskin);

    public static void ShowLoadGameDialog() {

        final Window window = new Window("", Assets.UIskin);
        window.setBackground(Assets.Tooltip9);
        window.setModal(true);
        Table maintable = new Table();
        maintable.align(Align.center);
        maintable.setSkin(Assets.UIskin);
        maintable.defaults().space(Gdx.graphics.getWidth() * 0.02f).minWidth(Size.Width * 0.2f).pad(Size.Width * 0.002f);
        Label header = new Label("Load game ", Assets.lStyle);
        header.setAlignment(Align.center);
        maintable.add(header).center();
        maintable.row();

        // One row per save: its user name beside a load button, though the button loads by
        // getName, not by the shown name.
        for (final SaveObject obj : Save.SaveList) {

            Label l = new Label(obj.getUserName(), Assets.lStyle);
            l.setAlignment(Align.center);
            maintable.add(l);

            TextButton loadbutton = new TextButton(GetText.getString("load"), Assets.btnStyle);
            maintable.add(loadbutton);
            // Copied per iteration so each listener loads its own save.
            final String nameOfSO = obj.getName();
            loadbutton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // If the lookup comes back empty the touch is consumed and the window stays
                    // open without loading.
                    if (Save.GetSavedObjectByName(nameOfSO).isEmpty())
                        return true;
                    Save.LoadGameFromList(nameOfSO);
                    window.remove();
                    // InputListener's own touchDown returns false, so after loading the touch is
                    // not claimed.
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            maintable.row();
        }
        maintable.setTransform(true);
        maintable.pack();
        window.add(maintable);
        window.setPosition(Size.Width * 0.3f, Size.Height * 0.2f);
        window.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touches on child widgets have another target and pass through; only a touch on
                // the window's own area closes it.
                if (event.getTarget() != event.getListenerActor())
                    return false;
                else {
                    window.remove();
                    return super.touchDown(event, x, y, pointer, button);
                }
            }
        });

        twod.HUDstage.addActor(window);
        window.setTransform(true);
        window.pack();
        window.toFront();
    }

    public static void ShowSaveDialog() {
        gameDialog.setModal(true);
        gameDialog.setBackground(Assets.Tooltip9);
        gameDialog.padTop(50f).padBottom(50f);
        // gameDialog is static and reused, so earlier content and buttons are cleared; otherwise
        // each call would stack another field and another pair of buttons.
        gameDialog.getContentTable().clearChildren();
        gameDialog.getButtonTable().clearChildren();
        Label head = new Label("Enter name of save", Assets.lStyle);
        gameDialog.getContentTable().add(head).row();
        // A fresh empty field each time, which result then reads through editedField.
        editedField = new TextField("", Assets.UIskin);
        gameDialog.getContentTable().add(editedField).row();
        gameDialog.getButtonTable().padTop(50f);
        TextButton dbutton = new TextButton("OK", Assets.UIskin);
        gameDialog.button(dbutton, true);
        TextButton dbutton1 = new TextButton("Cancel", Assets.UIskin);
        gameDialog.button(dbutton1, false);
        // Enter and Escape give the same results as OK and Cancel.
        gameDialog.key(Input.Keys.ENTER, true).key(Input.Keys.ESCAPE, false);

        gameDialog.setPosition(100f, 100f);
        gameDialog.toFront();
        gameDialog.show(twod.HUDstage);
    }

    public static void ShowSaveDialog2() {

        final Window window = new Window("", Assets.UIskin);
        window.addListener(new InputListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
            }
        });
        window.setBackground(Assets.Tooltip9);
        window.setModal(true);
        Table maintable = new Table();
        maintable.align(Align.center);
        maintable.setSkin(Assets.UIskin);
        maintable.defaults().space(Gdx.graphics.getWidth() / 30).minWidth(Size.Width * 0.2f);
        Label header = new Label(GetText.getString("Savegame"), Assets.lStyle);
        header.setAlignment(Align.center);
        maintable.add(header).center();
        maintable.row();

        for (final SaveObject obj : Save.SaveList) {
            final String nameSO = obj.getName();

            // editedField ends up holding only the last row's field, so the exit listener below
            // reads its own field through getListenerActor instead.
            editedField = new TextField(obj.getUserName(), Assets.UIskin);
            // The SaveObject rides on the field so the listener can find which save to rename.
            editedField.setUserObject(obj);
            editedField.setAlignment(Align.center);
            editedField.addListener(new InputListener() {
                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    TextField tf = (TextField) event.getListenerActor();
                    String t = tf.getText();

                    SaveObject so = (SaveObject) tf.getUserObject();
                    // Empty text leaves the stored user name unchanged; the name is written when
                    // the pointer leaves the field.
                    if (!t.equals(""))
                        so.setUserName(t);
                    super.exit(event, x, y, pointer, toActor);
                }
            });
            maintable.add(editedField);

            TextButton savebutton = new TextButton(GetText.getString("Save"), Assets.btnStyle);
            maintable.add(savebutton);

            savebutton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Saves under the internal name captured for this row, then closes the window
                    // and gives input back to the dungeon controller.
                    Save.SaveGameToList(nameSO);

                    window.remove();
                    ScreenManager.GetDungeonScreen().SetDungeonInputController();
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            maintable.row();
        }
        maintable.setTransform(true);
        maintable.pack();
        window.add(maintable);
        window.setPosition(Size.Width * 0.3f, Size.Height * 0.2f);
        window.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (event.getTarget() != event.getListenerActor())
                    return false;
                else {
                    window.remove();
                    // Closing by a touch on the window background also hands input back to the
                    // dungeon controller, as the save buttons do.
                    ScreenManager.GetDungeonScreen().SetDungeonInputController();
                    return super.touchDown(event, x, y, pointer, button);
                }
            }
        });

        twod.HUDstage.addActor(window);
        window.setTransform(true);
        window.pack();
        window.toFront();

    }
}
