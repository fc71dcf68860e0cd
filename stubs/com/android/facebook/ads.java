// Stand-in for `com.android.facebook.ads`, a class outside the app that HomeComposeActivity calls
// first in onCreate (`ads.get(this)`). No library serves this package (it is not Facebook's
// `com.facebook.ads`) and what it did is unknown, so this stand-in does nothing.
package com.android.facebook;

public final class ads {
    private ads() {
    }

    /** Does nothing: the call only has to be there. */
    public static void get(Object activity) {
    }
}
