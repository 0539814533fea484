/*
 * Guides the user through turning on and choosing the keyboard, and lets them pick its language.
 * onCreate applies the locale in G.language, fills a three-entry language spinner and restores its
 * selection from the saved LANGUAGE_LOCAL_KEYBOARD preference. Three image buttons open the system
 * input method settings, the system keyboard picker, and MainSettings. Picking an entry saves its
 * name, maps it to a locale code kept in G.language, applies that code and reloads the description
 * and hint in the new language.
 */
package m.manochehri.zaniar.hanbanaborina.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.config.G;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.MainSettings;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.adapter.ColoredSpinnerAdapter;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.settings.KeyboardPrefs;

public class ActiveKeyboardActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private ImageView enableKeyboard_img, selectKeyboard_img, goSetting_img;
    private TextView description_txt;
    private Spinner language_spinner;
    private EditText editText;


    /**
     * Switches the app's resources to the given language code, for example "fa". Only strings
     * fetched afterward use the new locale, so text already on screen must be set again.
     */
    public void setAppLocale(final String localeCode) {
        Locale locale = new Locale(localeCode);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_keyboard);
        // Runs after setContentView, so text inflated from the layout keeps the earlier locale
        // until onItemSelected sets the description and hint again.
        setAppLocale(G.language);

        enableKeyboard_img = findViewById(R.id.imgEnableKeyBoard);
        selectKeyboard_img = findViewById(R.id.imgSelectKeyboard);
        goSetting_img = findViewById(R.id.imgGoSetting);
        description_txt = findViewById(R.id.txtDesc);
        editText = findViewById(R.id.editText);

        language_spinner = findViewById(R.id.spLanguage);
        // Spinner Language Items
        String[] items = new String[]{"English", "Persian", "Kurdish"};
        // The order of these names fixes spinner positions 0, 1 and 2, which the restore switch
        // below relies on.
        ColoredSpinnerAdapter spinnerAdapter = new ColoredSpinnerAdapter(getApplicationContext(), items);
        // set Adapter
        language_spinner.setAdapter(spinnerAdapter);
        language_spinner.setOnItemSelectedListener(this);


        // Restore saved LANGUAGE of Keyboard
        int position;

        KeyboardPrefs keyboardPrefs = KeyboardPrefs.getInstance(this);

        String languageKeyboard = keyboardPrefs.getString("LANGUAGE_LOCAL_KEYBOARD");

        // Maps the stored name back to its spinner index. Any other saved value falls back to
        // index 1, Persian.
        switch (languageKeyboard) {

            case "English":
                position = 0;
                break;

            case "Persian":
                position = 1;
                break;

            case "Kurdish":
                position = 2;
                break;

            default:
                position = 1;
                break;
        }

        language_spinner.setSelection(position);

        enableKeyboard_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                startActivity(intent);
            }
        });

        selectKeyboard_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

                // getSystemService may return null, so the picker is shown only when the manager
                // exists; otherwise a toast reports the failure.
                if (imeManager != null) {

                    imeManager.showInputMethodPicker();

                } else {
                    Toast.makeText(ActiveKeyboardActivity.this, "Not possible", Toast.LENGTH_LONG).show();

                }
            }
        });

        goSetting_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ActiveKeyboardActivity.this, MainSettings.class);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        KeyboardPrefs keyboardPrefs = KeyboardPrefs.getInstance(this);
        // Reads the name from the spinner's current selection rather than from position. The
        // branches below map it to a locale code and save the name for the restore switch in
        // onCreate. Example: "Persian" saves "Persian" and sets language to "fa".
        String item = language_spinner.getSelectedItem().toString();
        String language = item;

        if (item.equals("Kurdish")) {

            language = "ku";
            item = "Kurdish";

            keyboardPrefs.putString("LANGUAGE_LOCAL_KEYBOARD", item);

        } else if (item.equals("Persian")) {

            language = "fa";
            item = "Persian";

            keyboardPrefs.putString("LANGUAGE_LOCAL_KEYBOARD", item);

        } else if (item.equals("English")) {

            language = "en";
            item = "English";

            keyboardPrefs.putString("LANGUAGE_LOCAL_KEYBOARD", item);

        }
        // A name matching no branch would leave language as the display name and save nothing.
        // With the fixed item list, every selection matches a branch.
        G.language = language;
        setAppLocale(G.language);

        // Reloaded after the locale change so these two texts appear in the newly selected
        // language.
        description_txt.setText(getResources().getString(R.string.description_app));
        editText.setHint(R.string.hint_edittext_test);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
