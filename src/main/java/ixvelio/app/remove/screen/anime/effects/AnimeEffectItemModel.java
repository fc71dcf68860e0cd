/*
 * Epoxy model that builds an AnimeEffectItemView in code and pushes an effect and an optional
 * click listener into it. Epoxy calls addTo, which insists that the effect was assigned, and then
 * handlePreBind, bind and handlePostBind. The diffing bind only touches properties that changed,
 * and updateUi runs last so the view redraws from its final state. Equality and hashing use the
 * effect but only whether a listener exists, and that is what drives the diff.
 */
package ixvelio.app.remove.screen.anime.effects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import ixvelio.app.remove.data.AnimeEffect;

public final class AnimeEffectItemModel extends EpoxyModel implements GeneratedModel {
    public View.OnClickListener clickListener = null;
    public AnimeEffect effect;
    /**
     * Bit 0 marks that an effect was assigned; addTo throws when it is clear.
     */
    public final BitSet assignedFlags = new BitSet(2);

    @Override
    public final View buildView(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        AnimeEffectItemView animeEffectItemView = new AnimeEffectItemView(context, null);
        // Full parent width and wrapped height (-1 and -2 are MATCH_PARENT and WRAP_CONTENT).
        animeEffectItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return animeEffectItemView;
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setEffect");
        }
    }

    @Override
    public final void bind(Object obj) {
        ((AnimeEffectItemView) obj).setEffect(this.effect);
        ((AnimeEffectItemView) obj).setClickListener(this.clickListener);
    }

    @Override
    public final void bind(Object obj, EpoxyModel previouslyBoundModel) {
        AnimeEffectItemView animeEffectItemView = (AnimeEffectItemView) obj;
        if (!(previouslyBoundModel instanceof AnimeEffectItemModel)) {
            animeEffectItemView.setEffect(this.effect);
            animeEffectItemView.setClickListener(this.clickListener);
            return;
        }
        AnimeEffectItemModel animeEffectItemModel = (AnimeEffectItemModel) previouslyBoundModel;
        AnimeEffect animeEffect = this.effect;
        // Re-sets the effect only when it differs by equals, with null counting as equal only to
        // null.
        if (animeEffect != null ? !animeEffect.equals(animeEffectItemModel.effect) : animeEffectItemModel.effect != null) {
            animeEffectItemView.setEffect(this.effect);
        }
        View.OnClickListener onClickListener = this.clickListener;
        // A listener counts as changed only when one side is null and the other is not, which
        // matches equals. Two different non-null listeners skip the call.
        if ((onClickListener == null) != (animeEffectItemModel.clickListener == null)) {
            animeEffectItemView.setClickListener(onClickListener);
        }
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int i, int i2, int i3) {
        // Epoxy passes the total span count first, so returning it makes the item span the full
        // row.
        return i;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void handlePostBind(Object obj, int i) {
        AnimeEffectItemView animeEffectItemView = (AnimeEffectItemView) obj;
        // Throws if the model's hash moved away from the value recorded when it was added, meaning
        // it was mutated while binding.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        animeEffectItemView.updateUi();
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        AnimeEffectItemView animeEffectItemView = (AnimeEffectItemView) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final int hashCode() {
        // Mixes the parent hash, the effect hash (0 for null) and 1 or 0 for listener presence, so
        // only the presence of a listener affects the hash.
        int hashCode = (super.hashCode() * 28629151) + (this.effect != null ? this.effect.hashCode() : 0);
        return (hashCode * 31) + (this.clickListener != null ? 1 : 0);
    }

    @Override
    public final void unbind(Object obj) {
        ((AnimeEffectItemView) obj).setClickListener(null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AnimeEffectItemModel)) {
            return false;
        }
        // The parent compares Epoxy's own state, such as the id, before the fields here are
        // checked.
        if (!super.equals(obj)) {
            return false;
        }
        AnimeEffectItemModel animeEffectItemModel = (AnimeEffectItemModel) obj;
        animeEffectItemModel.getClass();
        AnimeEffect animeEffect = this.effect;
        if (animeEffect != null ? !animeEffect.equals(animeEffectItemModel.effect) : animeEffectItemModel.effect != null) {
            return false;
        }
        return (this.clickListener == null) == (animeEffectItemModel.clickListener == null);
    }

    @Override
    public final String toString() {
        return "AnimeEffectItemViewModel_{effect_AnimeEffect=" + this.effect + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
