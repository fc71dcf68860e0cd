/*
 * A row view for one text style. It inflates its layout into itself, binds the text child, and
 * holds a style item and a click listener set by the Epoxy model during bind. It neither draws the
 * item nor attaches the listener itself, because the model applies both after bind.
 */
package ixvelio.app.remove.screen.photoeditor.text.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.viewbinding.CaptionBinding;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder;

public final class TextItemView extends FrameLayout {
    public final CaptionBinding binding;
    /**
     * Only stored here, and may be null. It becomes the view's click listener when the model calls
     * setOnClickListener after bind.
     */
    public View.OnClickListener clickListener;
    public TextStyleBuilder item;

    public TextItemView(Context context) {
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating with this view as the root attaches the layout's children directly to this
        // frame.
        LayoutInflater.from(context).inflate(R.layout.editor_text_item_view, this);
        int i = R.id.text;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(this, R.id.text);
        if (textView != null) {
            this.binding = new CaptionBinding(this, textView);
            return;
        }
        // A layout without the text child fails fast, with the resource name in the message.
        String resourceName = getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * Reading before setItem throws UninitializedPropertyAccessException rather than returning
     * null.
     */
    public final TextStyleBuilder getItem() {
        TextStyleBuilder textStyleBuilder = this.item;
        if (textStyleBuilder != null) {
            return textStyleBuilder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setItem(TextStyleBuilder textStyleBuilder) {
        Intrinsics.checkNotNullParameter(textStyleBuilder, "<set-?>");
        this.item = textStyleBuilder;
    }
}
