package app.shared;

import java.util.Map;

import mk.v_2;

public final class SharedMaps {
    public final Map cache = v_2.a;
    /**
     * Every field aliases the same map, so a write through one shows in all.
     */
    public final Map byId = cache;
    public final Map byKey = byId;
    public final Map byName = byKey;
    public final Map entries = byName;
}
