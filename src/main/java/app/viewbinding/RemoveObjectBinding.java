package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.removeobject.PlanTypeView;
import databinding.SelectAllBinding;
import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.brushview.IxveLioPadView;
import ixvelio.app.remove.customview.AutoAiToolView;
import ixvelio.app.remove.screen.editor.ModeSwitchView;

/**
 * Holds the views of remove_object: back, undo, redo, compare, select all and save in the
 * header, the photo pad, the suggestion and super erase tooltip messages, the state line, the auto
 * AI panel (tabs objects, text, wire and the found objects), the super erase switch, the plan
 * badge and remove, and the switch between the auto AI panel and the brush.
 */
public final class RemoveObjectBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final ImageView back;

  public final Button btnUndo;

  public final Button btnRedo;

  public final Button btnCompare;

  public final Button btnSave;

  /** The photo pad. */
  public final IxveLioPadView padView;

  /** The pad under the name the toolbar's listener reads its masks from. */
  public final IxveLioPadView maskView;

  /** The toolbar's select-all for the pad's masks. */
  public final SelectAllBinding selectAllBinding;

  public final TextView tvSuggestion;

  public final TextView tvTooltip;

  public final PlanTypeView typeView;

  public final TextView tvStatus;

  public final AutoAiToolView autoAiToolView;

  public final CheckBox superErase;

  public final ModeSwitchView modeSwitch;

  public final Button btnRemove;

  private RemoveObjectBinding(final LinearLayout rootView, final ImageView back,
      final Button btnUndo, final Button btnRedo, final Button btnCompare, final Button btnSave,
      final IxveLioPadView padView, final TextView tvSuggestion, final TextView tvTooltip,
      final PlanTypeView typeView, final ImageView selectAllButton, final TextView tvStatus, final AutoAiToolView autoAiToolView, final CheckBox superErase,
      final Button btnRemove, final ModeSwitchView modeSwitch) {
    this.rootView = rootView;
    this.back = back;
    this.btnUndo = btnUndo;
    this.btnRedo = btnRedo;
    this.btnCompare = btnCompare;
    this.btnSave = btnSave;
    this.padView = padView;
    this.maskView = padView;
    this.tvSuggestion = tvSuggestion;
    this.tvTooltip = tvTooltip;
    this.typeView = typeView;
    this.selectAllBinding = new SelectAllBinding(selectAllButton, selectAllButton);
    this.tvStatus = tvStatus;
    this.autoAiToolView = autoAiToolView;
    this.superErase = superErase;
    this.btnRemove = btnRemove;
    this.modeSwitch = modeSwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RemoveObjectBinding inflate(final LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.remove_object, null, false));
  }

  public static RemoveObjectBinding bind(final View rootView) {
    return new RemoveObjectBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.back), rootView.findViewById(R.id.btn_undo),
        rootView.findViewById(R.id.btn_redo), rootView.findViewById(R.id.btn_compare),
        rootView.findViewById(R.id.btn_save), rootView.findViewById(R.id.pad_view),
        rootView.findViewById(R.id.tv_suggestion), rootView.findViewById(R.id.tv_tooltip),
        rootView.findViewById(R.id.type_view), rootView.findViewById(R.id.select_all_button),
        rootView.findViewById(R.id.tv_status), rootView.findViewById(R.id.auto_ai_tool_view),
        rootView.findViewById(R.id.super_erase), rootView.findViewById(R.id.btn_remove),
        rootView.findViewById(R.id.mode_switch));
  }
}
