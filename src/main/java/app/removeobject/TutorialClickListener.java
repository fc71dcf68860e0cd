/*
 * Handles clicks on the tutorial overlay of the remove-object screen, choosing behavior by the
 * type code fixed at construction. Code 0 is a dismiss, 1 a main button, 2 a spotlight on the
 * automatic AI panel, and any other code a spotlight on the brush panel. Dismiss and button check
 * which tutorial panel is visible, and the AI panel takes precedence over the brush panel.
 * Depending on the branch, a click hides the overlay root and sets the status bar appearance. It
 * may also record a preference flag, log an analytics event, switch the activity's mode and call
 * the optional onDismiss callback.
 */
package app.removeobject;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import analytics.AnalyticsLogger;
import app.core.AppContextProvider;
import app.viewbinding.RemoveObjectBinding;
import app.viewbinding.TutorialOverlayBinding;

import app.core2.PrefsHelper;
import app.editor.util.PassportScreensKt;
import app.ui.SpotlightMode;
import app.work.ComposeHelpersKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

public final class TutorialClickListener implements View.OnClickListener {
    public final int type;
    public final RemoveObjectActivity activity;
    /**
     * Optional callback run after a click is handled; it may be null, and the AI branch of the
     * button click does not call it.
     */
    public final Function0 onDismiss;

