/*
 * A ServiceSubscriber offered as two separate shared instances, SHARED and EMPTY, which are
 * distinct objects.
 */
package app.remove.service;

public final class NoOpSubscriber implements ServiceSubscriber {
    public static final NoOpSubscriber SHARED = new NoOpSubscriber();

    public static final NoOpSubscriber EMPTY = new NoOpSubscriber();
}
