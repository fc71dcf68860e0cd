/*
 * Wraps the views of the auto AI tool panel in typed fields. Only bind is offered; it takes the
 * host view into which the merge layout was already inflated, and it reads all eight children from
 * that host.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import ixvelio.app.remove.R;

/**
 * Holds the views of auto_ai_tool_view (a merge layout inside AutoAiToolView): the tabs (objects,
 * text, wire), the found-count line, select all, the divider, the object list, the loading
 * spinner and the empty view with its message.
 */
public final class AutoAiToolViewBinding implements androidx.viewbinding.ViewBinding {
  /**
   * A merge layout has no root of its own, so this is the host ViewGroup the children were
   * inflated into, and getRoot returns that host.
   */
  public final ViewGroup rootView;

  public final TabLayout tabLayout;

  public final TextView numberObjectFound;

  public final TextView selectAll;

  public final View divider;

  public final RecyclerView rcvObjects;

  public final ProgressBar loading;

  public final View vNoObjects;

  public final TextView emptyMessage;

  private AutoAiToolViewBinding(final ViewGroup rootView, final TabLayout tabLayout,
      final TextView numberObjectFound, final TextView selectAll, final View divider,
      final RecyclerView rcvObjects, final ProgressBar loading, final View vNoObjects,
      final TextView emptyMessage) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.numberObjectFound = numberObjectFound;
    this.selectAll = selectAll;
    this.divider = divider;
    this.rcvObjects = rcvObjects;
    this.loading = loading;
    this.vNoObjects = vNoObjects;
    this.emptyMessage = emptyMessage;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  public static AutoAiToolViewBinding bind(final View rootView) {
    // Each field is a plain findViewById on the host with no check, so an id the layout lacks
    // yields a null field instead of an exception. The cast throws ClassCastException if the host
    // is not a ViewGroup.
    return new AutoAiToolViewBinding((ViewGroup) rootView,
        rootView.findViewById(R.id.tab_layout), rootView.findViewById(R.id.number_object_found),
        rootView.findViewById(R.id.select_all), rootView.findViewById(R.id.divider),
        rootView.findViewById(R.id.rcv_objects), rootView.findViewById(R.id.loading),
        rootView.findViewById(R.id.v_no_objects), rootView.findViewById(R.id.empty_message));
  }
}
