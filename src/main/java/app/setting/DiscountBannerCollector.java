/*
 * Coroutine lambda that takes a discount number and shows it on the settings screen's unlock-pro
 * banner. invoke creates a fresh instance for each value, runs its body at once without suspending
 * and always returns Unit.
 */
package app.setting;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.viewbinding.PreviewPanelBinding;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import ixvelio.app.remove.customview.UnlockProBannerView;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class DiscountBannerCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public int discount;
    public final SettingActivity activity;

    public DiscountBannerCollector(SettingActivity settingActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = settingActivity;
    }

    @Override // lambdas.ContinuationImpl
    public final Continuation create(Object obj, Continuation continuation2) {
        DiscountBannerCollector discountBannerCollector = new DiscountBannerCollector(this.activity, continuation2);
        // Accepts any Number and keeps its intValue, so 12.7 arrives as 12.
        discountBannerCollector.discount = ((Number) obj).intValue();
        return discountBannerCollector;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        DiscountBannerCollector discountBannerCollector = (DiscountBannerCollector) create(Integer.valueOf(intValue), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        discountBannerCollector.invokeSuspend(unit);
        return unit;
    }

    @Override // lambdas.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        int discount = this.discount;
        PreviewPanelBinding binding = this.activity.binding;
        // Throws UninitializedPropertyAccessException naming "binding" if a value arrives before
        // the activity has set its binding.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((UnlockProBannerView) binding.header).setDiscount(discount);
        return Unit.INSTANCE;
    }
}
