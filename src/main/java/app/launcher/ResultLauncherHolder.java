package app.launcher;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.jvm.internal.Intrinsics;

public final class ResultLauncherHolder {
    public final ComponentActivity activity;
    public final ActivityResultLauncher<String> permissionLauncher;

    public ResultLauncherHolder(ComponentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // Registration happens in the constructor, so this holder must be created before the
        // activity reaches the started state.
        // The answer to the permission request needs no handling here.
        ActivityResultLauncher<String> launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> { });
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.permissionLauncher = launcher;
    }
}
