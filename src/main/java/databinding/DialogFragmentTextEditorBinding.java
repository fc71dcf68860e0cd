package databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;

/**
 * The photo editor's text input dialog (dialog_fragment_text_editor): the text field over the
 * size slider, the colour row and Done. TextInputDialogFragment binds it by hand.
 */
public final class DialogFragmentTextEditorBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;
  public final TextView btnDone;
  public final EditText edtText;
  public final EpoxyRecyclerView rvColor;
  public final Slider sliderTextSize;

  public DialogFragmentTextEditorBinding(ConstraintLayout rootView, TextView btnDone, EditText edtText,
      EpoxyRecyclerView rvColor, Slider sliderTextSize) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.edtText = edtText;
    this.rvColor = rvColor;
    this.sliderTextSize = sliderTextSize;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
