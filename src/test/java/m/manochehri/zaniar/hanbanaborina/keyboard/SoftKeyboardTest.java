/*
 * Drives the app's SoftKeyboard input method against a real EditText in a Robolectric activity.
 * Each test stores a keyboard language, starts the service on the focused field and presses keys
 * by finding them on the keyboard currently shown and passing their codes to onKey. It then checks
 * the field text, the composing span, the platform user dictionary, the stored preferences, and
 * the keyboards and flags that SoftKeyboard exposes as static fields. Because those fields are
 * static, each check reads whatever the service started last has set.
 */
package m.manochehri.zaniar.hanbanaborina.keyboard;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.UserDictionary;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.TestSupport;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.MainSettings;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.customkeyboard.LatinKeyboardView;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.customkeyboard.SoftKeyboard;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.settings.KeyboardPrefs;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.view.EmojiKeyboardView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {

    /**
     * The one application context used for the preferences, the content resolver and the system
     * services in every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private EditText field;
    private SoftKeyboard service;

    /**
     * The language is stored under "KEYBOARD" before the service starts, so the first keyboard
     * shown is in that language. Each call builds a new host activity and a new field, so text()
     * only sees what was typed after the latest start.
     */
    private void start(int inputType, String language) {
        KeyboardPrefs.getInstance(app).putString("KEYBOARD", language);
        // the field's window has the focus, as an app's window has while the keyboard shows.
        Activity host = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = new EditText(host);
        host.setContentView(field);
        field.setInputType(inputType);
        field.requestFocus();
        service = TestSupport.startKeyboard(field);
    }

    /**
     * Reads the static keyboard view, so the result comes from the service that set it most
     * recently.
     */
    private Keyboard shown() {
        return SoftKeyboard.keyboardView.getKeyboard();
    }

    /**
     * Presses one key for each character, matched by label. A character that has no key on the
     * keyboard shown fails the test.
     */
    private void press(String labels) {
        for (char label : labels.toCharArray())
            press(label, true);
    }

    /**
     * With byLabel, a key matches when its label is exactly that single character; otherwise it
     * matches when its first code equals the value. The first matching key in keyboard order wins.
     * For example, press(' ', false) looks for code 32, and press(-1, false) looks for the code
     * that Keyboard.KEYCODE_SHIFT also has.
     */
    private void press(int code, boolean byLabel) {
        for (Keyboard.Key key : shown().getKeys()) {
            if (byLabel ? key.label != null && key.label.toString().equals(String.valueOf((char) code)) : key.codes[0] == code) {
                service.onKey(key.codes[0], key.codes);
                // Runs whatever the key posted to the main looper, so the next press and the
                // assertions see its effect.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no key " + code);
    }

    private String text() {
        return field.getText().toString();
    }

    /**
     * Collects every WORD column in the platform user dictionary. The tests expect committed words
     * to be added there.
     */
    private List<String> dictionary() {
        List<String> words = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) words.add(cursor.getString(cursor.getColumnIndex(UserDictionary.Words.WORD)));
        }
        return words;
    }

    /**
     * For each language, the typed letters stay composing from offset 0 until the space key. The
     * space commits the word followed by a space, removes the composing span (-1) and leaves the
     * word in the user dictionary. After the loop, onText and the next letter both go to the last
     * field started, the Kurdish one. That field then reads its word, a space, ":)" and the new
     * letter, with no separator added before the letter.
     */
    @Test
    public void typesAWordInEachLanguageComposingUntilASeparatorAndKeepsIt() {
        String[][] cases = {{"English", "hello"}, {"Persian", "سلام"}, {"Kurdish", "سڵاو"}};
        for (String[] typed : cases) {
            start(InputType.TYPE_CLASS_TEXT, typed[0]);
            // Any language name other than English or Persian is expected to show the Kurdish
            // letters.
            Keyboard letters = typed[0].equals("English") ? SoftKeyboard.englishKeyboard
                    : typed[0].equals("Persian") ? SoftKeyboard.persianKeyboard : SoftKeyboard.kurdishKeyboard;
            assertSame(letters, shown());
            press(typed[1]);
            assertEquals(typed[1], text());
            assertEquals(0, BaseInputConnection.getComposingSpanStart(field.getText()));
            press(' ', false);
            assertEquals(typed[1] + " ", text());
            assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));
            assertTrue(dictionary().contains(typed[1]));
        }
        service.onText(":)");
        press("ن");
        assertEquals("سڵاو :)ن", text());
    }

    /**
     * Commits "hello", then types "he" and touches the first child of the platform candidates
     * area. Before the touch, that child is drawn once into a 480 by 100 bitmap, and an ACTION_UP
     * is sent at 5,5 near its left edge. The expected "hello hello" shows that the composing "he"
     * was replaced by the suggestion rather than added to.
     */
    @Test
    public void suggestsUserDictionaryWordsAndATouchPicksOne() {
        start(InputType.TYPE_CLASS_TEXT, "English");
        press("hello");
        press(' ', false);
        press("he");
        View candidates = ((ViewGroup) service.getWindow().getWindow().getDecorView()
                .findViewById(android.R.id.candidatesArea)).getChildAt(0);
        candidates.draw(new Canvas(Bitmap.createBitmap(480, 100, Bitmap.Config.ARGB_8888)));
        candidates.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("hello hello", text());
    }

    /**
     * A single shift press capitalises only the next letter and then releases shift, which gives
     * "Ab". Two quick presses lock caps, so "cd" comes out as "CD". With caps locked, two presses
     * 100 ms apart must clear shiftLocked, so "e" stays lower case.
     */
    @Test
    public void shiftsOneLetterAndLocksCapsOnADoubleTap() throws Exception {
        start(InputType.TYPE_CLASS_TEXT, "English");
        press(-1, false);
        press("ab");
        assertEquals("Ab", text());
        assertFalse(SoftKeyboard.keyboardView.isShifted());

        // The sleep keeps the earlier single shift press from being counted together with the two
        // quick presses that follow.
        Thread.sleep(900);
        press(-1, false);
        press(-1, false);
        press("cd");
        assertEquals("AbCD", text());
        assertTrue(SoftKeyboard.capsLock && SoftKeyboard.shiftLocked);

        press(-1, false);
        Thread.sleep(100);
        press(-1, false);
        assertFalse(SoftKeyboard.shiftLocked);
        press("e");
        assertEquals("AbCDe", text());
    }

    /**
     * Number and phone fields open the number keyboard of the stored language, and a datetime
     * field in Kurdish opens a page whose first key is the Kurdish digit. On English text, mode
     * change shows the symbol page that starts with "1". Shift toggles to the page that starts
     * with "~" and back, and a second mode change returns to the English letters.
     */
    @Test
    public void opensTheSymbolAndNumberPagesForEachInputType() {
        start(InputType.TYPE_CLASS_NUMBER, "English");
        assertSame(SoftKeyboard.englishNumbers, shown());
        press("7");
        assertEquals("7", text());
        start(InputType.TYPE_CLASS_PHONE, "Persian");
        assertSame(SoftKeyboard.persianNumbers, shown());
        start(InputType.TYPE_CLASS_DATETIME, "Kurdish");
        assertTrue(shown().getKeys().get(0).label.toString().equals("١"));

        start(InputType.TYPE_CLASS_TEXT, "English");
        press(Keyboard.KEYCODE_MODE_CHANGE, false);
        assertEquals("1", shown().getKeys().get(0).label.toString());
        press(Keyboard.KEYCODE_SHIFT, false);
        assertEquals("~", shown().getKeys().get(0).label.toString());
        press(Keyboard.KEYCODE_SHIFT, false);
        assertEquals("1", shown().getKeys().get(0).label.toString());
        press(Keyboard.KEYCODE_MODE_CHANGE, false);
        assertSame(SoftKeyboard.englishKeyboard, shown());
    }

    /**
     * For each subtype locale, pressing key -101 stores a language name under KEYBOARD: "fa" gives
     * Persian, "ar" gives Kurdish and "en_US" gives English. The last case leaves the English
     * letters on screen.
     */
    @Test
    public void switchesLanguageWithTheSubtypeAndSavesIt() {
        start(InputType.TYPE_CLASS_TEXT, "English");
        InputMethodManager manager = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        String[][] cases = {{"fa", "Persian"}, {"ar", "Kurdish"}, {"en_US", "English"}};
        for (String[] subtype : cases) {
            shadowOf(manager).setCurrentInputMethodSubtype(
                    new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeLocale(subtype[0]).build());
            press(-101, false);
            assertEquals(subtype[1], KeyboardPrefs.getInstance(app).getString("KEYBOARD"));
        }
        assertSame(SoftKeyboard.englishKeyboard, shown());

        // a field restarted on its symbol page takes that page in the language switched to.
        start(InputType.TYPE_CLASS_DATETIME, "English");
        shadowOf(manager).setCurrentInputMethodSubtype(
                new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeLocale("fa").build());
        press(-101, false);
        // Only inputType is set on this EditorInfo, and the restart still picks the Persian symbol
        // page, whose first key is the Persian digit.
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_DATETIME;
        ((InputMethod) service.onCreateInputMethodInterface()).restartInput(field.onCreateInputConnection(info), info);
        assertEquals("۱", shown().getKeys().get(0).label.toString());
    }

    /**
     * The word typed in Kurdish is still composing when mode change switches to the symbol page.
     * swipeDown must commit the word and write "Kurdish" back under KEYBOARD.
     */
    @Test
    public void closingCommitsTheWordAndSavesTheLanguageShown() {
        start(InputType.TYPE_CLASS_TEXT, "Kurdish");
        press("نان");
        press(Keyboard.KEYCODE_MODE_CHANGE, false);
        // Blanking the stored language first means the final assertion can only pass if swipeDown
        // itself wrote the value.
        KeyboardPrefs.getInstance(app).putString("KEYBOARD", "");
        service.swipeDown();
        assertEquals("نان", text());
        assertEquals("Kurdish", KeyboardPrefs.getInstance(app).getString("KEYBOARD"));
    }

    /**
     * With no theme set and with the Blue theme, the background is a plain ColorDrawable, and the
     * two colours differ. Once the coloured-background flag is on, the multi_colored_m drawable is
     * used even though the Blue theme is still stored. Settings are committed before each new
     * start, so every check is made on a service started after the change.
     */
    @Test
    public void takesTheThemeAndColouredBackgroundFromTheSettings() {
        start(InputType.TYPE_CLASS_TEXT, "English");
        assertEquals(0xFF424242, ((ColorDrawable) SoftKeyboard.keyboardView.getBackground()).getColor());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(MainSettings.PREF_THEME, "Blue").commit();
        start(InputType.TYPE_CLASS_TEXT, "English");
        assertEquals(0xFF0D1442, ((ColorDrawable) SoftKeyboard.keyboardView.getBackground()).getColor());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(MainSettings.PREF_COLORED_BACKGROUND, true).commit();
        start(InputType.TYPE_CLASS_TEXT, "English");
        assertEquals(R.drawable.multi_colored_m, shadowOf(SoftKeyboard.keyboardView.getBackground()).getCreatedFromResId());
    }

    /**
     * Returns the view that the adapter of the pager's first GridView child builds for position 0,
     * with no view to reuse. It throws if the pager holds no GridView.
     */
    private View firstEmoji() {
        EmojiKeyboardView emoji = (EmojiKeyboardView) TestSupport.inputView(service);
        ViewPager pager = emoji.findViewById(R.id.emojiPager);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i) instanceof GridView)
                return ((GridView) pager.getChildAt(i)).getAdapter().getView(0, null, pager);
        throw new AssertionError("no emoji page");
    }

    @Test
    public void emojiModeCommitsDeletesAndGoesBackToLetters() {
        start(InputType.TYPE_CLASS_TEXT, "English");
        // KEYCODE_CANCEL switches the service into emoji mode instead of acting on the field.
        press(Keyboard.KEYCODE_CANCEL, false);
        assertTrue(service.emojiMode);
        View emoji = firstEmoji();
        assertEquals(R.drawable.google_emoji_u263a, shadowOf(((ImageView) emoji).getDrawable()).getCreatedFromResId());
        emoji.performClick();
        assertEquals("\u263a", text());

        // The main looper is idled before the text is read, so any work the delete button posted
        // is done first.
        TestSupport.inputView(service).findViewById(R.id.emojiDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text());
        // The letters button must restore a LatinKeyboardView that shows the English letters
        // again.
        TestSupport.inputView(service).findViewById(R.id.emojiLetters).performClick();
        assertFalse(service.emojiMode);
        assertTrue(TestSupport.inputView(service) instanceof LatinKeyboardView);
        assertSame(SoftKeyboard.englishKeyboard, shown());
    }

    /**
     * The icon set is stored before the service starts. The first emoji must then use the apple
     * drawable rather than the google one.
     */
    @Test
    public void emojiModeShowsTheIconSetChosenInTheSettings() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(MainSettings.iconSetKey, MainSettings.iconSetAppleValue).commit();
        start(InputType.TYPE_CLASS_TEXT, "English");
        press(Keyboard.KEYCODE_CANCEL, false);
        assertEquals(R.drawable.apple_emoji_u263a, shadowOf(((ImageView) firstEmoji()).getDrawable()).getCreatedFromResId());
    }
}
