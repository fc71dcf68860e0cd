package listeners

import android.view.View
import com.google.android.material.slider.Slider
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity

/** The brush-size slider ([kind] 5): the brush and its preview take the slider's value. */
class SliderChangeListener(private val activity: MelvoVanRemoveBackgroundMainEditorActivity, val kind: Int) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) = activity.setBrushSize(value.toInt())
}

/** The brush-size preview ([kind] 8) shows while the slider is held. */
class SliderTouchListener(private val activity: MelvoVanRemoveBackgroundMainEditorActivity, val kind: Int) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
        activity.binding.brushSize.visibility = View.VISIBLE
    }

    override fun onStopTrackingTouch(slider: Slider) {
        activity.binding.brushSize.visibility = View.GONE
    }
}
