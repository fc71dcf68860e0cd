package app.launcher;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.jvm.internal.Intrinsics;

public final class ResultLauncherHolder {
    public final ComponentActivity activity;
    public final ActivityResultLauncher<String> resultLauncher;

    public ResultLauncherHolder(ComponentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // Registration happens in the constructor, so this holder must be created before the
        // activity reaches the started state.
        // The answer needs no handling: the request is only asked again on the next start.
        ActivityResultLauncher<String> launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> { });
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.resultLauncher = launcher;
    }
}
