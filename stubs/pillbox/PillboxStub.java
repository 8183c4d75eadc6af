/*
 * Stand-in for the Pillbox web service (pillbox.nlm.nih.gov), which is gone. It is not that
 * service: a small HTTP server on Java's built-in com.sun.net.httpserver that answers the search
 * the app sends, GET /PHP/pillboxAPIService.php, from the pills in a tab-separated data file
 * (pills.tsv beside this file: a header row of field names, then a pill a row), and serves a
 * placeholder image (placeholder.png, placeholder.jpg beside this file) for each pill that has one.
 *
 * The app keeps its own URLs and reaches this server through the HTTP proxy setting pointed at
 * this machine: on the JVM http.proxyHost=127.0.0.1 and http.proxyPort=PORT.
 *
 * Run from the project root:  java stubs/pillbox/PillboxStub.java PORT [DATA]
 */
package pillbox;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PillboxStub {

    /** Pills in one answer at the most. */
    static final int PAGE = 200;
    static final Path DIR = Path.of("stubs", "pillbox");
    static final Pattern IMAGE = Pattern.compile("/assets/(?:super_small/(.+)ss\\.png|medium/(.+)md\\.jpg)");

    private final HttpServer server;
    private final List<Map<String, String>> pills = new ArrayList<>();

    /** Starts the server on port (0: any free one) with the pills of the data file. */
    public PillboxStub(int port, Path data) throws IOException {
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        String[] fields = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            Map<String, String> pill = new LinkedHashMap<>();
            for (int i = 0; i < fields.length; i++) {
                pill.put(fields[i], i < values.length ? values[i] : "");
            }
            pills.add(pill);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/PHP/pillboxAPIService.php", this::search);
        server.createContext("/assets/", this::image);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Keeps, in file order, the pills whose imprint holds the given imprint (ignoring case), whose
     * colour codes hold the given colour and whose shape is the given shape, and answers the page
     * of them that starts at lower_limit (1-based).
     */
    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String imprint = query.get("imprint");
        String color = query.get("color");
        String shape = query.get("shape");
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> pill : pills) {
            if ((imprint == null || pill.get("SPLIMPRINT").toLowerCase().contains(imprint.toLowerCase()))
                    && (color == null || Arrays.asList(pill.get("SPLCOLOR").split(";")).contains(color))
                    && (shape == null || pill.get("SPLSHAPE").equals(shape))) {
                found.add(pill);
            }
        }
        int from = query.containsKey("lower_limit") ? Integer.parseInt(query.get("lower_limit")) : 1;
        if (from < 1 || from > found.size()) {
            send(exchange, 200, "No records found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Pills>\n");
        xml.append("<record_count>").append(found.size()).append("</record_count>\n");
        for (Map<String, String> pill : found.subList(from - 1, Math.min(found.size(), from - 1 + PAGE))) {
            xml.append("<pill>\n");
            for (Map.Entry<String, String> field : pill.entrySet()) {
                xml.append("<").append(field.getKey()).append(">").append(escape(field.getValue()))
                        .append("</").append(field.getKey()).append(">\n");
            }
            xml.append("</pill>\n");
        }
        xml.append("</Pills>\n");
        send(exchange, 200, xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The placeholder image of a pill whose HAS_IMAGE is 1; 404 for any other. */
    private void image(HttpExchange exchange) throws IOException {
        Matcher m = IMAGE.matcher(exchange.getRequestURI().getPath());
        if (m.matches()) {
            String id = m.group(1) != null ? m.group(1) : m.group(2);
            for (Map<String, String> pill : pills) {
                if (pill.get("image_id").equals(id) && pill.get("HAS_IMAGE").equals("1")) {
                    send(exchange, 200, Files.readAllBytes(DIR.resolve(m.group(1) != null ? "placeholder.png" : "placeholder.jpg")));
                    return;
                }
            }
        }
        send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
    }

    /** The query's parameters, decoded; an empty value counts as not given. */
    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && eq < pair.length() - 1) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        PillboxStub stub = new PillboxStub(Integer.parseInt(args[0]),
                args.length > 1 ? Path.of(args[1]) : DIR.resolve("pills.tsv"));
        System.out.println("Pillbox stand-in on 127.0.0.1:" + stub.port());
    }
}
