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
import javax.imageio.ImageIO;

/**
 * Stand-in for the backend's anime style list (part of {@link BackendStandIn}): GET api/anime/styles
 * answers the styles this stand-in can apply to a photo as colour transforms, each with its
 * category and whether it is premium: posterise and tint free, outline (edges drawn dark over
 * flattened colours) premium. POST api/anime (multipart: input_image, style_id) answers the photo
 * drawn in that style, as a Base64 PNG, under a new image_id.
 */
final class AnimeStandIn {
    private AnimeStandIn() {
    }

    static boolean handles(String method, String path) {
        return method.equals("GET") && path.equals("/api/anime/styles");
    }

    static Object answer() {
        return List.of(style("posterize", "Posterise", "Colour", false),
                style("tint", "Warm tint", "Colour", false),
                style("outline", "Outline", "Comic", true));
    }

    private static Map<String, Object> style(String id, String name, String category, boolean premium) {
        Map<String, Object> style = new LinkedHashMap<>();
        style.put("id", id);
        style.put("name", name);
        style.put("category", category);
        style.put("premium", premium);
        style.put("has_v2", false);
        return style;
    }

    static boolean renders(String method, String path) {
        return method.equals("POST") && path.equals("/api/anime");
    }

    /** The status and body of a render: the uploaded photo in the style, each pixel from the photo's own. */
    static Object[] render(String contentType, byte[] body) throws IOException {
        Map<String, byte[]> parts = RestyleStandIn.parseMultipart(contentType, body);
        String style = parts.containsKey("style_id") ? new String(parts.get("style_id"), StandardCharsets.UTF_8) : "";
        byte[] photo = parts.get("input_image");
        BufferedImage in = photo == null ? null : ImageIO.read(new ByteArrayInputStream(photo));
        if (in == null || !List.of("posterize", "tint", "outline").contains(style)) {
            return new Object[]{400, Map.of("error", in == null ? "input_image is not an image" : "no such style")};
        }
        int w = in.getWidth(), h = in.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out.setRGB(x, y, pixel(style, in, x, y));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        String imageId = UUID.randomUUID().toString();
        // kept where api/anime/video finds the image to make the anime video from
        RestorationStandIn.images.put(imageId, png.toByteArray());
        return new Object[]{200, Map.of("image_id", imageId,
                "output_image", Base64.getEncoder().encodeToString(png.toByteArray()))};
    }

    /** posterize: 4 levels a channel; tint: warmer (red up, blue down); outline: posterized, dark where the brightness jumps. */
    static int pixel(String style, BufferedImage in, int x, int y) {
        int rgb = in.getRGB(x, y);
        int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
        if (style.equals("tint")) return pack(r + 40, g + 10, b - 40);
        int poster = pack(level(r), level(g), level(b));
        if (style.equals("posterize")) return poster;
        int right = in.getRGB(Math.min(x + 1, in.getWidth() - 1), y), down = in.getRGB(x, Math.min(y + 1, in.getHeight() - 1));
        boolean edge = Math.abs(grey(rgb) - grey(right)) > 40 || Math.abs(grey(rgb) - grey(down)) > 40;
        return edge ? 0x202020 : poster;
    }

    private static int level(int c) {
        return Math.min(255, (c / 64) * 85);
    }

    private static int grey(int rgb) {
        return (((rgb >> 16) & 255) * 299 + ((rgb >> 8) & 255) * 587 + (rgb & 255) * 114) / 1000;
    }

    private static int pack(int r, int g, int b) {
        return (Math.max(0, Math.min(255, r)) << 16) | (Math.max(0, Math.min(255, g)) << 8) | Math.max(0, Math.min(255, b));
    }
}
