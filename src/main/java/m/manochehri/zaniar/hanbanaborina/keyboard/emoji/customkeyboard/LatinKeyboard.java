package m.manochehri.zaniar.hanbanaborina.keyboard.emoji.customkeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import m.manochehri.zaniar.hanbanaborina.R;

/**
 * A keyboard read from an XML layout, whose enter key is labelled for the editor's action and
 * whose language switch key (-101) can be hidden.
 */
public class LatinKeyboard extends Keyboard {

    private Key enterKey;
    private Key languageSwitchKey;
    private int languageSwitchKeyWidth;
    private CharSequence languageSwitchKeyLabel;

    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = super.createKeyFromXml(res, parent, x, y, parser);
        if (key.codes[0] == '\n') {
            enterKey = key;
        } else if (key.codes[0] == -101) {
            languageSwitchKey = key;
            languageSwitchKeyWidth = key.width;
            languageSwitchKeyLabel = key.label;
        }
        return key;
    }

    /**
     * Shows the language switch key, or hides it by giving it no width and no label.
     */
    void setLanguageSwitchKeyVisibility(boolean visible) {
        if (languageSwitchKey != null) {
            languageSwitchKey.width = visible ? languageSwitchKeyWidth : 0;
            languageSwitchKey.label = visible ? languageSwitchKeyLabel : null;
        }
    }

    /**
     * Labels the enter key with the action that the editor asks for.
     */
    void setImeOptions(Resources res, int options) {
        if (enterKey == null)
            return;
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                enterKey.label = res.getText(R.string.label_go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                enterKey.label = res.getText(R.string.label_next_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                enterKey.label = res.getText(R.string.label_search_key);
                break;
            case EditorInfo.IME_ACTION_SEND:
                enterKey.label = res.getText(R.string.label_send_key);
                break;
            case EditorInfo.IME_ACTION_DONE:
                enterKey.label = res.getText(R.string.label_done_key);
                break;
            default:
                enterKey.label = res.getText(R.string.label_enter_key);
                break;
        }
    }
}
