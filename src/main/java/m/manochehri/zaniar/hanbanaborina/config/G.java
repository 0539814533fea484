/*
 * Application subclass that, when the process starts, sets up Crashlytics crash reporting and the
 * default Calligraphy font. It then holds app-wide static state: the application context, the
 * current activity, a shared Handler and the dictionary language code. The language is read once
 * from KeyboardPrefs, so appContext has to be assigned before that lookup.
 */
package m.manochehri.zaniar.hanbanaborina.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import m.manochehri.zaniar.hanbanaborina.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class G extends Application {

    public static Context appContext;
    public static Activity currentActivity;
    public static String pendingText = "";
    public static Handler handler = new Handler();
    public static String language;
    public static int pickedWordId=0;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/hana.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );
        appContext = this.getApplicationContext();

        String keyboardLanguage = KeyboardPrefs.getInstance(appContext).getString("LANGUAGE_LOCAL_KEYBOARD");
        Log.i("onCreate", "onCreate: " + keyboardLanguage);
        // An empty value, which is what KeyboardPrefs returns when nothing is stored, falls back
        // to "fa". Any stored name other than the three listed leaves language as it was.
        if (!keyboardLanguage.equals("")) {
            switch (keyboardLanguage) {
                case "English":
                    language = "en";
                    break;
                case "Persian":
                    language = "fa";
                    break;
                case "Kurdish":
                    language = "ku";
                    break;
                default:
                    break;
            }
        } else {
            language = "fa";
        }
    }
}
