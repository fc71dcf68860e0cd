package app.ui.theme

import androidx.compose.ui.graphics.Color

/** Text colour of the light (white) onboarding buttons. */
val ButtonTextColor = Color(0xFF141414)
