package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The backend stand-in's magic-cut backgrounds: GET api/magic-cut/backgrounds lists the images of
 * its own data folder (stubs/backend/backgrounds, in name order) as url and thumbnail_url, both
 * GET backgrounds/&lt;name&gt; on this server, which serves the file (no token: a storage url).
 */
final class MagicCutBackgrounds {
    private MagicCutBackgrounds() {
    }

    static boolean handles(String method, String path) {
        return method.equals("GET") && path.equals("/api/magic-cut/backgrounds");
    }

    /** The data folder, from the project root or from a module directory. */
    static Path folder() {
        Path fromRoot = Path.of("stubs/backend/backgrounds");
        return Files.isDirectory(fromRoot) ? fromRoot : Path.of("../stubs/backend/backgrounds");
    }

    /** The list, its urls on [host] (the request's Host header). */
    static List<Map<String, Object>> list(String host) throws IOException {
        List<Map<String, Object>> items = new ArrayList<>();
        if (!Files.isDirectory(folder())) return items;
        try (Stream<Path> files = Files.list(folder())) {
            for (Path file : files.filter(f -> f.getFileName().toString().matches("(?i).+\\.(png|jpe?g|webp)")).sorted().toList()) {
                String url = "http://" + host + "/backgrounds/" + file.getFileName();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("url", url);
                item.put("thumbnail_url", url);
                items.add(item);
            }
        }
        return items;
    }

    /** Serves GET backgrounds/&lt;name&gt; from the data folder; false when the path is not one. */
    static boolean serveFile(HttpExchange exchange, String method, String path) throws IOException {
        if (!method.equals("GET") || !path.startsWith("/backgrounds/")) return false;
        String name = path.substring("/backgrounds/".length());
        Path file = folder().resolve(name);
        if (name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            return true;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }
}
