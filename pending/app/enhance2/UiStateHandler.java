/*
 * Turns each UiState it receives into changes on the activity's views, dialogs and stored
 * counters. A new handler is made by create for every state, and invoke runs invokeSuspend at once
 * without suspending. invokeSuspend compares the stored state with the UiStates constants in a
 * fixed order, and the first match wins. The branches read the activity's binding,
 * tutorialBinding, skipSaveCount, faceController and view model, and they read and write save
 * counts and tutorial flags in the preferences.
 */
package app.enhance2;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.core.AppContextProvider;

import app.core2.PrefsHelper;

import app.editor.util.PassportScreensKt;

import app.fragment.BaseToolActivity;
import app.fragment.DialogActionListener;

import app.popup.PopupDialogFragment;

import app.uistate.UiState;
import app.uistate.UiStates;

import app.viewbinding.EnhanceBinding;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.enhance.FacesController;

/**
 * Applies each UiState to the activity's views. Idle, pending and unmatched states change nothing.
 */
public final class UiStateHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only by create and cast back to UiState in invokeSuspend, so a handler built with the
     * constructor alone holds null here.
     */
    public Object state;
    public final EnhanceImageActivity activity;

    public UiStateHandler(EnhanceImageActivity activity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // Each state gets its own handler, so a state is never shared between runs.
        UiStateHandler handler = new UiStateHandler(this.activity, completion);
        handler.state = value;
        return handler;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The cast to UiState throws ClassCastException for any other value. The body runs
        // synchronously and invoke always returns Unit.
        UiStateHandler handler = (UiStateHandler) create((UiState) value, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke always passes Unit here, so nothing is rethrown on that path.
        kotlin.ResultKt.throwOnFailure(result);
        UiState state = (UiState) this.state;
        // Matching is by equality with the UiStates constants, so a state equal to none of them
        // falls through every branch.
        boolean isLoading = Intrinsics.areEqual(state, UiStates.loading);
        EnhanceImageActivity activity = this.activity;
        // Loading shows blockView and hides retry. Loaded hides blockView again.
        if (isLoading) {
            EnhanceBinding binding = activity.binding;
            // checkNotNull throws NullPointerException when the activity has no binding, so every
            // branch that touches views needs the binding to be set first.
            Intrinsics.checkNotNull(binding);
            View blockView = binding.blockView;
            Intrinsics.checkNotNullExpressionValue(blockView, "blockView");
            // 0 is View.VISIBLE and 8 is View.GONE.
            blockView.setVisibility(0);
            EnhanceBinding binding1 = activity.binding;
            Intrinsics.checkNotNull(binding1);
            View btnRetry = binding1.btnRetry;
            Intrinsics.checkNotNullExpressionValue(btnRetry, "btnRetry");
            btnRetry.setVisibility(8);
        } else if (Intrinsics.areEqual(state, UiStates.loaded)) {
            EnhanceBinding binding = activity.binding;
            Intrinsics.checkNotNull(binding);
            View blockView = binding.blockView;
            Intrinsics.checkNotNullExpressionValue(blockView, "blockView");
            blockView.setVisibility(8);
            PassportScreensKt.vibrate(activity);
            IxveLioApplication app = IxveLioApplication.instance;
            // Show the tutorial until both of its parts have been seen
            if (!PrefsHelper.getBooleanPref(AppContextProvider.getAppContext(), "SHOWN_ENHANCE_SLIDER_TUTORIAL", false)
                    || !PrefsHelper.getBooleanPref(AppContextProvider.getAppContext(), "SHOWN_ENHANCE_MODELS_TUTORIAL", false)) {
                // The listener is set before inflate so the overlay is bound during inflation.
                // Inflating only while no binding exists avoids inflating the same ViewStub twice,
                // which throws.
                EnhanceBinding binding1 = activity.binding;
                Intrinsics.checkNotNull(binding1);
                // The listener gets the activity, so the inflated tutorial can be attached to it.
                TutorialInflateListener listener = new TutorialInflateListener(activity);
                binding1.tutorialStub.setOnInflateListener(listener);
                if (activity.tutorialBinding == null) {
                    EnhanceBinding binding2 = activity.binding;
                    Intrinsics.checkNotNull(binding2);
                    binding2.tutorialStub.inflate();
                }
            }
        } else if (Intrinsics.areEqual(state, UiStates.failed)) {
            // failed and saveFailed both end in showError. Only retry shows the retry button.
            activity.showError();
        } else if (Intrinsics.areEqual(state, UiStates.retry)) {
            activity.showRetry();
        } else if (!Intrinsics.areEqual(state, UiStates.idle) && !Intrinsics.areEqual(state, UiStates.pending)) {
            if (Intrinsics.areEqual(state, UiStates.saving)) {
                // The saving message stays up until a finished or saved state calls hideLoading.
                String message = activity.getString(R.string.popup_loading_save_image);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                activity.showLoading(message);
            } else if (Intrinsics.areEqual(state, UiStates.saveFailed)) {
                activity.showError();
            } else if (Intrinsics.areEqual(state, UiStates.finished)) {
                activity.hideLoading();
            } else if (Intrinsics.areEqual(state, UiStates.saved)) {
                // skipSaveCount keeps this save out of the total count, but the enhance count
                // below always increases.
                if (!activity.skipSaveCount) {
                    // The total is read, increased by one and written back, so a stored 7 becomes
                    // 8.
                    PrefsHelper.setTotalSaveCount(PrefsHelper.getTotalSaveCount() + 1);
                }
                IxveLioApplication app = IxveLioApplication.instance;
                // The stored enhance count plus one: a stored 3 is written back as 4.
                int count = PrefsHelper.getIntPref(AppContextProvider.getAppContext(), "SAVED_ENHANCE_IMAGE_COUNT") + 1;
                PrefsHelper.putIntPref(AppContextProvider.getAppContext(), count, "SAVED_ENHANCE_IMAGE_COUNT");
                // Loading is hidden before the result screen opens, so the saving indicator does
                // not stay on the activity.
                activity.hideLoading();
                // The result image is taken from the view model at the moment the saved state
                // arrives.
                BaseToolActivity.openResultScreen(activity, activity.getViewModel().resultImage, "", "", null, null, 56);
            } else if (Intrinsics.areEqual(state, UiStates.noFaceDetected)) {
                // The model labels are greyed out before the dialog appears.
                for (TextView view : (List<TextView>) activity.modelTextViews) {
                    Object holder = d3.g_2.a;
                    // Every label in modelTextViews gets the same colour, whatever its current
                    // state.
                    view.setTextColor(d3.d_2.a(activity, R.color.ink400));
                }
                String string = activity.getString(R.string.popup_no_detected_faces_body);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                DialogActionListener listener = new DialogActionListener(activity, 2);
                PopupDialogFragment dialog = new PopupDialogFragment();
                dialog.title = "";
                dialog.message = string;
                dialog.title = "";
                dialog.secondaryText = null;
                // The dialog shows no secondary text and no icon, so this listener is the only way
                // its action is handled.
                dialog.actionListener = listener;
                // Non-cancelable, so a back press or a tap outside does not dismiss the dialog.
                dialog.setCancelable(false);
                dialog.icon = null;
                // 17 is Gravity.CENTER.
                dialog.gravity = 17;
                dialog.dismissListener = null;
                // No tag is given, so the dialog can't be looked up later by tag.
                dialog.show(activity.getSupportFragmentManager(), null);
            } else if (Intrinsics.areEqual(state, UiStates.facesReset)) {
                FacesController faceController = activity.faceController;
                // If faceController was never set, this throws instead of reloading.
                if (faceController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("faceController");
                    throw null;
                }
                // Clears the faces on screen before reloading so old and reloaded faces don't mix.
                faceController.clear();
                // The reload is asked of the view model only after the controller is cleared, so
                // new faces arrive on an empty controller.
                activity.getViewModel().reloadFaces();
            }
        }
        // Unit is returned for every state, including those that match no branch.
        return kotlin.Unit.INSTANCE;
    }
}
