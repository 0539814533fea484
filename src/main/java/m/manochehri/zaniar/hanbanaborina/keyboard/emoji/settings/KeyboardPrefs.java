/*
 * Lazily created singleton around the private "Keyboard" shared preferences file; the first
 * caller's context opens it for all later calls. Reads return an empty string for missing keys,
 * and writes are committed synchronously.
 */
package m.manochehri.zaniar.hanbanaborina.keyboard.emoji.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyboardPrefs {
    private static KeyboardPrefs instance = null;

    private SharedPreferences preferences;

    private KeyboardPrefs(Context ctx) {
        preferences = ctx.getSharedPreferences("Keyboard", Context.MODE_PRIVATE);
    }

    public static KeyboardPrefs getInstance(Context ctx) {
        if(instance == null) {
            instance = new KeyboardPrefs(ctx);
        }
        return instance;
    }

    public String getString(String key) {
        String string = "";
        if(preferences != null) {
            string = preferences.getString(key, "");
        }
        return string;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
