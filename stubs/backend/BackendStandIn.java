package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend (R.string.base_endpoint), which can't be reached here: a small
 * HTTP server on 127.0.0.1 serving the endpoints ApiService declares. Each answer is computed from
 * the request: GET api/ip-info answers the country of the caller's address (a loopback or private
 * caller is local: the default locale's country), POST api/register-token stores the form it gets
 * under its device_id and echoes what it stored, GET api/stickers lists the sticker tabs of its own
 * data folder (stubs/backend/stickers/<tab>/: icon.png is the tab's icon, the other images its stickers, as
 * urls of GET stickers/<tab>/<name> on this server, which serves the file with no token; tabs and
 * stickers in name order), POST api/make-passport cuts the
 * uploaded photo out of its background (PassportCutout). All of them need the HS256 JWT that TokenInterceptor
 * sends ("Authorization: Bearer ..."), signed with R.string.api_key and not expired; else 401.
 * POST api/remove-background (same token) cuts the subject out of the multipart input_image (RemoveBackground).
 * Run: main [port, default 8765] [Base64 key, default: api_key of src/main/res/values/strings.xml].
 */
public final class BackendStandIn {
    private final HttpServer server;
    private final byte[] key;
    private final Gson gson = new Gson();
    /** The registrations stored so far, by device_id. */
    public final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();
    /** The video enhance tasks and their uploaded videos. */
    public final VideoTasks videoTasks = new VideoTasks();
    /** The remove-object endpoints (scan objects, text, wire; erase). */
    public final RemoveObjectEndpoints removeObject = new RemoveObjectEndpoints();

