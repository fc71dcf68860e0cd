package ixvelio.app.remove.melvovan.screen.editor.resize

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import dialogs.CustomSizeDialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import kotlinx.parcelize.Parcelize

/**
 * The layer editor's canvas size screen: a few common ratios and a custom size (the custom size
 * dialog, which checks the numbers). The choice goes back to the editor as a [ResizeResult] under
 * [EXTRA_RESULT]; backing out returns nothing.
 */
class ResizeActivity : AppCompatActivity() {
    /** The canvas size the editor should take. */
    @Parcelize
    data class ResizeResult(val aspectRatio: AspectRatio) : Parcelable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (ratio in PRESETS) {
            list.addView(TextView(this).apply {
                text = "${ratio.width} x ${ratio.height}"
                setPadding(32, 32, 32, 32)
                setOnClickListener { finishWith(ratio) }
            })
        }
        list.addView(TextView(this).apply {
            id = R.id.btn_custom_size
            setText(R.string.layereditor_custom_size_title)
            setPadding(32, 32, 32, 32)
            setOnClickListener { CustomSizeDialogFragment().show(supportFragmentManager, null) }
        })
        setContentView(list)
        supportFragmentManager.setFragmentResultListener("CustomSizeDialogFragment", this) { _, bundle ->
            BundleCompat.getParcelable(bundle, "data", AspectRatio::class.java)?.let { finishWith(it) }
        }
    }

    private fun finishWith(ratio: AspectRatio) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, ResizeResult(ratio)))
        finish()
    }

    companion object {
        const val EXTRA_RESULT = "ARG_RESIZE_RESULT"

        /** Square, portrait 4:5, story 9:16, landscape 16:9 and 3:4, at 1080 px wide or high. */
        val PRESETS = listOf(
            AspectRatio(1080, 1080), AspectRatio(1080, 1350), AspectRatio(1080, 1920),
            AspectRatio(1920, 1080), AspectRatio(1080, 1440),
        )

        /** The editor's reading of a finished ResizeActivity's result; null when nothing was chosen. */
        fun resultOf(resultCode: Int, data: Intent?): ResizeResult? =
            if (resultCode == Activity.RESULT_OK && data != null)
                IntentCompat.getParcelableExtra(data, EXTRA_RESULT, ResizeResult::class.java) else null
    }
}
