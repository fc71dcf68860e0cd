/*
 * Wraps the template category screen's root in a binding holding its back button, title and
 * template list. bind checks the three children in order and throws naming the first one absent.
 * The public constructor takes views found elsewhere without any check.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

/** The template category screen (fragment_template_category): back, the title and the templates' grid. */
public final class FragmentTemplateCategoryBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final ImageView ibBack;

  public final TextView tvTitle;

  public final EpoxyRecyclerView rcvList;

  public FragmentTemplateCategoryBinding(final View rootView, final ImageView ibBack,
      final TextView tvTitle, final EpoxyRecyclerView rcvList) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.tvTitle = tvTitle;
    this.rcvList = rcvList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentTemplateCategoryBinding bind(final View rootView) {
    // Each lookup reassigns id first. If ib_back and tv_title exist but rcv_list does not, the
    // throw below reports rcv_list.
    int id = R.id.ib_back;
    ImageView ibBack = ViewBindings.findChildViewById(rootView, id);
    if (ibBack != null) {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle != null) {
        id = R.id.rcv_list;
        EpoxyRecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
        if (rcvList != null) {
          return new FragmentTemplateCategoryBinding(rootView, ibBack, tvTitle, rcvList);
        }
      }
    }
    // getResourceName gives the full package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
