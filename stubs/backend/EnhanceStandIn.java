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
 * times and sharpened, as a Base64 PNG in output_images.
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
        return new Object[]{200, Map.of("output_images", List.of(Base64.getEncoder().encodeToString(png.toByteArray())))};
    }
}
