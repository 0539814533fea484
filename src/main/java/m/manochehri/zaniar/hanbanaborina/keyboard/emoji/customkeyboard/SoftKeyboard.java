/*
 * Runs an Android input method that shows English, Persian or Kurdish letter, symbol and number
 * keyboards, or an emoji panel instead. Key presses arrive at onKey, which either grows the word
 * held in composingText and mirrors it to the editor as composing text, or commits characters and
 * key events directly; word separators commit the word and may first add it to the user
 * dictionary. Each change to the composing word calls updateCandidates, which asks the spell
 * checker asynchronously and meanwhile fills the candidate strip with user-dictionary words
 * through setSuggestions. The language family of the shown layout is saved under the "KEYBOARD"
 * preference and restored when the next input view is built. The keyboards built in
 * onInitializeInterface must exist before any input callback reads them.
 */
package m.manochehri.zaniar.hanbanaborina.keyboard.emoji.customkeyboard;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.UserDictionary;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.config.G;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.MainSettings;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.settings.KeyboardPrefs;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.view.EmojiKeyboardView;

/**
 * Acts both as the key listener of the drawn keyboard and as the listener of the spell checker
 * session, so key handling and asynchronous suggestion results reach the same instance.
 */
public class SoftKeyboard extends InputMethodService
    implements KeyboardView.OnKeyboardActionListener, SpellCheckerSession.SpellCheckerSessionListener{

    /**
     * Set in onCreateInputView when emojiMode is on.
     */
    public InputMethodManager mInputMethodManager;
    public EmojiKeyboardView emojiKeyboardView;
    /**
     * This class assigns it only in the emoji branch of onStartInput; sendText and the send key
     * event methods write through it.
     */
    public InputConnection currentConnection;
    public IBinder imeToken;
    public EditorInfo currentEditorInfo;
    /**
     * Kept from the last onStartInput so switchToEmojiKeyboard can replay that call.
     */
    public boolean restarting;
    /**
     * Set by switchToEmojiKeyboard; while true, onCreateInputView builds the emoji view and
     * setLatinKeyboard leaves keyboardView alone.
     */
    public boolean emojiMode;

    /**
     * Assigned only after a space separator is sent, so it holds either 0 or the space code 32.
     */
    int lastKeyCode;

    /**
     * Static, so the view and the base layouts belong to the class rather than to one service
     * instance; applyTheme replaces keyboardView each time an input view is built.
     */
    public static LatinKeyboardView keyboardView;
    public static LatinKeyboard englishKeyboard;
    private LatinKeyboard englishSymbols;
    private LatinKeyboard englishSymbolsShift;
    private LatinKeyboard persianSymbols;
    private LatinKeyboard persianSymbolsShift;
    public static LatinKeyboard persianKeyboard;
    private LatinKeyboard kurdishSymbols;
    private LatinKeyboard kurdishSymbolsShift;
    public static LatinKeyboard kurdishKeyboard;
    public static LatinKeyboard englishNumbers;
    public static LatinKeyboard persianNumbers;
    public static LatinKeyboard kurdishNumbers;
    /**
     * Layout to show next; onStartInput picks it from the field type and currentLanguage, and
     * setLatinKeyboard pushes it to keyboardView.
     */
    private LatinKeyboard currentKeyboard;


    private InputMethodManager inputMethodManager;

    /**
     * Holds "English", "Persian" or "Kurdish"; onStartInput uses it to choose the language variant
     * of each layout.
     */
    private String currentLanguage = "English";

    /**
     * Editor-supplied completions, kept in fullscreen auto-complete mode so pickSuggestionManually
     * can commit one by index.
     */
    private CompletionInfo[] completions;
    private CandidateView candidateView;
    /**
     * Word typed but not yet committed; mirrored to the editor as its composing region and cleared
     * on commit, on a field change or when the cursor leaves the word.
     */
    private StringBuilder composingText = new StringBuilder();
    /**
     * True for auto-complete fields shown fullscreen; updateCandidates then does nothing and the
     * editor's own completions fill the strip.
     */
    private boolean fullscreenCompletions;
    /**
     * Whether typed letters are buffered into composingText; onStartInput turns it off for
     * password, e-mail, URI, filter and auto-complete fields.
     */
    private boolean composing;
    /**
     * Meta key state, cleared on a fresh start and updated on key-up while composing.
     */
    private long metaState;
    private String wordSeparators;
    /**
     * Width the keyboards were last built for; it starts at 0 and is first recorded on the second
     * call to onInitializeInterface.
     */
    private int maxWidth;
    public static boolean capsLock;
    private boolean shifted;
    /**
     * Time of the previous shift tap in milliseconds, or 0 right after a double tap so that a
     * third quick tap does not pair with it.
     */
    private long lastShiftTapTime;
    public static boolean shiftLocked;
    public static boolean numericInput;
    private KeyboardPrefs keyboardPreferences;
    private SpellCheckerSession spellCheckerSession;
    private SharedPreferences sharedPreferences;
    /**
     * Last list passed to the candidate strip; pickSuggestionManually reads entries from it by
     * index.
     */
    private List<String> suggestions;
    /**
     * The check is strictly greater than JELLY_BEAN, so hardware acceleration of the input window
     * is requested only on API 17 and above.
     */
    public SoftKeyboard() {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            enableHardwareAcceleration();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("onCreate", "onCreate: ");
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        wordSeparators = getResources().getString(R.string.word_separators);
        final TextServicesManager textServicesManager = (TextServicesManager) getSystemService(TEXT_SERVICES_MANAGER_SERVICE);
        // The session uses the default locale and follows the user's spell checker language
        // setting; results come back through onGetSentenceSuggestions. The value may be null,
        // which updateCandidates checks before use.
        spellCheckerSession = textServicesManager.newSpellCheckerSession(null,Locale.getDefault(),this,true);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // The spell checker session opened in onCreate is closed with the service.
        if (spellCheckerSession != null) {
            spellCheckerSession.close();
        }
        super.onDestroy();
    }
    /**
     * This is the point where you can do all of your UI initialization.  It
     * is called after creation and any configuration change.
     */
    @Override public void onInitializeInterface() {
        Log.i("onCreate", "onInitializeInterface: " + emojiMode);
        // The first call skips this check, so maxWidth stays 0 until a later call records the
        // width. Example: the first call builds everything; a later call measures 1080 against 0,
        // stores 1080 and rebuilds; any further call measuring 1080 returns early.
        if (englishKeyboard != null) {
            // Configuration changes can happen after the keyboard gets recreated,
            // so we need to be able to re-build the keyboards if the available
            // space has changed.
            int displayWidth = getMaxWidth();
            if (displayWidth == maxWidth) {
                return;
            }
            maxWidth = displayWidth;
        }

        // Each language gets letters, symbols, shifted symbols and numbers layouts. onKey,
        // handleShift and the save methods tell them apart by reference, so the view must show
        // these same objects.
        englishKeyboard = new LatinKeyboard(this, R.xml.qwerty);
        englishSymbols = new LatinKeyboard(this, R.xml.symbols);
        englishSymbolsShift = new LatinKeyboard(this, R.xml.symbols_shift);

        persianSymbols = new LatinKeyboard(this, R.xml.fa_symbols);
        persianSymbolsShift = new LatinKeyboard(this, R.xml.fa_symbols_shift);
        persianKeyboard = new LatinKeyboard(this, R.xml.fa_keyboard);

        kurdishSymbols= new LatinKeyboard(this, R.xml.ku_symbols);
        kurdishSymbolsShift = new LatinKeyboard(this, R.xml.ku_symbols_shift);
        kurdishKeyboard = new LatinKeyboard(this, R.xml.ku_keyboard);

        englishNumbers = new LatinKeyboard(this, R.xml.en_numbers);
        persianNumbers = new LatinKeyboard(this, R.xml.fa_numbers);
        kurdishNumbers = new LatinKeyboard(this, R.xml.ku_numbers);

        // Preferences used to save and load the chosen language under "KEYBOARD".
        keyboardPreferences = KeyboardPrefs.getInstance(this);
    }

    /**
     * Called by the framework when your view for showing candidates needs to be
     * generated, like {@link InputMethodService#onCreateInputView}.
     */
    @Override public View onCreateCandidatesView() {
        Log.i("onCreate", "onCreateCandidatesView: " + emojiMode);
        // setService hands this service to the candidate view.
        candidateView = new CandidateView(this);
        candidateView.setService(this);
        return candidateView;
    }

    /**
     * This is the main point where we do our initialization of the input method
     * to begin operating on an application.  At this point we have been
     * bound to the client, and are now receiving all of the detailed information
     * about the target of our edits.
     */
    @Override public void onStartInput(EditorInfo attribute, boolean restarting) {
        Log.i("onCreate", "onStartInput: " + emojiMode);

        // Stored so switchToEmojiKeyboard can replay this call with the same field.
        currentEditorInfo = attribute;
        this.restarting = restarting;
        // Rebuilds the themed keyboard view, or the emoji view, on every start; the returned view
        // is discarded here, but keyboardView is replaced as a side effect.
        onCreateInputView();
        // In emoji mode only the connection is captured; none of the composing or layout state
        // below is reset.
        if (emojiMode) {

            currentConnection = getCurrentInputConnection();

        } else {
            super.onStartInput(attribute, restarting);

            // Reset our state. We want to do this even if restarting, because
            // the underlying state of the text editor could have changed in any way.
            composingText.setLength(0);
            // Runs before fullscreenCompletions is reset below, so it still follows the previous
            // field's setting; otherwise it sees an empty word and clears the strip.
            updateCandidates();
            if (!restarting) {
                // Clear shift states.
                metaState = 0;
            }

            composing = false;
            fullscreenCompletions = false;
            completions = null;

            // We are now going to initialize our state based on the type of
            // text being edited.
            switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
                case InputType.TYPE_CLASS_TEXT: {
                    numericInput = false;
                    Log.i("onStartInput", "onStartInput: 4" + currentLanguage);

                    // currentLanguage is private and only ever assigned one of these three
                    // strings, so no default branch is needed.
                    switch (currentLanguage) {
                        case "English":
                            currentKeyboard = englishKeyboard;
                            break;
                        case "Persian":
                            currentKeyboard = persianKeyboard;
                            break;
                        case "Kurdish":
                            currentKeyboard = kurdishKeyboard;
                            break;
                    }

                    // Composing starts on and each check below can only turn it off.
                    composing=true;
                    // The variation bits are compared exactly; for example a password field yields
                    // TYPE_TEXT_VARIATION_PASSWORD here.
                    final int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                    if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                            variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        // Do not display predictions / what the user is typing
                        // when they are entering a password
                        composing=false;
                    }

                    if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                            || variation == InputType.TYPE_TEXT_VARIATION_URI
                            || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                        // Our predictions are not useful for e-mail addresses
                        // or URIs.
                        composing=false;
                    }

                    if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                        // If this is an auto-complete text view, then our predictions
                        // will not be shown and instead we will allow the editor
                        // to supply their own. We only show the editor's
                        // candidates when in fullscreen mode, otherwise relying
                        // own it displaying its own UI.
                        composing=false;
                        fullscreenCompletions = isFullscreenMode();
                    }

                    // We also want to look at the current state of the editor
                    // to decide whether our alphabetic keyboard should start out
                    // shifted.
                    updateShiftKeyState(attribute);
                    break;
                }

                case InputType.TYPE_CLASS_NUMBER: {
                    numericInput = true;
                    switch (currentLanguage) {
                        case "English":
                            currentKeyboard = englishNumbers;
                            break;
                        case "Persian":
                            currentKeyboard = persianNumbers;
                            break;
                        case "Kurdish":
                            currentKeyboard = kurdishNumbers;
                            break;
                    }
                    break;
                }

                case InputType.TYPE_CLASS_PHONE: {
                    // Phones use the numbers keyboard as well.
                    numericInput = true;

                    Log.i("onStartInput", "onStartInput: 3" + currentLanguage);

                    switch (currentLanguage) {
                        case "English":
                            currentKeyboard = englishNumbers;
                            break;
                        case "Persian":
                            currentKeyboard = persianNumbers;
                            break;
                        case "Kurdish":
                            currentKeyboard = kurdishNumbers;
                            break;
                    }
                    break;
                }

                case InputType.TYPE_CLASS_DATETIME: {
                    // Dates and times use the symbols keyboard.
                    numericInput = false;
                    Log.i("onStartInput", "onStartInput: 2" + currentLanguage);

                    switch(currentLanguage) {
                        case "English":
                            currentKeyboard = englishSymbols;
                            break;
                        case "Persian":
                            currentKeyboard = persianSymbols;
                            break;
                        case "Kurdish":
                            currentKeyboard = kurdishSymbols;
                            break;
                    }
                    break;
                }

                // Any other class uses the English letters regardless of currentLanguage.
                default:
                    numericInput = false;
                    currentKeyboard = englishKeyboard;
                    updateShiftKeyState(attribute);
            }

            // Update the label on the enter key, depending on what the application
            // says it will do.
            currentKeyboard.setImeOptions(getResources(),
                    attribute.imeOptions);

        }

    }

    /**
     * This is called when the user is done editing a field.  We can use
     * this to reset our state.
     */
    @Override public void onFinishInput() {
        Log.i("onCreate", "onFinishInput: " + emojiMode);
        super.onFinishInput();

        // Clear current composing text and candidates.
        composingText.setLength(0);
        updateCandidates();

        // We only hide the candidates window when finishing input on
        // a particular editor, to avoid popping the underlying application
        // up and down if the user is entering text into the bottom of
        // its window.
        setCandidatesViewShown(false);

        // Resets to English letters; onStartInputView and onCreateInputView later replace it with
        // the saved language when the next field wants letters.
        currentKeyboard = englishKeyboard;
        // keyboardView is null until an input view has been created.
        if (keyboardView != null) {
            keyboardView.closing();
        }
    }

    @Override public void onStartInputView(EditorInfo attribute, boolean restarting) {
        // A fresh themed view is inflated and installed every time the view starts, so theme and
        // background preference changes take effect on the next field.
        setInputView(onCreateInputView());

        Log.i("onCreate", "onStartInputView: m " + emojiMode);
        super.onStartInputView(attribute, restarting);
        // Symbol and number layouts chosen by onStartInput for number, phone and date fields are
        // kept; only letter layouts are replaced by the saved language.
        if ((currentKeyboard == englishSymbols) || (currentKeyboard == englishNumbers) || (currentKeyboard == persianSymbols) || (currentKeyboard == persianNumbers) || (currentKeyboard == kurdishSymbols) || (currentKeyboard == kurdishNumbers)) {
            // Do nothing
        } else {
            Log.i("onCreate", "onStartInputView: mm " + emojiMode);

            String savedLanguage = keyboardPreferences.getString("KEYBOARD");
            // An empty string means no language was saved, and the current layout then stays.
            if (!savedLanguage.equals("")) {

                switch (savedLanguage) {
                    case "English":
                        currentKeyboard = SoftKeyboard.englishKeyboard;
                        break;
                    case "Persian":
                        currentKeyboard = SoftKeyboard.persianKeyboard;
                        break;
                    case "Kurdish":
                        currentKeyboard = SoftKeyboard.kurdishKeyboard;
                        break;
                }

            }
        }
        // Also refreshes the visibility of the language switch key on the chosen layout.
        setLatinKeyboard(currentKeyboard);


        if (!emojiMode) {
            // Closes any open key popups on the view just set.
            keyboardView.closing();
        }

        InputMethodSubtype subtype = inputMethodManager.getCurrentInputMethodSubtype();

        // The space key label follows the active subtype; in emoji mode keyboardView is not the
        // visible view, so it is skipped.
        if (!emojiMode)
            keyboardView.setSubtypeOnSpaceKey(subtype);
    }

    /**
     * Helper function to commit any text being composed in to the editor.
     */
    private void commitTyped(InputConnection inputConnection) {
        Log.i("onCreate", "commitTyped: " + emojiMode);
        // An empty word commits nothing, so callers may call this without checking. A
        // newCursorPosition of 1 leaves the cursor after the word, and updateCandidates then sees
        // an empty word and clears the strip.
        if (composingText.length() > 0) {
            inputConnection.commitText(composingText, 1);
            composingText.setLength(0);
            updateCandidates();
        }
    }

    /**
     * Helper to update the shift state of the keyboard, based on the
     * initial editor state.
     */
    private void updateShiftKeyState(EditorInfo attr) {
        Log.i("onCreate", "updateShiftKeyState: " + emojiMode);
        // Auto-capitalization applies only while the English letters layout is shown; Persian,
        // Kurdish and symbol layouts keep their shift state.
        if (attr != null && keyboardView != null && englishKeyboard == keyboardView.getKeyboard()) {
            EditorInfo ei = getCurrentInputEditorInfo();
            int caps = 0;
            // getCursorCapsMode is non-zero when the editor wants a capital at the cursor, such as
            // at the start of a sentence; a manual shift held in shifted keeps the view shifted
            // either way.
            if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
            }
            keyboardView.setShifted(shifted || (caps != 0));
        }
    }

    /**
     * Helper to send a key down / key up pair to the current editor.
     */
    private void keyDownUp(int keyEventCode) {
        Log.i("onCreate", "keyDownUp: " + emojiMode);
        // Sends bare down and up events without timestamps; the editor receives them as one press
        // of that key code.
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }

    /**
     * Helper to send a character to the editor as raw key events.
     */
    private void sendKey(int keyCode) {
        Log.i("onCreate", "sendKey: " + emojiMode);
        // Example: '7' (code 55) gives KEYCODE_0 + 7, the key code of the 7 key; '\n' becomes an
        // Enter press so the editor can run its action; anything else, such as ',', is committed
        // as one character.
        if (keyCode == '\n') {
            keyDownUp(KeyEvent.KEYCODE_ENTER);
        } else {
            if (keyCode >= '0' && keyCode <= '9') {
                keyDownUp(KeyEvent.KEYCODE_0 + keyCode - '0');
            } else {
                getCurrentInputConnection().commitText(String.valueOf((char) keyCode), 1);
            }
        }

    }

    // Implementation of KeyboardViewListener

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // A separator ends the current word. The word is offered to the user dictionary first,
        // because commitTyped clears composingText, which saveWordToDictionary reads.
        if (isWordSeparator(primaryCode)) {
            if (composingText.length() > 0) {
                saveWordToDictionary();
                commitTyped(getCurrentInputConnection());
            }
            sendKey(primaryCode);
            // After a separator such as a period the editor may want a capital, so the shift state
            // is recomputed.
            updateShiftKeyState(getCurrentInputEditorInfo());
            if (primaryCode == ' ') {
                lastKeyCode = primaryCode;
            }

        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleBackspace();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            handleShift();
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {

            // The cancel key opens the emoji panel in place of the keyboard.
            switchToEmojiKeyboard();
        }
        else if (primaryCode == -101){
            // Language switch key

            handleLanguageSwitch();

            // Saves the language family of the layout now shown, so the next input view restores
            // it.
            saveCurrentKeyboard();
        }
        else if (primaryCode != -100) {
            // Key code -100 is ignored
            if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && keyboardView != null) {

                // Mode change toggles between the letters layout of the shown language and its
                // symbols page; from a numbers or shifted symbols page it returns to letters.
                // Example: Persian letters go to persianSymbols, and pressing again returns to
                // persianKeyboard.
                Keyboard shownKeyboard = keyboardView.getKeyboard();


                if (shownKeyboard == persianSymbols || shownKeyboard == persianNumbers || shownKeyboard == persianSymbolsShift)
                    setLatinKeyboard(persianKeyboard);
                else   if ( shownKeyboard == kurdishSymbols || shownKeyboard == kurdishNumbers || shownKeyboard == kurdishSymbolsShift)
                    setLatinKeyboard(kurdishKeyboard);
                else if ( shownKeyboard == englishSymbols || shownKeyboard == englishNumbers || shownKeyboard == englishSymbolsShift)
                    setLatinKeyboard(englishKeyboard);
                else if (shownKeyboard == englishKeyboard) {
                    setLatinKeyboard(englishSymbols);
                    // Clears any shift state left on the symbols page from an earlier visit.
                    englishSymbols.setShifted(false);
                }
                else if (shownKeyboard == persianKeyboard) {
                    setLatinKeyboard(persianSymbols);
                    persianSymbols.setShifted(false);
                }
                else if ( shownKeyboard == kurdishKeyboard) {
                    setLatinKeyboard(kurdishSymbols);
                    kurdishSymbols.setShifted(false);
                }
            } else {
                // Every other code is typed as a character.
                handleCharacter(primaryCode, keyCodes);
            }
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    // Receive inputs from external sources (like candidate-strip or physical-keyboard)
    @Override
    public void onText(CharSequence text) {
        Log.i("onCreate", "onText: " + emojiMode);
        InputConnection ic = getCurrentInputConnection();
        // With no editor bound the text is dropped.
        if (ic == null)
            return;
        // The batch makes the pending word and the new text land as one edit. A newCursorPosition
        // of 1 leaves the cursor after the inserted text.
        ic.beginBatchEdit();
        if (composingText.length() > 0) {
            commitTyped(ic);
        }
        ic.commitText(text, 1);
        ic.endBatchEdit();
        // Inserted text may end a sentence, so the shift state is recomputed.
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    @Override
    public void swipeDown() {
        // A downward swipe commits the word, hides the keyboard and saves the language.
        handleClose();
    }

    @Override
    public void swipeUp() {
    }



    @Override
    public void swipeRight() {
        // A right swipe commits entry 0 through pickSuggestionManually when suggestions are in
        // use.
        if (fullscreenCompletions || composing) {
            pickDefaultCandidate();
        }
    }

    @Override
    public void swipeLeft() {
        // A left swipe acts as one backspace.
        handleBackspace();
    }

    /**
     * Helper to delete a character to the left of the cursor, if there are any.
     */
    private void handleBackspace() {
        Log.i("onCreate", "handleBackspace: " + emojiMode);
        final int length = composingText.length();
        if (length > 1) {
            // If we have more than 1 characters, remove one from the end
            composingText.delete(length - 1, length);
            // The shortened word replaces the composing region in the editor, e.g. "abc" becomes
            // "ab".
            getCurrentInputConnection().setComposingText(composingText, 1);
            updateCandidates();
        } else if (length > 0) {
            // If there is only one, commit a zero length string
            composingText.setLength(0);
            // Committing "" replaces the one-letter composing region with nothing and ends
            // composition.
            getCurrentInputConnection().commitText("", 0);
            updateCandidates();
        } else {
            // No more composingText, send a backspace keystroke
            keyDownUp(KeyEvent.KEYCODE_DEL);
        }
        // Deleting may bring the cursor back to a sentence start, so the shift state is
        // recomputed.
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    private void handleShift() {
        Log.i("onCreate", "handleShift: " + emojiMode + "||" + shifted);
        if (keyboardView == null) {
            return;
        }

        Keyboard shownKeyboard = keyboardView.getKeyboard();
        // Shift on the Persian and Kurdish letters layouts matches none of these branches and
        // changes nothing.
        if (englishKeyboard == shownKeyboard) {
            // Counts the tap first so a double tap can lock caps; the view is then shifted if
            // shifted is set, otherwise its shift is toggled.
            checkToggleCapsLock();
            // Alphabet keyboard
            keyboardView.setShifted(shifted || !keyboardView.isShifted());
        } else if (shownKeyboard == englishSymbols) {
            // Shift on a symbols page swaps to its shifted page and back, setting the flag on both
            // pages so each shows the matching shift key state; the Persian and Kurdish pages
            // below follow the same pattern.
            englishSymbols.setShifted(true);
            setLatinKeyboard(englishSymbolsShift);
            englishSymbolsShift.setShifted(true);

        } else if (shownKeyboard == englishSymbolsShift) {
            englishSymbolsShift.setShifted(false);
            setLatinKeyboard(englishSymbols);
            englishSymbols.setShifted(false);

        } else if (shownKeyboard == persianSymbols) {
            persianSymbols.setShifted(true);
            setLatinKeyboard(persianSymbolsShift);
            persianSymbolsShift.setShifted(true);

        } else if (shownKeyboard == persianSymbolsShift) {
            persianSymbolsShift.setShifted(false);
            setLatinKeyboard(persianSymbols);
            persianSymbols.setShifted(false);

        } else if (shownKeyboard == kurdishSymbols) {
            kurdishSymbols.setShifted(true);
            setLatinKeyboard(kurdishSymbolsShift);
            kurdishSymbolsShift.setShifted(true);

        } else if (shownKeyboard == kurdishSymbolsShift) {
            kurdishSymbolsShift.setShifted(false);
            setLatinKeyboard(kurdishSymbols);
            kurdishSymbols.setShifted(false);

        }
    }

    private void handleClose() {
        Log.i("onCreate", "handleClose: " + emojiMode);
        // The word is committed before the window hides so it is not lost.
        commitTyped(getCurrentInputConnection());


        requestHideSelf(0);

        keyboardPreferences = KeyboardPrefs.getInstance(SoftKeyboard.this);


        // Every layout of a language maps to the same saved name, and at most one of the three
        // checks can match; a layout outside these sets saves nothing.
        Keyboard shownKeyboard = keyboardView.getKeyboard();


        if ((shownKeyboard == englishKeyboard) || (shownKeyboard == englishSymbols) || (shownKeyboard == englishNumbers) || (shownKeyboard == englishSymbolsShift) ) {
            keyboardPreferences.putString("KEYBOARD", "English");
        }

        if ((shownKeyboard == persianKeyboard) || (shownKeyboard == persianSymbols) || (shownKeyboard == persianNumbers) || (shownKeyboard == persianSymbolsShift)) {
            keyboardPreferences.putString("KEYBOARD", "Persian");
        }

        if ((shownKeyboard == kurdishKeyboard) || (shownKeyboard == kurdishSymbols) || (shownKeyboard == kurdishNumbers) || (shownKeyboard == kurdishSymbolsShift)) {
            keyboardPreferences.putString("KEYBOARD", "Kurdish");
        }


        // Closes popups of the view being hidden.
        keyboardView.closing();


    }

    private IBinder getToken() {
        Log.i("onCreate", "getToken: " + emojiMode);
        // The service window is a Dialog whose window token identifies this input method to
        // InputMethodManager; null is returned before that window exists.
        Dialog dialog = this.getWindow();
        if (null == dialog) {
            return null;
        }
        Window window = dialog.getWindow();
        if (null == window) {
            return null;
        }
        return window.getAttributes().token;
    }

    private void handleLanguageSwitch() {
        Log.i("onCreate", "handleLanguageSwitch: " + emojiMode);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Moves to the next input method or subtype; the true argument limits the switch to
            // this input method's own subtypes.
            inputMethodManager.switchToNextInputMethod(getToken(), true);
        }
        // The manager is fetched again before the new subtype is read.
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        InputMethodSubtype ims = inputMethodManager.getCurrentInputMethodSubtype();

        // The locale string is passed whole as a language, so new Locale("en_US") holds the
        // unrecognized language "en_us" and its display name is that code itself, which is why
        // "en_us" is among the names below. A known code such as "fa" gives a name in the device
        // language.
        String languageName = new Locale(ims.getLocale()).getDisplayName();
        Log.i("handleShift", "handleShift: " + languageName);

        // Each group lists fixed display names for one language; a match sets both the layout and
        // currentLanguage, and the third group selects the Kurdish layout. If no name matches, the
        // layout and currentLanguage stay as they were.
        if (   languageName.equals("en_us")
                || languageName.equals("\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc")
                || languageName.equals("\u0627\u0644\u0625\u0646\u062c\u0644\u064a\u0632\u064a\u0629")
                || languageName.equals("English")) {
            setLatinKeyboard(englishKeyboard);
            currentLanguage = "English";
        } else if (languageName.equals("Persian")
                || languageName.equals("\u0641\u0627\u0631\u0633\u06cc")
                || languageName.equals("\u0627\u0644\u0641\u0627\u0631\u0633\u064a\u0629")) {

            setLatinKeyboard(persianKeyboard);
            currentLanguage = "Persian";

        } else if (languageName.equals("Arabic")
                || languageName.equals("\u0639\u0631\u0628\u06cc")
                || languageName.equals("\u0627\u0644\u0639\u0631\u0628\u064a\u0629")) {

            setLatinKeyboard(kurdishKeyboard);
            currentLanguage = "Kurdish";
        }

    }

    private void checkToggleCapsLock() {
        Log.i("onCreate", "checkToggleCapsLock: " + emojiMode);
        // Two taps within 800 milliseconds form a double tap that flips shifted and shiftLocked; a
        // single tap toggles capsLock unless shift is locked. Example from all false: a tap at
        // 1000 sets capsLock; a tap at 1500 falls within 800, so shifted and shiftLocked become
        // true, capsLock stays true and the stored time becomes 0.
        long now = System.currentTimeMillis();
        if (lastShiftTapTime + 800 > now) {
            shifted ^= true;
            // capsLock flips here only when it equals shiftLocked; otherwise it keeps its value.
            if (capsLock && shiftLocked) {
                capsLock = !capsLock;
            } else if (!capsLock && !shiftLocked) {
                capsLock = !capsLock;
            }
            shiftLocked = !shiftLocked;
            // Zeroing the stored time keeps the next tap from pairing with this one.
            now = 0;
        } else if (!shiftLocked){
            capsLock ^= true;
        }
        lastShiftTapTime = now;
    }

    private String getWordSeparators() {
        Log.i("onCreate", "getWordSeparators: " + emojiMode);
        return wordSeparators;
    }

    public void pickDefaultCandidate() {
        Log.i("onCreate", "pickDefaultCandidate: " + emojiMode);
        pickSuggestionManually(0);
    }

    public void pickSuggestionManually(int index) {
        Log.i("onCreate", "pickSuggestionManually: " + emojiMode);
        // Fullscreen completions are committed through the editor's completion call rather than as
        // plain text.
        if (fullscreenCompletions && completions != null && index >= 0 && index < completions.length) {
            CompletionInfo ci = completions[index];
            getCurrentInputConnection().commitCompletion(ci);
            if (candidateView != null) {
                candidateView.clear();
            }
            updateShiftKeyState(getCurrentInputEditorInfo());
        } else if (composingText.length() > 0) {
            // While composing, the typed word is swapped for the chosen suggestion before
            // committing; otherwise the typed word is committed as is.
            if (composing && suggestions != null && index >= 0) {

                composingText.replace(0, composingText.length(), suggestions.get(index));

            }
            commitTyped(getCurrentInputConnection());
        }
    }

    /**
     * A non-empty list is shown directly. An empty list falls back to user-dictionary words
     * containing filter, or the composing text when filter is empty. A null list shows no dictionary
     * words and stores an empty suggestion list.
     */
    public void setSuggestions(List<String> list, boolean completions, boolean typedWordValid, String filter) {
        Log.i("onCreate", "setSuggestions: " + emojiMode);
        List<String> stringList = new ArrayList<String>();
        List<String> resultList = new ArrayList<String>();

        resultList.clear();


        // A non-empty list, such as spell checker results, is shown without reading the
        // dictionary.
        if (list != null && list.size() > 0) {
            setCandidatesViewShown(true);
        } else if (list == null || list.size() <= 0) {
            if (list != null && list.size() <= 0) {
                // The whole user dictionary is read on each call and matched by substring below.
                Cursor c = getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
                while (c.moveToNext()) {
                    resultList.add(c.getString(c.getColumnIndex(UserDictionary.Words.WORD)));
                }
                c.close();

                if (resultList.size() > 0) {
                    // Remove duplicate words
                    HashSet<String> hs = new HashSet<>();
                    hs.addAll(resultList);
                    resultList.clear();
                    resultList.addAll(hs);

                    for (int i = 0; i < resultList.size(); i++) {
                        // An empty filter is replaced by the composing text on the first pass, so
                        // every later pass takes the else branch with that value.
                        if (filter.equals("")) {
                            filter = composingText.toString();
                            // The size is checked before adding, so up to 17 words are collected:
                            // the 17th is added while the size is still 16.
                            if (resultList.get(i).contains(filter) && stringList.size() <= 16) {
                                stringList.add(resultList.get(i));
                            }
                        } else {
                            if (resultList.get(i).contains(filter) && stringList.size() <= 16) {
                                stringList.add(resultList.get(i));
                            }
                        }
                    }
                } else {
                    // An empty dictionary still offers the typed word as the only candidate.
                    stringList.add(composingText.toString());
                }
                // If no dictionary word contains the filter, the typed word becomes the single
                // candidate.
                if (stringList.size() <= 0) {
                    stringList.add(composingText.toString());
                }

                setCandidatesViewShown(true);
            } else if (isExtractViewShown()) {
                setCandidatesViewShown(true);
            }
        }
        // suggestions is never left null, since stringList is created fresh on every call.
        if (list != null && list.size() > 0) {
            suggestions = list;
        } else {
            suggestions = list = stringList;
        }

        // The suggestions preference controls only what is drawn; suggestions is updated either
        // way.
        if (candidateView != null && sharedPreferences.getBoolean(MainSettings.PREF_SUGGESTIONS, true)) {
            candidateView.setSuggestions(list, completions, typedWordValid);
        }
    }

    public void sendText(String text) {
        // Relies on currentConnection having been captured by onStartInput in emoji mode.
        currentConnection.commitText(text,1);
    }

    private void switchToEmojiKeyboard() {
        // The emoji view replaces the keyboard, and onStartInput is replayed with the stored field
        // info so it captures the connection used to send emoji.
        emojiMode = true;
        setInputView(onCreateInputView());
        onStartInput(currentEditorInfo,restarting);

    }

    private void applyBackground(SharedPreferences prefs) {
        // The coloured background is applied only when the preference is on and the API level is
        // 16 or higher.
        if (prefs.getBoolean(MainSettings.PREF_COLORED_BACKGROUND,false)) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.multi_colored_m));
            }

        }
    }



    private void applyTheme(SharedPreferences prefs) {

        // Theme names match case-sensitively and any unlisted value falls back to the grey layout.
        // Each call inflates a new view and replaces the static keyboardView, so onCreateInputView
        // sets its listener and keyboard again afterwards.
        String theme = prefs.getString(MainSettings.PREF_THEME, MainSettings.DEFAULT_THEME);

        switch(theme) {
            case "Grey":
                keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input_grey, null);
                break;
            case "Green":
                keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input_teal, null);
                break;
            case "purple":
                keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input_purple, null);
                break;
            case "Orange":
                keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input_orange, null);
                break;
            case "Brown":
                keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input_brown, null);
                break;
            case "Blue":
                keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input_navy_blue, null);
                break;
            default:
                keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input_grey, null);
                break;
        }


    }


    @Override
    public View onCreateInputView() {
        Log.i("onCreate", "onCreateInputView: " + emojiMode);
        if (emojiMode) {

            mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The input window's token is read from the dialog window attributes and kept in
            // imeToken.
            imeToken = getWindow().getWindow().getAttributes().token;

            emojiKeyboardView = (EmojiKeyboardView) getLayoutInflater().inflate(R.layout.emoji_keyboard_layout, null);
            return emojiKeyboardView.getView();

        }
        else {
            applyTheme(sharedPreferences);

            applyBackground(sharedPreferences);

            // Key presses and swipes on the new view come back to onKey and the swipe methods.
            keyboardView.setOnKeyboardActionListener(this);
            // Key preview popups are turned off.
            keyboardView.setPreviewEnabled(false);

            // As in onStartInputView, symbol and number layouts chosen for the field are kept;
            // otherwise the saved language is loaded.
            if (currentKeyboard == englishSymbols || currentKeyboard == englishNumbers || currentKeyboard == persianSymbols || currentKeyboard == persianNumbers || currentKeyboard == kurdishSymbols || currentKeyboard == kurdishNumbers) {
                // Do Nothing
            } else {
                Log.i("onCreate", "onCreateInputView: bb");
                loadSavedKeyboard();
            }
            setLatinKeyboard(currentKeyboard);
            return keyboardView;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("onCreate", "onKeyDown: " + emojiMode);
        switch (keyCode) {
            // Delete from a hardware keyboard shortens the composing word when there is one;
            // otherwise it falls through to the saving below and then to the editor.
            case KeyEvent.KEYCODE_DEL:
                if (composingText.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                break;
            // Returning false leaves the Enter key to the editor.
            case KeyEvent.KEYCODE_ENTER:
                // Let the editor act on the enter key.
                return false;

            case KeyEvent.KEYCODE_BACK:
                // Back is consumed when the keyboard view handles it, such as by closing a popup;
                // otherwise it falls through to the saving below.
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
        }
        // Every key that reaches here saves the shown language family with the same mapping
        // handleClose uses.
        Keyboard shownKeyboard = keyboardView.getKeyboard();
        if ((shownKeyboard == englishKeyboard) || (shownKeyboard == englishSymbols) || (shownKeyboard == englishNumbers) || (shownKeyboard == englishSymbolsShift) ) {
            keyboardPreferences.putString("KEYBOARD", "English");
        }

        if ((shownKeyboard == persianKeyboard) || (shownKeyboard == persianSymbols) || (shownKeyboard == persianNumbers) || (shownKeyboard == persianSymbolsShift)) {
            keyboardPreferences.putString("KEYBOARD", "Persian");
        }

        if ((shownKeyboard == kurdishKeyboard) || (shownKeyboard == kurdishSymbols) || (shownKeyboard == kurdishNumbers) || (shownKeyboard == kurdishSymbolsShift)) {
            keyboardPreferences.putString("KEYBOARD", "Kurdish");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.i("onCreate", "onKeyUp: " + emojiMode);
        // metaState is tracked only while composing, through MetaKeyKeyListener.
        if (composing) {
            metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    private void loadSavedKeyboard() {
        // An empty saved value selects English letters but leaves currentLanguage unchanged; a
        // non-empty value other than the three names changes neither.
        String savedLanguage = keyboardPreferences.getString("KEYBOARD");

        if (!savedLanguage.equals("")) {

            switch (savedLanguage) {
                case "English":
                    currentKeyboard = englishKeyboard;
                    currentLanguage = "English";
                    break;
                case "Persian":
                    currentKeyboard = persianKeyboard;
                    currentLanguage = "Persian";
                    break;
                case "Kurdish":
                    currentKeyboard = kurdishKeyboard;
                    currentLanguage = "Kurdish";
                    break;
            }

        } else currentKeyboard = englishKeyboard;
    }

    private void saveCurrentKeyboard() {
        // Uses the same mapping as handleClose and onKeyDown: each language's letters, symbols,
        // shifted symbols and numbers layouts all save one name.
        Keyboard shownKeyboard = keyboardView.getKeyboard();

        if ((shownKeyboard == englishKeyboard) || (shownKeyboard == englishSymbols) || (shownKeyboard == englishNumbers) || (shownKeyboard == englishSymbolsShift) ) {
            keyboardPreferences.putString("KEYBOARD", "English");
        }

        if ((shownKeyboard == persianKeyboard) || (shownKeyboard == persianSymbols) || (shownKeyboard == persianNumbers) || (shownKeyboard == persianSymbolsShift)) {
            keyboardPreferences.putString("KEYBOARD", "Persian");
        }

        if ((shownKeyboard == kurdishKeyboard) || (shownKeyboard == kurdishSymbols) || (shownKeyboard == kurdishNumbers) || (shownKeyboard == kurdishSymbolsShift)) {
            keyboardPreferences.putString("KEYBOARD", "Kurdish");
        }
    }
    private void saveWordToDictionary() {
        Log.i("onCreate", "onKeyUp: " + emojiMode);

        List<String> stringList = new ArrayList<String>();
        List<String> resultList = new ArrayList<String>();
        // Reads every word in the user dictionary to look for an exact match with the composing
        // word.
        Cursor cursor = this.getContentResolver().query(UserDictionary.Words.CONTENT_URI,
                null, null, null, null);

        while (cursor.moveToNext()) {
            resultList.add(cursor.getString(cursor
                    .getColumnIndex(UserDictionary.Words.WORD)));
        }
        cursor.close();

        // A word is added only when it is not already present and has at least two characters,
        // with frequency 10. Example: "a" is skipped; "hi", absent from the dictionary, is added;
        // typing "hi" again finds the exact match and adds nothing.
        if(resultList.size()>0) {
            for(int i=0;i<resultList.size();i++) {

                if(resultList.get(i).equals(composingText.toString())) {
                    stringList.add(resultList.get(i));
                }

            }
            // An exact match means the word is already stored.
            if (stringList.size()>0) {

            }
            else if(composingText.toString().length()<2) {

            }
            else {
                // API 16 and above use the form that also takes a shortcut string and a locale;
                // older versions use the form with a locale type.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Log.i("saveWordToDictionary", "saveWordToDictionary: 2");

                    UserDictionary.Words.addWord(G.appContext, composingText.toString(), 10, "Mad",
                            Locale.getDefault());
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                    Log.i("saveWordToDictionary", "saveWordToDictionary: 1");

                    UserDictionary.Words.addWord(G.appContext, composingText.toString(), 10, UserDictionary.Words.LOCALE_TYPE_CURRENT);
                }
            }
        }
        else if(composingText.toString().length()<2) {

        }
        else {
            // With an empty dictionary only the length rule applies.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                UserDictionary.Words.addWord(G.appContext, composingText.toString(), 10, "Mad",
                        Locale.getDefault());
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {

                UserDictionary.Words.addWord(G.appContext, composingText.toString(), 10, UserDictionary.Words.LOCALE_TYPE_CURRENT);
            }
        }

    }
    public void sendDownAndUpKeyEvent(int keyCode, int state) {
        // The state argument becomes the meta state of both events.
        sendDownKeyEvent(keyCode, state);
        sendUpKeyEvent(keyCode, state);
    }

    public void sendDownKeyEvent(int keyCode, int state) {
        // Down time and event time are both set to the current uptime.
        currentConnection.sendKeyEvent(new KeyEvent(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                KeyEvent.ACTION_DOWN, keyCode, 0, state));
    }

    public void sendUpKeyEvent(int keyCode, int state) {
        currentConnection.sendKeyEvent(new KeyEvent(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                KeyEvent.ACTION_UP, keyCode, 0, state));
    }


private void handleCharacter(int primaryCode, int[] keyCodes) {
        Log.i("onCreate", "handleCharacter: " + emojiMode);
        // Letters are upper-cased only while the keyboard view is shown and shifted; for example
        // 'a' (97) becomes 'A' (65).
        if (isInputViewShown()) {
            if (keyboardView.isShifted()) {
                primaryCode = Character.toUpperCase(primaryCode);
            }
        }
        // While composing, the letter joins composingText and the whole word is set as the
        // composing region; otherwise it is committed at once.
        if (composing) {

            composingText.append((char)primaryCode);
            getCurrentInputConnection().setComposingText(composingText, 1);
            updateShiftKeyState(getCurrentInputEditorInfo());
            updateCandidates();

        } else {

            getCurrentInputConnection().commitText(
                    String.valueOf((char) primaryCode), 1);
        }
    }


    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        Log.i("onCreate", "onDisplayCompletions: " + emojiMode);
        // Editor completions are used only for fullscreen auto-complete fields and are ignored
        // otherwise.
        if (fullscreenCompletions) {
            // Stored before display so pickSuggestionManually can commit the chosen entry by
            // index.
            this.completions = completions;
            if (completions == null) {
                if (sharedPreferences.getBoolean(MainSettings.PREF_SUGGESTIONS,true)) {
                    setSuggestions(null, false, false, "");
                }
                return;
            }

            List<String> stringList = new ArrayList<String>();
            for (int i = 0; i < completions.length; i++) {
                CompletionInfo ci = completions[i];
                // Null entries are skipped.
                if (ci != null) stringList.add(ci.getText().toString());
            }
            if (sharedPreferences.getBoolean(MainSettings.PREF_SUGGESTIONS,true)) {
                setSuggestions(stringList, true, true, "");
            }
        }
    }


    public void updateCandidates() {
        Log.i("onCreate", "updateCandidates: " + emojiMode);
        if (!fullscreenCompletions) {
            if (composingText.length() > 0) {
                // The list stays empty, so setSuggestions falls back to user-dictionary words
                // containing the typed word; the spell checker answer arrives later in
                // onGetSentenceSuggestions and is shown then.
                ArrayList<String> list = new ArrayList<String>();
                if (spellCheckerSession!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    TextInfo textInfo = new TextInfo(composingText.toString());
                    // Asks for up to 5 suggestions for the word; the call returns at once.
                    spellCheckerSession.getSentenceSuggestions(new TextInfo[] { textInfo },5);
                }

                if (sharedPreferences.getBoolean(MainSettings.PREF_SUGGESTIONS,true)) {
                    setSuggestions(list, true, true, composingText.toString());
                }
            } else {
                // An empty word clears the strip by passing a null list.
                if (sharedPreferences.getBoolean(MainSettings.PREF_SUGGESTIONS,true)) {
                    setSuggestions(null, false, false, "");
                }
            }
        }
    }


    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {

        final StringBuilder sb = new StringBuilder();

        // Each result adds a line break, a comma before each suggestion and the count in brackets;
        // for suggestions x and y the added text reads ",x,y (2)".
        for (int i = 0;i<results.length;i++){
            final int len = results[i].getSuggestionsCount();
            sb.append('\n');

            for ( int j = 0; j < len; j++){
                sb.append(","+results[i].getSuggestionAt(j));

            }

            sb.append(" ("+len+")");

        }



    }

    private void collectSuggestions(List<String> stringList, SuggestionsInfo suggestionsInfo, int offset, int length) {

       // Appends every suggestion of one SuggestionsInfo in its given order.
       int len = suggestionsInfo.getSuggestionsCount();

       for(int j=0;j<len;j++) {
           stringList.add(suggestionsInfo.getSuggestionAt(j));
       }

    }


    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] sentenceSuggestionsInfos) {

        ArrayList<String> arrayList = new ArrayList<>();

        // Suggestions for all sentences and all their words are flattened into one list in order.
        // An empty result still reaches setSuggestions, which then falls back to dictionary words
        // that contain the composing text.
        for ( int i =0 ; i<sentenceSuggestionsInfos.length;i++) {
            SentenceSuggestionsInfo ssi = sentenceSuggestionsInfos[i];

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                for(int j = 0;j<ssi.getSuggestionsCount();j++) {
                    collectSuggestions(arrayList,ssi.getSuggestionsInfoAt(j),ssi.getOffsetAt(j),ssi.getLengthAt(j));
                }
            }
        }
        if (sharedPreferences.getBoolean(MainSettings.PREF_SUGGESTIONS,true)) {
            setSuggestions(arrayList, true, true, "");
        }
    }

    private void setLatinKeyboard(LatinKeyboard next) {
        Log.i("onCreate", "setLatinKeyboard: " + emojiMode);
        // On API 19 and above the language switch key is shown only when InputMethodManager says
        // switching to another input method should be offered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (!emojiMode)
            next.setLanguageSwitchKeyVisibility(inputMethodManager.shouldOfferSwitchingToNextInputMethod(
                    getToken()));
        }
        // In emoji mode keyboardView is not the visible view, so it is left untouched.
        if (!emojiMode)
            keyboardView.setKeyboard(next);
    }

@Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        Log.i("onCreate", "onUpdateSelection: " + emojiMode);
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart,
                newSelEnd, candidatesStart, candidatesEnd);
	
	// The composing word is dropped once the cursor or selection no longer ends at the end of the
	// composing region. Example: with "hel" composed at 10 to 13, a tap at 5 gives newSelStart 5,
	// not 13, so the word is abandoned and the editor keeps the text as typed.
	if ((composingText.length() > 0  && (newSelStart != candidatesEnd
                || newSelEnd != candidatesEnd))) {
            composingText.setLength(0);
            updateCandidates();
            InputConnection inputConnection = getCurrentInputConnection();
            if (inputConnection != null) {
                inputConnection.finishComposingText();
            }
        }
    }

    public boolean isWordSeparator(int c) {
        if (keyboardView.getKeyboard() == englishKeyboard) {
            Log.i("onCreate", "isWordSeparator: " + emojiMode);
        }
        // A code counts as a separator when its character, cast from the int code, appears in the
        // word_separators string resource.
        return getWordSeparators().contains(String.valueOf((char)c));
    }


    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
        Log.i("onCreate", "onCurrentInputMethodSubtypeChanged: " + emojiMode);
        // Keeps the space key label in step with the active subtype.
        keyboardView.setSubtypeOnSpaceKey(subtype);
    }


}
