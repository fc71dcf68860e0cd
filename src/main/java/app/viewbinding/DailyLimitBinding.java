/*
 * Keeps the daily-limit sheet's views as public final fields set once in the constructor; the
 * class never looks anything up itself, so each field is exactly the view the caller passed, null
 * included.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.R;

/**
 * The daily-limit sheet: close, usage text, watch-an-ad row with its save badge, and the remove-limit button. DailyLimitSheet builds it from the looked-up views.
 */
public final class DailyLimitBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView close;

  public final TextView des;

  public final TextView earnSaveDes;

  public final TextView earnSaveTitle;

  public final ImageView errorImage;

  public final ImageView icon;

  public final AppCompatImageView ivAction;

  public final LinearLayout removeLimit;

  public final TextView saveBadge;

  public final TextView title;

  public final TextView tvAction;

  public final ConstraintLayout watchAds;

  /**
   * Twelve views follow the root in alphabetical order of their names; several neighbours share a
   * type (des, earnSaveDes and earnSaveTitle are all TextViews), so a swapped argument still
   * compiles and only shows up as the wrong view being driven.
   */
  public DailyLimitBinding(final ConstraintLayout rootView, final ImageView close, final TextView des, final TextView earnSaveDes, final TextView earnSaveTitle, final ImageView errorImage, final ImageView icon, final AppCompatImageView ivAction, final LinearLayout removeLimit, final TextView saveBadge, final TextView title, final TextView tvAction, final ConstraintLayout watchAds) {
    this.rootView = rootView;
    this.close = close;
    this.des = des;
    this.earnSaveDes = earnSaveDes;
    this.earnSaveTitle = earnSaveTitle;
    this.errorImage = errorImage;
    this.icon = icon;
    this.ivAction = ivAction;
    this.removeLimit = removeLimit;
    this.saveBadge = saveBadge;
    this.title = title;
    this.tvAction = tvAction;
    this.watchAds = watchAds;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
