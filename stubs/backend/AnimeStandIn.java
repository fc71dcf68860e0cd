package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's anime style list (part of {@link BackendStandIn}): GET api/anime/styles
 * answers the styles this stand-in can apply to a photo as colour transforms, each with its
 * category and whether it is premium: posterise and tint free, outline (edges drawn dark over
 * flattened colours) premium. The render call that applies them belongs to the anime result
 * screen, not joined yet.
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
}
