package ixvelio.app.remove.screen.picker;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The storage-permission dialog's positive action, shared by the image and video pickers: opens
 * this app's settings page, where a permanently denied media permission can be granted.
 */
public final class OpenAppSettingsAction implements Function0<Unit> {
    public final FragmentActivity activity;

    public OpenAppSettingsAction(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
