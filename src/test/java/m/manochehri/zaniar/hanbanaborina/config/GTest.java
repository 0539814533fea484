/*
 * Runs G.onCreate again after each saved keyboard language value and checks the static results: an
 * empty value gives "fa", "Kurdish" gives "ku", and appContext is the application.
 */
package m.manochehri.zaniar.hanbanaborina.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GTest {

    @Test
    public void takesTheLanguageSavedOnTheKeyboardSetupScreen() {
        G app = (G) RuntimeEnvironment.getApplication();
        KeyboardPrefs.getInstance(app).putString("LANGUAGE_LOCAL_KEYBOARD", "");
        // Robolectric already ran onCreate at startup, so it is called again here to read the
        // newly saved value.
        app.onCreate();
        assertEquals("fa", G.language);

        KeyboardPrefs.getInstance(app).putString("LANGUAGE_LOCAL_KEYBOARD", "Kurdish");
        app.onCreate();
        assertEquals("ku", G.language);
        assertEquals(app, G.appContext);
    }
}