    public TutorialClickListener(RemoveObjectActivity activity, Function0 onDismiss, int type) {
        this.type = type;
        this.activity = activity;
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout linearLayout1;
        ConstraintLayout constraintLayout;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");

                RemoveObjectActivity activity = this.activity;
                TutorialOverlayBinding tutorialBinding = activity.tutorialBinding;
                // The visibility check yields null when the overlay binding or its AI panel is
                // absent, and that null is passed through orFalse.
                Boolean isAutoAiPanelVisible = tutorialBinding != null && tutorialBinding.tutorialDetectAI != null ? Boolean.valueOf(tutorialBinding.tutorialDetectAI.getVisibility() == View.VISIBLE) : null;
                if (PassportScreensKt.orFalse(isAutoAiPanelVisible)) {
                    Bundle bundle = new Bundle();
                    AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_AUTO_AI_CLICK_DISMISS", bundle);
                    // The same constant is passed to setStatusBarAppearance in every branch that
                    // hides the overlay.
                    ComposeHelpersKt.setStatusBarAppearance(this.activity, 17170445, true);

                    TutorialOverlayBinding tutorialBinding2 = activity.tutorialBinding;
                    ConstraintLayout constraintLayout2 = tutorialBinding2 != null ? tutorialBinding2.root : null;
                    if (constraintLayout2 != null) {
                        constraintLayout2.setVisibility(View.GONE);
                    }

                    // Written to SHOWN_AI_TUTORIAL through the application context after the
                    // overlay is hidden; the brush panel uses the separate show_brush key.
                    PrefsHelper.putBooleanPref(AppContextProvider.getAppContext(), "SHOWN_AI_TUTORIAL", true);
                } else {
                    TutorialOverlayBinding tutorialBinding3 = activity.tutorialBinding;
                    // Checked only when the AI panel is not visible, so if both panels were
                    // visible only the AI one is dismissed.
                    Boolean isBrushPanelVisible = tutorialBinding3 != null && tutorialBinding3.tutorialBrush != null ? Boolean.valueOf(tutorialBinding3.tutorialBrush.getVisibility() == View.VISIBLE) : null;
                    if (PassportScreensKt.orFalse(isBrushPanelVisible)) {
                        Bundle bundle2 = new Bundle();
                        AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_BRUSH_CLICK_DISMISS", bundle2);
                        ComposeHelpersKt.setStatusBarAppearance(this.activity, 17170445, true);

                        TutorialOverlayBinding tutorialBinding4 = activity.tutorialBinding;
                        if (tutorialBinding4 != null) {
                            constraintLayout = tutorialBinding4.root;
                            if (constraintLayout != null) {
                                constraintLayout.setVisibility(View.GONE);
                            }
                        }

                        PrefsHelper.putBooleanPref(AppContextProvider.getAppContext(), "show_brush", true);
                    } else {
                        // When neither panel is visible, a dismiss switches the activity to brush
                        // mode and leaves the overlay as it is.
                        activity.showBrushMode();
                    }
                }
                // Runs after each of the three dismiss branches.
                Function0 action0 = this.onDismiss;
                if (action0 != null) {
                    action0.invoke();
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");

                RemoveObjectActivity activity1 = this.activity;
                TutorialOverlayBinding tutorialBinding5 = activity1.tutorialBinding;
                Boolean isAutoAiPanelVisible2 = tutorialBinding5 != null && tutorialBinding5.tutorialDetectAI != null ? Boolean.valueOf(tutorialBinding5.tutorialDetectAI.getVisibility() == View.VISIBLE) : null;
                if (PassportScreensKt.orFalse(isAutoAiPanelVisible2)) {
                    // For the AI panel, the button writes the preference before logging and
                    // switching to automatic AI mode; the overlay is not hidden here and onDismiss
                    // is not called.
                    PrefsHelper.putBooleanPref(AppContextProvider.getAppContext(), "SHOWN_AI_TUTORIAL", true);

                    Bundle bundle5 = new Bundle();
                    AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_AUTO_AI_CLICK_BUTTON", bundle5);
                    activity1.showAutoAiMode();
                } else {
                    TutorialOverlayBinding tutorialBinding6 = activity1.tutorialBinding;
                    // Unlike the dismiss case, this check builds a primitive boolean directly,
                    // which is false when the binding or the brush panel is absent.
                    boolean isBrushPanelVisible = (tutorialBinding6 == null || (linearLayout1 = tutorialBinding6.tutorialBrush) == null || linearLayout1.getVisibility() != View.VISIBLE)
                            ? false
                            : true;
                    if (PassportScreensKt.orFalse(isBrushPanelVisible)) {
                        PrefsHelper.putBooleanPref(AppContextProvider.getAppContext(), "show_brush", true);

                        Bundle bundle6 = new Bundle();
                        AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_BRUSH_CLICK_BUTTON", bundle6);
                        activity1.showBrushMode();
                        Function0 action2 = this.onDismiss;
                        if (action2 != null) {
                            action2.invoke();
                        }
                    } else {
                        // With no panel visible, the button still switches to brush mode and runs
                        // onDismiss.
                        activity1.showBrushMode();
                        Function0 action3 = this.onDismiss;
                        if (action3 != null) {
                            action3.invoke();
                        }
                    }
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                RemoveObjectActivity activity2 = this.activity;
                // Spotlight on the AI panel: the overlay is hidden and the AI preference is set
                // before the main binding's mode switch is forced to SpotlightMode.AUTO.
                ComposeHelpersKt.setStatusBarAppearance(activity2, 17170445, true);

                TutorialOverlayBinding tutorialBinding7 = activity2.tutorialBinding;
                ConstraintLayout constraintLayout3 = tutorialBinding7 != null ? tutorialBinding7.root : null;
                if (constraintLayout3 != null) {
                    constraintLayout3.setVisibility(View.GONE);
                }

                PrefsHelper.putBooleanPref(AppContextProvider.getAppContext(), "SHOWN_AI_TUTORIAL", true);

                // The main screen binding, unlike the tutorial binding, must be set. Otherwise an
                // uninitialized-property exception is thrown after the overlay has already been
                // hidden and the preference saved.
                RemoveObjectBinding binding = activity2.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.modeSwitch.setMode(SpotlightMode.AUTO);

                Bundle bundle7 = new Bundle();
                AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_AUTO_AI_CLICK_SPOTLIGHT", bundle7);

                Function0 action4 = this.onDismiss;
                if (action4 != null) {
                    action4.invoke();
                }
                return;
            default:
                // Any type other than 0, 1 or 2 lands here. It is the brush counterpart of case 2,
                // writing show_brush and setting the mode switch to SpotlightMode.MANUAL.
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                RemoveObjectActivity activity3 = this.activity;
                ComposeHelpersKt.setStatusBarAppearance(activity3, 17170445, true);

                TutorialOverlayBinding tutorialBinding8 = activity3.tutorialBinding;
                ConstraintLayout constraintLayout5 = tutorialBinding8 != null ? tutorialBinding8.root : null;
                if (constraintLayout5 != null) {
                    constraintLayout5.setVisibility(View.GONE);
                }

                PrefsHelper.putBooleanPref(AppContextProvider.getAppContext(), "show_brush", true);

                RemoveObjectBinding binding2 = activity3.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.modeSwitch.setMode(SpotlightMode.MANUAL);

                Bundle bundle8 = new Bundle();
                AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_BRUSH_CLICK_SPOTLIGHT", bundle8);

                Function0 action5 = this.onDismiss;
                if (action5 != null) {
                    action5.invoke();
                }
                return;
        }
    }
}
