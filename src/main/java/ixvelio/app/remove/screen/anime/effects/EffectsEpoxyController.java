/*
 * Setting effects goes through the delegate, which rebuilds the models; each rebuild then makes
 * one tile model per effect, in list order, with a click that reports that effect.
 */
package ixvelio.app.remove.screen.anime.effects;

import com.airbnb.epoxy.EpoxyController;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ixvelio.app.remove.data.AnimeEffect;

/**
 * One category's anime styles as AnimeEffectItemView tiles (AnimeEffectItemModel). Its effects
 * are an observable property (EffectsPropertyObserver): each assignment rebuilds the models. A
 * tile's tap hands its style to onEffectClick.
 */
public final class EffectsEpoxyController extends EpoxyController {
    /**
     * The "effects" property reference the delegate's getValue and setValue receive; the getter
     * and setter both pass index 0.
     */
    static final KProperty[] properties = {Reflection.mutableProperty1(
            new MutablePropertyReference1Impl(EffectsEpoxyController.class, "effects", "getEffects()Ljava/util/List;", 0))};

    /**
     * Starts with an empty list, so buildModels adds no tiles until setEffects is called.
     */
    public final EffectsPropertyObserver effectsDelegate = new EffectsPropertyObserver(EmptyList.INSTANCE, this, 0);
    public final Function1<AnimeEffect, ?> onEffectClick;

    public EffectsEpoxyController(Function1<AnimeEffect, ?> onEffectClick) {
        this.onEffectClick = onEffectClick;
    }

    public List getEffects() {
        return (List) effectsDelegate.getValue(this, properties[0]);
    }

    public void setEffects(List effects) {
        effectsDelegate.setValue(this, properties[0], effects);
    }

    @Override
    protected void buildModels() {
        // Every item is cast to AnimeEffect, so anything else in the list fails the build with a
        // ClassCastException.
        for (Object item : getEffects()) {
            AnimeEffect effect = (AnimeEffect) item;
            AnimeEffectItemModel model = new AnimeEffectItemModel();
            // The style id is the model id, which Epoxy uses to match tiles across rebuilds.
            model.id(String.valueOf(effect.getStyleId()));
            model.effect = effect;
            model.assignedFlags.set(0);
            // The lambda captures this iteration's effect, so each tile reports its own style.
            model.clickListener = view -> onEffectClick.invoke(effect);
            model.addTo(this);
        }
    }
}
