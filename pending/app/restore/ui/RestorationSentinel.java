/*
 * Provides two distinct shared instances, primary and secondary, of a subclass of b_2 that
 * declares nothing else.
 */
package app.restore.ui;

public final class RestorationSentinel extends com.android.billingclient.api.b_2 {
    public static final RestorationSentinel primary = new RestorationSentinel();
    public static final RestorationSentinel secondary = new RestorationSentinel();
}
