package dictionary;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the dictionary server, which can't be had here. It serves what GetDataService asks
 * under BASE, filtered from stubs/dictionary/words.tsv (or -Ddictionary.data):
 * <ul>
 * <li>android?action=persian W, kurdish W, selfkurdish W: the words equal to W; the same with
 * "contain" in front: the words that contain W;</li>
 * <li>android?version=...: the app version of its settings -Dversion.code and -Dversion.coercion
 * (each key left out while its setting is unset) and a link to HanbanaBorina.apk;</li>
 * <li>HanbanaBorina.apk: the file -Ddictionary.apk (target/resources.ap_, the app's unsigned
 * package that the build makes).</li>
 * </ul>
 * Run: java stubs/dictionary/DictionaryServer.java [port], from the project's root; it prints the
 * base URL to give the app as -Ddictionary.url.
 */
public class DictionaryServer {

    public static final String BASE = "/android.php/service/";

    /** The JSON keys of each table: id, word, meaning. */
    private static final String[][] KEYS = {
            {"persian", "persian_id", "persian_word", "kurdish_meaning"},
            {"kurdish", "kurdish_id", "kurdish_word", "persian_meaning"},
            {"selfkurdish", "kurdish_id", "kurdish_word", "kurdish_definition"}};

    private final List<String[]> rows = new ArrayList<>();
    private final HttpServer server;

    private DictionaryServer(int port) throws IOException {
        Path data = Paths.get(System.getProperty("dictionary.data", "stubs/dictionary/words.tsv"));
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty())
                rows.add(line.split("\t"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, this::handle);
        server.start();
    }

    /** Starts the server on the port, or on a free one for 0; returns the base URL. */
    public static String start(int port) throws IOException {
        DictionaryServer dictionaryServer = new DictionaryServer(port);
        return "http://127.0.0.1:" + dictionaryServer.server.getAddress().getPort() + BASE;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        String query = exchange.getRequestURI().getRawQuery();
        query = query == null ? "" : URLDecoder.decode(query, "UTF-8");
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.equals("android") && query.startsWith("action=")) {
            body = words(query.substring("action=".length())).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("android") && query.startsWith("version=")) {
            body = version(exchange).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("HanbanaBorina.apk")) {
            body = Files.readAllBytes(Paths.get(System.getProperty("dictionary.apk", "target/resources.ap_")));
            type = "application/vnd.android.package-archive";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** "persian W" gives the persian rows whose word is W, "containpersian W" those that hold W. */
    private String words(String action) {
        int space = action.indexOf(' ');
        String command = space < 0 ? action : action.substring(0, space);
        String word = space < 0 ? "" : action.substring(space + 1);
        boolean contain = command.startsWith("contain");
        String table = contain ? command.substring("contain".length()) : command;
        StringBuilder json = new StringBuilder("[");
        for (String[] keys : KEYS) {
            if (!keys[0].equals(table))
                continue;
            for (String[] row : rows) {
                if (row[0].equals(table) && (contain ? row[2].contains(word) : row[2].equals(word))) {
                    json.append(json.length() > 1 ? "," : "").append("{\"").append(keys[1]).append("\":")
                            .append(row[1]).append(",\"").append(keys[2]).append("\":").append(quote(row[2]))
                            .append(",\"").append(keys[3]).append("\":").append(quote(row[3])).append("}");
                }
            }
        }
        return json.append("]").toString();
    }

    private String version(HttpExchange exchange) {
        String code = System.getProperty("version.code");
        String coercion = System.getProperty("version.coercion");
        String link = "http://" + exchange.getRequestHeaders().getFirst("Host") + BASE + "HanbanaBorina.apk";
        return "[{" + (code == null ? "" : "\"version_code\":" + code + ",")
                + (coercion == null ? "" : "\"version_coercion\":" + coercion + ",")
                + "\"version_link\":" + quote(link) + "}]";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
