/*
 * Wires a freshly inflated tutorial overlay into one of two host screens once its ViewStub
 * inflates. Each branch looks up every expected child view by id, builds the matching binding
 * object, attaches click listeners and stores the binding on the activity so later code can reach
 * the overlay. The host and payload are held loosely typed and are cast per mode: either an
 * EffectSelectionActivity with an AnimeEffect, or a RemoveObjectActivity with a Function0 action.
 * A missing child aborts the branch with an exception naming its id, and the activity's binding is
 * left as it was.
 */
package ixvelio.app.remove.screen.anime.effects;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.lottie.LottieAnimationView;

import app.core.AppContextProvider;

import analytics.AnalyticsLogger;

import app.fragment.BaseToolActivity;

import kd.DispatchingClickListener;

import app.viewbinding.EffectTutorialBinding;
import app.viewbinding.TutorialOverlayBinding;

import app.work.ComposeHelpersKt;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.data.AnimeEffect;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

import app.removeobject.TutorialClickListener;

import kotlin.jvm.functions.Function0;

import app.core2.PrefsHelper;

// Binds the inflated tutorial overlay to its host activity; mode 0 is the effect picker, others the object remover.
public final class TutorialInflateListener implements ViewStub.OnInflateListener {
    /**
     * Typed as the common base class; each branch casts it to the concrete activity that its mode
     * expects.
     */
    public final BaseToolActivity host;
    public final int mode;
    /**
     * Holds an AnimeEffect in mode 0 and a Function0 action in every other mode; the constructor
     * does not check which.
     */
    public final Object payload;

    public TutorialInflateListener(BaseToolActivity baseToolActivity, Object obj, int i) {
        this.mode = i;
        this.host = baseToolActivity;
        this.payload = obj;
    }

