// Stand-in for the AdColony SDK's bridge message (not served), which ad/bridge/ResultCallback
// receives; the callback reads no member of it.
package ad.bridge;

public class BridgeMessage {
}
