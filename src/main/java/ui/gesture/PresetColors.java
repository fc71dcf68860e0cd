/*
 * Exposes three fixed opaque colors as packed longs from Compose's ColorKt.Color, computed once
 * when the class loads.
 */
package ui.gesture;

import androidx.compose.ui.graphics.ColorKt;

public abstract class PresetColors {
    /**
     * Literals are 0xAARRGGBB with full alpha, converted through ColorKt.Color.
     */
    public static final long PRIMARY_COLOR = ColorKt.Color(0xFF007AFFL);
    public static final long SECONDARY_COLOR = ColorKt.Color(0xFF0051EEL);
    public static final long TERTIARY_COLOR = ColorKt.Color(0xFF252638L);

    static {
        ColorKt.Color(0xFF000000L);
        ColorKt.Color(0xFF101828L);
    }
}