    /**
     * The ViewStub calls this when it inflates; view is the newly inflated layout root.
     */
    @Override
    public final void onInflate(ViewStub viewStub, View view) {
        int i = this.mode;
        BaseToolActivity baseToolActivity = this.host;
        Object obj = this.payload;
        // Only the value 0 is special-cased; every other mode, negative values included, takes the
        // remove-object branch.
        switch (i) {
            case 0:
                // Both casts fail with ClassCastException if the listener was built with a host or
                // payload that does not match mode 0.
                EffectSelectionActivity effectSelectionActivity = (EffectSelectionActivity) baseToolActivity;
                AnimeEffect animeEffect = (AnimeEffect) obj;
                int i2 = EffectSelectionActivity.classInit;
                Intrinsics.checkNotNullParameter(effectSelectionActivity, "this$0");
                // i3 always holds the id of the view being searched, so when a lookup returns null
                // the exception at the end names exactly that view. For example, if the arrow
                // exists but the action button does not, the message names btnTutorialAction.
                int i3 = R.id.arrow;
                ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i3);
                if (imageView != null) {
                    i3 = R.id.btnTutorialAction;
                    Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, i3);
                    if (button != null) {
                        i3 = R.id.categories;
                        // The categories, dummy second selection item and header views only have
                        // to exist; they are passed to the binding as plain Views.
                        View findChildViewById = androidx.viewbinding.ViewBindings.findChildViewById(view, i3);
                        if (findChildViewById != null) {
                            i3 = R.id.dummy_second_selection_item;
                            View findChildViewById2 = androidx.viewbinding.ViewBindings.findChildViewById(view, i3);
                            if (findChildViewById2 != null) {
                                i3 = R.id.effect_item;
                                // The effect_item child has to be an AnimeEffectItemView; it is
                                // the one view in this overlay that the branch sets up beyond
                                // click listeners.
                                AnimeEffectItemView animeEffectItemView = (AnimeEffectItemView) androidx.viewbinding.ViewBindings.findChildViewById(view, i3);
                                if (animeEffectItemView != null) {
                                    i3 = R.id.header;
                                    View findChildViewById3 = androidx.viewbinding.ViewBindings.findChildViewById(view, i3);
                                    if (findChildViewById3 != null) {
                                        i3 = R.id.item_view;
                                        FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i3);
                                        if (frameLayout != null) {
                                            i3 = R.id.message;
                                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i3);
                                            if (textView != null) {
                                                // The inflated root itself has to be a
                                                // ConstraintLayout; any other root type fails this
                                                // cast even after every child was found.
                                                EffectTutorialBinding tutorialBinding = new EffectTutorialBinding((ConstraintLayout) view, imageView, button, findChildViewById, findChildViewById2, animeEffectItemView, findChildViewById3, frameLayout, textView);
                                                // A tap anywhere on the overlay root uses mode 1 and
                                                // the action button uses mode 2. Both mark the
                                                // tutorial shown, but they log different analytics
                                                // events.
                                                tutorialBinding.getRoot().setOnClickListener(new EffectSelectionClickListener(effectSelectionActivity, 1));
                                                button.setOnClickListener(new EffectSelectionClickListener(effectSelectionActivity, 2));
                                                // The sample effect item gets its own listener,
                                                // built from the activity and the same effect that
                                                // is shown in it.
                                                animeEffectItemView.setClickListener(new DispatchingClickListener(4, effectSelectionActivity, animeEffect));
                                                // The effect is set before updateUi so that the
                                                // refresh draws the new effect, the same order the
                                                // Epoxy model uses for list items.
                                                animeEffectItemView.setEffect(animeEffect);
                                                animeEffectItemView.updateUi();
                                                // Stored last, so the activity only ever sees a
                                                // binding whose listeners are already attached.
                                                effectSelectionActivity.tutorialBinding = tutorialBinding;
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the nested lookups returned null; getResourceName turns
                // the id kept in i3 into a readable resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i3)));
            default:
                // Every mode other than 0 lands here, so the host has to be a RemoveObjectActivity
                // and the payload a Function0.
                RemoveObjectActivity removeObjectActivity = (RemoveObjectActivity) baseToolActivity;
                Function0 action = (Function0) obj;
                int i6 = RemoveObjectActivity.classInit;
                Intrinsics.checkNotNullParameter(removeObjectActivity, "this$0");
                // i7 plays the same role as i3 above: it tracks the id being looked up, for the
                // final error message.
                int i7 = R.id.btnTutorialAction;
                Button button2 = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                if (button2 != null) {
                    i7 = R.id.center_guideline;
                    Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                    if (guideline != null) {
                        i7 = R.id.dummyBody;
                        View findChildViewById4 = androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                        if (findChildViewById4 != null) {
                            i7 = R.id.dummyHeader;
                            View findChildViewById5 = androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                            if (findChildViewById5 != null) {
                                i7 = R.id.groupTutorialAutoAI;
                                Group group = (Group) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                                if (group != null) {
                                    i7 = R.id.groupTutorialBrush;
                                    Group group2 = (Group) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                                    if (group2 != null) {
                                        i7 = R.id.imgTutorialAIDetect;
                                        AppCompatImageView appCompatImageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                                        if (appCompatImageView != null) {
                                            i7 = R.id.imgTutorialBrush;
                                            ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                                            if (imageView2 != null) {
                                                i7 = R.id.ivTutorialHighlightAutoAI;
                                                ImageView imageView3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                                                if (imageView3 != null) {
                                                    i7 = R.id.ivTutorialHighlightBrush;
                                                    ImageView imageView4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                                                    if (imageView4 != null) {
                                                        i7 = R.id.layoutTutorialButton;
                                                        // The button container is only checked for presence
                                                        // and is not kept in the binding.
                                                        if ((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i7) != null) {
                                                            i7 = R.id.tutorialAnimation;
                                                            // The Lottie animation view is required like any
                                                            // other child; nothing here starts or configures it.
                                                            LottieAnimationView lottieAnimationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                                                            if (lottieAnimationView != null) {
                                                                i7 = R.id.tutorialAutoAILine;
                                                                ImageView imageView5 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                                                                if (imageView5 != null) {
                                                                    i7 = R.id.tutorialBrush;
                                                                    LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                                                                    if (linearLayout != null) {
                                                                        i7 = R.id.tutorialBrushLine;
                                                                        ImageView imageView6 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                                                                        if (imageView6 != null) {
                                                                            i7 = R.id.tutorialDetectAI;
                                                                            LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                                                                            if (linearLayout2 != null) {
                                                                                i7 = R.id.tvGuideline;
                                                                                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                                                                                if (textView2 != null) {
                                                                                    i7 = R.id.tvTutorialAutoAI;
                                                                                    TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i7);
                                                                                    if (textView3 != null) {
                                                                                        // The root is cast without a lookup, so a root that
                                                                                        // is not a ConstraintLayout fails here rather than
                                                                                        // with the missing-view message.
                                                                                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                                                        // The binding is stored before any listener is
                                                                                        // attached, and the blocks below read it back from
                                                                                        // the activity field instead of using the local
                                                                                        // views.
                                                                                        removeObjectActivity.tutorialBinding = new TutorialOverlayBinding(constraintLayout, button2, guideline, findChildViewById4, findChildViewById5, group, group2, appCompatImageView, imageView2, imageView3, imageView4, lottieAnimationView, imageView5, linearLayout, imageView6, linearLayout2, textView2, textView3);
                                                                                        if (constraintLayout != null) {
                                                                                            // The four TutorialClickListener instances get the
                                                                                            // same activity and action and differ only in the
                                                                                            // last argument: 0 for the root, 1 for the action
                                                                                            // button, 2 for the detect-AI row and 3 for the
                                                                                            // brush row.
                                                                                            constraintLayout.setOnClickListener(new TutorialClickListener(removeObjectActivity, action, 0));
                                                                                        }
                                                                                        TutorialOverlayBinding binding = removeObjectActivity.tutorialBinding;
                                                                                        if (binding != null) {
                                                                                            // The binding exposes its views as fields, which are
                                                                                            // cast back to their concrete types here.
                                                                                            Button button3 = (Button) binding.btnTutorialAction;
                                                                                            if (button3 != null) {
                                                                                                button3.setOnClickListener(new TutorialClickListener(removeObjectActivity, action, 1));
                                                                                            }
                                                                                        }
                                                                                        TutorialOverlayBinding binding2 = removeObjectActivity.tutorialBinding;
                                                                                        if (binding2 != null) {
                                                                                            LinearLayout linearLayout3 = (LinearLayout) binding2.tutorialDetectAI;
                                                                                            // Each block checks both the stored binding and the
                                                                                            // cast view for null, so a listener is skipped
                                                                                            // rather than throwing if either one is null.
                                                                                            if (linearLayout3 != null) {
                                                                                                linearLayout3.setOnClickListener(new TutorialClickListener(removeObjectActivity, action, 2));
                                                                                            }
                                                                                        }
                                                                                        TutorialOverlayBinding binding3 = removeObjectActivity.tutorialBinding;
                                                                                        if (binding3 != null) {
                                                                                            LinearLayout linearLayout4 = (LinearLayout) binding3.tutorialBrush;
                                                                                            if (linearLayout4 != null) {
                                                                                                linearLayout4.setOnClickListener(new TutorialClickListener(removeObjectActivity, action, 3));
                                                                                            }
                                                                                        }
                                                                                        IxveLioApplication ixveLioApplication = IxveLioApplication.instance;
                                                                                        // Chooses at most one tutorial from two stored
                                                                                        // flags. If SHOWN_AI_TUTORIAL is false, the auto-AI
                                                                                        // tutorial is shown and a launch event is logged;
                                                                                        // otherwise, if show_brush is false, the brush
                                                                                        // tutorial is shown. When both flags are true,
                                                                                        // neither is shown, yet the overlay stays wired and
                                                                                        // the status bar is still changed below. Both flags
                                                                                        // default to false when absent, so on a first run
                                                                                        // the auto-AI tutorial is shown.
                                                                                        if (!PrefsHelper.getBooleanPref(AppContextProvider.getAppContext(), "SHOWN_AI_TUTORIAL", false)) {
                                                                                            removeObjectActivity.showAutoAiTutorial();
                                                                                            Bundle bundle = new Bundle();
                                                                                            // The event carries an empty Bundle and is only
                                                                                            // logged on the auto-AI path; showing the brush
                                                                                            // tutorial logs nothing here.
                                                                                            AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_AUTO_AI_LAUNCH", bundle);
                                                                                        } else if (!PrefsHelper.getBooleanPref(AppContextProvider.getAppContext(), "show_brush", false)) {
                                                                                            removeObjectActivity.showBrushTutorial();
                                                                                        }
                                                                                        // Runs on every successful path whichever tutorial
                                                                                        // was chosen, so the status bar always takes the
                                                                                        // tutorial_dimmed_background colour.
                                                                                        ComposeHelpersKt.setStatusBarAppearance(removeObjectActivity, R.color.tutorial_dimmed_background, false);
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
                                }
                            }
                        }
                    }
                }
                // Same failure path as in mode 0, naming the missing view whose id was recorded in
                // i7.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i7)));
        }
    }
}
