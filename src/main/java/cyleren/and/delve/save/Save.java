/*
 * Tracks save slots in a static list that mirrors a JSON copy in the shared preferences, and
 * stores each slot's game state as the JSON of the UserParams instance in a per-slot preferences
 * file. SetSavedList fills SaveList, falling back to five default slots; SaveGameToList,
 * DeleteGameFromList and InsertSavedListToPreferences change that list and write it back, so
 * SaveList must be filled before any of them run. LoadGameFromList rereads the stored list, shows
 * the main menu, then restores UserParams and the game phase from the chosen slot.
 */
package cyleren.and.delve.save;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

import cyleren.and.delve.delve;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.eScreen;
import cyleren.and.delve.user.UserParams;

/**
 * Keeps the save slots. The slot list is stored as JSON under "PreferenceSavedList1" in the
 * "cyleren_and_delve" preferences. Each slot's game state lives in its own preferences file,
 * "cyleren_and_delve" + "custom" + slot name, under "PreferenceUP".
 */
public class Save {

    /**
     * Shared slot list; it stays null until SetSavedList or LoadGameFromList assigns it.
     */
    public static ArrayList<SaveObject> SaveList;
    public static final String SAVE = "save";
    public static final String EMPTY = "empty";

    /**
     * Builds the default slots named save0 through save4, each with user name EMPTY.
     */
    private static ArrayList<SaveObject> GetStartingSaveObjects() {
        ArrayList<SaveObject> res = new ArrayList<SaveObject>();
        for (int i = 0; i < 5; i++) {
            res.add(new SaveObject(SAVE + i, EMPTY));
        }
        return res;
    }

    /**
     * Parses the stored JSON slot list; if parsing yields null, the five default slots are
     * returned instead.
     */
    public static ArrayList<SaveObject> GetSavedListFromPreferences() {
        String tekstring;
        Preferences prefs = Gdx.app.getPreferences("cyleren_and_delve");
        tekstring = prefs.getString("PreferenceSavedList1");
        Json js = new Json();
        ArrayList<SaveObject> tekList = js.fromJson(ArrayList.class, tekstring);
        if (tekList == null) {
            tekList = GetStartingSaveObjects();
        }
        return tekList;
    }

    // insert savedlist to preferences
    public static void InsertSavedListToPreferences() {
        // Before writing, every slot flagged empty gets user name EMPTY; the whole list is then
        // serialized and flushed under one key.
        for (SaveObject so : Save.SaveList) {
            if (so.isEmpty())
                so.setUserName(EMPTY);
        }
        Preferences prefs;
        prefs = Gdx.app.getPreferences("cyleren_and_delve");
        Json js = new Json();
        prefs.putString("PreferenceSavedList1", js.toJson(SaveList));
        prefs.flush();
    }

    public static void SetSavedList() {
        SaveList = Save.GetSavedListFromPreferences();
    }

    /**
     * Marks the named slot used, writes the current UserParams as JSON to that slot's own
     * preferences, then rewrites the slot list. A slot still named EMPTY takes its slot name as
     * user name, e.g. slot save2 gets user name save2.
     */
    public static void SaveGameToList(String saveObjectName) {
        SaveObject ob = GetSavedObjectByName(saveObjectName);
        if (ob.getUserName().equals(EMPTY))  // new file, must rename it first.
            ob.setUserName(ob.getName());
        // Clearing the flag before the list is rewritten matters, since
        // InsertSavedListToPreferences resets the user name of any slot still flagged empty.
        ob.setEmpty(false);
        Preferences prefs = Gdx.app.getPreferences("cyleren_and_delve" + "custom" + saveObjectName);
        Json json = new Json();
        prefs.putString("PreferenceUP", json.toJson(UserParams.GetInstance()));
        prefs.flush();
        Save.InsertSavedListToPreferences();
    }

    /**
     * Linear search by slot name; returns null when no slot matches.
     */
    public static SaveObject GetSavedObjectByName(String saveObjectName) {
        for (SaveObject object : SaveList) {
            if (object.getName().equals(saveObjectName))
                return object;
        }
        return null;
    }

    /**
     * Switches to the main menu first, then replaces SaveList with the stored list and, for the
     * slot whose name equals keyString, restores UserParams and sets the game phase from it.
     */
    public static void LoadGameFromList(String keyString) {
        ScreenManager.getInstance().show(eScreen.MAIN_MENU);
        String tekstring;
        Preferences prefs = Gdx.app.getPreferences("cyleren_and_delve");
        tekstring = prefs.getString("PreferenceSavedList1");
        Json js = new Json();
        Save.SaveList = js.fromJson(ArrayList.class, tekstring);
        for (SaveObject obj : Save.SaveList) {
            if (obj.getName().equals(keyString)) {
                // load savegame from list
                tekstring = Gdx.app.getPreferences("cyleren_and_delve" + "custom" + keyString).
                        getString("PreferenceUP");
                // An empty string means the slot holds no saved state, so the loop stops without
                // touching UserParams.
                if (tekstring.equals(""))
                    break;
                // UserParams must be replaced first, because the next line reads the phase from
                // the new instance.
                UserParams.SetInstance(js.fromJson(UserParams.class, tekstring));
                delve.GameInstance.setCurrentPhase(UserParams.GetInstance().getCurrentPhase());
            }
        }
    }

    public static ArrayList<SaveObject> getSaveList() {
        return SaveList;
    }

    /**
     * Removes the slot's saved state and flushes that file, then marks the slot empty and rewrites
     * the list.
     */
    public static void DeleteGameFromList(String keyString) {
        Preferences prefs = Gdx.app.getPreferences("cyleren_and_delve" + "custom" + keyString);
        prefs.remove("PreferenceUP");
        prefs.flush();
        // The slot stays in the list, flagged empty, so its name is reset to EMPTY when stored.
        SaveObject ob = GetSavedObjectByName(keyString);
        if (ob != null)
            ob.setEmpty(true);
        InsertSavedListToPreferences();

    }

    /**
     * A slot counts as saved when its own preferences hold a non-empty state string; SaveList is
     * not consulted.
     */
    public static boolean HaveSaveInThisSlot(String keyString) {
        Preferences prefs = Gdx.app.getPreferences("cyleren_and_delve" + "custom" + keyString);
        return !prefs.getString("PreferenceUP").equals("");
    }

}
