/*
 * Immutable holder exposing a single Context through a public final field.
 */
package app.core2;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(final Context context) {
        this.context = context;
    }
}
