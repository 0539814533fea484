package m.manochehri.zaniar.hanbanaborina;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.UserDictionary;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import dictionary.DictionaryServer;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.customkeyboard.SoftKeyboard;
import userdictionary.UserDictionaryProvider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TestSupport {

    private static String url;

    /**
     * Starts the dictionary server stand-in once, as the README's command does, and points the
     * app's base URL setting at it.
     */
    public static synchronized String url() throws IOException {
        if (url == null) {
            url = DictionaryServer.start(0);
            System.setProperty("dictionary.url", url);
        }
        return url;
    }

    /** Runs the main looper until the condition holds: replies and delayed posts arrive there. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Starts the soft keyboard on the field and shows its input view, as the system does. Two
     * things the system gives and Robolectric does not are given here: the input method window's
     * token, and an inflater whose views have the service as their context. The user dictionary
     * stand-in takes the place of the system's provider.
     */
    public static SoftKeyboard startKeyboard(EditText field) {
        Robolectric.setupContentProvider(UserDictionaryProvider.class, UserDictionary.AUTHORITY);
        SoftKeyboard service = Robolectric.setupService(SoftKeyboard.class);
        ReflectionHelpers.setField(service, "mInflater", service.getLayoutInflater().cloneInContext(service));
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(service, "mWindow"), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        EditorInfo info = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        service.showWindow(true);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** The view that the keyboard shows as its input view. */
    public static View inputView(SoftKeyboard service) {
        return ((ViewGroup) service.getWindow().getWindow().getDecorView().findViewById(android.R.id.inputArea)).getChildAt(0);
    }
}
