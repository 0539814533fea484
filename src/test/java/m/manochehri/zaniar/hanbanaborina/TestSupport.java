package m.manochehri.zaniar.hanbanaborina;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import dictionary.DictionaryServer;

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
}
