package databinding;

import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * A colour swatch of the text input dialog (editor_text_color_item_view): the colour and the two
 * rings shown while it is selected. TextColorItemView binds it by hand.
 */
public final class EditorTextColorItemViewBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;
  public final ShapeableImageView imageView;
  public final View selectedBg1;
  public final View selectedBg2;

  public EditorTextColorItemViewBinding(View rootView, ShapeableImageView imageView, View selectedBg1,
      View selectedBg2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.selectedBg1 = selectedBg1;
    this.selectedBg2 = selectedBg2;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
