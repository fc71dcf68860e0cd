package app.base;

import state.RetryAction;

/**
 * What a failed remove-object request was doing (scan, erase, save). It goes with the error as the
 * popup's retry; the screen decides what to run again, so the mode's own retry does nothing.
 */
public abstract class BaseMode implements RetryAction {
    @Override
    public void retry() {
    }
}
