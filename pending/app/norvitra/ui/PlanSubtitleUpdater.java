/*
 * Formats the price subtitle of SaveOptionsDialog from a NorviTraUiState. The branches are checked
 * in order: no plan, the FREE tier, a lifetime plan, a plan with a free trial, and any other plan.
 * Each branch builds text from the plan's price, period or durations through resource strings or
 * IxveLioHelpers.formatRelativeDuration, and the text is written to the binding's subtitle view,
 * with null shown as empty.
 */
package app.norvitra.ui;

import android.content.res.Resources;
import android.widget.TextView;

import app.billing.PricingPlan;
import app.ui2.IxveLioHelpers;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import kotlin.Unit;

import ixvelio.app.remove.R;

/**
 * Suspend block taking a NorviTraUiState. Each run rewrites the dialog subtitle from that
 * state alone.
 */
public final class PlanSubtitleUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final SaveOptionsDialog fragment;

    public PlanSubtitleUpdater(SaveOptionsDialog fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    public Object state;

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result passed in holds a failure; otherwise the body runs straight
        // through without suspending.
        kotlin.ResultKt.throwOnFailure(result);
        // state is only set by create, so an instance must come from create or invoke before this
        // runs.
        NorviTraUiState uiState = (NorviTraUiState) state;
        TextView subtitle = (TextView) fragment.getBinding().subtitle;
        String subtitleText;
        PricingPlan pricingPlan = uiState.billingPlan;
        if (pricingPlan == null) {
            subtitleText = null;
        } else if (uiState.selectedOption == SaveTier.FREE) {
            subtitleText = fragment.getString(R.string.watch_an_ads_title);
        } else if (pricingPlan.isLifetime()) {
            subtitleText = fragment.getString(R.string.lifetime_price_des, pricingPlan.formattedPrice());
        } else if (pricingPlan.hasFreeTrial()) {
            Resources resources = fragment.getResources();
            String trialDurationText = IxveLioHelpers.formatRelativeDuration(resources, pricingPlan.trialDuration());
            String priceText = pricingPlan.price();
            String periodText = pricingPlan.period();
            // The first character goes through Intrinsics.H with the default locale and is joined
            // back to the rest. An empty period skips this step, since charAt(0) would throw.
            if (!periodText.isEmpty()) {
                char firstChar = periodText.charAt(0);
                Locale locale = Locale.getDefault();
                String capitalized = String.valueOf(Intrinsics.H(firstChar, locale));
                String rest = periodText.substring(1);
                periodText = capitalized + rest;
            }
            periodText = priceText + " " + periodText;
            subtitleText = fragment.getString(R.string.premium_plan_prompt_free_trial, trialDurationText, periodText);
        } else {
            Resources resources = fragment.getResources();
            String durationText = IxveLioHelpers.formatRelativeDuration(resources, pricingPlan.duration());
            // An empty duration text counts as missing: with formatted price F and an empty
            // duration text, the subtitle becomes "F / " followed by pricingPlan.period().
            if (durationText.isEmpty()) {
                durationText = null;
            }
            String period = durationText;
            if (durationText == null) {
                period = pricingPlan.period();
            }
            subtitleText = pricingPlan.formattedPrice() + " / " + period;
        }

        subtitle.setText(subtitleText != null ? subtitleText : "");
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance holding the new state and runs it at once with Unit,
        // so calls share no state.
        PlanSubtitleUpdater updater = (PlanSubtitleUpdater) create((NorviTraUiState) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        PlanSubtitleUpdater updater = new PlanSubtitleUpdater(fragment, continuation);
        updater.state = obj;
        return updater;
    }
}
