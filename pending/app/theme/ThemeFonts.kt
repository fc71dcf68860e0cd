/*
 * Defines the app's typography: one font family built from Inter font resources, each paired with
 * a weight, and fifteen named text styles that all use that family. Each style passes the shared
 * family with a FontWeightStyle, a size, a line height and a letter spacing, all in sp. Nothing
 * here is computed at run time. The values are constants read once when the object is first
 * touched, so a change to a resource or weight here reaches every style that names it.
 */
package app.theme

import common.sp
import fonts.FontFamily
import fonts.FontListItem
import fonts.FontWeightStyle
import androidx.compose.ui.text.font.Font
import material.AppTypography
import ixvelio.app.remove.R
import textstyle.TextStyleBuilder2

/**
 * As a Kotlin object, its properties are initialized once, in declaration order, on first access.
 * fontFamily must stay declared above typography, because every style reads it, and a style built
 * before it was initialized would receive null instead of the family. Line heights get
 * proportionally larger as the text gets smaller: labelSmall puts 10sp text on 16sp lines, 1.6
 * times its size, against about 1.12 for displayLarge's 64 over 57.
 */
object ThemeFonts {

    /**
     * The entries are built as an array of FontListItem and handed to FontFamily as a list view
     * through asList. Each Font call pairs one resource with a FontWeightStyle. The styles in
     * typography ask only for REGULAR, MEDIUM, SEMI_BOLD and BOLD.
     */
    private val fontFamily = FontFamily(
        arrayOf<FontListItem>(
            Font(R.font.inter_light, FontWeightStyle.LIGHT),
            Font(R.font.inter_regular, FontWeightStyle.REGULAR),
            Font(R.font.inter_light, FontWeightStyle.LIGHT),
            Font(R.font.inter_medium, FontWeightStyle.MEDIUM),
            Font(R.font.inter_bold, FontWeightStyle.BOLD),
            Font(R.font.inter_semi_bold, FontWeightStyle.SEMI_BOLD),
            Font(R.font.inter_extra_bold, FontWeightStyle.EXTRA_BOLD),
            Font(R.font.inter_extra_light, FontWeightStyle.EXTRA_LIGHT)
        ).asList()
    )

    /**
     * Each style sets a lineHeight larger than its fontSize; for example, displayLarge sets 57sp
     * text on 64sp lines. Letter spacing is in sp, from 0.sp up to bodyLarge's 0.5.sp; only
     * displayLarge is tightened, by -0.25.sp. Titles and headlines share the SEMI_BOLD or BOLD
     * weights. Body styles use REGULAR and labels use MEDIUM.
     */
    val typography = AppTypography(
        displayLarge = TextStyleBuilder2(
            letterSpacing = (-0.25).sp,
            fontFamily = fontFamily,
            fontSize = 57.sp,
            lineHeight = 64.sp,
            fontWeight = FontWeightStyle.SEMI_BOLD,
        ),
        displayMedium = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 45.sp,
            fontWeight = FontWeightStyle.SEMI_BOLD,
            letterSpacing = 0.sp,
            lineHeight = 52.sp,
        ),
        displaySmall = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 36.sp,
            fontWeight = FontWeightStyle.SEMI_BOLD,
            letterSpacing = 0.sp,
            lineHeight = 44.sp,
        ),
        headlineLarge = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 32.sp,
            fontWeight = FontWeightStyle.SEMI_BOLD,
            letterSpacing = 0.sp,
            lineHeight = 40.sp,
        ),
        headlineMedium = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 28.sp,
            fontWeight = FontWeightStyle.SEMI_BOLD,
            letterSpacing = 0.sp,
            lineHeight = 36.sp,
        ),
        headlineSmall = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 24.sp,
            fontWeight = FontWeightStyle.SEMI_BOLD,
            letterSpacing = 0.sp,
            lineHeight = 32.sp,
        ),
        titleLarge = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 20.sp,
            fontWeight = FontWeightStyle.BOLD,
            letterSpacing = 0.sp,
            lineHeight = 28.sp,
        ),
        titleMedium = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeightStyle.BOLD,
            letterSpacing = 0.1.sp,
            lineHeight = 24.sp,
        ),
        titleSmall = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeightStyle.MEDIUM,
            letterSpacing = 0.1.sp,
            lineHeight = 20.sp,
        ),
        bodyLarge = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeightStyle.REGULAR,
            letterSpacing = 0.5.sp,
            lineHeight = 24.sp,
        ),
        bodyMedium = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeightStyle.REGULAR,
            letterSpacing = 0.25.sp,
            lineHeight = 20.sp,
        ),
        bodySmall = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeightStyle.REGULAR,
            letterSpacing = 0.4.sp,
            lineHeight = 16.sp,
        ),
        labelLarge = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeightStyle.MEDIUM,
            letterSpacing = 0.1.sp,
            lineHeight = 20.sp,
        ),
        labelMedium = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeightStyle.MEDIUM,
            letterSpacing = 0.5.sp,
            lineHeight = 16.sp,
        ),
        labelSmall = TextStyleBuilder2(
            fontFamily = fontFamily,
            fontSize = 10.sp,
            fontWeight = FontWeightStyle.MEDIUM,
            letterSpacing = 0.sp,
            lineHeight = 16.sp,
        ),
    )
}
