package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The layer editor's insert-layer sources, computed from this stand-in's own data folder
 * (stubs/backend/insertlayer): the asset host's graphics (GET assets/magiccut/templates/jsons/graphics.json
 * lists graphics/&lt;category&gt;/*.png as url, name, category, thumbnail; GET assets/graphics/... serves
 * them) and the Unsplash stand-in (GET api/unsplash/collections: one collection per folder of
 * stock/; api/unsplash/collections/&lt;id&gt;/photos: its photos; api/unsplash/search/photos?query=:
 * the photos whose file or collection name holds one of the words asked; GET stock/... serves them).
 */
final class InsertLayerAssets {
    private static final Gson GSON = new Gson();

    private InsertLayerAssets() {
    }

    static Path folder() {
        Path fromRoot = Path.of("stubs/backend/insertlayer");
        return Files.isDirectory(fromRoot) ? fromRoot : Path.of("../stubs/backend/insertlayer");
    }

    /** Answers the request when it is one of these; false otherwise. */
    static boolean serve(HttpExchange exchange, String method, String path) throws IOException {
        if (!method.equals("GET")) return false;
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        if (path.equals("/assets/magiccut/templates/jsons/graphics.json")) {
            List<Map<String, Object>> shapes = new ArrayList<>();
            for (Path file : files("graphics")) {
                String rel = folder().relativize(file).toString().replace('\\', '/');
                Map<String, Object> shape = new LinkedHashMap<>();
                shape.put("url", host + "assets/" + rel);
                shape.put("name", baseName(file));
                shape.put("category", file.getParent().getFileName().toString());
                shape.put("thumbnail", host + "assets/" + rel);
                shapes.add(shape);
            }
            json(exchange, shapes);
        } else if (path.startsWith("/assets/graphics/")) {
            file(exchange, path.substring("/assets/".length()));
        } else if (path.startsWith("/stock/")) {
            file(exchange, path.substring(1));
        } else if (path.equals("/api/unsplash/collections")) {
            List<Map<String, Object>> collections = new ArrayList<>();
            for (Path dir : dirs()) {
                List<Path> photos = files("stock/" + dir.getFileName());
                Map<String, Object> item = new LinkedHashMap<>();
                String id = dir.getFileName().toString();
                item.put("id", id);
                item.put("title", id.substring(0, 1).toUpperCase(Locale.ROOT) + id.substring(1));
                item.put("preview_url", photos.isEmpty() ? null : url(host, photos.get(0)));
                collections.add(item);
            }
            json(exchange, collections);
        } else if (path.startsWith("/api/unsplash/collections/") && path.endsWith("/photos")) {
            String id = path.substring("/api/unsplash/collections/".length(), path.length() - "/photos".length());
            List<Map<String, Object>> photos = new ArrayList<>();
            if (!id.contains("/") && !id.contains("..")) for (Path file : files("stock/" + id)) photos.add(photo(host, file));
            json(exchange, photos);
        } else if (path.equals("/api/unsplash/search/photos")) {
            String query = param(exchange.getRequestURI().getRawQuery(), "query").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> results = new ArrayList<>();
            for (Path file : files("stock")) {
                String words = (file.getParent().getFileName() + " " + baseName(file)).toLowerCase(Locale.ROOT);
                for (String word : query.split("[^\\p{L}\\p{N}]+")) {
                    if (!word.isEmpty() && words.contains(word)) {
                        results.add(photo(host, file));
                        break;
                    }
                }
            }
            json(exchange, Map.of("total", results.size(), "results", results));
        } else {
            return false;
        }
        return true;
    }

    private static Map<String, Object> photo(String host, Path file) {
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("id", file.getParent().getFileName() + "-" + baseName(file));
        photo.put("preview_url", url(host, file));
        photo.put("url", url(host, file));
        photo.put("user", Map.of("name", "Stand-in " + file.getParent().getFileName()));
        return photo;
    }

    private static String url(String host, Path file) {
        return host + folder().relativize(file).toString().replace('\\', '/');
    }

    private static String baseName(Path file) {
        String name = file.getFileName().toString();
        return name.substring(0, name.lastIndexOf('.'));
    }

    private static String param(String rawQuery, String name) {
        if (rawQuery == null) return "";
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    /** The PNGs under [sub] of the data folder, in path order. */
    private static List<Path> files(String sub) throws IOException {
        Path dir = folder().resolve(sub);
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> walk = Files.walk(dir)) {
            return walk.filter(f -> f.toString().endsWith(".png")).sorted().toList();
        }
    }

    private static List<Path> dirs() throws IOException {
        Path dir = folder().resolve("stock");
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> list = Files.list(dir)) {
            return list.filter(Files::isDirectory).sorted().toList();
        }
    }

    private static void json(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void file(HttpExchange exchange, String rel) throws IOException {
        Path file = folder().resolve(rel).normalize();
        if (rel.contains("..") || !file.startsWith(folder().normalize()) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
