package app.remove.service;

/**
 * What NoOpSubscriber implements: a subscriber to the service. Nothing calls a member of
 * it; NoOpSubscriber's SHARED and EMPTY instances are subscribers that do nothing.
 */
public interface ServiceSubscriber {
}
