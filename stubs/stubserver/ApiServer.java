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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the app's API server and its object storage (OSS) endpoint, which can't be had.
 * On 127.0.0.1 it answers each path with the JSON it was given for that path (404 when none),
 * keeps the form params a POST sent and the bytes a PUT uploaded, and has no business logic.
 * Answers come from {@link #answer} or a folder: {@code getShareInfo.json} answers
 * {@code /getShareInfo}.
 */
public class ApiServer {
    private final Map<String, String> answers = Collections.synchronizedMap(new HashMap<String, String>());
    private final Map<String, List<Map<String, String>>> sent = Collections.synchronizedMap(new HashMap<String, List<Map<String, String>>>());
    private final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final HttpServer server;

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Loads the answers in a folder: each {@code name.json} answers path {@code /name}. */
    public ApiServer answers(File folder) throws IOException {
        File[] list = folder.listFiles();
        if (list == null) {
            throw new IOException("no folder " + folder);
        }
        for (File file : list) {
            String name = file.getName();
            if (name.endsWith(".json")) {
                answer(name.substring(0, name.length() - 5), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
        return this;
    }

    public void answer(String path, String json) {
        answers.put(path.startsWith("/") ? path : "/" + path, json);
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The params of each POST, by path. */
    public Map<String, List<Map<String, String>>> sent() {
        synchronized (sent) {
            return new HashMap<>(sent);
        }
    }

    /** The params of each POST to the path, oldest first. */
    public List<Map<String, String>> sent(String path) {
        List<Map<String, String>> list = sent.get(path.startsWith("/") ? path : "/" + path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    /** The bytes last uploaded (PUT) under the key (the path without its leading "/"), or null. */
    public byte[] file(String key) {
        return files.get(key);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Read as written: an upload to key k comes as "//k", which URI.getPath would misread.
        String path = URLDecoder.decode(exchange.getRequestURI().toString().split("\\?")[0], "UTF-8");
        byte[] body = read(exchange.getRequestBody());
        if ("PUT".equals(exchange.getRequestMethod())) {
            files.put(path.replaceFirst("^/+", ""), body);
            exchange.getResponseHeaders().add("ETag", "\"" + body.length + "\"");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        Map<String, String> params = new HashMap<>();
        String form = new String(body, StandardCharsets.UTF_8);
        for (String pair : form.isEmpty() ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        synchronized (sent) {
            if (!sent.containsKey(path)) {
                sent.put(path, new ArrayList<Map<String, String>>());
            }
            sent.get(path).add(params);
        }
        String json = answers.get(path);
        byte[] out = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(json == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
