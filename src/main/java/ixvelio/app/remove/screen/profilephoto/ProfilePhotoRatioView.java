/*
 * Clickable, focusable text chip for one ProfilePhotoConfig ratio. The constructor styles it with
 * a rounded gray selector background, bold very-small text, centered content and horizontal
 * padding. The fields hold its ratio item, its click listener and its selected flag.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.ProfilePhotoConfig;

public final class ProfilePhotoRatioView extends AppCompatTextView {
   public android.view.View.OnClickListener clickListener;
   public ProfilePhotoConfig.ProfilePhotoRatio item;
   public boolean itemSelected;

   public ProfilePhotoRatioView(Context context) {
      this(context, (AttributeSet)null);
   }

   public ProfilePhotoRatioView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.setBackgroundResource(R.drawable.bg_selector_rounded_gray);
      // 16 dp is converted to pixels and rounded; at density 2.75 this gives 16 * 2.75 = 44 px,
      // applied only to the left and right.
      int padding = Math.round((float)16 * context.getResources().getDisplayMetrics().density);
      this.setPadding(padding, 0, padding, 0);
      this.setTextAppearance(R.style.text_bold_very_small);
      this.setClickable(true);
      this.setFocusable(true);
      // 17 is Gravity.CENTER, which centers the text both horizontally and vertically.
      this.setGravity(17);
   }

   public final View.OnClickListener getClickListener() {
      return this.clickListener;
   }

   public final ProfilePhotoConfig.ProfilePhotoRatio getItem() {
      ProfilePhotoConfig.ProfilePhotoRatio item = this.item;
      if (item == null) {
         // Reading item before setItem has been called throws
         // UninitializedPropertyAccessException.
         Intrinsics.throwUninitializedPropertyAccessException("item");
         throw null;
      }

      return item;
   }

   public final void setClickListener(View.OnClickListener listener) {
      this.clickListener = listener;
   }

   public final void setItem(ProfilePhotoConfig.ProfilePhotoRatio item) {
      Intrinsics.checkNotNullParameter(item, "<set-?>");
      this.item = item;
   }

   public final void setItemSelected(boolean selected) {
      // Only stores the flag; nothing here redraws the view.
      this.itemSelected = selected;
   }
}
