package app.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.screen.anime.effects.AnimeEffectItemView;

/**
 * Holds the views of effect_tutorial, the anime style picker's tutorial (inflated from a stub by
 * the anime package's TutorialInflateListener, mode 0): the dimmed root, the arrow, the message,
 * a sample style item (effect_item in item_view) over placeholders of the header, the categories
 * and a second item, and the action button.
 */
public final class EffectTutorialBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout root;
  public final ImageView arrow;
  public final Button btnTutorialAction;
  public final View categories;
  public final View dummySecondSelectionItem;
  public final AnimeEffectItemView effectItem;
  public final View header;
  public final FrameLayout itemView;
  public final TextView message;

  public EffectTutorialBinding(ConstraintLayout root, ImageView arrow, Button btnTutorialAction, View categories,
      View dummySecondSelectionItem, AnimeEffectItemView effectItem, View header, FrameLayout itemView,
      TextView message) {
    this.root = root;
    this.arrow = arrow;
    this.btnTutorialAction = btnTutorialAction;
    this.categories = categories;
    this.dummySecondSelectionItem = dummySecondSelectionItem;
    this.effectItem = effectItem;
    this.header = header;
    this.itemView = itemView;
    this.message = message;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
