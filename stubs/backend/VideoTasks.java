package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in: the video enhance tasks. POST api/enhance-video (form quality,
 * fcm_token) creates a task and answers its task_id, its upload_signed_url (this server's
 * storage/upload/<id>, on the host the request came to), status "processing" and created_at.
 * PUT storage/upload/<id> stores the video; the task is then "completed" at progress 100 with its
 * download_signed_url (storage/download/<id>), which serves the result. No package served here can
 * re-encode video, so the result is the uploaded file itself. GET api/enhance-video/<id> answers
 * the task as it stands (404 for an unknown id).
 */
public final class VideoTasks {
    private final Gson gson = new Gson();
    /** The tasks by id, each as the answer it gives. */
    public final Map<String, Map<String, Object>> tasks = new ConcurrentHashMap<>();
    private final Map<String, byte[]> videos = new ConcurrentHashMap<>();
    /** How many times each task's state was asked for (GET api/enhance-video/<id>). */
    public final Map<String, Integer> polls = new ConcurrentHashMap<>();

    static boolean handles(String path) {
        return path.startsWith("/api/enhance-video") || path.startsWith("/storage/");
    }

    void handle(HttpExchange exchange, String path, String method) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (method.equals("POST") && path.equals("/api/enhance-video")) {
            Map<String, String> form = new LinkedHashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            String id = UUID.randomUUID().toString();
            Map<String, Object> task = new ConcurrentHashMap<>();
            task.put("task_id", id);
            task.put("quality", form.getOrDefault("quality", ""));
            task.put("upload_signed_url", base + "/storage/upload/" + id);
            task.put("status", "processing");
            task.put("created_at", System.currentTimeMillis());
            task.put("progress", 0);
            tasks.put(id, task);
            send(exchange, 200, gson.toJson(task).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
            return;
        }
        String id = path.substring(path.lastIndexOf('/') + 1);
        Map<String, Object> task = tasks.get(id);
        if (task == null) {
            send(exchange, 404, new byte[0], "application/json; charset=UTF-8");
        } else if (method.equals("GET") && path.equals("/api/enhance-video/" + id)) {
            polls.merge(id, 1, Integer::sum);
            send(exchange, 200, gson.toJson(task).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        } else if (method.equals("PUT") && path.equals("/storage/upload/" + id)) {
            videos.put(id, exchange.getRequestBody().readAllBytes());
            task.put("status", "completed");
            task.put("progress", 100);
            task.put("download_signed_url", base + "/storage/download/" + id);
            send(exchange, 200, new byte[0], "application/json; charset=UTF-8");
        } else if (method.equals("GET") && path.equals("/storage/download/" + id) && videos.containsKey(id)) {
            send(exchange, 200, videos.get(id), "video/mp4");
        } else {
            send(exchange, 404, new byte[0], "application/json; charset=UTF-8");
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
