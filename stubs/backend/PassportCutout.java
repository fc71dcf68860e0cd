package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The stand-in backend's POST api/make-passport (ApiService.makePassport): the uploaded photo
 * (multipart part input_image) with its background cut out. The background is what touches the
 * photo's edge and stays near the edge's mean colour; it becomes transparent. The answer is
 * output_image (Base64 PNG, blank when the subject left is under 1% of the photo: no face found)
 * and the face's middle_top / middle_bottom points, taken as the top third of the subject.
 */
final class PassportCutout {
    private PassportCutout() {
    }

    /** The photo in the request's input_image part, or null when there is none or it isn't an image. */
    static BufferedImage readInputImage(String contentType, byte[] body) throws IOException {
        byte[] bytes = multipartPart(contentType, body, "input_image");
        return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }

    static Map<String, Object> answer(BufferedImage photo) throws IOException {
        int w = photo.getWidth(), h = photo.getHeight();
        int[] rgb = photo.getRGB(0, 0, w, h, null, 0, w);
        // the edge's mean colour
        double[] sum = new double[3];
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            int x = i % w, y = i / w;
            if (x != 0 && y != 0 && x != w - 1 && y != h - 1) continue;
            for (int c = 0; c < 3; c++) {
                int v = (rgb[i] >> (16 - 8 * c)) & 0xFF;
                sum[c] += v;
            }
            n++;
        }
        double[] mean = new double[3];
        for (int c = 0; c < 3; c++) mean[c] = sum[c] / n;
        double tolerance = 64; // JPEG noise on a plain wall stays well within this
        // flood the background in from the edge
        boolean[] background = new boolean[rgb.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int i = 0; i < rgb.length; i++) {
            int x = i % w, y = i / w;
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && near(rgb[i], mean, tolerance)) {
                background[i] = true;
                queue.add(i);
            }
        }
        while (!queue.isEmpty()) {
            int i = queue.poll(), x = i % w, y = i / w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int j : next) {
                if (j >= 0 && !background[j] && near(rgb[j], mean, tolerance)) {
                    background[j] = true;
                    queue.add(j);
                }
            }
        }
        int minX = w, minY = h, maxX = -1, maxY = -1, subject = 0;
        for (int i = 0; i < rgb.length; i++) {
            if (background[i]) {
                rgb[i] = 0;
                continue;
            }
            rgb[i] |= 0xFF000000;
            subject++;
            int x = i % w, y = i / w;
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (subject * 100L < (long) w * h) {
            answer.put("output_image", "");
            return answer;
        }
        BufferedImage cutout = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        cutout.setRGB(0, 0, w, h, rgb, 0, w);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cutout, "png", png);
        float middleX = (minX + maxX) / 2f;
        answer.put("output_image", Base64.getEncoder().encodeToString(png.toByteArray()));
        answer.put("middle_top", List.of(middleX, (float) minY));
        answer.put("middle_bottom", List.of(middleX, minY + (maxY - minY) / 3f));
        return answer;
    }

    private static boolean near(int color, double[] mean, double tolerance) {
        double d = 0;
        for (int c = 0; c < 3; c++) {
            double v = ((color >> (16 - 8 * c)) & 0xFF) - mean[c];
            d += v * v;
        }
        return d <= tolerance * tolerance;
    }

    /** The bytes of the multipart/form-data part called name, or null. */
    static byte[] multipartPart(String contentType, byte[] body, String name) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (headersEnd < 0 || next < 0) return null;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2); // the part ends with CRLF
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
