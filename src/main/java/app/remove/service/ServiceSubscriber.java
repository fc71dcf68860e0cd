package app.remove.service;

/**
 * What NoOpSubscriber implements: a subscriber to the service. The first commit calls no member of
 * it; NoOpSubscriber's SHARED and EMPTY instances are subscribers that do nothing.
 */
public interface ServiceSubscriber {
}
