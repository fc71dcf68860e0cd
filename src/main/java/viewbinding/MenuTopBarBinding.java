/*
 * Keeps the four top bar views found under one root. bind looks each one up by id and either
 * returns a binding holding all four or throws, so a binding from bind never holds a null view.
 */
package viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * The top bar of the layer editor's sub menus (layout_menu_top_bar, included as view_top): the
 * title, the on/off switch, Reset and Done.
 */
public final class MenuTopBarBinding implements ViewBinding {
  public final View rootView;
  public final TextView btnDone;
  public final TextView btnReset;
  public final SwitchCompat switchOnOff;
  public final TextView tvTitle;

  public MenuTopBarBinding(View rootView, TextView btnDone, TextView btnReset, SwitchCompat switchOnOff, TextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnReset = btnReset;
    this.switchOnOff = switchOnOff;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in a fixed order: Done, Reset, the switch, then the title. The first one
   * that can't be found stops the search, and the views after it are not looked up.
   */
  public static MenuTopBarBinding bind(View rootView) {
    // id always holds the id being searched. For example, when Done and Reset are found but the
    // switch is not, the message names switch_on_off.
    int id = R.id.btn_done;
    TextView btnDone = ViewBindings.findChildViewById(rootView, id);
    if (btnDone != null) {
      id = R.id.btn_reset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset != null) {
        id = R.id.switch_on_off;
        SwitchCompat switchOnOff = ViewBindings.findChildViewById(rootView, id);
        if (switchOnOff != null) {
          id = R.id.tv_title;
          TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
          if (tvTitle != null) {
            return new MenuTopBarBinding(rootView, btnDone, btnReset, switchOnOff, tvTitle);
          }
        }
      }
    }
    // Reached only after some lookup returned null. getResourceName turns the numeric id into its
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
