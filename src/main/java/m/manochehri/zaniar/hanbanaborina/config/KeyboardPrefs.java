/*
 * Process-wide wrapper around the private "Keyboard" SharedPreferences file, holding plain string
 * settings such as the keyboard language that G reads.
 */
package m.manochehri.zaniar.hanbanaborina.config;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyboardPrefs {
    private static KeyboardPrefs instance;

    private SharedPreferences preferences;

    private KeyboardPrefs(Context context) {
        preferences = context.getSharedPreferences("Keyboard", Context.MODE_PRIVATE);
    }

    public static KeyboardPrefs getInstance(Context context) {
        // Only the context from the first call is used; contexts passed in later calls are
        // ignored.
        if (instance == null) {
            instance = new KeyboardPrefs(context);
        }
        return instance;
    }

    public String getString(String key) {
        if (preferences != null) {
            // Missing keys read as "", which callers such as G treat as unset.
            return preferences.getString(key, "");
        } else {
            return "";
        }
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
