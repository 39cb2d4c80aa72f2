package cyleren.and.delve.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class GetText {


    /**
     * Used only to pick the properties file. Player choice is kept separately in GamePreferences.
     */
    private static Locale locale = Locale.getDefault();
    private static HashMap<String, Locale> availableLocales = new HashMap<String, Locale>();
    static {
        availableLocales.put("English", Locale.ENGLISH);
        // Russian is added only if the runtime lists a locale with language "ru".
        AddLocaleBasedOnString("Russian", "ru");
    }
    /**
     * Takes the first available locale whose language matches, which may carry a country variant,
     * depending on the runtime's list order.
     */
    private static void AddLocaleBasedOnString(String key, String str) {
        Locale[] locales = Locale.getAvailableLocales();
        Locale res = null;

        for (Locale l : locales) {
            if (l.getLanguage().equals(str)) {
                res = l;
                break;
            }
        }

        if (res != null) {  //only if available
            availableLocales.put(key, res);
        }

    }

    public static String GetCurrentLocaleKey() {
        //loop over all values in hashtable "availablelocales"
        //and return key which have same value with current playerlocal (GamePreference)
        String result = "English";


        for (Object key : availableLocales.keySet()) {
            String tekString = (String) key;
            Locale tekLocale = availableLocales.get(tekString);
            // Compares by reference, so only the same Locale instance stored in the map counts.
            // Falls back to "English" when none matches.
            if (tekLocale == GamePreferences.getLocale()) {
                result = tekString;
                return result;
            }
        }


        return result;
    }

    /**
     * Key order follows the HashMap and is unspecified.
     */
    public static Object[] GetAvalableLocaleValues() {
        return availableLocales.keySet().toArray();
    }
    public static Locale GetAvailableLocaleOnValue(String value) {
        return availableLocales.get(value);
    }


    private static ResourceBundle bundle;

    public static Locale getLocale() {
        return locale;
    }

    /**
     * Before load or for a missing key, the exception is swallowed and the placeholder text is
     * returned.
     */
    public static String getString(String key) {
        //return string from bundle based on current loaded bundle
        String result = "ERROR ERRROR ERRROR";

        try {
            result = bundle.getString(key);
        } catch (Exception e) {
            //nothing
        }

        return result;
    }

    /**
     * The locale must be assigned before getBundle, which reads it. setLocale also saves
     * preferences.
     */
    public static void load(Locale locale) {
        GetText.locale = locale;
        GamePreferences.setLocale(locale);
        bundle = getBundle();
    }

    private static ResourceBundle getBundle() {

        FileHandle fh = null;
        PropertyResourceBundle result = null;

        // A null locale throws here too and lands in the English fallback.
        try {
            //try to get text file which have specific language tag in them
            fh = Gdx.files.internal("Data/StringResources_" + locale.getLanguage() + ".properties");
            InputStream in = fh.read();
            result = new PropertyResourceBundle(in);
            in.close();
        } catch (Exception e) {

            //maybe not, then fall back to the default StringResources_en
            fh = Gdx.files.internal("Data/StringResources_en.properties");
            try {
                InputStream in = fh.read();
                result = new PropertyResourceBundle(in);
                in.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }

        // Null when even the English file cannot be read. getString then returns the placeholder.
        return result;


    }


    /**
     * First available locale with a matching hashCode. Locales sharing a hash resolve to whichever
     * is listed first.
     */
    public static Locale GetLocaleFromHash(int hashcode) {
        //return null if no available locale has this hashcode
        Locale found = null;
        //in general get "locale" from hashcode of "locale"
        Locale[] avlocales = Locale.getAvailableLocales();


        for (Locale locale : avlocales) {
            if (locale.hashCode() == hashcode) {
                found = locale;
                break;
            }
        }

        return found;
    }

}
