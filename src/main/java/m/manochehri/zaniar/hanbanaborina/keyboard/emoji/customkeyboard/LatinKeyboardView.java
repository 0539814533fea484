package m.manochehri.zaniar.hanbanaborina.keyboard.emoji.customkeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

/**
 * The soft keyboard's view, inflated from the theme layouts; its space key names the current
 * subtype.
 */
public class LatinKeyboardView extends KeyboardView {

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setSubtypeOnSpaceKey(InputMethodSubtype subtype) {
        if (subtype == null || getKeyboard() == null)
            return;
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            if (key.codes[0] == ' ')
                key.label = subtype.getDisplayName(getContext(), getContext().getPackageName(),
                        getContext().getApplicationInfo());
        }
        invalidateAllKeys();
    }
}
