/*
 * Callback that receives a single untyped value when it is ready.
 */
package ad.bridge;

public interface ValueCallback {
    void onValue(Object obj);
}
