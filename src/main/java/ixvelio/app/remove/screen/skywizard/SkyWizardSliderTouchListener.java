/*
 * Logs analytics events for slider touches. onStartTrackingTouch and onStopTrackingTouch go
 * through a and b to logTouchStart and logTouchStop. The switches in a and b call the same method
 * for every type, so only those two methods depend on type. Start events are logged for types 0
 * and 1, and stop events only for other types.
 */
package ixvelio.app.remove.screen.skywizard;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.slider.Slider;

/** Logs analytics when a slider is touched or released; {@code type} selects the slider. */
public final class SkyWizardSliderTouchListener implements com.google.android.material.slider.Slider.OnSliderTouchListener {

    public final int type;

    public SkyWizardSliderTouchListener(int type) {
        this.type = type;
    }

    @Override
    public final void onStartTrackingTouch(Slider slider) {
        a(slider);
    }

    @Override
    public final void onStopTrackingTouch(Slider slider) {
        b(slider);
    }

    /**
     * Every branch makes the same call. The choice by type happens inside logTouchStart.
     */
    public final void a(Object obj) {
        switch (this.type) {
            case 0:
                logTouchStart((Slider) obj);
                break;
            case 1:
                logTouchStart((Slider) obj);
                break;
            default:
                logTouchStart((Slider) obj);
                break;
        }
    }

    public final void b(Object obj) {
        switch (this.type) {
            case 0:
                logTouchStop((Slider) obj);
                break;
            case 1:
                logTouchStop((Slider) obj);
                break;
            default:
                logTouchStop((Slider) obj);
                break;
        }
    }

    /**
     * Type 0 logs the sky slider event and type 1 logs the filter event, each with an empty
     * bundle. Other types only check the argument and log nothing.
     */
    public final void logTouchStart(Slider slider) {
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(slider, "slider");
                Bundle bundle = new Bundle();
                analytics.AnalyticsLogger.getInstance().logEvent("SKY_EDITOR_EFFECT_SETTING_CLICK_SKY", bundle);
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(slider, "slider");
                Bundle bundle = new Bundle();
                analytics.AnalyticsLogger.getInstance().logEvent("SKY_EDITOR_EFFECT_SETTING_CLICK_FILTER", bundle);
                break;
            }
            default:
                Intrinsics.checkNotNullParameter(slider, "slider");
                break;
        }
    }

    /**
     * Only types other than 0 and 1 log on release. The bundle carries text_size as the value cut
     * to an int; for example, 18.6 is sent as 18.
     */
    public final void logTouchStop(Slider slider) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(slider, "slider");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(slider, "slider");
                return;
            default:
                Intrinsics.checkNotNullParameter(slider, "slider");
                Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair[]{new kotlin.Pair("text_size", Integer.valueOf((int) slider.getValue()))});
                analytics.AnalyticsLogger.getInstance().logEvent("SNAP_BG_TEXT_EDITOR_CLICK_TEXT_SIZE", bundle);
                return;
        }
    }
}
