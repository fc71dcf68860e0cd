/*
 * Binds a sub-menu layout made of a root and two recycler views, found by the ids rcv_category and
 * rcv_list. inflate builds the layout without a parent, looks up both recyclers and stores them
 * through the three-View constructor. The getters then cast the stored Views back to
 * EpoxyRecyclerView.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

public final class GraphicSubMenuBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final View categoryRecycler;

  public final View listRecycler;

  public GraphicSubMenuBinding(final View rootView, final View categoryRecycler,
      final View listRecycler) {
    this.rootView = rootView;
    this.categoryRecycler = categoryRecycler;
    this.listRecycler = listRecycler;
  }

  /**
   * Here the list view comes before the category view. A call with recycler arguments never
   * resolves to this overload, because EpoxyRecyclerView is not an ImageView.
   */
  public GraphicSubMenuBinding(final View rootView, final ImageView listRecycler,
      final View categoryRecycler) {
    this.rootView = rootView;
    this.listRecycler = listRecycler;
    this.categoryRecycler = categoryRecycler;
  }

  public static GraphicSubMenuBinding inflate(final LayoutInflater inflater) {
    // With a null parent the tree is returned unattached, and the root element's layout_*
    // attributes are not turned into layout params.
    final View root = inflater.inflate(R.layout.editor_sub_menu_graphic_fragment, null, false);
    int id;
    missingId: {
      // id is set before each lookup, so on failure the message names the view just searched for.
      id = R.id.rcv_category;
      final EpoxyRecyclerView rcvCategory = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.rcv_category);
      if (rcvCategory == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      final EpoxyRecyclerView rcvList = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.rcv_list);
      if (rcvList == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this throws ClassCastException. The arguments resolve
      // to the (View, View, View) constructor, so rcvCategory goes to categoryRecycler and rcvList
      // to listRecycler.
      return new GraphicSubMenuBinding((LinearLayout) root, rcvCategory, rcvList);
    }
    final String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** The category strip (rcv_category). */
  public EpoxyRecyclerView getRcvCategory() {
    return (EpoxyRecyclerView) categoryRecycler;
  }

  /** The item grid (rcv_list). */
  public EpoxyRecyclerView getRcvList() {
    // For an instance built with the ImageView constructor, this cast throws ClassCastException.
    return (EpoxyRecyclerView) listRecycler;
  }
}
