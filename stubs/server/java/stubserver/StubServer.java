package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server (which commands the cars and bills the users): not a rebuild.
 * A JDK HttpServer on 127.0.0.1 at the port of the app's base_url. For each path the app posts to it
 * answers the JSON of stubs/server/replies/&lt;path&gt;.json (or the page &lt;path&gt;.html), with ${name} filled
 * from the posted form field name (empty when not posted), and 404 for a path with no reply file. A path
 * that names a file there (an image) gets the file as it is. It records every request, so that
 * a test can read what the app sent. No business logic.
 * Run alone: java stubs/server/java/stubserver/StubServer.java [port]
 */
public class StubServer {
    /** One request the app sent: its path (without the leading slash) and its form fields. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    private static final Pattern FIELD = Pattern.compile("\\$\\{([A-Za-z0-9_]+)\\}");
    private final HttpServer server;
    private final File replies;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> overrides = new ConcurrentHashMap<>();

    public StubServer(int port, File replies) throws IOException {
        this.replies = replies;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts at the port of base_url in the app's strings.xml, answering from stubs/server/replies. */
    public static StubServer start() throws IOException {
        String strings = new String(Files.readAllBytes(new File("src/main/res/values/strings.xml").toPath()),
                StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"base_url\">https?://[^:/]+:(\\d+)").matcher(strings);
        StubServer s = new StubServer(m.find() ? Integer.parseInt(m.group(1)) : 80, new File("stubs/server/replies"));
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers path with this JSON instead of its reply file, until stopped. */
    public void reply(String path, String json) {
        overrides.put(path, json);
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request to path, or null. */
    public Request last(String path) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, params);
        } else {
            parseForm(body, params);
        }
        requests.add(new Request(path, params));
        File raw = new File(replies, path);
        if (raw.isFile()) {
            byte[] bytes = Files.readAllBytes(raw.toPath());
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        String reply = overrides.get(path);
        File page = new File(replies, path + ".html");
        File file = page.isFile() ? page : new File(replies, path + ".json");
        if (reply == null && file.isFile()) {
            reply = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        byte[] out = reply == null ? new byte[0] : fill(reply, params).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (file == page ? "text/html" : "application/json") + ";charset=UTF-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String fill(String reply, Map<String, String> params) {
        Matcher m = FIELD.matcher(reply);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = params.getOrDefault(m.group(1), "");
            m.appendReplacement(sb, Matcher.quoteReplacement(value.replace("\\", "\\\\").replace("\"", "\\\"")));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts by their name; a file part is recorded by its file name. */
    private static void parseMultipart(String body, Map<String, String> params) {
        Matcher m = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?[^\\r]*\\r\\n(?:[^\\r]+\\r\\n)*\\r\\n")
                .matcher(body);
        while (m.find()) {
            if (m.group(2) != null) {
                params.put(m.group(1), m.group(2));
                continue;
            }
            int end = body.indexOf("\r\n--", m.end());
            String raw = body.substring(m.end(), end < 0 ? body.length() : end);
            params.put(m.group(1), new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = args.length > 0
                ? new StubServer(Integer.parseInt(args[0]), new File("stubs/server/replies")) : start();
        if (args.length > 0) {
            s.server.start();
        }
        System.out.println("stand-in server on " + s.server.getAddress());
    }
}
