/*
 * Callback that receives a BridgeMessage as an operation's result.
 */
package ad.bridge;

public interface ResultCallback {
    void onResult(BridgeMessage bridgeMessage);
}
