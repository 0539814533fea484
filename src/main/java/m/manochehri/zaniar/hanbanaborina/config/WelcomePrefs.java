/*
 * Records in the private "androidhive-welcome" preferences file whether the app is being launched
 * for the first time, using the one editor created in the constructor.
 */
package m.manochehri.zaniar.hanbanaborina.config;

import android.content.Context;
import android.content.SharedPreferences;

public class WelcomePrefs {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;
    int mode = Context.MODE_PRIVATE;

    public WelcomePrefs(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("androidhive-welcome", mode);
        editor = preferences.edit();
    }

    //set App first time opened
    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        editor.commit();
    }

    //check App first time open
    public boolean isFirstTimeLaunch() {
        // Reads true until setFirstTimeLaunch has stored a value.
        return preferences.getBoolean("IsFirstTimeLaunch", true);
    }
}
