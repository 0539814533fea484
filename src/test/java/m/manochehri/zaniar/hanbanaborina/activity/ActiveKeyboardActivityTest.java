/*
 * Checks two settings screens under Robolectric, each built through its full setup lifecycle. On
 * the keyboard language screen, choosing a spinner entry writes the language name to
 * KeyboardPrefs, sets G.language and switches the activity's configuration locale, so its texts
 * come from that locale's resources. On MainSettings, the fragment manager holds exactly one
 * LanguageSettingsFragment, and that fragment carries each listed preference key.
 */
package m.manochehri.zaniar.hanbanaborina.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.config.G;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.MainSettings;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.settings.KeyboardPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActiveKeyboardActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void savesTheChosenLanguageAndShowsItsTexts() {
        // The saved value is read when the activity is created, so it must be written before
        // buildActivity; "English" is expected to select spinner position 0.
        KeyboardPrefs.getInstance(app).putString("LANGUAGE_LOCAL_KEYBOARD", "English");
        ActiveKeyboardActivity activity = Robolectric.buildActivity(ActiveKeyboardActivity.class).setup().get();
        Spinner languages = activity.findViewById(R.id.spLanguage);
        assertEquals(0, languages.getSelectedItemPosition());

        // Position 2 is expected to save the name "Kurdish" and to set the language code "ku".
        languages.setSelection(2);
        // The spinner's selection callback is posted to the main looper, so the looper is idled
        // before the preference and locale are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kurdish", KeyboardPrefs.getInstance(app).getString("LANGUAGE_LOCAL_KEYBOARD"));
        assertEquals("ku", G.language);
        assertEquals("ku", activity.getResources().getConfiguration().locale.getLanguage());
        // The expected description is resolved through a context configured for "ku", so the check
        // holds whatever the Kurdish string is and fails if the activity kept its old locale.
        Configuration kurdish = new Configuration();
        kurdish.setLocale(new Locale("ku"));
        assertEquals(app.createConfigurationContext(kurdish).getString(R.string.description_app),
                ((TextView) activity.findViewById(R.id.txtDesc)).getText().toString());
    }

    @Test
    public void keyboardSettingsOpenTheirOneFragment() {
        MainSettings settings = Robolectric.buildActivity(MainSettings.class).setup().get();
        List<Fragment> fragments = settings.getFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        MainSettings.LanguageSettingsFragment fragment = (MainSettings.LanguageSettingsFragment) fragments.get(0);
        for (String key : new String[]{MainSettings.iconSetKey, MainSettings.PREF_COLORED_BACKGROUND,
                MainSettings.PREF_THEME, MainSettings.PREF_SUGGESTIONS, MainSettings.secondLetterSelectKey})
            assertNotNull(fragment.findPreference(key));
        assertEquals(settings.getString(R.string.settings_name), settings.getTitle().toString());
        // buildActivity is given no intent here, so a true EXTRA_NO_HEADERS can only have been put
        // on the intent by MainSettings itself.
        assertTrue(settings.getIntent().getBooleanExtra(MainSettings.EXTRA_NO_HEADERS, false));
    }
}
