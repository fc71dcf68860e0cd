/*
 * Writes slider values into the view model's uiState. type 0 updates the sky alpha field and any
 * other type updates averageColorAlpha. Each write copies the current model with the new value and
 * applies it with compareAndSet in a retry loop. The render coroutine then redraws the sliders and
 * the image from the new state.
 */
package ixvelio.app.remove.screen.skywizard;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.slider.Slider;

import kotlinx.coroutines.flow.MutableStateFlow;

/** Value listener for the sky and filter sliders; {@code type} selects which value is updated. */
public final class SkyWizardSliderChangeListener implements com.google.android.material.slider.Slider.OnChangeListener {

    public final int type;
    public final SkyWizardActivity activity;

    public SkyWizardSliderChangeListener(SkyWizardActivity skyWizardActivity, int type) {
        this.type = type;
        this.activity = skyWizardActivity;
    }

    /**
     * Generic entry point that casts obj to a Slider and forwards to onValueChange. The local type
     * is not used on this path.
     */
    public final void a(Object obj, float f, boolean z) {
        int type = this.type;
        onValueChange((Slider) obj, f, z);
    }

    public final void onValueChange(Slider slider, float f, boolean z) {
        int type = this.type;
        SkyWizardActivity skyWizardActivity = this.activity;
        switch (type) {
            case 0: {
                int classInit = SkyWizardActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(skyWizardActivity, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                MutableStateFlow uiState = skyWizardActivity.getViewModel().uiState;
                // Values equal to the stored skyAlpha are skipped. This avoids a copy and a swap
                // when the render coroutine sets the slider back to the value it already holds.
                if (f != ((SkyWizardUiModel) uiState.getValue()).skyAlpha) {
                    Object value;
                    // retry until the state update is applied atomically
                    while (!uiState.compareAndSet(value = uiState.getValue(), SkyWizardUiModel.copy((SkyWizardUiModel) value, null, null, null, 0, null, f, 0.0f, null, null, null, false, false, null, 8159))) {
                    }
                }
                return;
            }
            default: {
                int classInit = SkyWizardActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(skyWizardActivity, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                MutableStateFlow uiState = skyWizardActivity.getViewModel().uiState;
                // The same guard applies to averageColorAlpha, with f passed in the
                // average-color-alpha position of copy.
                if (f != ((SkyWizardUiModel) uiState.getValue()).averageColorAlpha) {
                    Object value;
                    // retry until the state update is applied atomically
                    while (!uiState.compareAndSet(value = uiState.getValue(), SkyWizardUiModel.copy((SkyWizardUiModel) value, null, null, null, 0, null, 0.0f, f, null, null, null, false, false, null, 8127))) {
                    }
                }
                return;
            }
        }
    }
}
