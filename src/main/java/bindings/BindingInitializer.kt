package bindings

import android.app.Activity
import databinding.ActivityLayerEditorBinding

/** Inflates a screen's binding lazily (kind 11: the layer editor's). */
class BindingInitializer(private val activity: Activity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = ActivityLayerEditorBinding.inflate(activity.layoutInflater)
}
