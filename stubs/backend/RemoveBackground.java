package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's remove-background answer, computed from the uploaded photo: the colours
 * on the border are the background (a sky over grass has two), and every pixel within DISTANCE of
 * one of them (RGB distance) becomes transparent. The rest is the subject: its bounding box is the box, the name of its average
 * colour's hue the label ("blue object").
 */
final class RemoveBackground {
    static final int DISTANCE = 80;

    private RemoveBackground() {
    }

    /** output_image (base64 PNG), box [left, top, width, height] and obj; null when not an image. */
    static Map<String, Object> cutOut(byte[] image) throws IOException {
        BufferedImage photo = ImageIO.read(new ByteArrayInputStream(image));
        if (photo == null) return null;
        int width = photo.getWidth();
        int height = photo.getHeight();
        java.util.Set<Integer> border = new java.util.HashSet<>();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (x == 0 || y == 0 || x == width - 1 || y == height - 1) border.add(photo.getRGB(x, y) & 0xF8F8F8);
            }
        }
        // Per colour (5 bits a channel): 1 = near a border colour (background), 2 = not, 0 = not yet known.
        byte[] known = new byte[1 << 15];
        BufferedImage cutout = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int left = width, top = height, right = -1, bottom = -1;
        long[] subject = new long[3];
        int subjectCount = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = photo.getRGB(x, y);
                int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
                int cell = (r >> 3) << 10 | (g >> 3) << 5 | (b >> 3);
                if (known[cell] == 0) known[cell] = (byte) (nearAny(border, r, g, b) ? 1 : 2);
                if (known[cell] == 1) continue;
                cutout.setRGB(x, y, 0xFF000000 | (rgb & 0xFFFFFF));
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x);
                bottom = Math.max(bottom, y);
                subject[0] += r;
                subject[1] += g;
                subject[2] += b;
                subjectCount++;
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cutout, "png", png);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("output_image", Base64.getEncoder().encodeToString(png.toByteArray()));
        answer.put("box", subjectCount == 0 ? List.of(0, 0, 0, 0) : List.of(left, top, right - left + 1, bottom - top + 1));
        answer.put("obj", subjectCount == 0 ? null : colourName(subject, subjectCount) + " object");
        return answer;
    }

    /** Whether (r, g, b) lies within DISTANCE of one of the colours. */
    private static boolean nearAny(java.util.Set<Integer> colours, int r, int g, int b) {
        for (int c : colours) {
            int dr = r - ((c >> 16) & 255), dg = g - ((c >> 8) & 255), db = b - (c & 255);
            if (dr * dr + dg * dg + db * db <= DISTANCE * DISTANCE) return true;
        }
        return false;
    }

    /** The hue name of the average of the summed colour. */
    private static String colourName(long[] sum, int count) {
        float[] hsb = java.awt.Color.RGBtoHSB((int) (sum[0] / count), (int) (sum[1] / count), (int) (sum[2] / count), null);
        if (hsb[1] < 0.2f) return hsb[2] < 0.3f ? "black" : hsb[2] > 0.8f ? "white" : "grey";
        String[] names = {"red", "orange", "yellow", "green", "cyan", "blue", "purple", "pink"};
        float[] upTo = {0.04f, 0.11f, 0.19f, 0.45f, 0.54f, 0.72f, 0.83f, 0.96f};
        for (int i = 0; i < upTo.length; i++) if (hsb[0] <= upTo[i]) return names[i];
        return "red";
    }
}
