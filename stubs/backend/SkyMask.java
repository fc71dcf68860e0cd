package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Base64;
import javax.imageio.ImageIO;

/**
 * Stand-in for the backend's sky detection (POST api/sky-wizard/mask, multipart input_image): the
 * sky is the bright, blue-leaning pixels connected to the top edge, where a thin stroke across the
 * sky (a wire, up to a fiftieth of the height thick) does not part it; the stroke itself stays out
 * of the sky. The answer is a base64 PNG of the image's size, white over the sky and black elsewhere.
 */
final class SkyMask {
    private SkyMask() {}

    static String maskOf(byte[] multipartBody, String contentType) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(part(multipartBody, contentType, "input_image")));
        if (image == null) throw new IOException("input_image is not an image");
        int w = image.getWidth(), h = image.getHeight();
        boolean[] sky = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) visit(image, sky, queue, x, 0);
        int gap = Math.max(3, h / 50);
        while (!queue.isEmpty()) {
            int i = queue.poll(), x = i % w, y = i / w;
            // the nearest sky pixel in each direction, across at most gap pixels of something else
            for (int[] d : new int[][]{{-1, 0}, {1, 0}, {0, -1}, {0, 1}}) {
                for (int step = 1; step <= gap + 1; step++) {
                    int nx = x + d[0] * step, ny = y + d[1] * step;
                    if (nx < 0 || ny < 0 || nx >= w || ny >= h) break;
                    if (isSky(image.getRGB(nx, ny))) {
                        visit(image, sky, queue, nx, ny);
                        break;
                    }
                }
            }
        }
        BufferedImage mask = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < sky.length; i++) mask.setRGB(i % w, i / w, sky[i] ? 0xFFFFFF : 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(mask, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /** Bright (channel mean over 90) and blue-leaning (blue at least red and green). */
    static boolean isSky(int rgb) {
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        return (r + g + b) / 3 > 90 && b >= r && b >= g;
    }

    private static void visit(BufferedImage image, boolean[] sky, ArrayDeque<Integer> queue, int x, int y) {
        int i = y * image.getWidth() + x;
        if (!sky[i] && isSky(image.getRGB(x, y))) {
            sky[i] = true;
            queue.add(i);
        }
    }

    /** The bytes of the multipart part with the given name. */
    static byte[] part(byte[] body, String contentType, String name) throws IOException {
        if (contentType == null || !contentType.contains("boundary=")) throw new IOException("not multipart");
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String b = new String(boundary, StandardCharsets.ISO_8859_1);
        int at = 0;
        while ((at = text.indexOf(b, at)) >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf(b, at + b.length());
            if (headersEnd < 0 || next < 0) break;
            String headers = text.substring(at, headersEnd);
            if (headers.contains("name=\"" + name + "\"")) {
                int end = next - 2; // the CRLF before the boundary
                byte[] out = new byte[end - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, out, 0, out.length);
                return out;
            }
            at = next;
        }
        throw new IOException("no part " + name);
    }
}
