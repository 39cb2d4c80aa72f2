/*
 * Holds the sound volumes, the mute flag and the chosen locale as static state, and saves the
 * volumes and the locale to a libGDX Preferences store named by prefName. Each setter except
 * setMute writes through at once via savePreferences. loadPreferences reads the store back, using
 * defaults for missing keys, and passes the music volume to AudioManager's current background
 * music if there is one. Mute is never written to the store. The locale is stored as its hashCode
 * and rebuilt by GetText.GetLocaleFromHash.
 */
package cyleren.and.delve.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Locale;

import cyleren.and.delve.resource.audio.AudioManager;

public class GamePreferences {


    private static Locale locale;
    public static float sfxVolume = 0;
    public static float musicVolume = 0;
    public static final String prefName = "cyleren.and.delve.prefs";
    public static boolean mute;



    public static void setMusicVolume(float volume) {
        musicVolume = volume;
        if (AudioManager.getInstance().getBackgroundMusic() != null) {
            AudioManager.getInstance().getBackgroundMusic().setVolume(volume);
        }
        savePreferences();
    }

    public static void setSfxVolume(float volume) {
        sfxVolume = volume;
        savePreferences();
    }

    public static void savePreferences() {
        Preferences prefs = Gdx.app.getPreferences(prefName);
        prefs.putFloat("sfxVolume", sfxVolume);
        prefs.putFloat("musicVolume", musicVolume);
        if (locale != null) {
            // A null locale leaves any earlier LocaleHash in place. On load, a hash that matches
            // no available locale sets locale to null.
            prefs.putInteger("LocaleHash", locale.hashCode());
        }
        prefs.flush();
    }

    public static void loadPreferences() {
        Preferences prefs = Gdx.app.getPreferences(prefName);

        if (prefs.contains("sfxVolume")) {
            sfxVolume = prefs.getFloat("sfxVolume");
        } else {
            sfxVolume = 0.4f;
        }

        if (prefs.contains("musicVolume")) {
            // Going through setMusicVolume also calls savePreferences, so loading writes the store
            // back, defaults included (sfx 0.4, music 0.2).
            setMusicVolume(prefs.getFloat("musicVolume"));
          } else {
            musicVolume = 0.2f;
            setMusicVolume(musicVolume);
        }

        if (prefs.contains("LocaleHash")) {
            locale = GetText.GetLocaleFromHash(prefs.getInteger("LocaleHash"));
        }
    }

    public static void setLocale(Locale locale) {
        GamePreferences.locale = locale;
        savePreferences();
    }

    public static Locale getLocale() {
        return locale;
    }

    public static boolean isMute() {
        return mute;
    }

    public static void setMute(boolean mute) {
        GamePreferences.mute = mute;

        // Muting only stops the current background music. Unmuting does not restart it.
        // AudioManager's play methods read this flag and return early while it is set.
        if (GamePreferences.mute && AudioManager.getInstance().getBackgroundMusic() != null) {
            AudioManager.getInstance().getBackgroundMusic().stop();
        }
    }


}
