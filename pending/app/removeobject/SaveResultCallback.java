/*
 * Receives the result of an activity launched from the remove-object screen. Only on RESULT_OK
 * does it ask the view model to save, using AlbumPickerListener.BEST and the mask view's current
 * restore-mask bitmap. Any other result code is ignored.
 */
package app.removeobject;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ui.ResultListener;
import app.viewbinding.RemoveObjectBinding;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

public final class SaveResultCallback implements ResultListener, ActivityResultCallback {
    public final RemoveObjectActivity activity;

    public SaveResultCallback(RemoveObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (result.getResultCode() == Activity.RESULT_OK) {
            RemoveObjectViewModel viewModel = activity.getViewModel();
            AlbumPickerListener best = AlbumPickerListener.BEST;
            RemoveObjectBinding binding = activity.binding;
            // An unset binding raises an uninitialized-property exception, so the save call below
            // only runs with a bound mask view.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            viewModel.onSaveClick(best, binding.maskView.getRestoreMaskBitmap());
        }
    }
}
