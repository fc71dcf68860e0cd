/*
 * Two distinct shared instances of a class with no state or behaviour.
 */
package anime.result;

public final class SingletonHolder {
    public static final SingletonHolder primaryInstance = new SingletonHolder();
    public static final SingletonHolder secondaryInstance = new SingletonHolder();
}
