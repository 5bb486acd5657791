/*
 * Stand-in for the program's data server, which is its author's own and can't be had here. It
 * serves the endpoints the program calls from its own data folder (stubs/data by default):
 *
 *   /info/download/version/              the latest release number (file "release")
 *   /info/download/                      the download page (file "download.html")
 *   /info/db/version/                    the database versions (file "version")
 *   /info/db/cpd, /info/db/rn, /info/db/org, with or without a trailing slash: those databases
 *   /info/db/org2cpd/?org=ID             an organism's enzymes, each with its compounds (file
 *                                        "org2cpd/ID")
 *   /info/db/org2cpd/version/?org=ID     {"version": N}, N read from that same file
 *   /get/ID/image                        the image held for ID (file "image/ID.png"); reached as
 *                                        an HTTP proxy, so the request carries the absolute URL
 *
 * Anything else is answered 404. Start: java stubs/DataServer.java [port] [folder]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataServer {

    private static final Pattern VERSION = Pattern.compile("\"version\"\\s*:\\s*(\\d+)");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path folder = Path.of(args.length > 1 ? args[1] : "stubs/data");
        start(port, folder);
        System.out.println("Data server stand-in on port " + port + ", serving " + folder);
    }

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                answer(exchange, folder);
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String org = query != null && query.startsWith("org=") ? query.substring(4) : null;
        byte[] body = null;
        if (path.equals("/info/download/version/")) {
            body = read(folder.resolve("release"));
        } else if (path.equals("/info/download/")) {
            body = read(folder.resolve("download.html"));
        } else if (path.equals("/info/db/version/")) {
            body = read(folder.resolve("version"));
        } else if (path.matches("/info/db/(cpd|rn|org)/?")) {
            body = read(folder.resolve(path.split("/")[3]));
        } else if (path.equals("/info/db/org2cpd/") && org != null) {
            body = read(folder.resolve("org2cpd").resolve(org));
        } else if (path.equals("/info/db/org2cpd/version/") && org != null) {
            byte[] file = read(folder.resolve("org2cpd").resolve(org));
            Matcher m = VERSION.matcher(file == null ? "" : new String(file, StandardCharsets.UTF_8));
            if (m.find()) body = ("{\"version\": " + m.group(1) + "}").getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("/get/[^/]+/image")) {
            body = read(folder.resolve("image").resolve(path.split("/")[2] + ".png"));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * @return the file's bytes, or null when it is not a file of the data folder
     */
    private static byte[] read(Path file) throws IOException {
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }
}
