/*
 * Gives the tutorial overlay's root and its seventeen child views typed fields. inflate builds
 * tutorial_overlay against the given parent without attaching it. bind then looks each child up by
 * id once and passes the results to the public constructor. The caller must add getRoot to a
 * container itself for the overlay to appear.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import ixvelio.app.remove.R;

/**
 * Holds the views of tutorial_overlay, the remove object screen's tutorial: the dimmed root, the
 * auto AI row (tutorialDetectAI) and the brush row (tutorialBrush) with their groups, lines and
 * highlights, the guideline text and the action button.
 */
public final class TutorialOverlayBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout root;
  public final Button btnTutorialAction;
  /**
   * A Guideline is a layout anchor that draws nothing; other views in the layout can be positioned
   * against it.
   */
  public final Guideline centerGuideline;
  public final View dummyBody;
  public final View dummyHeader;
  /**
   * Groups are ConstraintLayout helpers: setting a group's visibility applies it to every view the
   * group references, so one call toggles them all.
   */
  public final Group groupTutorialAutoAI;
  public final Group groupTutorialBrush;
  public final AppCompatImageView imgTutorialAIDetect;
  public final ImageView imgTutorialBrush;
  public final ImageView ivTutorialHighlightAutoAI;
  public final ImageView ivTutorialHighlightBrush;
  public final LottieAnimationView tutorialAnimation;
  public final ImageView tutorialAutoAILine;
  public final LinearLayout tutorialBrush;
  public final ImageView tutorialBrushLine;
  public final LinearLayout tutorialDetectAI;
  public final TextView tvGuideline;
  public final TextView tvTutorialAutoAI;

  public TutorialOverlayBinding(ConstraintLayout root, Button btnTutorialAction, Guideline centerGuideline,
      View dummyBody, View dummyHeader, Group groupTutorialAutoAI, Group groupTutorialBrush,
      AppCompatImageView imgTutorialAIDetect, ImageView imgTutorialBrush, ImageView ivTutorialHighlightAutoAI,
      ImageView ivTutorialHighlightBrush, LottieAnimationView tutorialAnimation, ImageView tutorialAutoAILine,
      LinearLayout tutorialBrush, ImageView tutorialBrushLine, LinearLayout tutorialDetectAI, TextView tvGuideline,
      TextView tvTutorialAutoAI) {
    this.root = root;
    this.btnTutorialAction = btnTutorialAction;
    this.centerGuideline = centerGuideline;
    this.dummyBody = dummyBody;
    this.dummyHeader = dummyHeader;
    this.groupTutorialAutoAI = groupTutorialAutoAI;
    this.groupTutorialBrush = groupTutorialBrush;
    this.imgTutorialAIDetect = imgTutorialAIDetect;
    this.imgTutorialBrush = imgTutorialBrush;
    this.ivTutorialHighlightAutoAI = ivTutorialHighlightAutoAI;
    this.ivTutorialHighlightBrush = ivTutorialHighlightBrush;
    this.tutorialAnimation = tutorialAnimation;
    this.tutorialAutoAILine = tutorialAutoAILine;
    this.tutorialBrush = tutorialBrush;
    this.tutorialBrushLine = tutorialBrushLine;
    this.tutorialDetectAI = tutorialDetectAI;
    this.tvGuideline = tvGuideline;
    this.tvTutorialAutoAI = tvTutorialAutoAI;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static TutorialOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so parent only resolves the root's layout params and nothing is added
    // to it here.
    return bind(inflater.inflate(R.layout.tutorial_overlay, parent, false));
  }

  public static TutorialOverlayBinding bind(View view) {
    // Ids mix center_guideline with camelCase for the rest and must match the layout exactly. An
    // id missing from the layout leaves that field null instead of throwing. Types come from the
    // constructor's parameters, and five of them are ImageView, so swapping like-typed arguments
    // compiles and runs with the views crossed. The cast throws ClassCastException if the layout
    // root is not a ConstraintLayout.
    return new TutorialOverlayBinding((ConstraintLayout) view, view.findViewById(R.id.btnTutorialAction),
        view.findViewById(R.id.center_guideline), view.findViewById(R.id.dummyBody),
        view.findViewById(R.id.dummyHeader), view.findViewById(R.id.groupTutorialAutoAI),
        view.findViewById(R.id.groupTutorialBrush), view.findViewById(R.id.imgTutorialAIDetect),
        view.findViewById(R.id.imgTutorialBrush), view.findViewById(R.id.ivTutorialHighlightAutoAI),
        view.findViewById(R.id.ivTutorialHighlightBrush), view.findViewById(R.id.tutorialAnimation),
        view.findViewById(R.id.tutorialAutoAILine), view.findViewById(R.id.tutorialBrush),
        view.findViewById(R.id.tutorialBrushLine), view.findViewById(R.id.tutorialDetectAI),
        view.findViewById(R.id.tvGuideline), view.findViewById(R.id.tvTutorialAutoAI));
  }
}
