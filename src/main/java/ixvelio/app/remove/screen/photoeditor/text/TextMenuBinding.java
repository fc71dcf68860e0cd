/*
 * Holds the text menu's root view together with its tab strip and its pager of styles, both found
 * by id under the root. bind looks up tab_layout first and then view_pager. If either view is
 * absent, it throws a NullPointerException naming that id's resource name, so a binding is never
 * built with a null child.
 */
package ixvelio.app.remove.screen.photoeditor.text;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ixvelio.app.remove.R;

/**
 * The text menu: its tabs over a pager of text styles.
 */
public final class TextMenuBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public TextMenuBinding(final View rootView, final TabLayout tabLayout, final ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static TextMenuBinding bind(final View rootView) {
    // id is reassigned before each lookup so the message below names whichever view was not found;
    // a found tab strip with no pager reports view_pager.
    int id = R.id.tab_layout;
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
    if (tabLayout != null) {
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager != null) {
        return new TextMenuBinding(rootView, tabLayout, viewPager);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