    private BackendStandIn(int port, String base64Key) throws IOException {
        key = Base64.getDecoder().decode(base64Key);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static BackendStandIn start(int port, String base64Key) throws IOException {
        BackendStandIn standIn = new BackendStandIn(port, base64Key);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String key = args.length > 1 ? args[1] : keyFromResources(Path.of("src/main/res/values/strings.xml"));
        start(port, key);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
    }

    static String keyFromResources(Path strings) throws IOException {
        Matcher m = Pattern.compile("<string name=\"api_key\"[^>]*>([^<]+)</string>").matcher(Files.readString(strings));
        if (!m.find()) throw new IOException("no api_key in " + strings);
        return m.group(1).trim();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (VideoTasks.handles(path)) {
                // the storage urls are signed urls: only the api calls carry the JWT
                String videoProblem = path.startsWith("/api/") ? checkJwt(exchange.getRequestHeaders().getFirst("Authorization")) : null;
                if (videoProblem != null) send(exchange, 401, Map.of("error", videoProblem));
                else videoTasks.handle(exchange, path, method);
                return;
            }
            boolean known = (method.equals("GET") && path.equals("/api/ip-info"))
                    || (method.equals("POST") && path.equals("/api/register-token"))
                    || (method.equals("GET") && path.equals("/api/stickers"))
                    || (method.equals("POST") && path.equals("/api/remove-background"))
                    || (method.equals("POST") && path.equals("/api/make-passport"));
            known = known || RestyleStandIn.handles(method, path);
            known = known || EnhanceStandIn.handles(method, path);
            known |= method.equals("POST") && path.equals("/api/sky-wizard/mask");
            if (removeObject.serveMask(exchange, method, path)) return;
            if (RestorationStandIn.serveVideo(exchange, method, path)) return;
            known = known || RestorationStandIn.handles(method, path);
            known = known || AnimeStandIn.handles(method, path);
            known = known || AnimeStandIn.renders(method, path);
            known = known || RemoveObjectEndpoints.handles(method, path);
            if (MagicCutBackgrounds.serveFile(exchange, method, path)) return;
            if (InsertLayerAssets.serve(exchange, method, path)) return;
            if (serveSticker(exchange, method, path)) return;
            known = known || MagicCutBackgrounds.handles(method, path);
            if (TemplateCategories.serveFile(exchange, method, path)) return;
            known = known || TemplateCategories.handles(method, path);
            if (!known) {
                // also the answer to the clock's HEAD request: its Date header is the server time
                send(exchange, method.equals("HEAD") ? 200 : 404, null);
                return;
            }
            String problem = checkJwt(exchange.getRequestHeaders().getFirst("Authorization"));
            if (problem != null) {
                send(exchange, 401, Map.of("error", problem));
                return;
            }
            if (RestyleStandIn.handles(method, path)) {
                Object[] answer = RestyleStandIn.answer(path, exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
                send(exchange, (Integer) answer[0], answer[1]);
                return;
            }
            if (EnhanceStandIn.handles(method, path)) {
                Object[] answer = EnhanceStandIn.answer(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
                send(exchange, (Integer) answer[0], answer[1]);
                return;
            }
            if (AnimeStandIn.renders(method, path)) {
                Object[] answer = AnimeStandIn.render(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
                send(exchange, (Integer) answer[0], answer[1]);
                return;
            }
            if (AnimeStandIn.handles(method, path)) {
                send(exchange, 200, AnimeStandIn.answer());
                return;
            }
            if (RestorationStandIn.handles(method, path)) {
                Object[] answer = RestorationStandIn.answer(path, exchange.getRequestHeaders().getFirst("Host"), exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
                send(exchange, (Integer) answer[0], answer[1]);
                return;
            }
            if (RemoveObjectEndpoints.handles(method, path)) {
                removeObject.handle(exchange, path);
                return;
            }
            if (MagicCutBackgrounds.handles(method, path)) {
                send(exchange, 200, MagicCutBackgrounds.list(exchange.getRequestHeaders().getFirst("Host")));
                return;
            }
            if (TemplateCategories.handles(method, path)) {
                Object[] answer = TemplateCategories.answer(path, exchange.getRequestHeaders().getFirst("Host"));
                send(exchange, (Integer) answer[0], answer[1]);
                return;
            }
            if (path.equals("/api/ip-info")) {
                send(exchange, 200, Map.of("country", countryOf(exchange.getRemoteAddress().getAddress())));
            } else if (path.equals("/api/remove-background")) {
                byte[] image = multipartFile(exchange, "input_image");
                Map<String, Object> cutout = image == null ? null : RemoveBackground.cutOut(image);
                send(exchange, cutout == null ? 400 : 200, cutout == null ? Map.of("error", "input_image is not an image") : cutout);
            } else if (path.equals("/api/make-passport")) {
                var photo = PassportCutout.readInputImage(exchange.getRequestHeaders().getFirst("Content-Type"),
                        exchange.getRequestBody().readAllBytes());
                if (photo == null) send(exchange, 400, Map.of("error", "input_image is not an image"));
                else send(exchange, 200, PassportCutout.answer(photo));
            } else if (path.equals("/api/stickers")) {
                send(exchange, 200, Map.of("sticker_tab", stickerTabs(stickerAssets(), exchange.getRequestHeaders().getFirst("Host"))));
            } else if (path.equals("/api/sky-wizard/mask")) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                send(exchange, 200, Map.of("mask", SkyMask.maskOf(body, exchange.getRequestHeaders().getFirst("Content-Type"))));
            } else {
                Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String deviceId = form.get("device_id");
                if (deviceId == null || deviceId.isEmpty()) {
                    send(exchange, 400, Map.of("error", "device_id is missing"));
                    return;
                }
                registrations.put(deviceId, form);
                send(exchange, 200, form);
            }
        }
    }

    /** The stickers' data folder, from the project root or from a module directory. */
    static Path stickerAssets() {
        Path fromRoot = Path.of("stubs/backend/stickers");
        return Files.isDirectory(fromRoot) ? fromRoot : Path.of("../stubs/backend/stickers");
    }

    /** Serves GET stickers/&lt;tab&gt;/&lt;name&gt; from the data folder; false when the path is not one. */
    static boolean serveSticker(HttpExchange exchange, String method, String path) throws IOException {
        if (!method.equals("GET") || !path.startsWith("/stickers/")) return false;
        String rel = path.substring("/stickers/".length());
        Path file = stickerAssets().resolve(rel);
        if (rel.split("/").length != 2 || rel.contains("..") || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            return true;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", rel.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    /** One tab per folder under dir: icon.png (else its first image) as icon_url, the other images as stickers; urls on [host]. */
    static List<Map<String, Object>> stickerTabs(Path dir, String host) throws IOException {
        List<Map<String, Object>> tabs = new ArrayList<>();
        if (!Files.isDirectory(dir)) return tabs;
        List<Path> folders;
        try (Stream<Path> list = Files.list(dir)) {
            folders = list.filter(Files::isDirectory).sorted().toList();
        }
        for (Path folder : folders) {
            List<String> images;
            try (Stream<Path> list = Files.list(folder)) {
                images = list.map(f -> f.getFileName().toString())
                        .filter(n -> n.matches("(?i).+\\.(png|webp|jpe?g)")).sorted().toList();
            }
            if (images.isEmpty()) continue;
            String icon = images.contains("icon.png") ? "icon.png" : images.get(0);
            String base = "http://" + host + "/stickers/" + folder.getFileName() + "/";
            List<String> stickers = new ArrayList<>();
            for (String name : images) if (!name.equals(icon) || images.size() == 1) stickers.add(base + name);
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("icon_url", base + icon);
            tab.put("stickers", stickers);
            tabs.add(tab);
        }
        return tabs;
    }

    /** A loopback or private address is this machine's network: the local country. */
    static String countryOf(InetAddress address) {
        if (address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress()) {
            String country = Locale.getDefault().getCountry();
            return country.isEmpty() ? "US" : country;
        }
        return "ZZ";
    }

    /** Null when the header holds an HS256 JWT signed with the key and not expired, else why not. */
    private String checkJwt(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return "no bearer token";
        String[] parts = authorization.substring(7).trim().split("\\.");
        if (parts.length != 3) return "not a JWT";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] expected = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) return "bad signature";
            JsonObject claims = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!claims.has("exp") || claims.get("exp").getAsLong() * 1000L <= System.currentTimeMillis()) return "expired";
            return null;
        } catch (Exception e) {
            return "unreadable token";
        }
    }

    /** The bytes of the multipart/form-data part named [name], or null. */
    private static byte[] multipartFile(HttpExchange exchange, String name) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] delimiter = ("\r\n--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("name=\"" + name + "\"");
        int start = header < 0 ? -1 : text.indexOf("\r\n\r\n", header);
        int end = start < 0 ? -1 : text.indexOf(new String(delimiter, StandardCharsets.ISO_8859_1), start);
        return end < 0 ? null : java.util.Arrays.copyOfRange(body, start + 4, end);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private void send(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
