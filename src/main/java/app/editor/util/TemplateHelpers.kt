package app.editor.util

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.tracking.TemplateAnalytics
import app.tracking.TemplateEvent
import ixvelio.app.remove.melvovan.data.template.Template
import kotlin.properties.ReadOnlyProperty

/** A fragment argument read by its [key]: null when the arguments do not hold it. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> newNamedParam(key: String): ReadOnlyProperty<Fragment, T?> =
    ReadOnlyProperty { thisRef, _ -> thisRef.arguments?.get(key) as T? }

/** A template was tapped in a list. */
fun TemplateAnalytics.logTemplateClick(templateId: String?): TemplateEvent =
    event("SNAP_BG_TEMPLATE_LIST_CLICK_TEMPLATE", Bundle().apply { putString("template_id", templateId) })

/** The template's canvas as width over height (1f for a square). */
val Template.aspectRatio: Float
    get() = if (aspectRatio.height > 0) aspectRatio.width.toFloat() / aspectRatio.height else 1f

/** The template's canvas as ConstraintLayout's "width:height" ratio. */
val Template.aspectRatioLabel: String
    get() = "${aspectRatio.width}:${aspectRatio.height}"

/** The string resource named [name], or null when there is none (or no name). */
fun Context.getStringByName(name: String?): String? {
    if (name.isNullOrBlank()) return null
    val id = resources.getIdentifier(name, "string", packageName)
    return if (id != 0) getString(id) else null
}
