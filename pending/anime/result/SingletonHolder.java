package anime.result;

/**
 * Holds two separate instances created once when the class loads.
 */
public final class SingletonHolder extends com.facebook.appevents.AppEventsBase {
    public static final SingletonHolder primaryInstance = new SingletonHolder();
    public static final SingletonHolder secondaryInstance = new SingletonHolder();
}
