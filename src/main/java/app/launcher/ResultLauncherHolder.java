package app.launcher;

import androidx.activity.l_2;

import kotlin.jvm.internal.Intrinsics;

import app.callbacks.ActivityCallbacks;

public final class ResultLauncherHolder {
    public final l_2 activity;
    public final androidx.activity.result.b_2 resultLauncher;

    public ResultLauncherHolder(l_2 activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // Registration happens in the constructor, so this holder must be created before the
        // activity reaches the started state.
        androidx.activity.result.b_2 launcher = activity.registerForActivityResult(new f.b_2(1), new ActivityCallbacks(14));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.resultLauncher = launcher;
    }
}
