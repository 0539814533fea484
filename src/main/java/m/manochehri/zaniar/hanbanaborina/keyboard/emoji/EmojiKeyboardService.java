/*
 * Input method service that shows the emoji keyboard. When the input view is created it caches the
 * input method manager and the IME window's token, then inflates the emoji keyboard layout and
 * hands back its view. Each start of input refreshes the cached input connection, so the public
 * fields describe the field currently being edited.
 */
package m.manochehri.zaniar.hanbanaborina.keyboard.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.view.EmojiKeyboardView;

public class EmojiKeyboardService extends InputMethodService {

  public EmojiKeyboardView keyboardView;
  public InputMethodManager inputMethodManager;
  public IBinder windowToken;
  public InputConnection inputConnection;

  public EmojiKeyboardService() {
    // enableHardwareAcceleration is only available from API 17 (JELLY_BEAN_MR1), so older devices
    // skip the call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      enableHardwareAcceleration();
    }
  }

  @SuppressLint("InflateParams")
  @Override
  public View onCreateInputView() {
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    Window window = getWindow().getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // The token is read when the input view is created because the IME window exists by then.
    windowToken = lp.token;

    // The cast needs the layout root to be an EmojiKeyboardView, and the framework receives the
    // view from getView() rather than the inflated object itself.
    keyboardView = (EmojiKeyboardView)
        getLayoutInflater().inflate(R.layout.emoji_keyboard_layout, null);

    return keyboardView.getView();
  }

  @Override
  public void onStartInput(EditorInfo attribute, boolean restarting) {
    super.onStartInput(attribute, restarting);
        /*
            Restarting is true if we are restarting input on the same text field as before.
         */
    inputConnection = getCurrentInputConnection();
  }
}
