package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import editormenu.EditorMenuItem
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust

/**
 * The adjust sub menu: brightness, contrast and saturation sliders (-100..100) for one layer.
 * Each change hands the layer and its new adjust values to the adjust listener; Done hands the
 * layer to the done listener.
 */
class EditorSubmenuAdjustView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var item: EditorMenuItem? = null
    /** The layer the submenu was opened for (its done button hands it on, ProfilePhotoActionHandler kind 12). */
    val originMenuItem: EditorMenuItem? get() = item
    private var adjustListener: ((EditorMenuItem, List<LayerAdjust>) -> Unit)? = null
    private var doneListener: ((EditorMenuItem) -> Unit)? = null
    private val sliders = LinkedHashMap<String, SeekBar>()

    init {
        orientation = VERTICAL
        addView(TextView(context).apply {
            id = R.id.btn_done
            setText(R.string.layereditor_done)
            setOnClickListener { item?.let { doneListener?.invoke(it) } }
        })
        for (type in listOf("brightness", "contrast", "saturation")) {
            addView(TextView(context).apply { text = type })
            val bar = SeekBar(context).apply {
                max = 200
                progress = 100
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        if (fromUser) item?.let { adjustListener?.invoke(it, values()) }
                    }
                    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
                    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
                })
            }
            sliders[type] = bar
            addView(bar)
        }
    }

    /** The sliders' values; a slider at 0 gives no entry. */
    fun values(): List<LayerAdjust> =
        sliders.mapNotNull { (type, bar) -> (bar.progress - 100).takeIf { it != 0 }?.let { LayerAdjust(type, it.toFloat()) } }

    fun setItem(item: EditorMenuItem) {
        this.item = item
        sliders.forEach { (type, bar) -> bar.progress = 100 + (item.adjusts.firstOrNull { it.type == type }?.value?.toInt() ?: 0) }
    }

    fun setAdjustListener(listener: (EditorMenuItem, List<LayerAdjust>) -> Unit) { adjustListener = listener }

    fun setDoneClickListener(listener: (EditorMenuItem) -> Unit) { doneListener = listener }
}
