package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Stand-in for the backend's restyle endpoints (part of {@link BackendStandIn}). GET
 * api/restyle/styles lists the styles, each a colour transform; POST api/restyle (multipart:
 * input_image or image_id, style_id) keeps an uploaded photo under a new image_id and answers that
 * id with the photo in the chosen style, as a Base64 PNG.
 */
public final class RestyleStandIn {
    private static final List<Map<String, String>> STYLES = List.of(
            Map.of("id", "sepia", "name", "Sepia"),
            Map.of("id", "mono", "name", "Mono"),
            Map.of("id", "invert", "name", "Invert"),
            Map.of("id", "warm", "name", "Warm"));
    /** Uploaded photos by image_id. */
    static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** How many photo files were uploaded (input_image parts received). */
    public static int uploads;

    private RestyleStandIn() {
    }

    static boolean handles(String method, String path) {
        return (method.equals("GET") && path.equals("/api/restyle/styles"))
                || (method.equals("POST") && path.equals("/api/restyle"));
    }

    /** The answer's status and body; a bad request answers 400 with its reason. */
    static Object[] answer(String path, String contentType, byte[] body) throws IOException {
        if (path.equals("/api/restyle/styles")) {
            return new Object[]{200, Map.of("styles", STYLES)};
        }
        Map<String, byte[]> parts = parseMultipart(contentType, body);
        String imageId;
        if (parts.containsKey("input_image")) {
            imageId = UUID.randomUUID().toString();
            images.put(imageId, parts.get("input_image"));
            uploads++;
        } else {
            imageId = parts.containsKey("image_id") ? new String(parts.get("image_id"), StandardCharsets.UTF_8) : "";
        }
        byte[] photo = images.get(imageId);
        String style = parts.containsKey("style_id") ? new String(parts.get("style_id"), StandardCharsets.UTF_8) : "";
        BufferedImage image = photo == null ? null : ImageIO.read(new ByteArrayInputStream(photo));
        if (image == null || STYLES.stream().noneMatch(s -> s.get("id").equals(style))) {
            return new Object[]{400, Map.of("error", image == null ? "no such image" : "no such style")};
        }
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                out.setRGB(x, y, transform(style, image.getRGB(x, y)));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        return new Object[]{200, Map.of("image_id", imageId, "output_image", Base64.getEncoder().encodeToString(png.toByteArray()))};
    }

    static int transform(String style, int rgb) {
        int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
        int grey = (r * 299 + g * 587 + b * 114) / 1000;
        switch (style) {
            case "sepia": return pack(grey * 393 / 350, grey * 349 / 350, grey * 272 / 350);
            case "mono": return pack(grey, grey, grey);
            case "invert": return pack(255 - r, 255 - g, 255 - b);
            default: return pack(r + 30, g + 10, b - 30);
        }
    }

    private static int pack(int r, int g, int b) {
        return (Math.min(255, Math.max(0, r)) << 16) | (Math.min(255, Math.max(0, g)) << 8) | Math.min(255, Math.max(0, b));
    }

    /** Each part's name and bytes. */
    static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                byte[] value = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
