/*
 * Callback receiving a content string and whether the state change succeeded.
 */
package app.coroutine;

public interface StateChangeListener {
	void onStateChanged(String content, boolean isSuccess);
}
