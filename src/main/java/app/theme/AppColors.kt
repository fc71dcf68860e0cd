package app.theme

import androidx.compose.ui.graphics.Color

/** The app's named colours for Compose screens. */
object AppColors {
    /** A confirmed choice (the check of the selected country). */
    val Positive = Color(0xFF22C55E)

    /** Emphasised words inside a text (the time left on a finished video task). */
    val Highlight = Color(0xFF2F6BFF)

    /** The filled part of a progress ring. */
    val Progress = Color(0xFF2F6BFF)

    /** Secondary text under a title. */
    val subtitleText = Color(0xFF6B7280)
}

/** Neutral tones behind the named colours. */
object AppPalette {
    /** The unfilled track of a progress ring. */
    val ProgressTrack = Color(0x1A000000)
}
