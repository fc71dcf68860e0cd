/*
 * Holds five fields that all refer to one shared empty map from Kotlin's emptyMap.
 */
package app.shared;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class SharedMaps {
    public final Map cache = MapsKt.emptyMap();
    public final Map byId = cache;
    public final Map byKey = byId;
    public final Map byName = byKey;
    public final Map entries = byName;
}
