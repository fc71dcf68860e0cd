package app.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The callback ListenerHolder keeps in its static field. The survey takes it for the same thing as
 * the ListenerCallback that ad/bridge/BridgeTask (still pending) adds pending actions to through
 * its listeners list; that list is its only member.
 */
public class ListenerCallback {
    public final List<Object> listeners = new ArrayList<>();
}
