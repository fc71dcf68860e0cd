/*
 * Coil fetcher that answers every request with an opaque black ColorDrawable, through one shared
 * instance.
 */
package app.image.ops;

import android.graphics.drawable.ColorDrawable;

public final class BlackPlaceholder implements coil.fetch.Fetcher {
    public static final BlackPlaceholder instance = new BlackPlaceholder();

    @Override
    public final Object fetch(kotlin.coroutines.Continuation continuation2) {
        // The false flag marks the drawable as not sampled, and the data source is reported as
        // memory.
        return new coil.fetch.DrawableResult(new ColorDrawable(-16777216), false, coil.decode.DataSource.MEMORY);
    }

}
