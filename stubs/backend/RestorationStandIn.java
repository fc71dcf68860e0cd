package backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

/**
 * Stand-in for the backend's old-photo restoration (part of {@link BackendStandIn}):
 * POST api/restoration (multipart input_image) answers the image denoised (3x3 median) and
 * contrast-stretched (each channel's 1st..99th percentile spread over 0..255) as a Base64 PNG in
 * output_image, with image_id and output_image_id. POST api/anime/video (form image_id,
 * output_image_id) makes a 2-second video slowly zooming into the restored image with the machine's
 * ffmpeg and answers its video_url (GET files/restoration/<id>.mp4, no token); with no ffmpeg it
 * answers 501: this machine has no other video encoder.
 */
final class RestorationStandIn {
    static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    static final Map<String, byte[]> videos = new ConcurrentHashMap<>();

    private RestorationStandIn() {
    }

    static boolean handles(String method, String path) {
        return method.equals("POST") && (path.equals("/api/restoration") || path.equals("/api/anime/video"));
    }

    /** Serves a made video; the urls are plain download links, as the other stand-ins' files. */
    static boolean serveVideo(HttpExchange exchange, String method, String path) throws IOException {
        if (!method.equals("GET") || !path.startsWith("/files/restoration/")) return false;
        byte[] mp4 = videos.get(path.substring("/files/restoration/".length()).replace(".mp4", ""));
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.sendResponseHeaders(mp4 == null ? 404 : 200, mp4 == null ? -1 : mp4.length);
        if (mp4 != null) try (OutputStream out = exchange.getResponseBody()) { out.write(mp4); }
        return true;
    }

    static Object[] answer(String path, String host, String contentType, byte[] body) throws IOException {
        if (path.equals("/api/anime/video")) return video(host, new String(body, StandardCharsets.UTF_8));
        Map<String, byte[]> parts = RestyleStandIn.parseMultipart(contentType, body);
        BufferedImage image = parts.containsKey("input_image") ? ImageIO.read(new ByteArrayInputStream(parts.get("input_image"))) : null;
        if (image == null) return new Object[]{400, Map.of("error", "input_image is not an image")};
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(stretch(median(image)), "png", png);
        String imageId = UUID.randomUUID().toString();
        String outputId = UUID.randomUUID().toString();
        images.put(imageId, parts.get("input_image"));
        images.put(outputId, png.toByteArray());
        return new Object[]{200, Map.of("image_id", imageId, "output_image_id", outputId,
                "output_image", Base64.getEncoder().encodeToString(png.toByteArray()))};
    }

    private static Object[] video(String host, String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        byte[] image = images.get(fields.getOrDefault("output_image_id", ""));
        if (image == null) image = images.get(fields.getOrDefault("image_id", ""));
        if (image == null) return new Object[]{404, Map.of("error", "no such image")};
        Path dir = Files.createTempDirectory("restoration-video");
        Path in = dir.resolve("in.png");
        Path out = dir.resolve("out.mp4");
        Files.write(in, image);
        try {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-loop", "1", "-i", in.toString(), "-t", "2", "-r", "15",
                    "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2,zoompan=z='1+0.004*on':d=1:s=hd480,format=yuv420p", "-c:v", "libx264",
                    out.toString()).redirectErrorStream(true).start();
            ffmpeg.getInputStream().transferTo(OutputStream.nullOutputStream());
            if (!ffmpeg.waitFor(60, TimeUnit.SECONDS) || ffmpeg.exitValue() != 0 || !Files.exists(out)) {
                return new Object[]{500, Map.of("error", "ffmpeg could not make the video")};
            }
        } catch (IOException noFfmpeg) {
            return new Object[]{501, Map.of("error", "no video encoder on this machine")};
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new Object[]{500, Map.of("error", "interrupted")};
        }
        String id = UUID.randomUUID().toString();
        videos.put(id, Files.readAllBytes(out));
        return new Object[]{200, Map.of("video_url", "http://" + host + "/files/restoration/" + id + ".mp4")};
    }

    /** Each pixel becomes the median of its 3x3 neighbourhood, per channel (edges clamp). */
    static BufferedImage median(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] r = new int[9], g = new int[9], b = new int[9];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int p = src.getRGB(Math.min(w - 1, Math.max(0, x + dx)), Math.min(h - 1, Math.max(0, y + dy)));
                        r[n] = (p >> 16) & 255; g[n] = (p >> 8) & 255; b[n] = p & 255; n++;
                    }
                }
                Arrays.sort(r); Arrays.sort(g); Arrays.sort(b);
                out.setRGB(x, y, (r[4] << 16) | (g[4] << 8) | b[4]);
            }
        }
        return out;
    }

    /** Spreads each channel's 1st..99th percentile over the full 0..255 range. */
    static BufferedImage stretch(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        int[][] hist = new int[3][256];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int p = src.getRGB(x, y);
            for (int c = 0; c < 3; c++) hist[c][(p >> (16 - 8 * c)) & 255]++;
        }
        int[] lo = new int[3], hi = new int[3];
        long total = (long) w * h;
        for (int c = 0; c < 3; c++) {
            long seen = 0;
            lo[c] = -1;
            for (int v = 0; v < 256; v++) {
                seen += hist[c][v];
                if (lo[c] < 0 && seen > total / 100) lo[c] = v;
                if (seen >= total * 99 / 100) { hi[c] = v; break; }
            }
            if (hi[c] <= lo[c]) { lo[c] = 0; hi[c] = 255; }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int p = src.getRGB(x, y), rgb = 0;
            for (int c = 0; c < 3; c++) {
                int v = (p >> (16 - 8 * c)) & 255;
                int s = Math.min(255, Math.max(0, (v - lo[c]) * 255 / (hi[c] - lo[c])));
                rgb |= s << (16 - 8 * c);
            }
            out.setRGB(x, y, rgb);
        }
        return out;
    }
}
