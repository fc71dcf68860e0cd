package app.image.ops;

import android.graphics.drawable.ColorDrawable;

public final class BlackPlaceholder implements z7.i_2 {
    public static final BlackPlaceholder instance = new BlackPlaceholder();

    @Override
    public final Object a(kotlin.coroutines.Continuation continuation2) {
        // -16777216 is opaque black, 0xFF000000.
        return new z7.g_2(new ColorDrawable(-16777216), false);
    }

}
