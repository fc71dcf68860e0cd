package palette

import androidx.compose.ui.graphics.Color

/** Colours of the premium plan cards. */
object PlanColors {
    /** Struck original price, period suffix, monthly price and footnote. */
    val secondaryText = Color(0xFF8E8E93)
}
