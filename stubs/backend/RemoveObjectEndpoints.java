package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's remove-object endpoints (ApiService scanObjects, scanText, scanWire,
 * eraseObjects), each computed from the uploaded photo: objects are the regions that differ from
 * the border colour (one mask each, as base64 PNG); text and wire are thin dark strokes (a wire
 * spans at least half the photo, text does not), answered as the url of a mask PNG this server
 * keeps; erase fills every masked pixel (union of the base, brush, object, text and wire masks)
 * from its unmasked neighbours, layer by layer from the edge inwards.
 */
public final class RemoveObjectEndpoints {
    private static final String PREFIX = "/api/remove-object/";
    private final Gson gson = new Gson();
    private final Map<String, byte[]> masks = new ConcurrentHashMap<>();
    /** The super_erase flag of the last erase request. */
    public volatile Boolean lastSuperErase;

    static boolean handles(String method, String path) {
        return method.equals("POST") && path.startsWith(PREFIX) && !path.startsWith(PREFIX + "masks/");
    }

    /** Serves a text/wire mask this server made (GET api/remove-object/masks/<id>.png), like the asset host: no token. */
    boolean serveMask(HttpExchange exchange, String method, String path) throws IOException {
        if (!method.equals("GET") || !path.startsWith(PREFIX + "masks/")) return false;
        byte[] png = masks.get(path.substring((PREFIX + "masks/").length()).replace(".png", ""));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
        if (png != null) try (OutputStream out = exchange.getResponseBody()) { out.write(png); }
        return true;
    }

