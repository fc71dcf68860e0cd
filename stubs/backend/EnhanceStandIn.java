package backend;

import java.awt.RenderingHints;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the backend's enhance (part of {@link BackendStandIn}): POST api/enhance/v2 (and
 * /pro), multipart image and zoom_factor (2 when absent), answers the image scaled up zoom_factor
 * times and sharpened, as a Base64 PNG in output_images; and its faces (see {@link #faces}).
 */
final class EnhanceStandIn {
    private EnhanceStandIn() {
    }

    static boolean handles(String method, String path) {
        return method.equals("POST") && (path.equals("/api/enhance/v2") || path.equals("/api/enhance/v2/pro"));
    }

    static Object[] answer(String contentType, byte[] body) throws IOException {
        Map<String, byte[]> parts = RestyleStandIn.parseMultipart(contentType, body);
        BufferedImage image = parts.containsKey("image") ? ImageIO.read(new ByteArrayInputStream(parts.get("image"))) : null;
        if (image == null) {
            return new Object[]{400, Map.of("error", "no readable image")};
        }
        int zoom = parts.containsKey("zoom_factor") ? Integer.parseInt(new String(parts.get("zoom_factor"), StandardCharsets.UTF_8).trim()) : 2;
        BufferedImage scaled = new BufferedImage(image.getWidth() * zoom, image.getHeight() * zoom, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(image, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
        g.dispose();
        float[] sharpen = {0, -0.25f, 0, -0.25f, 2f, -0.25f, 0, -0.25f, 0};
        BufferedImage out = new ConvolveOp(new Kernel(3, 3, sharpen), ConvolveOp.EDGE_NO_OP, null).filter(scaled, null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        return new Object[]{200, Map.of("output_images", List.of(Base64.getEncoder().encodeToString(png.toByteArray())),
                "faces", faces(image, out, zoom))};
    }

    /**
     * The faces of the upload, found as skin-coloured blobs about as wide as tall: for each, its box
     * in the upload (left, top, width, height) and its crop of the enhanced image, a Base64 PNG.
     */
    static List<Map<String, Object>> faces(BufferedImage image, BufferedImage enhanced, int zoom) throws IOException {
        int step = Math.max(1, Math.max(image.getWidth(), image.getHeight()) / 200);
        int gw = image.getWidth() / step, gh = image.getHeight() / step;
        boolean[] skin = new boolean[gw * gh];
        for (int y = 0; y < gh; y++) {
            for (int x = 0; x < gw; x++) {
                int rgb = image.getRGB(x * step, y * step), r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
                int spread = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
                skin[y * gw + x] = r > 95 && g > 40 && b > 20 && spread > 15 && r - g > 15 && r > b;
            }
        }
        List<Map<String, Object>> faces = new java.util.ArrayList<>();
        int[] queue = new int[gw * gh];
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start]) {
                continue;
            }
            int head = 0, tail = 0, minX = gw, minY = gh, maxX = 0, maxY = 0;
            queue[tail++] = start;
            skin[start] = false;
            while (head < tail) {
                int at = queue[head++], x = at % gw, y = at / gw;
                minX = Math.min(minX, x); maxX = Math.max(maxX, x); minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? at - 1 : -1, x < gw - 1 ? at + 1 : -1, y > 0 ? at - gw : -1, y < gh - 1 ? at + gw : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n]) {
                        skin[n] = false;
                        queue[tail++] = n;
                    }
                }
            }
            int bw = maxX - minX + 1, bh = maxY - minY + 1;
            if (tail * 200 < skin.length || bw > 2 * bh || bh > 2 * bw || tail * 5 < bw * bh * 2) {
                continue;
            }
            int left = minX * step, top = minY * step, width = Math.min(bw * step, image.getWidth() - left), height = Math.min(bh * step, image.getHeight() - top);
            ByteArrayOutputStream crop = new ByteArrayOutputStream();
            ImageIO.write(enhanced.getSubimage(left * zoom, top * zoom, width * zoom, height * zoom), "png", crop);
            faces.add(Map.of("face_id", faces.size(), "box", List.of(left, top, width, height),
                    "faces", List.of(Base64.getEncoder().encodeToString(crop.toByteArray()))));
        }
        return faces;
    }
}
