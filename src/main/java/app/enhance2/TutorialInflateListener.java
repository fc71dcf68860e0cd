/*
 * Runs when the tutorial ViewStub inflates. It binds the root and thirteen child views into a
 * ProcessingOverlayBinding stored on the activity, sets two guidelines from the activity's
 * measured top bar and image container, wires the overlay root and its action button to
 * EnhanceClickListener actions 5 and 6, and tints the status bar. A stored pref tells the first
 * inflation, which only logs a launch event, apart from later ones, which call showModelsTutorial.
 * Every lookup must succeed, or the method throws an error naming the first view it could not
 * find.
 */
package app.enhance2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.internal.Intrinsics;

import app.core.AppContextProvider;

import app.core2.PrefsHelper;

import app.viewbinding.EnhanceBinding;
import app.viewbinding.ProcessingOverlayBinding;

import app.work.ComposeHelpersKt;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

public final class TutorialInflateListener implements ViewStub.OnInflateListener {
    public final EnhanceImageActivity activity;

    public TutorialInflateListener(EnhanceImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInflate(ViewStub stub, View view) {
        int flag = EnhanceImageActivity.STABLE;
        EnhanceImageActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // id is updated before each lookup, so when one returns null the nesting falls through to
        // the end with that view's ID for the error message.
        int id = R.id.btnTutorialAction;
        Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btnTutorialAction);
        if (button != null) {
            id = R.id.btnTutorialModel1;
            TextView model1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btnTutorialModel1);
            if (model1 != null) {
                id = R.id.btnTutorialModel2;
                TextView model2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btnTutorialModel2);
                if (model2 != null) {
                    id = R.id.btnTutorialModel3;
                    TextView model3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btnTutorialModel3);
                    if (model3 != null) {
                        id = R.id.guidelineBottom;
                        Guideline guidelineBottom = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.guidelineBottom);
                        if (guidelineBottom != null) {
                            id = R.id.guidelineTop;
                            Guideline guidelineTop = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.guidelineTop);
                            if (guidelineTop != null) {
                                id = R.id.line;
                                ImageView line = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.line);
                                if (line != null) {
                                    id = R.id.line2;
                                    ImageView line2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.line2);
                                    if (line2 != null) {
                                        id = R.id.lottieAnimationView;
                                        LottieAnimationView lottieAnimationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.lottieAnimationView);
                                        if (lottieAnimationView != null) {
                                            id = R.id.tutorialGroupModels;
                                            Group tutorialGroupModels = (Group) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tutorialGroupModels);
                                            if (tutorialGroupModels != null) {
                                                id = R.id.tutorialGroupSlider;
                                                Group tutorialGroupSlider = (Group) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tutorialGroupSlider);
                                                if (tutorialGroupSlider != null) {
                                                    id = R.id.tutorialLayoutResultModels;
                                                    LinearLayout tutorialLayoutResultModels = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tutorialLayoutResultModels);
                                                    if (tutorialLayoutResultModels != null) {
                                                        id = R.id.tvGuideline;
                                                        TextView tvGuideline = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvGuideline);
                                                        if (tvGuideline != null) {
                                                            // The root is cast to ConstraintLayout, so the
                                                            // inflated layout must have one at its top.
                                                            activity.tutorialBinding = new ProcessingOverlayBinding((ConstraintLayout) view, button, model1,
                                                                    model2, model3, guidelineBottom, guidelineTop, line, line2,
                                                                    lottieAnimationView, tutorialGroupModels, tutorialGroupSlider,
                                                                    tutorialLayoutResultModels, tvGuideline);
                                                            // Align the tutorial guidelines with the activity's top bar and image area
                                                            EnhanceBinding binding = activity.binding;
                                                            // The activity's main binding must already be set
                                                            // here, or checkNotNull throws.
                                                            Intrinsics.checkNotNull(binding);
                                                            // The heights come from views that are already laid
                                                            // out; if inflation happens before layout, getHeight
                                                            // returns 0 and both guidelines sit at the top.
                                                            guidelineTop.setGuidelineBegin(binding.topBar.getHeight());
                                                            ProcessingOverlayBinding overlay = activity.tutorialBinding;
                                                            // tutorialBinding was assigned just above, so these
                                                            // checks only skip the step when endGuide is null.
                                                            if (overlay != null) {
                                                                // The binding's endGuide is placed below the top bar
                                                                // plus the image container; for example, a 120 px
                                                                // bar and a 900 px container give 1020.
                                                                Guideline startGuide = (Guideline) overlay.endGuide;
                                                                if (startGuide != null) {
                                                                    EnhanceBinding binding1 = activity.binding;
                                                                    Intrinsics.checkNotNull(binding1);
                                                                    int height = binding1.topBar.getHeight();
                                                                    EnhanceBinding binding2 = activity.binding;
                                                                    Intrinsics.checkNotNull(binding2);
                                                                    startGuide.setGuidelineBegin(binding2.imageContainer.getHeight() + height);
                                                                }
                                                            }
                                                            // A tap anywhere on the overlay root runs action 5,
                                                            // which closes the tutorial and logs a dismiss
                                                            // event.
                                                            view.setOnClickListener(new EnhanceClickListener(activity, 5));
                                                            ProcessingOverlayBinding overlayAction = activity.tutorialBinding;
                                                            if (overlayAction != null) {
                                                                // The binding's actionButton gets action 6, which
                                                                // logs and then shows the models tutorial.
                                                                View actionButton = (Button) overlayAction.actionButton;
                                                                if (actionButton != null) {
                                                                    actionButton.setOnClickListener(new EnhanceClickListener(activity, 6));
                                                                }
                                                            }
                                                            IxveLioApplication app = IxveLioApplication.instance;
                                                            // The flag is read before it is written below, so a
                                                            // first inflation sees false and only logs the
                                                            // launch event, while later ones call
                                                            // showModelsTutorial.
                                                            if (PrefsHelper.getBooleanPref(AppContextProvider.getAppContext(), "SHOWN_ENHANCE_SLIDER_TUTORIAL",
                                                                    false)) {
                                                                activity.showModelsTutorial();
                                                            } else {
                                                                // The launch event is logged with an empty bundle
                                                                // and carries no parameters.
                                                                Bundle bundle = new Bundle();
                                                                analytics.AnalyticsLogger.getInstance()
                                                                        .logEvent("TUTORIAL_VIEW_BEFORE_AFTER_LAUNCH",
                                                                        bundle);
                                                            }
                                                            // Written on every inflation, so after the first one
                                                            // all later inflations take the models path.
                                                            PrefsHelper.putBooleanPref(AppContextProvider.getAppContext(), "SHOWN_ENHANCE_SLIDER_TUTORIAL", true);
                                                            // Sets the status bar to the tutorial's dimmed
                                                            // background colour, passing false as the final
                                                            // argument.
                                                            ComposeHelpersKt.setStatusBarAppearance(activity, R.color.tutorial_dimmed_background, false);
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns id into a readable name
        // for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
