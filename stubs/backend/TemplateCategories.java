package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The backend stand-in's snap-bg template categories (ApiService.getCategoryDetail): GET
 * api/snap-bg/categories/&lt;id&gt; answers {"data": [category]} from its own data folder
 * stubs/backend/templates/&lt;id&gt;/category.json, each concept's image name turned into a url on
 * this server (GET templates/&lt;id&gt;/&lt;file&gt;) and each template given optimizeThumbnailUrl,
 * GET templates/&lt;id&gt;/&lt;template id&gt;.thumb.png: its background and layers drawn in order.
 * An unknown id answers 404.
 */
final class TemplateCategories {
    private TemplateCategories() {
    }

    private static final String API = "/api/snap-bg/categories/";

    static boolean handles(String method, String path) {
        return method.equals("GET") && path.startsWith(API) && path.length() > API.length();
    }

    static Path folder() {
        Path fromRoot = Path.of("stubs/backend/templates");
        return Files.isDirectory(fromRoot) ? fromRoot : Path.of("../stubs/backend/templates");
    }

    private static Path categoryFile(String id) {
        if (id.contains("/") || id.contains("..")) return null;
        Path file = folder().resolve(id).resolve("category.json");
        return Files.isRegularFile(file) ? file : null;
    }

    /** [code, body] for the request's path, urls on [host]. */
    static Object[] answer(String path, String host) throws IOException {
        String id = path.substring(API.length());
        Path file = categoryFile(id);
        if (file == null) return new Object[]{404, java.util.Map.of("error", "no category " + id)};
        JsonObject category = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        String base = "http://" + host + "/templates/" + id + "/";
        for (JsonElement item : category.getAsJsonArray("items")) {
            JsonObject template = item.getAsJsonObject();
            template.addProperty("optimizeThumbnailUrl", base + template.get("id").getAsString() + ".thumb.png");
            JsonObject background = template.getAsJsonObject("background");
            if (background != null) localToUrl(background.getAsJsonObject("image"), base);
            for (JsonElement concept : template.getAsJsonArray("concepts")) {
                localToUrl(concept.getAsJsonObject().getAsJsonObject("image"), base);
            }
        }
        JsonObject body = new JsonObject();
        JsonArray data = new JsonArray();
        data.add(category);
        body.add("data", data);
        return new Object[]{200, body};
    }

    private static void localToUrl(JsonObject image, String base) {
        if (image == null || !image.has("url")) return;
        String url = image.get("url").getAsString();
        if (!url.contains("://")) image.addProperty("url", base + url);
    }

    /** Serves GET templates/&lt;id&gt;/&lt;file&gt; and the drawn thumbnails; false when the path is not one. */
    static boolean serveFile(HttpExchange exchange, String method, String path) throws IOException {
        if (!method.equals("GET") || !path.startsWith("/templates/")) return false;
        String[] parts = path.substring("/templates/".length()).split("/");
        Path categoryFile = parts.length == 2 ? categoryFile(parts[0]) : null;
        byte[] bytes = null;
        if (categoryFile != null && parts[1].endsWith(".thumb.png")) {
            bytes = thumbnail(categoryFile, parts[1].substring(0, parts[1].length() - ".thumb.png".length()));
        } else if (categoryFile != null && !parts[1].contains("..")) {
            Path file = categoryFile.getParent().resolve(parts[1]);
            if (Files.isRegularFile(file)) bytes = Files.readAllBytes(file);
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return true;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    /** The template drawn at a quarter size: its background colour, then each concept's image, bottom first. */
    private static byte[] thumbnail(Path categoryFile, String templateId) throws IOException {
        JsonObject category = JsonParser.parseString(Files.readString(categoryFile)).getAsJsonObject();
        for (JsonElement item : category.getAsJsonArray("items")) {
            JsonObject template = item.getAsJsonObject();
            if (!template.get("id").getAsString().equals(templateId)) continue;
            JsonObject ratio = template.getAsJsonObject("aspectRatio");
            int w = ratio.get("width").getAsInt(), h = ratio.get("height").getAsInt();
            float scale = 0.25f;
            BufferedImage out = new BufferedImage((int) (w * scale), (int) (h * scale), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = out.createGraphics();
            JsonObject background = template.getAsJsonObject("background");
            g.setColor(Color.decode(background != null && background.has("color") ? background.get("color").getAsString() : "#FFFFFF"));
            g.fillRect(0, 0, out.getWidth(), out.getHeight());
            for (JsonElement c : template.getAsJsonArray("concepts")) {
                JsonObject concept = c.getAsJsonObject();
                JsonObject image = concept.getAsJsonObject("image");
                if (image == null) continue;
                Path file = categoryFile.getParent().resolve(image.get("url").getAsString());
                if (!Files.isRegularFile(file)) continue;
                BufferedImage layer = ImageIO.read(file.toFile());
                JsonObject center = concept.getAsJsonObject("position").getAsJsonObject("center");
                int lw = (int) (layer.getWidth() * scale), lh = (int) (layer.getHeight() * scale);
                int cx = (int) (center.get("x").getAsFloat() * out.getWidth()), cy = (int) (center.get("y").getAsFloat() * out.getHeight());
                g.drawImage(layer, cx - lw / 2, cy - lh / 2, lw, lh, null);
            }
            g.dispose();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(out, "png", bytes);
            return bytes.toByteArray();
        }
        return null;
    }
}