    void handle(HttpExchange exchange, String path) throws IOException {
        Map<String, byte[]> parts = parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"),
                exchange.getRequestBody().readAllBytes());
        BufferedImage image = read(parts.get("original_preview_image"));
        if (image == null) {
            send(exchange, 400, Map.of("error", "original_preview_image is missing or not an image"));
            return;
        }
        String session = parts.containsKey("session_id") ? new String(parts.get("session_id"), StandardCharsets.UTF_8) : UUID.randomUUID().toString();
        String op = path.substring(PREFIX.length());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("event_id", UUID.randomUUID().toString());
        answer.put("session_id", session);
        switch (op) {
            case "scan-objects": {
                List<Map<String, Object>> objects = new ArrayList<>();
                List<String> suggested = new ArrayList<>();
                int w = image.getWidth(), h = image.getHeight();
                for (int[] comp : components(differsFromBorder(image), w, h, false, Math.max(16, w * h / 2000))) {
                    String id = "mask_" + objects.size();
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("mask_id", id);
                    o.put("object_name", "object");
                    o.put("box", box(comp, w));
                    o.put("mask", Base64.getEncoder().encodeToString(png(maskImage(comp, w, h))));
                    objects.add(o);
                    if (comp.length >= w * h / 100) suggested.add(id);
                }
                answer.put("detected_objects", objects);
                answer.put("suggest_object_ids", suggested);
                break;
            }
            case "scan-text":
            case "scan-wire": {
                boolean wire = op.equals("scan-wire");
                int w = image.getWidth(), h = image.getHeight();
                List<Integer> pixels = new ArrayList<>();
                for (int[] comp : components(thinDark(image), w, h, true, 4)) {
                    int[] b = box(comp, w);
                    boolean long_ = b[2] - b[0] >= w / 2 || b[3] - b[1] >= h / 2;
                    if (long_ == wire) for (int p : comp) pixels.add(p);
                }
                String id = UUID.randomUUID().toString();
                masks.put(id, png(maskImage(pixels.stream().mapToInt(Integer::intValue).toArray(), w, h)));
                int port = exchange.getLocalAddress().getPort();
                answer.put("mask", "http://127.0.0.1:" + port + PREFIX + "masks/" + id + ".png");
                answer.put(wire ? "having_wire" : "having_text", !pixels.isEmpty());
                break;
            }
            case "erase": {
                String query = exchange.getRequestURI().getQuery();
                lastSuperErase = query != null && query.contains("super_erase=true");
                int w = image.getWidth(), h = image.getHeight();
                boolean[] mask = new boolean[w * h];
                for (String name : new String[]{"mask_base", "mask_brush", "mask_text", "mask_wire"}) addMask(mask, read(parts.get(name)), w, h);
                if (parts.containsKey("mask_objects")) {
                    JsonArray list = JsonParser.parseString(new String(parts.get("mask_objects"), StandardCharsets.UTF_8)).getAsJsonArray();
                    for (JsonElement e : list) {
                        JsonElement m = e.getAsJsonObject().get("mask");
                        if (m != null && !m.isJsonNull()) addMask(mask, read(Base64.getDecoder().decode(m.getAsString())), w, h);
                    }
                }
                boolean[] grown = dilate(mask, w, h, 2);
                BufferedImage result = fill(image, grown);
                Map<String, Object> edited = new LinkedHashMap<>();
                edited.put("image_id", UUID.randomUUID().toString());
                edited.put("image", Base64.getEncoder().encodeToString(png(result)));
                edited.put("mask", Base64.getEncoder().encodeToString(png(maskImage(indices(grown), w, h))));
                answer.put("edited_image", edited);
                break;
            }
            default:
                send(exchange, 404, Map.of("error", "unknown " + op));
                return;
        }
        send(exchange, 200, answer);
    }

    private static BufferedImage read(byte[] bytes) throws IOException {
        return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int luma(int rgb) {
        return (((rgb >> 16) & 255) * 299 + ((rgb >> 8) & 255) * 587 + (rgb & 255) * 114) / 1000;
    }

    /** The median colour of the photo's border. */
    private static int borderColour(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        List<int[]> px = new ArrayList<>();
        for (int x = 0; x < w; x++) { px.add(rgb(img.getRGB(x, 0))); px.add(rgb(img.getRGB(x, h - 1))); }
        for (int y = 0; y < h; y++) { px.add(rgb(img.getRGB(0, y))); px.add(rgb(img.getRGB(w - 1, y))); }
        int[] c = new int[3];
        for (int k = 0; k < 3; k++) {
            final int kk = k;
            int[] v = px.stream().mapToInt(p -> p[kk]).sorted().toArray();
            c[k] = v[v.length / 2];
        }
        return (c[0] << 16) | (c[1] << 8) | c[2];
    }

    private static int[] rgb(int v) {
        return new int[]{(v >> 16) & 255, (v >> 8) & 255, v & 255};
    }

    private static boolean[] differsFromBorder(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        int[] bg = rgb(borderColour(img));
        boolean[] fg = new boolean[w * h];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int[] c = rgb(img.getRGB(x, y));
            fg[y * w + x] = Math.max(Math.abs(c[0] - bg[0]), Math.max(Math.abs(c[1] - bg[1]), Math.abs(c[2] - bg[2]))) > 40;
        }
        return fg;
    }

    /** Dark pixels (well below the border's brightness) whose dark run is short across or down. */
    private static boolean[] thinDark(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        int bgLuma = luma(borderColour(img));
        boolean[] dark = new boolean[w * h];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int l = luma(img.getRGB(x, y));
            dark[y * w + x] = l < 100 && l < bgLuma - 60;
        }
        int t = Math.max(3, Math.min(w, h) / 50);
        boolean[] thin = new boolean[w * h];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            if (!dark[y * w + x]) continue;
            int l = x, r = x, u = y, d = y;
            while (l > 0 && dark[y * w + l - 1]) l--;
            while (r < w - 1 && dark[y * w + r + 1]) r++;
            while (u > 0 && dark[(u - 1) * w + x]) u--;
            while (d < h - 1 && dark[(d + 1) * w + x]) d++;
            thin[y * w + x] = r - l + 1 <= t || d - u + 1 <= t;
        }
        return thin;
    }

    private static List<int[]> components(boolean[] on, int w, int h, boolean eight, int minSize) {
        boolean[] seen = new boolean[w * h];
        List<int[]> out = new ArrayList<>();
        for (int s = 0; s < on.length; s++) {
            if (!on[s] || seen[s]) continue;
            List<Integer> comp = new ArrayList<>();
            ArrayDeque<Integer> q = new ArrayDeque<>();
            q.add(s);
            seen[s] = true;
            while (!q.isEmpty()) {
                int p = q.poll(), x = p % w, y = p / w;
                comp.add(p);
                for (int dy = -1; dy <= 1; dy++) for (int dx = -1; dx <= 1; dx++) {
                    if ((dx == 0 && dy == 0) || (!eight && dx != 0 && dy != 0)) continue;
                    int nx = x + dx, ny = y + dy, n = ny * w + nx;
                    if (nx < 0 || ny < 0 || nx >= w || ny >= h || seen[n] || !on[n]) continue;
                    seen[n] = true;
                    q.add(n);
                }
            }
            if (comp.size() >= minSize) out.add(comp.stream().mapToInt(Integer::intValue).toArray());
        }
        return out;
    }

    /** left, top, right, bottom (exclusive). */
    private static int[] box(int[] comp, int w) {
        int[] b = {Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0};
        for (int p : comp) {
            b[0] = Math.min(b[0], p % w); b[1] = Math.min(b[1], p / w);
            b[2] = Math.max(b[2], p % w + 1); b[3] = Math.max(b[3], p / w + 1);
        }
        return b;
    }

    /** White where masked, black elsewhere. */
    private static BufferedImage maskImage(int[] pixels, int w, int h) {
        BufferedImage m = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int p : pixels) m.setRGB(p % w, p / w, 0xFFFFFF);
        return m;
    }

    private static int[] indices(boolean[] mask) {
        return java.util.stream.IntStream.range(0, mask.length).filter(i -> mask[i]).toArray();
    }

    /** Adds a mask image (scaled to w x h): a pixel is masked where it is bright and not transparent. */
    private static void addMask(boolean[] mask, BufferedImage m, int w, int h) {
        if (m == null) return;
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int v = m.getRGB(x * m.getWidth() / w, y * m.getHeight() / h);
            int[] c = rgb(v);
            if (((v >>> 24) & 255) > 127 && Math.max(c[0], Math.max(c[1], c[2])) > 127) mask[y * w + x] = true;
        }
    }

    private static boolean[] dilate(boolean[] mask, int w, int h, int r) {
        boolean[] out = mask.clone();
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            if (!mask[y * w + x]) continue;
            for (int dy = -r; dy <= r; dy++) for (int dx = -r; dx <= r; dx++) {
                int nx = x + dx, ny = y + dy;
                if (nx >= 0 && ny >= 0 && nx < w && ny < h) out[ny * w + nx] = true;
            }
        }
        return out;
    }

    /** Fills the masked pixels from their unmasked neighbours, one ring at a time from the edge in. */
    private static BufferedImage fill(BufferedImage img, boolean[] mask) {
        int w = img.getWidth(), h = img.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        boolean[] unknown = mask.clone();
        boolean changed = true;
        while (changed) {
            changed = false;
            Map<Integer, Integer> ring = new HashMap<>();
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
                if (!unknown[y * w + x]) continue;
                int n = 0, r = 0, g = 0, b = 0;
                for (int dy = -1; dy <= 1; dy++) for (int dx = -1; dx <= 1; dx++) {
                    int nx = x + dx, ny = y + dy;
                    if (nx < 0 || ny < 0 || nx >= w || ny >= h || unknown[ny * w + nx]) continue;
                    int[] c = rgb(px[ny * w + nx]);
                    r += c[0]; g += c[1]; b += c[2]; n++;
                }
                if (n > 0) ring.put(y * w + x, ((r / n) << 16) | ((g / n) << 8) | (b / n));
            }
            for (Map.Entry<Integer, Integer> e : ring.entrySet()) {
                px[e.getKey()] = e.getValue();
                unknown[e.getKey()] = false;
                changed = true;
            }
        }
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    /** The parts of a multipart/form-data body, by name. */
    static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        byte[] delim = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int ni = headers.indexOf("name=\"");
            if (ni >= 0) {
                String name = headers.substring(ni + 6, headers.indexOf('"', ni + 6));
                parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void send(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }
}
