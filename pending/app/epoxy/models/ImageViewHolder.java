package app.epoxy.models;

import android.view.View;
import android.widget.ImageView;

import bj.h0_2;

import com.airbnb.epoxy.EpoxyHolder;

import ixvelio.app.remove.R;

public final class ImageViewHolder extends EpoxyHolder {
    public ImageView image;

    @Override
    public final void bindView(View itemView) {
        h0_2.j(itemView, "itemView");
        // The layout must contain an ImageView with id ivImage for this lookup and cast to
        // succeed.
        View findViewById = itemView.findViewById(R.id.ivImage);
        h0_2.i(findViewById, "findViewById(...)");
        this.image = (ImageView) findViewById;
    }
}
