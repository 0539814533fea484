/*
 * Preference activity for the keyboard settings. The static constants are preference keys and
 * values read from string resources through G.appContext when the class loads, so that context
 * must be set before any of them is touched. Several PREF_ names are aliases of the same keys. The
 * activity rewrites its own intent so it always opens LanguageSettingsFragment with no header
 * list, accepts only that fragment, and applies the locale named by G.language before its text is
 * loaded.
 */
package m.manochehri.zaniar.hanbanaborina.keyboard.emoji;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.config.G;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.preference.SettingsFragmentBase;

public class MainSettings extends PreferenceActivity {

  //keyboard settings starts here
  public static final String iconSetKey = G.appContext.getString(R.string.setting_change_icon_set_key);
  public static final String iconSetGoogleValue = G.appContext.getString(R.string.setting_change_icon_set_value_google);
  /**
   * The Google icon set is used when no icon set has been saved.
   */
  public static final String iconSetDefault = iconSetGoogleValue;
  public static final String iconSetAppleValue = G.appContext.getString(R.string.setting_change_icon_set_value_apple);

  public static final String multiColoredSelectKey = G.appContext.getString(R.string.multi_colored_select);
  public static final String PREF_COLORED_BACKGROUND = multiColoredSelectKey;

  public static final String themeKeyboardKey = G.appContext.getString(R.string.theme_keyboard);
  public static final String themeKeyboardKeyAlias = themeKeyboardKey;
  public static final String PREF_THEME = themeKeyboardKey;
  //the theme that the keyboard takes while none is chosen.
  public static final String DEFAULT_THEME = "Grey";

  public static final String suggestSelectKey = G.appContext.getString(R.string.suggest_select);
  public static final String PREF_SUGGESTIONS = suggestSelectKey;

  public static final String secondLetterSelectKey = G.appContext.getString(R.string.second_letter_select);

  /**
   * Replaces the locale in this activity's resource configuration, so strings resolved afterwards
   * come from that language.
   */
  public void setLocale(String language) {
    Locale locale = new Locale(language);
    Resources resources = getResources();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    Configuration configuration = resources.getConfiguration();
    configuration.locale = locale;
    resources.updateConfiguration(configuration,displayMetrics);
  }


  @Override
  public Intent getIntent() {
    // The extras go onto a copy of the launch intent on every call, so PreferenceActivity finds
    // them whenever it reads its intent.
    final Intent modIntent = new Intent(super.getIntent());
    modIntent.putExtra(EXTRA_SHOW_FRAGMENT, LanguageSettingsFragment.class.getName());
    modIntent.putExtra(EXTRA_NO_HEADERS, true);
    return modIntent;
  }

  @Override
  protected boolean isValidFragment(String fragmentName) {
    // Only the fragment this activity opens itself is allowed; any other name, including null, is
    // rejected.
    if (LanguageSettingsFragment.class.getName().equals(fragmentName))
      return true;
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The locale is set after super.onCreate but before the title is resolved, so the title
    // appears in the chosen language.
    setLocale(G.language);
    setTitle(R.string.settings_name);
  }

  /**
   * Fragment shown by the activity; it repeats the locale change on its own resources before
   * loading the preference screen.
   */
  public static class LanguageSettingsFragment extends SettingsFragmentBase {

    @Override
    public void setLocale(String language) {
      Locale locale = new Locale(language);
      Resources resources = getResources();
      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
      Configuration configuration = resources.getConfiguration();
      configuration.locale = locale;
      resources.updateConfiguration(configuration,displayMetrics);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      Log.i("onCreate", "onCreate: =="+G.language);
      super.onCreate(savedInstanceState);
      setLocale(G.language);
      setHeaderTitle(R.string.language_selection_title);
      setHeaderDescription(R.string.select_language);
      // Preferences are added last so their titles are resolved after the locale change.
      addPreferencesFromResource(R.xml.ime_preferences);
    }
  }
}
