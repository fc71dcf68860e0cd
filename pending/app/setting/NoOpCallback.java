package app.setting;

import callbacks.CompletionCallback;

import ixvelio.app.remove.screen.setting.SettingActivity;

/**
 * Completion callback that ignores the result. The flag read has no effect.
 */
public final class NoOpCallback implements CompletionCallback {
    @Override // callbacks.CompletionCallback
    public final void onComplete() {
        int flag = SettingActivity.DEFAULT_FLAG;
    }
}
