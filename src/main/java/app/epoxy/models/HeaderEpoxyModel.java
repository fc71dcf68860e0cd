/*
 * Describes a section header row: a title, a count string and an optional trailing icon resource.
 * bind hands the LabelViewBindings holder from createNewHolder to bindHolder. bindHolder fills the
 * label, shows or hides the count depending on whether its text is empty, and shows the icon only
 * for a resource other than -1. All three fields take part in equals and hashCode, so changing any
 * of them makes the row differ, and each setter calls onMutation first. icon and subtitle forward
 * to suffixImageRes and imageCount.
 */
package app.epoxy.models;

import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.reflect.KProperty;

import ixvelio.app.remove.R;

public final class HeaderEpoxyModel extends EpoxyModelWithHolder<EpoxyHolder> implements GeneratedModel {
    /**
     * Required: bindHolder throws an uninitialized-property error naming title if it is null at
     * bind time.
     */
    public CharSequence title;
    /**
     * Also required, but an empty string is allowed and hides the count view.
     */
    public String imageCount;
    /**
     * Starts at -1, so a header built without calling suffixImageRes or icon has no icon.
     */
    public int suffixImageRes = -1;

    @Override
    public final void bind(EpoxyHolder holder) {
        // The cast holds only because createNewHolder creates LabelViewBindings.
        bindHolder((LabelViewBindings) holder);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final EpoxyHolder createNewHolder(android.view.ViewParent parent) {
        return new LabelViewBindings();
    }

    public final void bindHolder(LabelViewBindings labelViewBindings) {
        int visibility;
        Intrinsics.checkNotNullParameter(labelViewBindings, "holder");
        // Indices follow the holder's delegated properties: 0 label, 1 count, 2 suffix icon.
        KProperty[] kPropertyArr = LabelViewBindings.$$delegatedProperties;
        TextView textView = (TextView) labelViewBindings.labelView.getValue(labelViewBindings, kPropertyArr[0]);
        CharSequence charSequence = this.title;
        if (charSequence == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
        textView.setText(charSequence);
        TextView textView2 = (TextView) labelViewBindings.countView.getValue(labelViewBindings, kPropertyArr[1]);
        String str = this.imageCount;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageCount");
            throw null;
        }
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. "24" shows the count, while "" removes
        // the view from layout, though its text is still set below.
        if (str.length() > 0) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        textView2.setVisibility(visibility);
        ((TextView) labelViewBindings.countView.getValue(labelViewBindings, kPropertyArr[1])).setText(this.imageCount);
        // The suffix icon is shown only when a resource is set.
        ((ImageView) labelViewBindings.suffixView.getValue(labelViewBindings, kPropertyArr[2])).setVisibility(this.suffixImageRes == -1 ? 8 : 0);
        // Only a real resource reaches setImageResource, so -1 is never passed; the hidden view
        // keeps whatever drawable it had.
        if (this.suffixImageRes != -1) {
            ((ImageView) labelViewBindings.suffixView.getValue(labelViewBindings, kPropertyArr[2])).setImageResource(this.suffixImageRes);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HeaderEpoxyModel) || !super.equals(obj)) {
            return false;
        }
        HeaderEpoxyModel headerEpoxyModel = (HeaderEpoxyModel) obj;
        headerEpoxyModel.getClass();
        CharSequence charSequence = this.title;
        // Null-safe comparison, as for imageCount below: two nulls match, and null never matches a
        // set value.
        if (charSequence == null ? headerEpoxyModel.title != null : !charSequence.equals(headerEpoxyModel.title)) {
            return false;
        }
        String str = this.imageCount;
        if (str == null ? headerEpoxyModel.imageCount != null : !str.equals(headerEpoxyModel.imageCount)) {
            return false;
        }
        // Icon resources compare as plain ints, so -1 and a real resource differ.
        return this.suffixImageRes == headerEpoxyModel.suffixImageRes;
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.view_header_layout;
    }

    @Override
    public final void handlePostBind(Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 28629151;
        CharSequence charSequence = this.title;
        int hashCode2 = (hashCode + (charSequence != null ? charSequence.hashCode() : 0)) * 31;
        String str = this.imageCount;
        // Title and imageCount add their own hashes, each step multiplied by 31, and
        // suffixImageRes is added last as is, so the same text with and without an icon hashes
        // differently.
        return ((hashCode2 + (str != null ? str.hashCode() : 0)) * 31) + this.suffixImageRes;
    }

    @Override
    public final HeaderEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HeaderEpoxyModel_{title=");
        // The cast selects append(Object), which prints the title's string form or "null".
        sb.append((Object) this.title);
        sb.append(", imageCount=");
        sb.append(this.imageCount);
        sb.append(", suffixImageRes=");
        sb.append(this.suffixImageRes);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public final void unbind(EpoxyHolder obj) {
    }

    // Builder setters in the style of Epoxy's generated models, each returning this model.
    @Override
    public HeaderEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public HeaderEpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public HeaderEpoxyModel spanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    public HeaderEpoxyModel title(CharSequence title) {
        // onMutation runs before the field changes, so Epoxy can refuse edits to a model already
        // in a controller.
        onMutation();
        this.title = title;
        return this;
    }

    /** The icon after the title; -1 shows none. The video picker calls it icon. */
    public HeaderEpoxyModel suffixImageRes(int suffixImageRes) {
        onMutation();
        this.suffixImageRes = suffixImageRes;
        return this;
    }

    /**
     * Forwards unchanged, so it has the same onMutation check and the same -1 meaning.
     */
    public HeaderEpoxyModel icon(int iconRes) {
        return suffixImageRes(iconRes);
    }

    /** The count text after the title; the video picker calls it subtitle. */
    public HeaderEpoxyModel imageCount(String imageCount) {
        onMutation();
        this.imageCount = imageCount;
        return this;
    }

    /**
     * Forwards to imageCount, so an empty subtitle hides the count view just the same.
     */
    public HeaderEpoxyModel subtitle(String subtitle) {
        return imageCount(subtitle);
    }
}
