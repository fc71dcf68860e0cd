/*
 * Callbacks for a stream: subscription start, each value, an error and completion.
 */
package reactive;

import org.reactivestreams.Subscription;

public interface Subscriber {
    void onSubscribe(Subscription subscription);

    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
