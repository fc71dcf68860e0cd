/*
 * Binds the add-text screen's root and twelve child views into final fields. There is no inflate:
 * a caller inflates the layout and passes the root to bind. bind fetches every child through find,
 * in constructor-argument order, and builds the binding only when all of them are present.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;

import ixvelio.app.remove.R;

/**
 * The layer editor's add-text screen (dialog_fragment_add_text): cancel, keyboard and done; the
 * text field; under it the alignment, the size slider and the short style row, or the full style list.
 */
public final class DialogFragmentAddTextBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;
  public final TextView tvCancel;
  public final ImageView btnClose;
  public final TextView tvDone;
  public final EditText edtText;
  public final LinearLayout llBottomKeyboard;
  public final TextView gravityStart;
  public final TextView gravityCenter;
  public final TextView gravityEnd;
  public final Slider sliderTextSize;
  public final EpoxyRecyclerView rcvStylesShort;
  public final LinearLayout llBottomList;
  public final EpoxyRecyclerView rcvStyles;

  /**
   * Public, so a binding can be built from views already at hand; the root is kept as a plain
   * View, with no cast.
   */
  public DialogFragmentAddTextBinding(View rootView, TextView tvCancel, ImageView btnClose,
      TextView tvDone, EditText edtText, LinearLayout llBottomKeyboard, TextView gravityStart,
      TextView gravityCenter, TextView gravityEnd, Slider sliderTextSize,
      EpoxyRecyclerView rcvStylesShort, LinearLayout llBottomList, EpoxyRecyclerView rcvStyles) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.btnClose = btnClose;
    this.tvDone = tvDone;
    this.edtText = edtText;
    this.llBottomKeyboard = llBottomKeyboard;
    this.gravityStart = gravityStart;
    this.gravityCenter = gravityCenter;
    this.gravityEnd = gravityEnd;
    this.sliderTextSize = sliderTextSize;
    this.rcvStylesShort = rcvStylesShort;
    this.llBottomList = llBottomList;
    this.rcvStyles = rcvStyles;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * T is inferred from the constructor parameter each result feeds, so a view of the wrong class
   * throws ClassCastException at the call in bind, not inside find. An absent id throws
   * NullPointerException naming its resource.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  public static DialogFragmentAddTextBinding bind(final View rootView) {
    // Java evaluates the arguments left to right, so the first absent id in this list is the one
    // reported, and the constructor is never reached with a null view.
    return new DialogFragmentAddTextBinding(rootView, find(rootView, R.id.tv_cancel),
        find(rootView, R.id.btn_close), find(rootView, R.id.tv_done), find(rootView, R.id.edt_text),
        find(rootView, R.id.ll_bottom_keyboard), find(rootView, R.id.gravity_start),
        find(rootView, R.id.gravity_center), find(rootView, R.id.gravity_end),
        find(rootView, R.id.slider_text_size), find(rootView, R.id.rcv_styles_short),
        find(rootView, R.id.ll_bottom_list), find(rootView, R.id.rcv_styles));
  }
}
