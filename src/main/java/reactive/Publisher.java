/*
 * A single-method contract for registering a Subscriber with a value source.
 */
package reactive;

public interface Publisher {
    void subscribe(Subscriber subscriber);
}
