package m.manochehri.zaniar.hanbanaborina;

import java.io.IOException;

import dictionary.DictionaryServer;

/**
 * Starts the dictionary server stand-in once, as the README's command does, and points the app's
 * base URL setting at it.
 */
public class TestServer {

    private static String url;

    public static synchronized String url() throws IOException {
        if (url == null) {
            url = DictionaryServer.start(0);
            System.setProperty("dictionary.url", url);
        }
        return url;
    }
}
